// Stand-in of brigadier's node builder.
package com.mojang.brigadier.builder;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    protected final CommandNode<S> node;

    protected ArgumentBuilder(CommandNode<S> node) {
        this.node = node;
    }

    public T then(ArgumentBuilder<S, ?> child) {
        node.addChild(child.build());
        return (T) this;
    }

    public T executes(Command<S> command) {
        node.command = command;
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        node.requirement = requirement;
        return (T) this;
    }

    /**
     * Returns the same node on every call, where brigadier builds a new one.
     */
    public CommandNode<S> build() {
        return node;
    }
}
