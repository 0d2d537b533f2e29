// Stand-in for Minecraft (not the real code): only what the mod calls, done plainly.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
    Identifier getLocation();

    boolean isLooping();
}
