/*
 * Client request to set a new price on a listing. The codec writes the UUID, then the int price,
 * and reads them back in that order.
 */
package com.example.marketboard.net.payload;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SRepricePayload(UUID listingId, int newPrice) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SRepricePayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUUID(p.listingId()).writeInt(p.newPrice()), b -> new C2SRepricePayload(b.readUUID(), b.readInt()));
}
