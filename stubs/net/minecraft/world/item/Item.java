// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final int maxStackSize;
    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    @Override public Item asItem() { return this; }
    /**
     * Builds a title-cased literal from the registry path, such as Gold Ingot, where Minecraft
     * returns a translatable component.
     */
    public Component getName() {
        var id = BuiltInRegistries.ITEM.getKey(this);
        return Component.literal(id == null ? "?" : Arrays.stream(id.getPath().split("_"))
                .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" ")));
    }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
    public static class Properties {
        int maxStackSize = 64;
        public Properties setId(ResourceKey<Item> key) { return this; }
        public Properties stacksTo(int n) { maxStackSize = n; return this; }
        public Properties useBlockDescriptionPrefix() { return this; }
    }
}
