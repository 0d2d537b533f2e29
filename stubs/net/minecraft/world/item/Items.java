// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}
    public static final Item AIR = reg("air", new Item(new Item.Properties()));
    public static final Item DIAMOND = reg("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = reg("emerald", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = reg("gold_ingot", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = reg("iron_ingot", new Item(new Item.Properties()));
    public static final Item APPLE = reg("apple", new Item(new Item.Properties()));
    public static final Item ENDER_PEARL = reg("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
    public static final Item DIRT = reg("dirt", new BlockItem(Blocks.DIRT, new Item.Properties()));
    public static final Item STONE = reg("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    private static Item reg(String name, Item item) {
        BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item);
        return item;
    }
}
