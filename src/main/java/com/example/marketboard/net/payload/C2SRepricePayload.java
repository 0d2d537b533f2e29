package com.example.marketboard.net.payload;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;

public record C2SRepricePayload(UUID listingId, int newPrice) implements CustomPacketPayload {
    public static final StreamCodec<FriendlyByteBuf, C2SRepricePayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUUID(p.listingId()).writeInt(p.newPrice()), b -> new C2SRepricePayload(b.readUUID(), b.readInt()));
}
