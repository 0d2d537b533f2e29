// Stand-in for Minecraft (not the real code): only what the mod calls, done plainly.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
