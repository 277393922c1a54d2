// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public record CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public LivingEntity m_81373_() { return player; }

    public void m_81352_(Component message) { m_288197_(() -> message, false); }

    /**
     * Ignores allowLogging, which in Minecraft also broadcasts to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        if (player != null) player.m_213846_(message.get());
        else System.out.println("[Server] " + message.get());
    }
}
