/*
 * Server-side game event handlers for the market board blocks. Breaking any board block is gated
 * on OP level 2: onBlockBreak cancels the break for other players, and onBlockBrokenCleanup then
 * traces the broken block back to its controller and tears down the whole standard or plus
 * structure. Right-clicking a board sends the player a packet that opens the standard or plus
 * screen, in view or manage mode. Logging in hands the player to MarketBoardUtil for pending
 * deliveries, and commands and creative tab entries are added here too.
 */
package com.example.marketboard;

import com.example.marketboard.block.HvTerminalBlock;
import com.example.marketboard.block.HvTerminalPlusBlock;
import com.example.marketboard.block.MarketBoardPartBlock;
import com.example.marketboard.block.MarketBoardPlusPartBlock;
import com.example.marketboard.block.MarketBoardPlusStructure;
import com.example.marketboard.block.MarketBoardStructure;
import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.command.MarketBoardCommands;
import com.example.marketboard.command.MarketBoardPlusCommands;
import com.example.marketboard.hv.MarketBoardUtil;
import com.example.marketboard.net.Networking;
import com.example.marketboard.net.payload.OpenPlusScreenS2CPayload;
import com.example.marketboard.net.payload.OpenScreenS2CPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class CommonEvents {
    private CommonEvents() {}

    /**
     * Only the two controller items are added, since they are the only block items ModBlocks
     * registers; parts cannot appear in any tab.
     */
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // add BOTH items to functional blocks
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModBlocks.HV_TERMINAL_ITEM.get());
            event.accept(ModBlocks.HV_TERMINAL_PLUS_ITEM.get());
        }
    }

    public static void onRegisterCommands(RegisterCommandsEvent event) {
        MarketBoardCommands.register(event.getDispatcher());
        MarketBoardPlusCommands.register(event.getDispatcher());
    }

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            MarketBoardUtil.deliverPendingOnLogin(sp);
        }
    }

    /**
     * Returning true cancels the break and sends the player an action-bar message, which is what
     * the true flag on sendSystemMessage selects. Non-players, other blocks and OP2+ players all
     * pass through with false.
     */
    public static boolean onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer sp)) return false;

        BlockState state = event.getState();
        if (!ModBlocks.allAnyMarketBoardBlocks().contains(state.getBlock())) return false;

        // top-level permission: OP2+ only
        if (MarketBoardUtil.isOp2(sp)) return false;

        sp.sendSystemMessage(Component.literal("Only OP2+ can break the Market Board."), true);
        return true;
    }

    /**
     * Runs as a second listener on the same break event. It repeats the block and OP checks
     * itself, so a structure is never dismantled for a player whose break was refused, whichever
     * order the listeners run in. The Level cast skips level accessors that are not full levels.
     */
    public static void onBlockBrokenCleanup(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer sp)) return;

        BlockState state = event.getState();
        if (!ModBlocks.allAnyMarketBoardBlocks().contains(state.getBlock())) return;
        if (!MarketBoardUtil.isOp2(sp)) return;
        if (!(event.getLevel() instanceof Level level)) return;

        BlockPos pos = event.getPos();

        // 1) Controllers
        if (state.getBlock() instanceof HvTerminalPlusBlock) {
            Direction facing = state.getValue(HvTerminalPlusBlock.FACING);
            MarketBoardPlusStructure.breakWhole(level, pos, facing);
            return;
        }

        if (state.getBlock() instanceof HvTerminalBlock) {
            Direction facing = state.getValue(HvTerminalBlock.FACING);
            MarketBoardStructure.breakWhole(level, pos, facing);
            return;
        }

        // 2) Plus parts
        if (state.getBlock() instanceof MarketBoardPlusPartBlock) {
            Direction facing = state.getValue(MarketBoardPlusPartBlock.FACING);
            int ox = state.getValue(MarketBoardPlusPartBlock.OFF_X);
            int oy = state.getValue(MarketBoardPlusPartBlock.OFF_Y);
            BlockPos controller = MarketBoardPlusStructure.toWorldPos(pos, facing, -ox, -oy);
            MarketBoardPlusStructure.breakWhole(level, controller, facing);
            return;
        }

        // 3) Standard parts
        if (state.getBlock() instanceof MarketBoardPartBlock) {
            Direction facing = state.getValue(MarketBoardPartBlock.FACING);
            int ox = state.getValue(MarketBoardPartBlock.OFF_X);
            int oy = state.getValue(MarketBoardPartBlock.OFF_Y);
            BlockPos controller = MarketBoardStructure.toWorldPos(pos, facing, -ox, -oy);
            MarketBoardStructure.breakWhole(level, controller, facing);
        }
    }

    public static boolean onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return false;
        // Minecraft fires this event once per hand, so the main-hand check keeps one click from
        // sending two packets.
        if (event.getHand() != InteractionHand.MAIN_HAND) return false;

        BlockState state = event.getLevel().getBlockState(event.getPos());
        if (!ModBlocks.allAnyMarketBoardBlocks().contains(state.getBlock())) return false;

        // Sneaking opens the management view instead of the normal one. isPlus needs the plus-only
        // set, since allAnyMarketBoardBlocks covers both kinds.
        boolean manage = sp.isShiftKeyDown();
        boolean isPlus = ModBlocks.allMarketBoardPlusBlocks().contains(state.getBlock());

        Networking.sendToPlayer(sp, isPlus
                ? new OpenPlusScreenS2CPayload(manage)
                : new OpenScreenS2CPayload(manage));

        // Setting SUCCESS and returning true cancels the event, so no vanilla block interaction or
        // item use follows the screen packet.
        event.setCancellationResult(InteractionResult.SUCCESS);
        return true;
    }
}
