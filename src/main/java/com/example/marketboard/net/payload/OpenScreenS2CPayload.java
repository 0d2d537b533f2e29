/*
 * Server message to open the market screen. It carries one boolean manage flag, written and read
 * as a byte.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record OpenScreenS2CPayload(boolean manage) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, OpenScreenS2CPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeBoolean(p.manage()), b -> new OpenScreenS2CPayload(b.readBoolean()));
}
