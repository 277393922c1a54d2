// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel {
    public final boolean f_46443_ = false;
    public final MinecraftServer server;
    public final String name;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, String name, Path dataDirectory) {
        this.server = server;
        this.name = name;
        dataStorage = new DimensionDataStorage(dataDirectory);
    }

    /**
     * Prints instead of sending packets and returns count, where Minecraft returns how many
     * players received the particles.
     */
    public int m_8767_(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.printf(java.util.Locale.ROOT, "[particles] %s %s x%d at %.1f %.1f %.1f%n", name, type, count, x, y, z);
        return count;
    }

    public void m_5594_(Player except, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + name + " " + sound + " at " + pos);
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }
}
