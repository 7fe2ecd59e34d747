// Stand-in of the game's suggestion helper: offers the words that start with what is typed.
package net.minecraft.commands;

import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> mots, SuggestionsBuilder b) {
        for (String m : mots) if (m.toLowerCase(java.util.Locale.ROOT).startsWith(b.getRemainingLowerCase())) b.suggest(m);
        return b.buildFuture();
    }
}
