// Stand-in for Minecraft.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import standin.Host;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final int permissionLevel;
    public ServerPlayer(MinecraftServer server, GameProfile profile, int permissionLevel) {
        super(profile, new Inventory());
        this.server = server;
        this.permissionLevel = permissionLevel;
    }
    @Override public ServerLevel level() { return server.overworld(); }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    public void sendSystemMessage(Component msg) { sendSystemMessage(msg, false); }
    /**
     * The action-bar flag is ignored and every message is just printed.
     */
    public void sendSystemMessage(Component msg, boolean actionBar) { Host.print("[" + getName() + "] " + msg.getString()); }
    /**
     * Only prints; Minecraft spawns an item entity in the world.
     */
    public void drop(ItemStack stack, boolean randomly) { Host.print("[" + getName() + "] dropped " + stack); }
}
