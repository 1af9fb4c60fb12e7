// Stand-in for Minecraft's RenderType, so that the mod runs without the game.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture, boolean translucent, boolean outline) {
    /** A translucent entity render type on the texture. */
    public static RenderType m_234335_(ResourceLocation texture, boolean outline) {
        return new RenderType("entity_translucent", texture, true, outline);
    }
}
