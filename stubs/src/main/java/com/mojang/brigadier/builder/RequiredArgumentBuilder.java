// Stand-in of brigadier's typed argument builder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

public final class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        super(new CommandNode<>(name, type));
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /**
     * Only stored here: this stub dispatcher never asks for suggestions, as brigadier's completion
     * does.
     */
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        node.suggestions = provider;
        return this;
    }
}
