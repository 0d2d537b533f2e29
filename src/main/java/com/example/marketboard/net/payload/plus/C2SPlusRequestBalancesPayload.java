/*
 * Empty client request for the player's plus market balances. The unit codec puts nothing on the
 * wire and decodes to a shared instance.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.Payload;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SPlusRequestBalancesPayload() implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestBalancesPayload> STREAM_CODEC = StreamCodec.unit(new C2SPlusRequestBalancesPayload());
}
