/*
 * Mod entry point whose constructor wires registries, networking and listeners once at load.
 * Deferred registers go on the mod bus group, while game-side events are bound through each
 * event's static BUS. The auto-save is ticked after every server tick and flushed when the server
 * stops. Client-only setup runs only on the physical client.
 */
package com.example.marketboard;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.client.MarketBoardClient;
import com.example.marketboard.hv.MarketBoardAutoSave;
import com.example.marketboard.net.Networking;
import com.example.marketboard.registry.ModBlockEntities;
import com.example.marketboard.sound.ModSounds;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(MarketBoardMod.MODID)
public class MarketBoardMod {
    /**
     * Id used by the annotation; it must equal the "marketboard" namespace literal used for the
     * registers and resource keys in ModBlocks.
     */
    public static final String MODID = "marketboard";
    public static final Logger LOGGER = LoggerFactory.getLogger("MarketBoard");

    public MarketBoardMod(FMLJavaModLoadingContext context) {
        BusGroup modBus = context.getModBusGroup();

        // Register deferred registers (MUST be on mod bus)
        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.ITEMS.register(modBus);
        // Sounds and block entity types are registered the same way and must also be attached to
        // the mod bus before registration fires.
        ModSounds.SOUND_EVENTS.register(modBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);

        // Creative tab
        BuildCreativeModeTabContentsEvent.BUS.addListener(CommonEvents::onBuildCreativeTab);

        // Networking
        Networking.init();

        // Game event listeners
        RegisterCommandsEvent.BUS.addListener(CommonEvents::onRegisterCommands);
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(CommonEvents::onPlayerLoggedIn);

        BlockEvent.BreakEvent.BUS.addListener(CommonEvents::onBlockBreak);
        // Both listeners receive the same break event. onBlockBreak's boolean result decides
        // cancellation, while the cleanup listener returns nothing and does its own checks.
        BlockEvent.BreakEvent.BUS.addListener(CommonEvents::onBlockBrokenCleanup);
        PlayerInteractEvent.RightClickBlock.BUS.addListener(CommonEvents::onRightClickBlock);

        TickEvent.ServerTickEvent.Post.BUS.addListener(event ->
                MarketBoardAutoSave.tick(event.server()));
        ServerStoppingEvent.BUS.addListener(event ->
                MarketBoardAutoSave.flushOnStop(event.getServer()));

        // Guarding on the physical side keeps client-only classes from loading on a dedicated
        // server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MarketBoardClient.init();
        }
    }
}
