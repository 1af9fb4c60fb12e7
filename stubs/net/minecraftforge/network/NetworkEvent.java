// Stand-in for Forge's NetworkEvent, so that the mod runs without the game.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player on the server; null on a client. */
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
