// Stand-in of the game's screen drawing: nothing is drawn; the texts a screen would draw are
// kept, in order, with the colour each text is drawn in, so the host can print them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
    public final List<String> textes = new ArrayList<>();
    public final java.util.Map<String, Integer> couleurs = new java.util.HashMap<>();
    private final org.joml.Matrix3x2fStack pose = new org.joml.Matrix3x2fStack(16);

    public org.joml.Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int couleur) {
    }

    public void outline(int x, int y, int largeur, int hauteur, int couleur) {
    }

    public void text(Font font, String texte, int x, int y, int couleur, boolean ombre) {
        textes.add(texte);
        couleurs.put(texte, couleur);
    }

    public void text(Font font, FormattedCharSequence texte, int x, int y, int couleur, boolean ombre) {
        textes.add(texte.texte());
    }

    public void centeredText(Font font, String texte, int x, int y, int couleur) {
        textes.add(texte);
    }
}
