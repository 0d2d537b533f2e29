/*
 * Registers one block entity type, pampa, under the marketboard namespace, shared by both market
 * board blocks.
 */
package com.example.marketboard.registry;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.block.entity.PampaBlockEntity;

import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    private ModBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "marketboard");

    /**
     * The two blocks are fetched inside the supplier, so their registry entries are resolved only
     * when the deferred register runs, not at class load. Either block may host a
     * PampaBlockEntity.
     */
    public static final RegistryObject<BlockEntityType<PampaBlockEntity>> PAMPA =
            BLOCK_ENTITY_TYPES.register("pampa",
                    () -> new BlockEntityType<>(PampaBlockEntity::new,
                            Set.of(ModBlocks.MARKET_BOARD_A.get(), ModBlocks.MARKET_BOARD_PLUS_A.get())));
}
