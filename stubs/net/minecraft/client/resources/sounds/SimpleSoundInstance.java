// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    /**
     * Volume stays 1 here; Minecraft's forUI plays at a quarter volume.
     */
    private SimpleSoundInstance(SoundEvent sound, float pitch) { super(sound, SoundSource.MASTER); this.pitch = pitch; }
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) { return new SimpleSoundInstance(sound, pitch); }
}
