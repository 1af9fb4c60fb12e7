// Stand-in for Forge's SimpleChannel, so that the mod runs without the game. Each message travels as its id and its encoded
// bytes in a FriendlyByteBuf; the receiving side picks the decoder and handler by the id it reads.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(type, id);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            Message<M> message = new Message<>(id, encoder, decoder, consumer);
            byId.put(id, message);
            byClass.put(type, message);
        }
    }

    public <M> void sendToServer(M message) {
        MinecraftServer server = Minecraft.m_91087_().getSingleplayerServer();
        receive(encode(message), server.players.get(0));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        FriendlyByteBuf buf = encode(message);
        for (ServerPlayer player : Minecraft.m_91087_().getSingleplayerServer().players) {
            // Forge sends to each reached player's connection; this stub runs the handler locally,
            // with no sender, once per reached player.
            if (target.reaches.test(player)) receive(buf.copy(), null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Message<M> registered = (Message<M>) byClass.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(registered.id());
        registered.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private void receive(FriendlyByteBuf buf, ServerPlayer sender) {
        // Forge logs and drops an unknown id; here byId gives null and the next line throws.
        Message<Object> registered = (Message<Object>) byId.get((int) buf.readUnsignedByte());
        Object message = registered.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // Forge queues this handler on the main thread and marks the packet handled; here it runs
        // at once.
        registered.consumer().accept(message, () -> context);
    }
}
