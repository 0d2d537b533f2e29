// Stand-in for Minecraft (only what the mod calls).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's view of the one server level in this JVM: the same block map and clock. */
public class ClientLevel extends Level {
    public ClientLevel(Level server) { super(server.blocks(), server.blockEntities(), new long[0]); this.server = server; }
    private final Level server;
    @Override public long getGameTime() { return server.getGameTime(); }
}
