// Stand-in for the game's Component: chat text, literal or translated.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    /** The text colour as RGB, or -1 when the component has none. */
    int getColor();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(() -> Language.translate(key));
    }
}
