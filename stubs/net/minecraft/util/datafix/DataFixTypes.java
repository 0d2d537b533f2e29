// Stand-in for Minecraft (only what the mod calls).
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL }
