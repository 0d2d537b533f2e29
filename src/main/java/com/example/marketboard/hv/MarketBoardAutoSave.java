/*
 * Every 100 ticks, schedules a save of the overworld's data storage if either market state reports
 * itself dirty. On server stop, resets the counter and saves the storage, waiting for it to
 * finish.
 */
package com.example.marketboard.hv;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public final class MarketBoardAutoSave {
    private MarketBoardAutoSave() {}

    private static final int INTERVAL_TICKS = 20 * 5;
    private static int tickCount = 0;

    public static void tick(MinecraftServer server) {
        // Because of the pre-increment, the check runs on the 100th call. The counter resets even
        // when the server is null.
        if (++tickCount < INTERVAL_TICKS) return;
        tickCount = 0;
        if (server == null) return;
        ServerLevel world = server.overworld();
        if (world == null) return;

        boolean dirty = MarketBoardState.get(world).isDirty()
                || MarketBoardPlusState.get(world).isDirty();
        if (dirty) {
            world.getDataStorage().scheduleSave();
        }
    }

    public static void flushOnStop(MinecraftServer server) {
        tickCount = 0;
        if (server == null) return;
        ServerLevel world = server.overworld();
        if (world == null) return;
        // Writes the storage and waits for it to finish, unlike scheduleSave.
        world.getDataStorage().saveAndJoin();
    }
}
