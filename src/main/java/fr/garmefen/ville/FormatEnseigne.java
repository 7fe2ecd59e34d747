/*
 * The sizes a sign comes in: its width in blocks, the longest text it takes, and the largest
 * text scale on one line and on two lines, which StyleEnseigne.mise lays the text out against.
 */
package fr.garmefen.ville;

/** Formats d'enseigne. */
public enum FormatEnseigne {
    //      largeur  longueur  une ligne  deux lignes
    PETITE(1, 16, 1.2f, 0.8f),
    GRANDE(3, 32, 2.4f, 1.8f);

    /** Largeur en blocs. */
    public final int largeur;
    public final int longueurMax;
    private final float echelle1, echelle2;

    FormatEnseigne(int largeur, int longueurMax, float echelle1, float echelle2) {
        this.largeur = largeur;
        this.longueurMax = longueurMax;
        this.echelle1 = echelle1;
        this.echelle2 = echelle2;
    }

    /** Échelle maximale du texte sur une ligne. */
    public float echelle1() { return echelle1; }

    /** Échelle maximale de chaque ligne sur deux lignes. */
    public float echelle2() { return echelle2; }
}
