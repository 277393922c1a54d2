// Stand-in for Minecraft's server.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    public final ServerLevel overworld, nether;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path world) {
        overworld = new ServerLevel(this, "overworld", world.resolve("data"));
        nether = new ServerLevel(this, "the_nether", world.resolve("DIM-1/data"));
    }

    public PlayerList m_6846_() { return playerList; }

    public ServerLevel m_129783_() { return overworld; }

    /**
     * Saves only level data storage; Minecraft also saves chunks and players.
     */
    public void stop() {
        overworld.m_8895_().save();
        nether.m_8895_().save();
    }
}
