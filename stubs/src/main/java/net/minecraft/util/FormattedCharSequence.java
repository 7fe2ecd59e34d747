// Stand-in of the game's formatted text line; the stand-in keeps its plain text.
package net.minecraft.util;

public interface FormattedCharSequence {
    String texte();

    static FormattedCharSequence forward(String texte) {
        return () -> texte;
    }
}
