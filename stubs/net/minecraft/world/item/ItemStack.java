// Stand-in for Minecraft.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    public static final Codec<ItemStack> CODEC = Codec.of(s -> {
        var o = new JsonObject();
        o.addProperty("id", s.item.toString());
        o.addProperty("count", s.count);
        return o;
    }, j -> of(j.getAsJsonObject().get("id").getAsString(), j.getAsJsonObject().get("count").getAsInt()));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC =
            StreamCodec.of((b, s) -> b.writeUtf(s.getItem().toString()).writeInt(s.getCount()), b -> of(b.readUtf(), b.readInt()));
    private final Item item;
    private int count;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item.asItem(); this.count = count; }
    public static ItemStack of(String id, int count) {
        var item = BuiltInRegistries.ITEM.getValue(Identifier.tryParse(id));
        return item == null || count <= 0 ? EMPTY : new ItemStack(item, count);
    }
    /**
     * Compares only the item; Minecraft also requires equal data components.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.item == b.item; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public boolean is(Item other) { return getItem() == other; }
    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }
    /**
     * Always makes a new stack, even from an empty one, where Minecraft returns EMPTY for an empty
     * source.
     */
    public ItemStack copyWithCount(int n) { return new ItemStack(item, n); }
    public Component getHoverName() { return item.getName(); }
    @Override public String toString() { return getCount() + " " + getItem(); }
}
