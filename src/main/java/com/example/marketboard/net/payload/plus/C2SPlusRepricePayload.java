package com.example.marketboard.net.payload.plus;

import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;

public record C2SPlusRepricePayload(UUID listingId, List<PriceEntry> price) implements CustomPacketPayload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRepricePayload> STREAM_CODEC = StreamCodec.of((b, p) -> { b.writeUUID(p.listingId()); C2SPlusSellPayload.writePrice(b, p.price()); }, b -> new C2SPlusRepricePayload(b.readUUID(), C2SPlusSellPayload.readPrice(b)));
}
