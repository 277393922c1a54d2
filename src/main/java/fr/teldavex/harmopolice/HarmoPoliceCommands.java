/*
 * Registers the /hp command tree with Brigadier. unhandcuff, give and revoke take one player
 * argument named "joueur", and reload takes none. unhandcuff is open to sources passing m_6761_(2)
 * or to players that PermissionManager grants unhandcuff access. The other three need m_6761_(2).
 * give and revoke change PermissionManager records for the target's UUID, and reload rereads
 * ModConfig from disk. Executors return 1 on success as the Brigadier result count.
 */
package fr.teldavex.harmopolice;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class HarmoPoliceCommands {
    private HarmoPoliceCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("hp")
                        .then(Commands.m_82127_("unhandcuff")
                                .requires(HarmoPoliceCommands::canUseUnhandcuff)
                                .then(Commands.m_82129_("joueur", EntityArgument.m_91466_())
                                        .executes(context -> executeUnhandcuff(context.getSource(), EntityArgument.m_91474_(context, "joueur")))))
                        .then(Commands.m_82127_("give")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("joueur", EntityArgument.m_91466_())
                                        .executes(context -> executeGive(context.getSource(), EntityArgument.m_91474_(context, "joueur")))))
                        .then(Commands.m_82127_("revoke")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("joueur", EntityArgument.m_91466_())
                                        .executes(context -> executeRevoke(context.getSource(), EntityArgument.m_91474_(context, "joueur")))))
                        .then(Commands.m_82127_("reload")
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> executeReload(context.getSource())))
        );
    }

    /**
     * Used as the requires predicate, so a failing source cannot run /hp unhandcuff. A source with
     * no player entity passes only through the m_6761_(2) check.
     */
    private static boolean canUseUnhandcuff(CommandSourceStack source) {
        if (source.m_6761_(2)) {
            return true;
        }
        return source.m_81373_() instanceof ServerPlayer player && PermissionManager.hasUnhandcuffAccess(player);
    }

    private static int executeUnhandcuff(CommandSourceStack source, ServerPlayer target) {
        // With no player behind the command the actor is null, so releaseCuffs leaves the target
        // in place instead of moving it beside anyone.
        ServerPlayer actor = source.m_81373_() instanceof ServerPlayer player ? player : null;
        // Returns 0 with a red failure when the target has neither cuffs nor a carrier UUID.
        if (!HandcuffManager.releaseCuffs(target, actor, true)) {
            source.m_81352_(Component.m_237115_("message.harmopolice.target_not_handcuffed").m_130940_(ChatFormatting.RED));
            return 0;
        }

        source.m_288197_(() -> Component.m_237110_("message.harmopolice.command_unhandcuff_success", target.m_5446_()), true);
        return 1;
    }

    private static int executeGive(CommandSourceStack source, ServerPlayer target) {
        // The record is keyed by the target's UUID and handled through the target's own server.
        PermissionManager.grant(target.m_20194_(), target.m_20148_());
        source.m_288197_(() -> Component.m_237110_("message.harmopolice.command_give_success", target.m_5446_()), true);
        return 1;
    }

    private static int executeRevoke(CommandSourceStack source, ServerPlayer target) {
        PermissionManager.revoke(target.m_20194_(), target.m_20148_());
        source.m_288197_(() -> Component.m_237110_("message.harmopolice.command_revoke_success", target.m_5446_()), true);
        return 1;
    }

    private static int executeReload(CommandSourceStack source) {
        ModConfig.reloadFromDisk();
        source.m_288197_(() -> Component.m_237115_("message.harmopolice.command_reload_success"), true);
        return 1;
    }
}
