// Stand-in for Minecraft's AbstractSelectionList, so that the mod runs without the game.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> implements GuiEventListener {
    protected final Minecraft f_93386_;
    protected final int itemHeight;
    protected int f_93388_, f_93389_;
    protected int y0, y1, f_93393_, x1;
    protected int f_93395_;
    private final List<E> children = new ArrayList<>();
    private boolean renderBackground = true, renderTopAndBottom = true, renderHeader;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        f_93386_ = minecraft;
        f_93388_ = width;
        f_93389_ = height;
        this.y0 = y0;
        this.y1 = y1;
        this.itemHeight = itemHeight;
        x1 = width;
    }

    public void m_93488_(boolean renderBackground) {
        this.renderBackground = renderBackground;
    }

    public void m_93496_(boolean renderTopAndBottom) {
        this.renderTopAndBottom = renderTopAndBottom;
    }

    protected void m_93473_(boolean renderHeader, int headerHeight) {
        this.renderHeader = renderHeader;
        f_93395_ = renderHeader ? headerHeight : 0;
    }

    public void m_93507_(int left) {
        f_93393_ = left;
        x1 = left + f_93388_;
    }

    public int getLeft() {
        return f_93393_;
    }

    public int getTop() {
        return y0;
    }

    /** The entries, as a live list. */
    public List<E> m_6702_() {
        return children;
    }

    protected int m_7085_(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public int m_5747_() {
        return f_93393_ + f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    protected void m_7415_(GuiGraphics graphics, int x, int y) {
    }

    protected void m_7733_(GuiGraphics graphics) {
    }

    /** Background first, then the header when it is on, then a row for each entry. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7733_(graphics);
        // Minecraft tiles a darkened dirt texture here rather than a flat fill.
        if (renderBackground) graphics.m_280509_(f_93393_, y0, x1, y1, 0xFF202020);
        int rowLeft = m_5747_();
        int top = y0 + 4;
        if (renderHeader) m_7415_(graphics, rowLeft, top);
        for (int index = 0; index < children.size(); index++) {
            // Unlike Minecraft, no scroll amount is subtracted and rows outside y0 to y1 are not
            // skipped.
            int rowTop = top + f_93395_ + index * itemHeight;
            boolean hovered = mouseX >= rowLeft && mouseX < rowLeft + m_5759_() && mouseY >= rowTop && mouseY < rowTop + itemHeight;
            children.get(index).m_6311_(graphics, index, rowTop, rowLeft, m_5759_(), itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
        // Minecraft draws textured strips above y0 and below y1 here, not one black band.
        if (renderTopAndBottom) graphics.m_280509_(f_93393_, y0 - 4, x1, y0, 0xFF000000);
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY,
                                     boolean hovered, float partialTick);
    }
}
