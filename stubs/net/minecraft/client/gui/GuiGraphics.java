// Stand-in for Minecraft's GuiGraphics, so that the mod runs without the game. It records what is drawn instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** kind is fill, text or item; text is the string drawn, or the item. */
    public record Drawn(String kind, int x, int y, int colour, String text) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        drawn.add(new Drawn("fill", x1, y1, colour, (x2 - x1) + "x" + (y2 - y1)));
    }

    public int m_280488_(Font font, String text, int x, int y, int colour) {
        drawn.add(new Drawn("text", x, y, colour, text));
        return x + font.width(text);
    }

    public int m_280430_(Font font, Component text, int x, int y, int colour) {
        return m_280488_(font, text.getString(), x, y, colour);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add(new Drawn("item", x, y, 0, stack.toString()));
    }
}
