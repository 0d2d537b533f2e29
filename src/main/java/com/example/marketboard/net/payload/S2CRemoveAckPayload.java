/*
 * Server answer to a remove request: a success flag, then the message text, read back in the same
 * order.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CRemoveAckPayload(boolean ok, String msg) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CRemoveAckPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeBoolean(p.ok()).writeUtf(p.msg()), b -> new S2CRemoveAckPayload(b.readBoolean(), b.readUtf()));
}
