// Stand-in of the game's screen drawing: nothing is drawn; the texts a screen would draw are
// kept, in order, so the host can print them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
    public final List<String> textes = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int couleur) {
    }

    public void outline(int x, int y, int largeur, int hauteur, int couleur) {
    }

    public void text(Font font, String texte, int x, int y, int couleur, boolean ombre) {
        textes.add(texte);
    }

    public void text(Font font, FormattedCharSequence texte, int x, int y, int couleur, boolean ombre) {
        textes.add(texte.texte());
    }

    public void centeredText(Font font, String texte, int x, int y, int couleur) {
        textes.add(texte);
    }
}
