package com.example.marketboard.net.payload.plus;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;

public record C2SPlusRemovePayload(UUID listingId) implements CustomPacketPayload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRemovePayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUUID(p.listingId()), b -> new C2SPlusRemovePayload(b.readUUID()));
}
