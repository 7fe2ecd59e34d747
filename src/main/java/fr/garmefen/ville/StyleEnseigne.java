/*
 * Decides how text is laid out on a sign. Each style maps an appearance suffix to a font resource,
 * a colour and pixel margins. mise picks one or two lines and a scale for a given format, using
 * glyph widths from the nested Police tables; these are converted to blocks by the factor 0.025
 * and compared with the usable width from utile. de resolves a style from an appearance string,
 * texte builds the styled Component, and Mise.decalage gives the vertical render offset for the
 * chosen layout.
 */
package fr.garmefen.ville;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;

/** Habillage des enseignes : le STYLE DE BOIS (= l'apparence) apporte une police et une couleur ;
 *  le FORMAT (taille) dicte la mise en page. Si le texte ne tient pas assez grand sur une ligne,
 *  il bascule de lui-même sur deux (coupure équilibrée, jamais abrégée). */
public enum StyleEnseigne {

    //            apparence (suffixe)        police       couleur   grande petite (marge pixels)
    BOIS_NATUREL("bois_naturel", "ultra",    0x2D1C10, 4, 3),
    PLANCHE_SOMBRE("planche_sombre", "rye",  0xE8D8B4, 11, 4),
    CREME("creme", "ultra",                  0x241A12, 11, 4),
    ROUGE("rouge", "smokum",                 0xF0E8DC, 11, 4),
    BLEU_NUIT("bleu_nuit", "rye",            0xECE8E0, 11, 4),
    BLANCHI("blanchi", "smokum",             0xA83A28, 11, 4),
    NOIR_OR("noir_or", "holtwood",           0xD6B05C, 11, 4),
    CONCOURS("concours", "rye",              0xF2C661, 12, 4);

    /**
     * Matched by de as the exact appearance or as its suffix after an underscore.
     */
    public final String cle;
    /** Nom de la police (ressource garmefen:enseigne_<police>). */
    public final String police;
    /**
     * RGB value given to TextColor.fromRgb.
     */
    public final int couleur;
    /** Pixels de bord gardés libres, selon le format. */
    public final int margeGrande;
    /**
     * Only FormatEnseigne.PETITE uses margePetite; every other format uses margeGrande.
     */
    public final int margePetite;

    /** Longueur maximale du texte pour ce format. */
    public static int longueurMax(FormatEnseigne f) { return f.longueurMax; }

    /** Mise en page retenue : le texte (lignes séparées par '\n'), le nombre de lignes et l'échelle. */
    public record Mise(String texte, int lignes, float echelle) {
        /** Décalage vertical de rendu (en blocs) pour centrer le texte sur le milieu des capitales,
         *  sous l'échelle appliquée. */
        public double decalage() {
            // Each line counts as 10 units tall, minus one trailing unit: one line gives 9, two
            // lines give 19.
            int hautGlyphes = lignes * 10 - 1;
            // Centre of the capitals: 3.5 for one line, (7 + 10) / 2 = 8.5 for two.
            double milieuCapitales = (7 + (lignes - 1) * 10) / 2.0;
            // One line gives (9 - 3.5) * 0.025 = 0.1375 times the scale; two lines give (19 - 8.5)
            // * 0.025 = 0.2625 times the scale.
            return (hautGlyphes - milieuCapitales) * 0.025 * echelle;
        }
    }
    /** Fraction de l'échelle maximale en dessous de laquelle on tente une mise sur deux lignes. */
    private static final float SEUIL_2_LIGNES = 0.80f;

    StyleEnseigne(String cle, String police, int couleur, int margeGrande, int margePetite) {
        this.cle = cle;
        this.police = police;
        this.couleur = couleur;
        this.margeGrande = margeGrande;
        this.margePetite = margePetite;
    }

    /**
     * Null, empty or unrecognised appearances all fall back to BOIS_NATUREL.
     */
    public static StyleEnseigne de(String apparence) {
        if (apparence == null || apparence.isEmpty()) return BOIS_NATUREL;
        String a = apparence.toLowerCase(Locale.ROOT);
        for (StyleEnseigne s : values()) {
            // Comparison is on the lowercased string, and the first style in declaration order
            // that matches wins, so "x_rouge" resolves to ROUGE.
            if (a.endsWith("_" + s.cle) || a.equals(s.cle)) return s;
        }
        return BOIS_NATUREL;
    }

    /** Texte dans la police et la couleur de l'enseigne. */
    public Component texte(String t) {
        // Font resource namespace garmefen, path enseigne_ followed by the police value.
        return Component.literal(t).withStyle(s -> s
                .withFont(new FontDescription.Resource(Identifier.fromNamespaceAndPath(
                        "garmefen", "enseigne_" + police)))
                .withColor(TextColor.fromRgb(couleur)));
    }

    /** Largeur utile en blocs, marges du format déduites. */
    private float utile(FormatEnseigne f) {
        int marge = f == FormatEnseigne.PETITE ? margePetite : margeGrande;
        // Converts f.largeur to units of 1/32 block and removes marge + 1 on each side. For a
        // width of 1 with margin 4: (32 - 10) / 32 = 0.6875.
        return (f.largeur * 32f - 2 * (marge + 1)) / 32f;
    }
    /** Plus grande échelle (bornée par max) faisant tenir chaque ligne dans la largeur utile. */
    private float echelle(float max, FormatEnseigne format, String... lignes) {
        Police p = Police.de(police);
        float l = 0;
        // The widest line decides the scale: its pixel width times 0.025 gives its width in blocks
        // at scale 1.
        for (String x : lignes) l = Math.max(l, p.largeur(x) * 0.025f);
        // Text of zero width gets the maximum scale, which also avoids a division by zero. For
        // example, a usable width of 0.6875 and a widest line of 55 pixels (1.375 blocks) gives a
        // scale of 0.5, unless max is lower.
        return l <= 0 ? max : Math.min(max, utile(format) / l);
    }

    /**
     * La mise en page finale. '|' force une coupe en deux lignes. Sinon, un texte qui tient
     * assez grand sur une ligne y reste ; à défaut, on essaie la coupe la plus équilibrée et on
     * garde deux lignes seulement si l'échelle obtenue est plus grande.
     */
    public Mise mise(String t, FormatEnseigne format) {
        float max1 = format.echelle1(), max2 = format.echelle2();
        int barre = t.indexOf('|');
        if (barre >= 0) {
            // Only the first bar splits; later bars become spaces, so "A|B|C" gives "A" and "B C".
            String a = t.substring(0, barre).strip(), b = t.substring(barre + 1).replace('|', ' ').strip();
            // A forced split is always kept when both halves are non-empty, with no comparison
            // against the one-line scale.
            if (!a.isEmpty() && !b.isEmpty()) return new Mise(a + "\n" + b, 2, echelle(max2, format, a, b));
            // With one side empty, the bar is dropped and the text goes through the normal path:
            // "|Saloon" becomes "Saloon".
            t = (a + " " + b).strip();
        }
        float e1 = echelle(max1, format, t);
        if (e1 >= max1 * SEUIL_2_LIGNES) return new Mise(t, 1, e1);
        // Deux lignes possibles ? On choisit une coupe SANS abréger : celle qui ÉQUILIBRE
        // les largeurs maximise l'échelle (la ligne la plus large compte).
        Police p = Police.de(police);
        String meilleureA = null, meilleureB = null;
        float pire = Float.MAX_VALUE;
        // Each space position is tried as a cut point.
        for (int i = t.indexOf(' '); i >= 0; i = t.indexOf(' ', i + 1)) {
            String a = t.substring(0, i).strip(), b = t.substring(i + 1).strip();
            // Empty halves only occur when the text starts or ends with spaces.
            if (a.isEmpty() || b.isEmpty()) continue;
            float l = Math.max(p.largeur(a), p.largeur(b));
            // The strict < keeps the earliest cut among cuts of equal width.
            if (l < pire) { pire = l; meilleureA = a; meilleureB = b; }
        }
        // Text without a usable space stays on one line, however small its scale.
        if (meilleureA == null) return new Mise(t, 1, e1);
        float e2 = echelle(max2, format, meilleureA, meilleureB);
        // Two lines win only with a strictly larger scale; a tie keeps one line.
        return e2 > e1 ? new Mise(meilleureA + "\n" + meilleureB, 2, e2)
                       : new Mise(t, 1, e1);
    }

    /** Largeurs des glyphes d'une police, en huitièmes de pixel : table pour les codes 32 à 255,
     *  paires (code, largeur) pour les autres caractères, et largeur moyenne par défaut. */
    record Police(String cle, int moyenne, short[] latin, int[] autres) {
        /**
         * The first font is also the fallback used by de for unknown keys.
         */
        static final Police[] TOUTES = {
                new Police("ultra", 66, new short[]{24,32,40,64,56,80,80,24,40,40,48,56,32,40,32,40,64,48,64,64,64,64,64,56,64,64,32,32,56,56,56,56,80,72,72,64,80,64,64,72,80,48,64,80,64,96,80,80,72,80,80,64,72,72,64,96,64,64,64,40,40,40,56,56,32,64,72,56,72,64,56,72,72,40,48,72,40,104,72,64,72,72,56,56,48,72,64,88,64,64,56,48,32,48,56,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,24,32,56,64,48,64,32,48,40,72,56,48,56,0,56,40,32,56,48,48,40,64,56,32,40,40,48,48,72,80,80,56,72,72,72,72,72,72,88,64,64,64,64,64,48,48,48,48,80,80,80,80,80,80,80,56,80,72,72,72,72,64,72,72,64,64,64,64,64,64,88,56,64,64,64,64,48,40,40,40,64,72,64,64,64,64,64,56,64,72,72,72,72,64,72,64}, new int[]{338,96,339,96,8217,32,8230,80}),
                new Police("rye", 55, new short[]{20,40,48,56,48,88,64,32,40,32,40,40,32,32,32,32,64,40,56,56,56,56,64,56,56,64,32,32,40,40,40,56,96,64,64,56,64,56,56,64,72,40,48,64,56,80,64,64,64,72,64,48,64,64,64,88,64,64,56,40,32,32,40,40,24,56,56,48,56,48,48,56,56,32,40,56,32,80,56,56,56,56,48,48,40,56,56,80,56,56,48,32,24,32,56,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,20,40,48,56,56,64,24,40,48,56,40,48,40,0,48,40,32,40,40,40,24,56,56,32,32,32,40,48,80,80,80,56,64,64,64,64,64,64,88,56,56,56,56,56,40,40,40,48,64,64,64,64,64,64,64,40,64,64,64,64,64,64,64,56,56,56,56,56,56,56,72,48,48,48,48,48,32,32,32,48,56,56,56,56,56,56,56,40,56,56,56,56,56,56,56,56}, new int[]{338,88,339,72,8217,32,8230,80}),
                new Police("smokum", 37, new short[]{16,24,32,40,32,40,40,24,32,24,32,32,24,32,24,32,32,32,32,32,40,32,32,32,32,32,24,24,32,32,32,32,48,40,40,32,40,40,32,40,40,24,32,40,40,48,40,32,40,32,40,32,32,40,40,48,40,40,32,32,32,24,40,32,32,40,40,32,40,32,32,40,40,24,24,40,24,56,40,32,40,40,32,32,32,40,40,48,40,40,32,24,24,32,32,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,16,24,32,32,32,40,24,32,32,48,32,32,32,0,40,32,24,32,24,24,32,40,40,24,32,24,24,32,56,56,56,32,40,40,40,40,40,40,56,32,40,40,40,40,24,32,32,24,32,40,32,32,32,32,32,32,40,40,40,40,40,40,40,40,40,40,40,40,40,40,56,32,32,32,32,32,32,24,32,32,32,40,32,32,32,32,32,32,32,40,40,40,40,40,40,40}, new int[]{338,56,339,48,8217,24,8230,56}),
                new Police("holtwood", 68, new short[]{24,40,40,64,56,136,112,24,48,48,48,48,32,32,32,48,72,40,56,64,72,64,64,56,64,64,32,32,48,40,48,56,72,72,72,64,80,64,56,64,88,48,64,80,56,96,80,72,72,72,72,56,64,80,80,120,80,80,56,48,48,48,64,40,40,64,72,64,72,56,56,64,80,40,56,72,56,88,72,72,72,72,72,56,64,72,72,112,80,80,56,40,32,40,40,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,24,40,64,56,56,80,32,48,56,72,56,72,40,0,72,32,40,48,40,48,40,32,64,32,32,32,56,72,104,96,120,56,72,72,72,72,72,72,96,64,64,64,64,64,48,48,48,48,80,80,72,72,72,72,72,40,72,80,80,80,80,80,72,72,64,64,64,64,64,64,96,64,56,56,56,56,48,48,48,48,72,72,72,72,72,72,72,40,72,72,72,72,72,80,72,80}, new int[]{338,96,339,88,8217,32,8230,104}),
        };

        static Police de(String cle) {
            for (Police p : TOUTES) if (p.cle.equals(cle)) return p;
            return TOUTES[0];
        }

        float largeur(String t) {
            int total = 0;
            for (int i = 0; i < t.length(); ) {
                int cp = t.codePointAt(i);
                i += Character.charCount(cp);
                int l = 0;
                // The table starts at code 32, so a code point is looked up at index cp - 32.
                if (cp >= 32 && cp < 256) l = latin[cp - 32];
                else for (int k = 0; k + 1 < autres.length; k += 2) {
                    if (autres[k] == cp) { l = autres[k + 1]; break; }
                }
                // Zero entries in the table are also counted as moyenne, since a width of 0 is
                // treated as unknown.
                total += l > 0 ? l : moyenne; // glyphe inconnu : compte comme la moyenne
            }
            // A total of 128 eighths gives 16 pixels.
            return total / 8f; // largeurs stockées en huitièmes
        }
    }
}
