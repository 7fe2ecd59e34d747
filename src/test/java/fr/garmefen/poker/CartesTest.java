/*
 * Checks the hand scorer on fixed five-card hands: the names it gives, one exact score, and score
 * order across categories, with the ace-to-five straight below the two-to-six one.
 */
package fr.garmefen.poker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Hand ranking: categories, the ace-low straight and the tie-break order. */
class CartesTest {

    /** Card of rank r (0 = deux … 12 = as) and suit s. */
    private static int c(int r, int s) {
        // Cards are ints from 0 to 51, suit-major: for example c(11, 2) = 2 × 13 + 11 = 37.
        return s * 13 + r;
    }

    @Test
    void categoriesEtDepartage() {
        int[] quinteFlush = {c(4, 0), c(5, 0), c(6, 0), c(7, 0), c(8, 0)};
        int[] full = {c(11, 0), c(11, 1), c(11, 2), c(2, 0), c(2, 1)};
        int[] couleur = {c(0, 2), c(4, 2), c(6, 2), c(9, 2), c(12, 2)};
        // Ace, two, three, four and five in mixed suits, named as a straight with five high.
        int[] roue = {c(12, 0), c(0, 1), c(1, 2), c(2, 3), c(3, 0)};
        int[] quinte6 = {c(0, 0), c(1, 1), c(2, 2), c(3, 3), c(4, 0)};
        int[] paireRois = {c(11, 0), c(11, 1), c(12, 2), c(5, 3), c(1, 0)};

        assertEquals("Quinte flush", Cartes.nom(quinteFlush));
        assertEquals("Full aux rois", Cartes.nom(full));
        assertEquals("Couleur", Cartes.nom(couleur));
        assertEquals("Quinte, hauteur 5", Cartes.nom(roue));
        // The exact score of a pair of kings with ace, seven and three kickers is fixed here, so
        // any change to how scores are built fails this line.
        assertEquals(0x1BC510, Cartes.score(paireRois));
        assertTrue(Cartes.score(roue) < Cartes.score(quinte6), "la roue est la plus petite quinte");
        assertTrue(Cartes.score(full) > Cartes.score(couleur));
    }
}
