// Stand-in of brigadier's integer argument, with its bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String[] words, int start, int[] used) throws CommandSyntaxException {
        int v;
        try {
            // parseInt also takes a leading plus sign, which brigadier's reader rejects.
            v = Integer.parseInt(words[start]);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Entier attendu : " + words[start]);
        }
        if (v < min || v > max) {
            throw new CommandSyntaxException("Entier hors limites [" + min + ", " + max + "] : " + v);
        }
        used[0] = 1;
        return v;
    }
}
