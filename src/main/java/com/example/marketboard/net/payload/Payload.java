package com.example.marketboard.net.payload;

import java.util.Locale;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

// A market payload; its type is named after its class, as the channel routes by class.
public interface Payload extends CustomPacketPayload {
    /**
     * The id is the lower-cased simple class name, e.g. marketboard:c2sbuypayload, so renaming a
     * class changes its id.
     */
    @Override
    default Type<? extends CustomPacketPayload> type() { return new Type<>(Identifier.fromNamespaceAndPath("marketboard", getClass().getSimpleName().toLowerCase(Locale.ROOT))); }

    // Item stacks need the registry-aware buffer that the channel hands every codec.
    static FriendlyByteBuf writeStack(FriendlyByteBuf b, ItemStack s) { ItemStack.OPTIONAL_STREAM_CODEC.encode((RegistryFriendlyByteBuf) b, s); return b; }
    /**
     * The cast throws ClassCastException if a codec is given a plain FriendlyByteBuf.
     */
    static ItemStack readStack(FriendlyByteBuf b) { return ItemStack.OPTIONAL_STREAM_CODEC.decode((RegistryFriendlyByteBuf) b); }
}
