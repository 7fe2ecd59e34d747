/*
 * Checks StyleEnseigne: picking a style from a name, the font of its text, and the layout of a
 * text on a sign format.
 */
package fr.garmefen.ville;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.FontDescription;
import net.minecraft.resources.Identifier;

class StyleEnseigneTest {

    @Test
    void styleEtMiseEnPage() {
        // A name with the enseigne_ prefix gives the matching style; an unknown name falls back to
        // BOIS_NATUREL.
        assertEquals(StyleEnseigne.ROUGE, StyleEnseigne.de("enseigne_ROUGE"));
        assertEquals(StyleEnseigne.BOIS_NATUREL, StyleEnseigne.de("inconnue"));
        assertEquals(new FontDescription.Resource(Identifier.fromNamespaceAndPath("garmefen", "enseigne_smokum")),
                StyleEnseigne.ROUGE.texte("Saloon").getStyle().font());

        StyleEnseigne s = StyleEnseigne.BOIS_NATUREL;
        StyleEnseigne.Mise court = s.mise("Saloon", FormatEnseigne.GRANDE);
        assertEquals(1, court.lignes());
        // A short text on the large format stays on one line, offset by 0.1375 times its scale.
        assertEquals(0.1375 * court.echelle(), court.decalage(), 1e-6);

        StyleEnseigne.Mise long_ = s.mise("Banque de la ville de Tombstone", FormatEnseigne.PETITE);
        assertEquals(2, long_.lignes());
        assertEquals("Banque de la ville\nde Tombstone", long_.texte());
        // The long text breaks at a space into two lines; with underscores it cannot break, so its
        // scale is smaller.
        assertTrue(long_.echelle() > s.mise("Banque_de_la_ville_de_Tombstone", FormatEnseigne.PETITE).echelle());

        // The first | breaks the line and the next one becomes a space; a leading | adds no empty
        // line.
        assertEquals("A\nB C", s.mise("A|B|C", FormatEnseigne.PETITE).texte());
        assertEquals("Saloon", s.mise("|Saloon", FormatEnseigne.GRANDE).texte());
    }
}
