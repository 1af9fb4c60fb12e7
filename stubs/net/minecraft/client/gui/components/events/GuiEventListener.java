// Stand-in for Minecraft's GuiEventListener, so that the mod runs without the game.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }
}
