/*
 * Declares four sound events under the marketboard namespace through a deferred register, which
 * must be attached to the mod event bus before they exist.
 */
package com.example.marketboard.sound;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    private ModSounds() {}

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "marketboard");

    /**
     * Each registry name matches its Identifier path, so the event id is marketboard plus that
     * name. A variable-range event lets its hearing distance scale with volume instead of using a
     * fixed range.
     */
    public static final RegistryObject<SoundEvent> HV_HI =
            SOUND_EVENTS.register("hv_hi", () ->
                    SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("marketboard", "hv_hi")));

    public static final RegistryObject<SoundEvent> HV_BUY =
            SOUND_EVENTS.register("hv_buy", () ->
                    SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("marketboard", "hv_buy")));

    public static final RegistryObject<SoundEvent> HV_BYE =
            SOUND_EVENTS.register("hv_bye", () ->
                    SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("marketboard", "hv_bye")));

    /**
     * Same pattern as the others: the registry name and the identifier path must be changed
     * together.
     */
    public static final RegistryObject<SoundEvent> MARKET_BOARD_LOOP =
            SOUND_EVENTS.register("market_board_loop", () ->
                    SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("marketboard", "market_board_loop")));
}
