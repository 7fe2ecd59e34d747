/*
 * Checks that a sign takes the text typed on its edit screen when it is set down, is drawn in the
 * font and colour of its look, wraps or cuts text to its size, and drops when the block under it
 * goes. poser drives a player to place the sign and type its lines. dessin runs the renderer
 * registered for the sign block entity and returns the lines it would draw.
 */
package fr.garmefen.ville;

import static fr.garmefen.Serveur.jouer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import fr.garmefen.objet.ObjetsWW;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Signs set down over x 27000..27010. */
class EnseigneTest {

    /** Sets the sign down at (x, 64, 1) facing the player, and types each line on its edit screen. */
    private static EnseigneEntite poser(ServerPlayer p, String enseigne, int x, String... lignes) {
        // The stone under the sign is its support; the test removes it later to make the sign
        // drop.
        jouer(p, "remplir stone " + x + " 63 1 " + x + " 63 1");
        // The player stands at z 0, one block before the sign spot, and turns before placing.
        jouer(p, "va " + x + " 64 0");
        jouer(p, "regarde 30 0");
        jouer(p, "tient garmefen:" + enseigne);
        jouer(p, "pose " + x + " 64 1");
        // Each typed line ends with enter; escape then closes the screen and the block entity is
        // read back.
        for (String l : lignes) {
            jouer(p, "tape " + l);
            jouer(p, "touche entree");
        }
        jouer(p, "touche echap");
        return (EnseigneEntite) p.level().getBlockEntity(new BlockPos(x, 64, 1));
    }

    /**
     * Runs the registered renderer as the game would: it extracts the sign's state, submits it
     * into a Releve collector and returns the texts recorded, each with its font and colour in
     * parentheses.
     */
    @SuppressWarnings("unchecked")
    private static List<String> dessin(EnseigneEntite e) {
        var rendu = (BlockEntityRenderer<EnseigneEntite, BlockEntityRenderState>) EntityRenderersEvent.RENDUS_BLOCS.get(ObjetsWW.ENSEIGNE.get());
        var etat = rendu.createRenderState();
        rendu.extractRenderState(e, etat, 0F, null, null);
        var releve = new SubmitNodeCollector.Releve();
        rendu.submit(etat, new com.mojang.blaze3d.vertex.PoseStack(), releve, null);
        return releve.textes;
    }

    @Test
    void lEnseigneSEcritALaPoseEtSAfficheDansLaPoliceDeSonApparence() {
        ServerPlayer p = Serveur.joueur("peintre");
        // One typed line of 31 characters on the large sign is drawn as two lines in the
        // enseigne_ultra font.
        poser(p, "grande_enseigne", 27000, "Banque de la ville de Tombstone");
        jouer(p, "sauve");
        var grande = (EnseigneEntite) p.level().getBlockEntity(new BlockPos(27000, 64, 1));
        assertEquals(List.of("Banque de la ville (garmefen:enseigne_ultra, #2D1C10)", "de Tombstone (garmefen:enseigne_ultra, #2D1C10)"),
                dessin(grande));

        // Une ligne de plus force la coupe ; le texte est borné à la longueur du format.
        assertEquals("Banque|Tombstone", poser(p, "petite_enseigne", 27002, "Banque", "Tombstone").texte());
        assertEquals("Banque de la vil", poser(p, "petite_enseigne", 27004, "Banque de la ville de Tombstone").texte());

        // Sans son appui, l'enseigne tombe.
        jouer(p, "bloc air 27004 63 1");
        assertTrue(p.level().getBlockState(new BlockPos(27004, 64, 1)).isAir());
    }
}
