// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11259_(UUID id) { return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null); }

    public ServerPlayer m_11255_(String name) { return players.stream().filter(player -> player.toString().equalsIgnoreCase(name)).findFirst().orElse(null); }

    /**
     * Only prints and ignores overlay, where Minecraft sends the message to every player.
     */
    public void m_240416_(Component message, boolean overlay) { System.out.println("[broadcast] " + message); }
}
