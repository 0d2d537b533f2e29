package com.example.marketboard.net.payload.plus;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;

public record S2CPlusBalancesPayload(Map<String, Long> balances) implements CustomPacketPayload {
    public static final StreamCodec<FriendlyByteBuf, S2CPlusBalancesPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeMap(p.balances(), FriendlyByteBuf::writeUtf, FriendlyByteBuf::writeLong), b -> new S2CPlusBalancesPayload(b.readMap(FriendlyByteBuf::readUtf, FriendlyByteBuf::readLong)));
}
