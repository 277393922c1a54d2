// Stand-in for Minecraft's mob effects used by the mod.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String f_19599_ = "mining_fatigue";
    public static final String f_19597_ = "slowness";
}
