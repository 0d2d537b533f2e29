/*
 * Client sound instance that plays the market board loop sound in the blocks category, repeating
 * without end, placed at the given world coordinates.
 */
package com.example.marketboard.client.sound;

import com.example.marketboard.sound.ModSounds;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

public class MarketBoardLoopSound extends AbstractSoundInstance {
    public MarketBoardLoopSound(long key, Vec3 pos) {
        super(ModSounds.MARKET_BOARD_LOOP.get(), SoundSource.BLOCKS);
        looping = true;
        x = pos.x();
        y = pos.y();
        z = pos.z();
    }
}
