// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }
    public Block getBlock() { return block; }
    public InteractionResult place(BlockPlaceContext ctx) {
        var level = ctx.getLevel();
        var pos = ctx.getClickedPos();
        // Only air counts as free here; Minecraft also places into replaceable blocks such as tall
        // grass.
        if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
        var state = block.getStateForPlacement(ctx);
        if (state == null) return InteractionResult.FAIL;
        level.setBlock(pos, state, 3);
        block.setPlacedBy(level, pos, state, ctx.getPlayer(), ctx.getItemInHand());
        ctx.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
