/*
 * Declares every block and item of the mod through Forge deferred registers and exposes lookup
 * sets over them. Each board kind, standard and plus, has one controller block, one animated part
 * and twelve plain parts, and only the two controllers get block items. Entries are queued in
 * static-field order when the class loads, so BLOCKS and ITEMS must stay declared before every
 * field that uses them. The set methods resolve the registered objects on each call, and the event
 * handlers use them to recognise board blocks and to tell plus from standard.
 */
package com.example.marketboard.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    private ModBlocks() {}

    /**
     * Every block registers under this namespace, which must match the mod id and the namespace
     * used in blockProps and itemProps.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "marketboard");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "marketboard");

    // -----------------------
    // STANDARD
    // -----------------------
    public static final RegistryObject<Block> HV_TERMINAL = BLOCKS.register(
            "market_board",
            () -> new HvTerminalBlock(blockProps("market_board"))
    );

    /**
     * The boolean picks the standard or plus class inside the supplier, so passing true here would
     * register a plus part under a standard id.
     */
    public static final RegistryObject<Block> MARKET_BOARD_A  = animatedPart("market_board_a", false);
    public static final RegistryObject<Block> MARKET_BOARD_1  = part("market_board_1", false);
    public static final RegistryObject<Block> MARKET_BOARD_2  = part("market_board_2", false);
    public static final RegistryObject<Block> MARKET_BOARD_3  = part("market_board_3", false);
    public static final RegistryObject<Block> MARKET_BOARD_4  = part("market_board_4", false);
    public static final RegistryObject<Block> MARKET_BOARD_5  = part("market_board_5", false);
    public static final RegistryObject<Block> MARKET_BOARD_6  = part("market_board_6", false);
    public static final RegistryObject<Block> MARKET_BOARD_7  = part("market_board_7", false);
    public static final RegistryObject<Block> MARKET_BOARD_8  = part("market_board_8", false);
    public static final RegistryObject<Block> MARKET_BOARD_9  = part("market_board_9", false);
    public static final RegistryObject<Block> MARKET_BOARD_10 = part("market_board_10", false);
    public static final RegistryObject<Block> MARKET_BOARD_11 = part("market_board_11", false);
    public static final RegistryObject<Block> MARKET_BOARD_12 = part("market_board_12", false);

    /**
     * The supplier calls HV_TERMINAL.get() only when the item registry fires, after blocks exist.
     * Calling it during class load would throw, because the block is not yet present.
     */
    public static final RegistryObject<Item> HV_TERMINAL_ITEM = ITEMS.register(
            "market_board",
            () -> new BlockItem(HV_TERMINAL.get(), itemProps("market_board").useBlockDescriptionPrefix())
    );

    // -----------------------
    // PLUS
    // -----------------------
    public static final RegistryObject<Block> HV_TERMINAL_PLUS = BLOCKS.register(
            "market_board_plus",
            () -> new HvTerminalPlusBlock(blockProps("market_board_plus"))
    );

    public static final RegistryObject<Block> MARKET_BOARD_PLUS_A  = animatedPart("market_board_plus_a", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_1  = part("market_board_plus_1", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_2  = part("market_board_plus_2", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_3  = part("market_board_plus_3", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_4  = part("market_board_plus_4", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_5  = part("market_board_plus_5", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_6  = part("market_board_plus_6", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_7  = part("market_board_plus_7", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_8  = part("market_board_plus_8", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_9  = part("market_board_plus_9", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_10 = part("market_board_plus_10", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_11 = part("market_board_plus_11", true);
    public static final RegistryObject<Block> MARKET_BOARD_PLUS_12 = part("market_board_plus_12", true);

    public static final RegistryObject<Item> HV_TERMINAL_PLUS_ITEM = ITEMS.register(
            "market_board_plus",
            () -> new BlockItem(HV_TERMINAL_PLUS.get(), itemProps("market_board_plus").useBlockDescriptionPrefix())
    );

    // -----------------------
    // Helpers
    // -----------------------
    private static RegistryObject<Block> part(String id, boolean plus) {
        // The lambda captures id and plus, and the block is built only when Forge fires block
        // registration. The same id feeds both the register name and the properties key, so the
        // two always agree.
        return BLOCKS.register(id, () -> plus
                ? new MarketBoardPlusPartBlock(blockProps(id))
                : new MarketBoardPartBlock(blockProps(id)));
    }

    private static RegistryObject<Block> animatedPart(String id, boolean plus) {
        return BLOCKS.register(id, () -> plus
                ? new AnimatedPampaPlusPartBlock(blockProps(id))
                : new AnimatedPampaPartBlock(blockProps(id)));
    }

    /**
     * Each block's properties carry its own resource key, which must be set before the block is
     * constructed. Hardness is 2.0 and blast resistance 1200. noOcclusion lets neighbouring faces
     * still render around the board, and PushReaction.BLOCK stops pistons from moving a part out
     * of its structure.
     */
    private static BlockBehaviour.Properties blockProps(String id) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("marketboard", id));
        return BlockBehaviour.Properties.of()
                .setId(key)
                .strength(2.0F, 1200.0F)
                .noOcclusion()
                .pushReaction(PushReaction.BLOCK);
    }

    /**
     * Uses the same key pattern for items. useBlockDescriptionPrefix at the call sites makes each
     * item reuse its block's translation key.
     */
    private static Item.Properties itemProps(String id) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("marketboard", id));
        return new Item.Properties().setId(key);
    }

    // -----------------------
    // Block sets
    // -----------------------
    public static Set<Block> allMarketBoardBlocks() {
        return Set.of(
                HV_TERMINAL.get(),
                MARKET_BOARD_A.get(),
                MARKET_BOARD_1.get(), MARKET_BOARD_2.get(), MARKET_BOARD_3.get(), MARKET_BOARD_4.get(),
                MARKET_BOARD_5.get(), MARKET_BOARD_6.get(), MARKET_BOARD_7.get(), MARKET_BOARD_8.get(),
                MARKET_BOARD_9.get(), MARKET_BOARD_10.get(), MARKET_BOARD_11.get(), MARKET_BOARD_12.get()
        );
    }

    /**
     * This is the set the right-click handler uses to choose the plus screen, so every plus block,
     * including the animated part, must be listed here.
     */
    public static Set<Block> allMarketBoardPlusBlocks() {
        return Set.of(
                HV_TERMINAL_PLUS.get(),
                MARKET_BOARD_PLUS_A.get(),
                MARKET_BOARD_PLUS_1.get(), MARKET_BOARD_PLUS_2.get(), MARKET_BOARD_PLUS_3.get(), MARKET_BOARD_PLUS_4.get(),
                MARKET_BOARD_PLUS_5.get(), MARKET_BOARD_PLUS_6.get(), MARKET_BOARD_PLUS_7.get(), MARKET_BOARD_PLUS_8.get(),
                MARKET_BOARD_PLUS_9.get(), MARKET_BOARD_PLUS_10.get(), MARKET_BOARD_PLUS_11.get(), MARKET_BOARD_PLUS_12.get()
        );
    }

    /**
     * Returns the union of both kinds as an immutable copy. The two source sets share no block, so
     * the result has 28 entries.
     */
    public static Set<Block> allAnyMarketBoardBlocks() {
        var s = new HashSet<Block>();
        s.addAll(allMarketBoardBlocks());
        s.addAll(allMarketBoardPlusBlocks());
        return Set.copyOf(s);
    }
}
