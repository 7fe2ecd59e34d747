/*
 * Ranks five-card poker hands as one long, so that a plain numeric comparison orders any two
 * hands. score counts ranks and tests for a single suit, orders ranks by how often they appear,
 * and detects straights including the ace-low one. It then picks the category and packs the
 * tie-break ranks as hex digits below it. categorie and nom read that packing back, and rang and
 * couleur split a card integer into its two parts.
 */
package fr.garmefen.poker;

import java.util.Arrays;

/**
 * Évaluation des mains de poker à 5 cartes. Les cartes sont des entiers 0-51
 * (carte % 13 = rang 0-12, du 2 à l'As ; carte / 13 = couleur). Le score est un
 * entier unique : catégorie (bits 20+) puis les 5 rangs de départage en base 16.
 * Exception : la quinte As-bas (A-2-3-4-5, la « roue ») a pour hauteur le 5.
 */
public final class Cartes {

    private Cartes() {}

    /** Rangs du plus bas au plus haut (index = Cartes.rang). */
    public static final String[] RANGS = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "V", "D", "R", "A"};
    public static final String[] NOMS_RANGS = {"deux", "trois", "quatre", "cinq", "six", "sept", "huit", "neuf", "dix",
            "valets", "dames", "rois", "as"};
     /** Noms des catégories, du plus bas au plus haut (index = catégorie). */
    public static final String[] CATEGORIES = {"Carte haute", "Paire", "Double paire", "Brelan", "Quinte",
            "Couleur", "Full", "Carré", "Quinte flush"};

    /** Rang 0-12 d'un entier de carte. */
    public static int rang(int c) {
        // For cards 0–51 this gives 0–12; card 51 gives 12, the ace.
        return c % 13;
    }

    public static int couleur(int c) {
        // For cards 0–51 this gives 0–3; card 13 gives suit 1 and card 51 gives suit 3.
        return c / 13;
    }

    /** Score de départage : catégorie dans les bits 20+, puis 5 rangs en hex. */
    public static long score(int[] main) {
        int[] compte = new int[13];
        boolean couleur = true;
        for (int c : main) {
            compte[rang(c)]++;
            // Each card is compared with the first card's suit, so the hand counts as a flush only
            // if all five share it. This means main must not be empty.
            if (couleur(c) != couleur(main[0])) couleur = false;
        }
        // rangs triés : d'abord par multiplicité décroissante, puis rang décroissant
        Integer[] ordre = new Integer[13];
        for (int i = 0; i < 13; i++) ordre[i] = i;
        // Ranks absent from the hand have count 0 and sort last. For example, K K A 7 3 gives
        // ordre starting 11, 12, 5, 1.
        Arrays.sort(ordre, (a, b) -> compte[a] != compte[b] ? compte[b] - compte[a] : b - a);

        // quinte : 5 rangs distincts consécutifs, ou As-bas (roue, haut = 5)
        int haut = -1;
        int distincts = 0;
        for (int i = 0; i < 13; i++) if (compte[i] > 0) distincts++;
        if (distincts == 5) {
            // With five distinct ranks every count is 1, so ordre[0..4] are exactly those ranks
            // from high to low.
            int min = ordre[4];
            int max = ordre[0];
            if (max - min == 4) haut = max;                                  // quinte classique
            else if (compte[12] == 1 && compte[0] == 1 && compte[1] == 1
                    && compte[2] == 1 && compte[3] == 1) haut = 3;           // roue : haut = 5 (index 3)
        }

        int categorie;
        // The tests run from the strongest category down, so a straight flush is never reported as
        // a flush and a full house is found before trips.
        if (haut >= 0 && couleur) categorie = 8;                // quinte flush
        else if (compte[ordre[0]] == 4) categorie = 7;          // carré
        else if (compte[ordre[0]] == 3 && compte[ordre[1]] == 2) categorie = 6; // full
        else if (couleur) categorie = 5;                        // couleur
        else if (haut >= 0) categorie = 4;                      // quinte
        else if (compte[ordre[0]] == 3) categorie = 3;          // brelan
        else if (compte[ordre[0]] == 2 && compte[ordre[1]] == 2) categorie = 2; // double paire
        else if (compte[ordre[0]] == 2) categorie = 1;          // paire
        else categorie = 0;                                     // carte haute

        // départage : rangs des groupes (ordre) ou hauteur de la quinte
        long s = categorie;
        // A straight stores only its high rank followed by four zero digits. The ace-low straight
        // gives 0x430000, which sorts below a 6-high straight's 0x440000.
        if (categorie == 4 || categorie == 8) {
           s = s * 16 + haut;                                 // haut de la quinte
            for (int i = 1; i < 5; i++) s *= 16;              // positions restantes à zéro
        } else for (int i = 0; i < 5; i++) s = s * 16 + (i < distincts ? ordre[i] : 0);
        // For other categories the digits are the first ordre entries, padded with zeros past the
        // distinct ranks. For example, K K A 7 3 packs to 0x1BC510: category 1, then 11, 12, 5, 1,
        // 0.
        return s;
    }

    /** Catégorie (0 = carte haute … 8 = quinte flush) d'un score. */
    public static int categorie(long score) {
        // The five tie-break digits occupy the low 20 bits, so shifting them out leaves the
        // category 0–8.
        return (int) (score >> 20);
    }

    /**
     * Nom lisible d'une main, quelle que soit sa catégorie.
     */
    public static String nom(int[] main) {
        long s = score(main);
        int cat = categorie(s);
        // r1 is the leading digit: the rank of the quad, trips, upper pair or pair, the straight's
        // high rank, or the highest card. For a full house it is the trips rank, and r2 is the
        // second pair in two pair.
        int r1 = (int) ((s >> 16) & 0xF);   // rangs des 2 premiers départages
        int r2 = (int) ((s >> 12) & 0xF);
        return switch (cat) {
            case 8 -> "Quinte flush";
            case 7 -> "Carré de " + NOMS_RANGS[r1];
            case 6 -> "Full aux " + NOMS_RANGS[r1];
            case 5 -> "Couleur";
            // The ace-low straight's high rank, index 3, prints as 5.
            case 4 -> "Quinte, hauteur " + RANGS[r1];
            case 3 -> "Brelan de " + NOMS_RANGS[r1];
            case 2 -> "Double paire, " + NOMS_RANGS[r1] + " et " + NOMS_RANGS[r2];
            case 1 -> "Paire de " + NOMS_RANGS[r1];
            default -> "Carte haute : " + RANGS[r1];
        };
    }
}
