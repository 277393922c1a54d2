// Stand-in for Forge's SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class SimpleChannel {
    public static ServerPlayer clientPlayer;
    private final ResourceLocation name;
    private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        messages.put(type, message -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            encoder.accept(type.cast(message), buffer);
            NetworkEvent.Context context = new NetworkEvent.Context(clientPlayer);
            handler.accept(decoder.apply(buffer), () -> context);
            context.work.forEach(Runnable::run);
        });
        System.out.println("[network] " + name + " message " + index + ": " + type.getSimpleName());
    }

    /**
     * Encodes, decodes and handles within this call with clientPlayer as sender, where Forge sends
     * the packet over the network.
     */
    public void sendToServer(Object message) { messages.get(message.getClass()).accept(message); }
}
