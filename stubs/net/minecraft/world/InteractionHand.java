// Stand-in for Minecraft (not the real code): only what the mod calls, done plainly.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
