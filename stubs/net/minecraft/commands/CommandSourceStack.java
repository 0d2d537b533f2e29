// Stand-in for Minecraft.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final MinecraftServer server;
    public CommandSourceStack(ServerPlayer player, MinecraftServer server) { this.player = player; this.server = server; }
    public boolean hasPermission(int level) { return player == null || player.hasPermissions(level); }
    public MinecraftServer getServer() { return server; }
    public ServerPlayer getPlayer() { return player; }
    /**
     * broadcastToAdmins is ignored; Minecraft can also relay the message to operators when it is
     * set.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { tell(message.get()); }
    public void sendFailure(Component message) { tell(message); }
    private void tell(Component message) {
        if (player != null) player.sendSystemMessage(message);
        else Host.print("[server] " + message.getString());
    }
}
