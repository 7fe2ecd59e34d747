// Stand-in of brigadier's string arguments: one word, or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    /**
     * Same as word() here, where brigadier's string() also reads a quoted phrase.
     */
    public static StringArgumentType string() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String[] words, int start, int[] used) {
        if (!greedy) {
            used[0] = 1;
            return words[start];
        }
        used[0] = words.length - start;
        return String.join(" ", java.util.Arrays.copyOfRange(words, start, words.length));
    }
}
