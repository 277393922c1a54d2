// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

public class MobEffectInstance {
    public final String effect;
    public final int amplifier;
    public int duration;

    /**
     * The ambient, visible and showIcon flags are ignored in this stub.
     */
    public MobEffectInstance(String effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public String toString() { return effect + " " + amplifier + " (" + duration + ")"; }
}
