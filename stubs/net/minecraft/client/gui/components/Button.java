// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;
    private Button(Component message, OnPress onPress, int x, int y, int w, int h) { super(x, y, w, h, message); this.onPress = onPress; }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    /**
     * Does nothing while inactive; Minecraft's Button runs the handler directly and checks active
     * at the click instead.
     */
    public void onPress() { if (active) onPress.onPress(this); }
    @Override public String toString() { return "Button " + message + (active ? "" : " (inactive)"); }
    public interface OnPress {
        void onPress(Button button);
    }
    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, w = 150, h = 20;
        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
        public Builder bounds(int x, int y, int w, int h) { this.x = x; this.y = y; this.w = w; this.h = h; return this; }
        public Button build() { return new Button(message, onPress, x, y, w, h); }
    }
}
