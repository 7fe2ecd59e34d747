// Stand-in of brigadier's suggestion builder: collects the offered words.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class SuggestionsBuilder {
    private final String remaining;
    private final List<String> list = new ArrayList<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getRemainingLowerCase() {
        return remaining.toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Keeps every text, even one equal to the remaining input, which brigadier skips.
     */
    public SuggestionsBuilder suggest(String text) {
        list.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
