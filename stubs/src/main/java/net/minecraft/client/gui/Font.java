// Stand-in of the game's font: every character is 6 pixels wide; lines are split at spaces.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int LARGEUR = 6;

    /** How text drawn in the world shows through blocks. */
    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
    public final int lineHeight = 9;

    public int width(String texte) {
        return texte.length() * LARGEUR;
    }

    public int width(FormattedCharSequence texte) {
        return width(texte.texte());
    }

    public String plainSubstrByWidth(String texte, int largeur) {
        return texte.substring(0, Math.min(texte.length(), Math.max(0, largeur / LARGEUR)));
    }

    /** The text broken into lines no wider than the width, at spaces where it can. */
    public List<FormattedCharSequence> split(Component texte, int largeur) {
        List<FormattedCharSequence> lignes = new ArrayList<>();
        String ligne = "";
        for (String mot : texte.getString().split(" ")) {
            String essai = ligne.isEmpty() ? mot : ligne + " " + mot;
            if (width(essai) > largeur && !ligne.isEmpty()) {
                lignes.add(FormattedCharSequence.forward(ligne));
                essai = mot;
            }
            ligne = essai;
        }
        lignes.add(FormattedCharSequence.forward(ligne));
        return lignes;
    }
}
