// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(ServerLevel level, GameProfile profile) { super(level); this.profile = profile; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public GameProfile m_36316_() { return profile; }

    public UUID m_20148_() { return profile.getId(); }

    public Component m_5446_() { return Component.m_237113_(profile.getName()); }

    /**
     * Fixed at 1.8 here, whereas Minecraft's height shrinks while crouching or swimming.
     */
    public float m_20206_() { return 1.8F; }

    public String toString() { return profile.getName(); }
}
