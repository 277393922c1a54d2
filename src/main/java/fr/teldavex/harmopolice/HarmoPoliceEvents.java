/*
 * Connects Forge game events on the FORGE bus to the mod. Command registration hands the
 * dispatcher to HarmoPoliceCommands. Player ticks, logins, logouts, deaths and dimension changes
 * are each forwarded to one HandcuffManager call, and only for server-side players. This class
 * keeps no state of its own, so all handcuff state lives behind HandcuffManager.
 */
package fr.teldavex.harmopolice;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HarmoPoliceMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HarmoPoliceEvents {
    private HarmoPoliceEvents() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        HarmoPoliceCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks are posted at both START and END. Keeping only END calls tick once per
        // tick, after the player's own update, and the ServerPlayer check drops client-side
        // players.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            HandcuffManager.tick(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            HandcuffManager.handleLogin(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            HandcuffManager.handleLogout(player);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            HandcuffManager.handleDeath(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            HandcuffManager.handleDimensionChange(player);
        }
    }
}
