// Stand-in for Forge.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Only SERVER and PLAYER; Forge offers more targets.
 */
public final class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public PacketTarget noArg() { return new PacketTarget(null); }
    public PacketTarget with(T player) { return new PacketTarget((ServerPlayer) player); }
    public record PacketTarget(ServerPlayer player) {}
}
