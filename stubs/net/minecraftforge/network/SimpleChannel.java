// Stand-in for Forge.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraftforge.event.network.CustomPayloadEvent;

/** send() round-trips the message through its codec and hands it at once to the other side in this JVM. */
public final class SimpleChannel {
    public static final Map<String, SimpleChannel> CHANNELS = new LinkedHashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> messages = new LinkedHashMap<>();
    static SimpleChannel open(String name) {
        var c = new SimpleChannel();
        CHANNELS.put(name, c);
        return c;
    }
    public int messageCount() { return messages.size(); }
    /**
     * The id is ignored here, whereas Forge uses it as the message discriminator; messages are
     * keyed by their class instead.
     */
    public <T> MessageBuilder<T> messageBuilder(Class<T> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, direction);
    }
    @SuppressWarnings("unchecked")
    public void send(Object message, PacketDistributor.PacketTarget target) {
        var m = (MessageBuilder<Object>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        if ((target.player() == null) != (m.direction == NetworkDirection.PLAY_TO_SERVER))
            throw new IllegalArgumentException(message.getClass().getSimpleName() + " cannot go " + m.direction);
        var player = Minecraft.getInstance().player;
        // Messages meant for any player other than the local one are dropped silently, where Forge
        // would send them over the network.
        if (player == null || target.player() != null && target.player() != player.serverPlayer) return;
        var buf = new RegistryFriendlyByteBuf();
        m.codec.encode(buf, message);
        m.consumer.accept(m.codec.decode(buf), new CustomPayloadEvent.Context(target.player() == null ? player.serverPlayer : null));
    }
    public final class MessageBuilder<T> {
        private final Class<T> type;
        private final NetworkDirection direction;
        private StreamCodec<RegistryFriendlyByteBuf, T> codec;
        private BiConsumer<T, CustomPayloadEvent.Context> consumer;
        MessageBuilder(Class<T> type, NetworkDirection direction) { this.type = type; this.direction = direction; }
        public MessageBuilder<T> codec(StreamCodec<RegistryFriendlyByteBuf, T> codec) { this.codec = codec; return this; }
        public MessageBuilder<T> consumerMainThread(BiConsumer<T, CustomPayloadEvent.Context> consumer) { this.consumer = consumer; return this; }
        public void add() { messages.put(type, this); }
    }
}
