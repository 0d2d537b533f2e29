// Stand-in for Minecraft (not the real code): only what the mod calls, done plainly.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text.length() * 6; }
}
