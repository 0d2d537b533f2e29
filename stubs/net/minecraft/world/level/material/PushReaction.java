// Stand-in for Minecraft (not the real code): only what the mod calls, done plainly.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, BLOCK }
