// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final GameProfile profile;
    private final Inventory inventory;
    private BlockPos pos = new BlockPos(0, 64, 0);
    private boolean shiftKeyDown;
    protected Player(GameProfile profile, Inventory inventory) { this.profile = profile; this.inventory = inventory; }
    public abstract Level level();
    public GameProfile getGameProfile() { return profile; }
    public UUID getUUID() { return profile.id(); }
    public Component getName() { return Component.literal(profile.name()); }
    public Inventory getInventory() { return inventory; }
    public BlockPos blockPosition() { return pos; }
    public void setPos(BlockPos pos) { this.pos = pos; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
}
