// Stand-in for Minecraft.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Facing is given, not read from rotation.
 */
public record BlockPlaceContext(Player getPlayer, BlockPos getClickedPos, Direction getHorizontalDirection, ItemStack getItemInHand) {
    public Level getLevel() { return getPlayer.level(); }
}
