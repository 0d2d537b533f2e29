/*
 * Client request to reprice a plus listing with a list of price entries. The UUID goes first; the
 * list is then written and read by the sell payload's price helpers, so sell and reprice encode
 * prices the same way.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;
import com.example.marketboard.net.payload.Payload;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SPlusRepricePayload(UUID listingId, List<PriceEntry> price) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRepricePayload> STREAM_CODEC = StreamCodec.of((b, p) -> { b.writeUUID(p.listingId()); C2SPlusSellPayload.writePrice(b, p.price()); }, b -> new C2SPlusRepricePayload(b.readUUID(), C2SPlusSellPayload.readPrice(b)));
}
