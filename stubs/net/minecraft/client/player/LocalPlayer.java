// Stand-in for Minecraft.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;
    private final ClientLevel level;
    public LocalPlayer(ServerPlayer serverPlayer, ClientLevel level) {
        super(serverPlayer.getGameProfile(), serverPlayer.getInventory());
        this.serverPlayer = serverPlayer;
        this.level = level;
    }
    @Override public ClientLevel level() { return level; }
    /**
     * Position is read from the server player, not tracked on the client.
     */
    @Override public BlockPos blockPosition() { return serverPlayer.blockPosition(); }
}
