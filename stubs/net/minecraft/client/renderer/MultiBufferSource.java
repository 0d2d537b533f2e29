// Stand-in for Minecraft (only what the mod calls).
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

/** Where a renderer draws; the stand-in draws nothing. */
public interface MultiBufferSource {
    void drawTexture(Identifier texture);
}
