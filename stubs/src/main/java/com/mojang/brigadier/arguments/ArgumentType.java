// Stand-in of brigadier's argument type: parses the words from a position of the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses from words[start]; returns the value and sets how many words were used in used[0]. */
    T parse(String[] words, int start, int[] used) throws CommandSyntaxException;
}
