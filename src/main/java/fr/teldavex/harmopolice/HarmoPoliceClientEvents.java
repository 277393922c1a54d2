/*
 * Listens for client-side left clicks on empty space. When the clicking player passes m_6047_ and
 * HandcuffManager reports handcuffs in hand, it sends a release request to the server through
 * NetworkHandler.
 */
package fr.teldavex.harmopolice;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HarmoPoliceMod.MODID, value = Dist.CLIENT)
public final class HarmoPoliceClientEvents {
    private HarmoPoliceClientEvents() {
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        Player player = event.getEntity();
        if (player.m_6047_() && HandcuffManager.isHoldingHandcuffs(player)) {
            NetworkHandler.sendReleaseRequest();
        }
    }
}
