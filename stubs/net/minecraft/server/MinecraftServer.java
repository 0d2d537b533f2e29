// Stand-in for Minecraft.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache;
    public MinecraftServer(Path worldDir) {
        overworld = new ServerLevel(this, worldDir.resolve("data"));
        // Names are kept in a properties file here, where Minecraft uses usercache.json.
        profileCache = new GameProfileCache(worldDir.resolve("usercache.properties"));
    }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public GameProfileCache getProfileCache() { return profileCache; }
}
