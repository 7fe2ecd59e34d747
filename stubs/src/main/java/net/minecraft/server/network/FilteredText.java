// Stand-in of the game's text as a player typed it, before any chat filter (none here).
package net.minecraft.server.network;

public record FilteredText(String raw) {
    public static FilteredText passThrough(String raw) {
        return new FilteredText(raw);
    }
}
