// Stand-in for Forge (not the real code): only what the mod calls, done plainly.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
