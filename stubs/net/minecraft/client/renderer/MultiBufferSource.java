// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

/** Where a renderer draws; the stand-in draws nothing. */
public interface MultiBufferSource {
    void drawTexture(Identifier texture);
}
