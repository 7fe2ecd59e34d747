// Stand-in of brigadier's literal builder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private LiteralArgumentBuilder(String name) {
        super(new CommandNode<>(name, null));
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }
}
