// Stand-in of brigadier's command tree node: a literal or a typed argument, its requirement,
// its command and its children (same-named literals merge, as in brigadier).
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public final class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type; // null for a literal
    public Predicate<S> requirement = s -> true;
    public Command<S> command;
    public SuggestionProvider<S> suggestions;
    public final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public void addChild(CommandNode<S> child) {
        for (CommandNode<S> c : children) {
            if (c.type == null && child.type == null && c.name.equals(child.name)) {
                if (child.command != null) c.command = child.command;
                for (CommandNode<S> g : child.children) c.addChild(g);
                return;
            }
        }
        children.add(child);
    }

    public String getName() {
        return name;
    }
}
