// Stand-in for the game's MutableComponent: a component with a style.
package net.minecraft.network.chat;

import java.util.function.Supplier;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final Supplier<String> text;
    private int color = -1;

    MutableComponent(Supplier<String> text) { this.text = text; }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Only colours are kept; bold, italic and other formats are dropped.
        if (format.color >= 0) color = format.color;
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    @Override public String getString() { return text.get(); }
    @Override public int getColor() { return color; }
    @Override public String toString() { return getString(); }
}
