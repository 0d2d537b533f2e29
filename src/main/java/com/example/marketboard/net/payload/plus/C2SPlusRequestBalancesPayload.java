package com.example.marketboard.net.payload.plus;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;

public record C2SPlusRequestBalancesPayload() implements CustomPacketPayload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestBalancesPayload> STREAM_CODEC = StreamCodec.unit(new C2SPlusRequestBalancesPayload());
}
