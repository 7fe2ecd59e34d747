// Stand-in of the game's formatted text line; the stand-in keeps its plain text and its style.
package net.minecraft.util;

public interface FormattedCharSequence {
    String texte();

    /** The style the text is drawn in. */
    default net.minecraft.network.chat.Style style() {
        return net.minecraft.network.chat.Style.EMPTY;
    }

    static FormattedCharSequence forward(String texte) {
        return () -> texte;
    }
}
