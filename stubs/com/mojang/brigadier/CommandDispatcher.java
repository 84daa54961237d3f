// Stand-in for Brigadier's CommandDispatcher: holds the command tree and executes input strings.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Splits the input at spaces, skipping any run of them, and gives each argument exactly one
     * word, unlike Brigadier, where an argument type reads as far as it needs (quoted or greedy
     * strings) and a double space is an error.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (reader.peek() == ' ') {
                reader.skip();
                continue;
            }
            int start = reader.getCursor();
            String word = reader.readUnquotedString();
            node = findChild(node, word, source, arguments, input, start);
        }
        if (node == root) {
            throw error("Unknown command", input, reader.getCursor());
        }
        if (node.getCommand() == null) {
            throw error("Incomplete command", input, reader.getCursor());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> findChild(CommandNode<S> node, String word, S source, Map<String, Object> arguments,
                                     String input, int start) throws CommandSyntaxException {
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() && child.getName().equals(word) && child.canUse(source)) {
                return child;
            }
        }
        CommandSyntaxException firstError = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() || !child.canUse(source)) {
                continue;
            }
            try {
                arguments.put(child.getName(), child.parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        throw firstError != null ? firstError : error("Unknown command", input, start);
    }

    private static CommandSyntaxException error(String what, String input, int position) {
        return new CommandSyntaxException(what + " at position " + position + ": " + input);
    }
}
