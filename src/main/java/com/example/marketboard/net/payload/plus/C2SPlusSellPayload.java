/*
 * Client-to-server sell request made of an inventory slot, a quantity and a list of price pairs,
 * each pair being a currency id and an amount. The codec writes slot and quantity as ints and then
 * the price list, so the reader must take them in that same order.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;
import com.example.marketboard.net.payload.Payload;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SPlusSellPayload(int slot, int quantity, List<PriceEntry> price) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusSellPayload> STREAM_CODEC = StreamCodec.of((b, p) -> { b.writeInt(p.slot()).writeInt(p.quantity()); writePrice(b, p.price()); }, b -> new C2SPlusSellPayload(b.readInt(), b.readInt(), readPrice(b)));
    /**
     * A price goes on the wire as a length-prefixed collection, each element a UTF currency id
     * followed by an int amount; readPrice undoes this in the same order.
     */
    static void writePrice(FriendlyByteBuf b, List<PriceEntry> l) { b.writeCollection(l, (x, e) -> x.writeUtf(e.currencyId()).writeInt(e.amount())); }
    static List<PriceEntry> readPrice(FriendlyByteBuf b) { return b.readList(x -> new PriceEntry(x.readUtf(), x.readInt())); }
}
