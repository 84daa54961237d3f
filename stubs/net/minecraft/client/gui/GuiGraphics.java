// Stand-in for the game's GuiGraphics: draws into a BufferedImage (no item or model rendering) and keeps the
// strings it drew, in order.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> drawn = new ArrayList<>();
    private final Graphics2D g;

    /** A canvas of width x height GUI pixels, each drawn as scale x scale image pixels. */
    public GuiGraphics(int width, int height, int scale) {
        image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        String plain = Font.plain(text);
        drawn.add(plain);
        g.setFont(font.awtFont);
        if (shadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(plain, x + 1, y + 1 + font.ascent());
        }
        g.setColor(new Color(color, true));
        g.drawString(plain, x, y + font.ascent());
        return x + font.m_92895_(plain);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, text.getColor() >= 0 ? text.getColor() : color, shadow);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }

    /**
     * Draws a flat box at a fixed offset with no border and no shifting to stay on screen, unlike
     * the game's tooltip.
     */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        int width = 0;
        for (Component line : lines) width = Math.max(width, font.m_92895_(line.getString()));
        int left = x + 12, top = y - 12;
        m_280509_(left - 3, top - 3, left + width + 3, top + lines.size() * 10 + 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) m_280614_(font, lines.get(i), left, top + i * 10, 0xFFFFFF, true);
    }
}
