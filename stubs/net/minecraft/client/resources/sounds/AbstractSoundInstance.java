// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final Identifier location;
    protected final SoundSource source;
    protected boolean looping;
    protected float volume = 1.0F, pitch = 1.0F;
    protected double x, y, z;
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source) { this.location = sound.location(); this.source = source; }
    @Override public Identifier getLocation() { return location; }
    @Override public boolean isLooping() { return looping; }
}
