// Stand-in for Forge (not the real code): only what the mod calls, done plainly.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
