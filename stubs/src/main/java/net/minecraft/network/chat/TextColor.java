// Stand-in of the game's text colour.
package net.minecraft.network.chat;

public record TextColor(int rgb) {
    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }
}
