// Stand-in for Brigadier's CommandNode: one class for root, literal (type == null) and argument nodes.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestionsProvider;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement,
                       SuggestionProvider<S> suggestionsProvider) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.suggestionsProvider = suggestionsProvider;
    }

    public String getName() {
        return name;
    }

    public boolean isLiteral() {
        return type == null;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public List<CommandNode<S>> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /**
     * Appends even when a child of that name exists, unlike Brigadier, which merges the new node's
     * command and children into the existing one.
     */
    public void addChild(CommandNode<S> node) {
        children.add(node);
    }

    // Parses a whole word with this argument node's type; leftover characters are an error.
    public Object parse(String word) throws CommandSyntaxException {
        StringReader reader = new StringReader(word);
        Object value = type.parse(reader);
        if (reader.canRead()) {
            throw new CommandSyntaxException("Invalid argument '" + word + "'");
        }
        return value;
    }
}
