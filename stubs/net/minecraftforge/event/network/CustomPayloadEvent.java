// Stand-in for Forge (only what the mod calls).
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public final class CustomPayloadEvent {
    private CustomPayloadEvent() {}
    /** The sender is the player who sent a message to the server, null on the client. */
    public record Context(ServerPlayer getSender) {}
}
