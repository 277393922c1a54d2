/*
 * Opens a network channel with one client-to-server message that carries no data. A client calls
 * sendReleaseRequest, and on the server handle checks the sender before asking HandcuffManager to
 * drop the player being carried. register must run before any message is sent, and its flag makes
 * repeated calls do nothing, so discriminator 0 is never registered twice.
 */
package fr.teldavex.harmopolice;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides accept only the exact string "1", so a peer with any other protocol version is
     * refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(HarmoPoliceMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * A plain static flag with no synchronization.
     */
    private static boolean registered;

    private NetworkHandler() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        // Discriminator 0, accepted only in the client-to-server direction.
        CHANNEL.registerMessage(
                0,
                ReleaseCarriedPacket.class,
                ReleaseCarriedPacket::encode,
                ReleaseCarriedPacket::decode,
                ReleaseCarriedPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        registered = true;
    }

    public static void sendReleaseRequest() {
        CHANNEL.sendToServer(new ReleaseCarriedPacket());
    }

    public static final class ReleaseCarriedPacket {

        /**
         * Encode and decode carry nothing, because the arrival of the message is the whole
         * request.
         */
        private static void encode(ReleaseCarriedPacket message, FriendlyByteBuf buffer) {
        }

        private static ReleaseCarriedPacket decode(FriendlyByteBuf buffer) {
            return new ReleaseCarriedPacket();
        }

        private static void handle(ReleaseCarriedPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // enqueueWork runs the check and the drop on the main server thread instead of the
            // network thread.
            context.enqueueWork(() -> {
                ServerPlayer sender = context.getSender();
                // Only a sneaking sender holding handcuffs may drop the carried player.
                if (sender == null || !sender.m_6047_() || !HandcuffManager.isHoldingHandcuffs(sender)) {
                    return;
                }
                HandcuffManager.tryDropCarriedPlayer(sender);
            });
            // Marked handled at once, even when the checks in the queued work reject the sender.
            context.setPacketHandled(true);
        }
    }
}
