// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE + 5];
    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    /**
     * An empty stack gives true here, whereas Minecraft's add returns false; this stub also never
     * tries the offhand slot.
     */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
                var cur = items[i];
                if (pass == 0 && (cur.isEmpty() || !ItemStack.isSameItemSameComponents(cur, stack))) continue;
                if (pass == 1 && !cur.isEmpty()) continue;
                if (cur.isEmpty()) items[i] = cur = stack.copyWithCount(0);
                int move = Math.min(stack.getCount(), cur.getMaxStackSize() - cur.getCount());
                if (move <= 0) continue;
                cur.grow(move);
                stack.shrink(move);
            }
        }
        return stack.isEmpty();
    }
}
