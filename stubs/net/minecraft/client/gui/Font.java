// Stand-in for the game's Font: a Java2D font that measures and draws text (section-sign colour codes dropped).
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

public class Font {
    public final int f_92865_ = 9;
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final java.awt.FontMetrics metrics;

    public Font() {
        System.setProperty("java.awt.headless", "true");
        metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);
    }

    static String plain(String text) { return text.replaceAll("§.", ""); }

    public int m_92895_(String text) { return metrics.stringWidth(plain(text)); }

    int ascent() { return metrics.getAscent(); }
}
