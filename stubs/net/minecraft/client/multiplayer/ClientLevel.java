// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level server) { super(server.blocks(), server.blockEntities(), new long[0]); this.server = server; }
    private final Level server;
    /**
     * Reads game time straight from the server level, not from synced packets.
     */
    @Override public long getGameTime() { return server.getGameTime(); }
}
