// Stand-in of brigadier's dispatcher: holds the tree, parses a typed line word by word (literals
// first, then arguments), checks each node's requirement and runs the last node's command.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public final class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> n = command.build();
        root.addChild(n);
        return n;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Splits on runs of spaces, so quoted words are never grouped, unlike brigadier's reader.
        String[] words = input.strip().split(" +");
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        int i = 0;
        while (i < words.length) {
            CommandNode<S> next = null;
            int used = 1;
            for (CommandNode<S> c : node.children) {
                if (c.type == null && c.name.equals(words[i]) && c.requirement.test(source)) {
                    next = c;
                    break;
                }
            }
            if (next == null) {
                CommandSyntaxException erreur = null;
                for (CommandNode<S> c : node.children) {
                    if (c.type == null || !c.requirement.test(source)) continue;
                    try {
                        int[] n = new int[1];
                        args.put(c.name, c.type.parse(words, i, n));
                        next = c;
                        used = n[0];
                        break;
                    } catch (CommandSyntaxException e) {
                        erreur = e;
                    }
                }
                if (next == null) {
                    throw erreur != null ? erreur : new CommandSyntaxException("Commande inconnue ou incomplete : " + input);
                }
            }
            node = next;
            i += used;
        }
        if (node.command == null || node == root) {
            throw new CommandSyntaxException("Commande inconnue ou incomplete : " + input);
        }
        return node.command.run(new CommandContext<>(source, args, input));
    }
}
