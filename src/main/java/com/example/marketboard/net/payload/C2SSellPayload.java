/*
 * Client request to list goods. The inventory slot, quantity and price travel as three ints, and
 * the reader consumes them in that same order.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SSellPayload(int slot, int quantity, int price) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SSellPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeInt(p.slot()).writeInt(p.quantity()).writeInt(p.price()), b -> new C2SSellPayload(b.readInt(), b.readInt(), b.readInt()));
}
