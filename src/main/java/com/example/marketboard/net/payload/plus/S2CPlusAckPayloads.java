/*
 * Groups the server-to-client replies to Plus market actions. The buy, sell, remove and reprice
 * acknowledgements share one shape, a success flag and a message, each encoded as a boolean
 * followed by a UTF string. They differ only in their record type, which is what tells the
 * receiver which action a reply answers. WithdrawResult instead reports a currency id and the long
 * count moved.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.Payload;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public final class S2CPlusAckPayloads {
    /**
     * The private constructor keeps this holder of nested records from being instantiated outside
     * the class.
     */
    private S2CPlusAckPayloads() {}
    public record BuyAck(boolean ok, String msg) implements Payload {
        public static final StreamCodec<FriendlyByteBuf, BuyAck> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeBoolean(p.ok()).writeUtf(p.msg()), b -> new BuyAck(b.readBoolean(), b.readUtf()));
    }
    public record SellAck(boolean ok, String msg) implements Payload {
        public static final StreamCodec<FriendlyByteBuf, SellAck> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeBoolean(p.ok()).writeUtf(p.msg()), b -> new SellAck(b.readBoolean(), b.readUtf()));
    }
    public record RemoveAck(boolean ok, String msg) implements Payload {
        public static final StreamCodec<FriendlyByteBuf, RemoveAck> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeBoolean(p.ok()).writeUtf(p.msg()), b -> new RemoveAck(b.readBoolean(), b.readUtf()));
    }
    public record RepriceAck(boolean ok, String msg) implements Payload {
        public static final StreamCodec<FriendlyByteBuf, RepriceAck> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeBoolean(p.ok()).writeUtf(p.msg()), b -> new RepriceAck(b.readBoolean(), b.readUtf()));
    }
    /**
     * The moved count is a long, the same width as the amount in the withdraw request.
     */
    public record WithdrawResult(String currencyId, long moved) implements Payload {
        public static final StreamCodec<FriendlyByteBuf, WithdrawResult> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUtf(p.currencyId()).writeLong(p.moved()), b -> new WithdrawResult(b.readUtf(), b.readLong()));
    }
}
