// Stand-in for Minecraft (only what the mod calls).
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
