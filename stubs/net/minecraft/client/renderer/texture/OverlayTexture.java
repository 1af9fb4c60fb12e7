// Stand-in for Minecraft's OverlayTexture, so that the mod runs without the game.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** u 0 and v 10, packed as v << 16 | u. */
    public static final int f_118083_ = 10 << 16;
}
