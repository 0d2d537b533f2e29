/*
 * Client request to buy the listing with the given id. The codec carries only its UUID and reads
 * it straight back.
 */
package com.example.marketboard.net.payload;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SBuyPayload(UUID listingId) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SBuyPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUUID(p.listingId()), b -> new C2SBuyPayload(b.readUUID()));
}
