/*
 * Empty client request for the player's balance. The unit codec writes no bytes, and decoding
 * returns one shared instance.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SRequestBalancePayload() implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SRequestBalancePayload> STREAM_CODEC = StreamCodec.unit(new C2SRequestBalancePayload());
}
