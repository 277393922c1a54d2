// Stand-in for Forge's NetworkEvent.Context.
package net.minecraftforge.network;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        public final List<Runnable> work = new ArrayList<>();
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }

        /**
         * Only stores the task; Forge runs it on the main thread.
         */
        public void enqueueWork(Runnable runnable) { work.add(runnable); }

        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }
    }
}
