// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    public ServerLevel(MinecraftServer server, Path dataDir) { this.server = server; this.dataStorage = new DimensionDataStorage(dataDir); }
    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    /**
     * Advances only the game time; Minecraft's tickTime also moves the day time while the daylight
     * cycle runs.
     */
    public void tickTime() { gameTime[0]++; }
}
