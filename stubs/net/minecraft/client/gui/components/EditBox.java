// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public String getValue() { return value; }
    /**
     * Stores any text; Minecraft's EditBox cuts it to its maximum length, 32 by default.
     */
    public void setValue(String value) { this.value = value; }
    @Override public String toString() { return "EditBox " + message + ": " + value; }
}
