// Stand-in for Minecraft.
package net.minecraft.client.sounds;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.resources.sounds.SoundInstance;
import standin.Host;

public class SoundManager {
    private final Set<SoundInstance> looping = new HashSet<>();
    public void play(SoundInstance s) {
        if (s.isLooping()) looping.add(s);
        Host.print("[sound] play " + s.getLocation());
    }
    /**
     * Only sounds that were looping can be stopped here; Minecraft stops any playing sound.
     */
    public void stop(SoundInstance s) {
        if (looping.remove(s)) Host.print("[sound] stop " + s.getLocation());
    }
}
