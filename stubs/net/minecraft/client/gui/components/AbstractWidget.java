// Stand-in for Minecraft's AbstractWidget, so that the mod runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    private int x, y;
    protected int width, height;
    private final Component message;
    /** An inactive widget ignores clicks. */
    public boolean f_93623_ = true;
    private boolean focused;
    private int fgColor = 0xFFFFFF;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public int m_5711_() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void m_264152_(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Component getMessage() {
        return message;
    }

    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFGColor(int color) {
        fgColor = color;
    }

    public int getFGColor() {
        return fgColor;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Any mouse button clicks here, but Minecraft's widget takes only the left button.
        if (!f_93623_ || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
        // Minecraft's default onClick does nothing, while this stub focuses the widget.
        m_93692_(true);
    }
}
