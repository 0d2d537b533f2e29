/*
 * Server message to open the plus market screen. It carries one boolean manage flag, written and
 * read as a single byte.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record OpenPlusScreenS2CPayload(boolean manage) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, OpenPlusScreenS2CPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeBoolean(p.manage()), b -> new OpenPlusScreenS2CPayload(b.readBoolean()));
}
