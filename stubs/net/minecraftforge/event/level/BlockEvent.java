// Stand-in for Forge.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public final class BlockEvent {
    private BlockEvent() {}
    public record BreakEvent(Level level, BlockPos getPos, BlockState getState, Player getPlayer) {
        public static final CancellableEventBus<BreakEvent> BUS = new CancellableEventBus<>();
        public LevelAccessor getLevel() { return level; }
    }
}
