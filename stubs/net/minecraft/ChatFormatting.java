// Stand-in for the game's ChatFormatting: text colours and styles.
package net.minecraft;

public enum ChatFormatting {
    AQUA(0x55FFFF), GOLD(0xFFAA00), GRAY(0xAAAAAA), GREEN(0x55FF55), RED(0xFF5555), WHITE(0xFFFFFF),
    YELLOW(0xFFFF55), BOLD(-1);

    /** The colour as RGB, or -1 for a style that is not a colour. */
    public final int color;

    ChatFormatting(int color) { this.color = color; }
}
