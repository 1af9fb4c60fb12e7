// Stand-in for Minecraft's EditBox, so that the mod runs without the game.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private int textColor = 0xE0E0E0;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** The text is cut to the max length, and the responder is told the new text. */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public String getValue() {
        return value;
    }

    public void m_94202_(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) m_94144_(value);
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }
}
