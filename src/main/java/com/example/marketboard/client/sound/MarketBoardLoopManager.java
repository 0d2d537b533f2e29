/*
 * Keeps one looping sound for each terminal block near the player. Every tenth counted client
 * tick, it scans a sphere of radius 10 around the player and collects the terminal positions whose
 * kind has its block-sound setting on. It then stops any playing sound no longer in that set and
 * starts sounds for the new positions. The static playing map, keyed by packed block position,
 * carries the state between ticks, and stopAll empties it whenever there is no level or player, or
 * both settings are off.
 */
package com.example.marketboard.client.sound;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class MarketBoardLoopManager {
    private MarketBoardLoopManager() {}

    private static final int RADIUS_BLOCKS = 10;
    /**
     * The radius is squared so the scan can compare it to distSqr without a square root: 10 gives
     * 100.
     */
    private static final int RADIUS_SQ = RADIUS_BLOCKS * RADIUS_BLOCKS;
    private static final int SCAN_EVERY_TICKS = 10;

    /**
     * The counter advances only past the early returns, so ticks with sound disabled or no level
     * are not counted.
     */
    private static int tickCounter = 0;
    /**
     * Holds the sound instance for each position so the same object can be passed to stop later.
     */
    private static final Long2ObjectOpenHashMap<MarketBoardLoopSound> playing = new Long2ObjectOpenHashMap<>();

    public static void clientTick(Minecraft mc) {
        if (mc == null) return;
        if (mc.level == null || mc.player == null) {
            stopAll(mc);
            return;
        }
        boolean simpleEnabled = ClientMarketBoardData.isBlockSoundEnabled();
        boolean plusEnabled = ClientMarketBoardPlusData.isBlockSoundEnabled();
        if (!simpleEnabled && !plusEnabled) {
            stopAll(mc);
            return;
        }

        tickCounter++;
        // Between scans, sounds already started keep playing untouched.
        if (tickCounter % SCAN_EVERY_TICKS != 0) return;

        ClientLevel level = mc.level;
        SoundManager sm = mc.getSoundManager();
        BlockPos playerPos = mc.player.blockPosition();
        // These bounds form a 21×21×21 cube of 9261 positions, and the distance check below trims
        // it to a sphere.
        int minX = playerPos.getX() - RADIUS_BLOCKS;
        int maxX = playerPos.getX() + RADIUS_BLOCKS;
        int minY = playerPos.getY() - RADIUS_BLOCKS;
        int maxY = playerPos.getY() + RADIUS_BLOCKS;
        int minZ = playerPos.getZ() - RADIUS_BLOCKS;
        int maxZ = playerPos.getZ() + RADIUS_BLOCKS;

        Set<Long> shouldPlay = new HashSet<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    cursor.set(x, y, z);
                    // Corners of the cube are dropped here: an offset of (6,6,6) gives 108, which
                    // is more than 100, so it is skipped.
                    if (cursor.distSqr(playerPos) > RADIUS_SQ) continue;
                    var state = level.getBlockState(cursor);
                    var block = state.getBlock();
                    // Each terminal type only plays when its own sound setting is on
                    boolean isTarget = block == ModBlocks.HV_TERMINAL.get()
                            ? simpleEnabled
                            : (block == ModBlocks.HV_TERMINAL_PLUS.get() && plusEnabled);
                    // The cursor is mutable and reused, so its packed long is stored rather than
                    // the object itself.
                    if (isTarget) shouldPlay.add(cursor.asLong());
                }
            }
        }

        // Stopping goes through the iterator's remove so the map can be changed mid-loop.
        var it = playing.long2ObjectEntrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            long key = e.getLongKey();
            MarketBoardLoopSound snd = e.getValue();
            if (!shouldPlay.contains(key) || !isStillValid(level, key)) {
                sm.stop(snd);
                it.remove();
            }
        }

        // Keys already in playing are skipped, so a sound runs on across scans instead of
        // restarting.
        for (long key : shouldPlay) {
            if (playing.containsKey(key)) continue;
            // The emitter sits at the block centre: (3,64,-2) becomes (3.5,64.5,-1.5).
            Vec3 pos = Vec3.atCenterOf(BlockPos.of(key));
            MarketBoardLoopSound snd = new MarketBoardLoopSound(key, pos);
            playing.put(key, snd);
            sm.play(snd);
        }
    }

    public static void clientTick() {
        clientTick(Minecraft.getInstance());
    }

    /**
     * Either terminal kind passes here whatever its setting, because the scan already filters by
     * setting.
     */
    private static boolean isStillValid(Level level, long key) {
        var block = level.getBlockState(BlockPos.of(key)).getBlock();
        return block == ModBlocks.HV_TERMINAL.get() || block == ModBlocks.HV_TERMINAL_PLUS.get();
    }

    private static void stopAll(Minecraft mc) {
        if (mc == null) return;
        SoundManager sm = mc.getSoundManager();
        for (MarketBoardLoopSound s : playing.values()) sm.stop(s);
        playing.clear();
    }
}
