// Stand-in for Brigadier's StringReader: a string with a cursor, read word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    // Reads up to (not including) the next space or the end of the string.
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            skip();
        }
        return string.substring(start, cursor);
    }

    public float readFloat() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Expected float");
        }
        if (word.matches("-?[0-9.]+")) {
            try {
                return Float.parseFloat(word);
            } catch (NumberFormatException ignored) {
                // fall through to the error below
            }
        }
        cursor = start;
        throw new CommandSyntaxException("Invalid float '" + word + "'");
    }
}
