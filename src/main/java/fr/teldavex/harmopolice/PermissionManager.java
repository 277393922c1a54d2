/*
 * Keeps the UUIDs granted unhandcuff access as saved data under DATA_NAME; load reads it from NBT
 * and m_7176_ writes it back. get fetches the stored instance through the server's data storage,
 * or creates it if absent. grant and revoke call m_77762_ only when the set actually changed.
 * hasUnhandcuffAccess passes a player if m_20310_(2) is true or if the player's UUID is in the
 * set.
 */
package fr.teldavex.harmopolice;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class PermissionManager extends SavedData {

    private static final String DATA_NAME = "harmopolice_permissions";
    private static final String PLAYERS_KEY = "Players";

    /**
     * A HashSet makes repeated grants no-ops; the order of the saved list follows the hash
     * iteration order, not the order of granting.
     */
    private final Set<UUID> grantedPlayers = new HashSet<>();

    public static PermissionManager get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                PermissionManager::load,
                PermissionManager::new,
                DATA_NAME
        );
    }

    public static boolean hasUnhandcuffAccess(ServerPlayer player) {
        return player.m_20310_(2) || get(player.f_8924_).grantedPlayers.contains(player.m_20148_());
    }

    public static void grant(MinecraftServer server, UUID playerId) {
        PermissionManager data = get(server);
        // add returns false for a UUID already present, so re-granting does not mark the data
        // changed.
        if (data.grantedPlayers.add(playerId)) {
            data.m_77762_();
        }
    }

    public static void revoke(MinecraftServer server, UUID playerId) {
        PermissionManager data = get(server);
        // Revoking an absent UUID leaves the data unchanged and unmarked.
        if (data.grantedPlayers.remove(playerId)) {
            data.m_77762_();
        }
    }

    public static PermissionManager load(CompoundTag compoundTag) {
        PermissionManager data = new PermissionManager();
        // 8 is the NBT string tag type
        ListTag list = compoundTag.m_128437_(PLAYERS_KEY, 8);
        // A missing key yields an empty list, so the first load starts with no grants.
        for (Tag entry : list) {
            String value = entry.m_7916_();
            try {
                data.grantedPlayers.add(UUID.fromString(value));
            } catch (IllegalArgumentException ignored) {
                // Malformed UUID entries are skipped.
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag compoundTag) {
        // Each UUID is written as its string form, which load parses back with UUID.fromString.
        ListTag list = new ListTag();
        for (UUID playerId : grantedPlayers) {
            list.add(StringTag.m_129297_(playerId.toString()));
        }
        compoundTag.m_128365_(PLAYERS_KEY, list);
        return compoundTag;
    }
}
