// Stand-in for Minecraft (only what the mod calls).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
    Identifier getLocation();
    boolean isLooping();
}
