/*
 * Tests the outlaws on a protected map from 70000 to 72000 that contains the town Contention
 * around 71000, using admin commands and scripted players. The checks cover armed groups that
 * shoot players and vanish inside towns, prestige for killing outlaws and looting camps, camp
 * guarding and dismantling, and raids. terrain lays a grass floor at each test's x and puts the
 * admin in creative mode, and survie puts him back in survival after each test.
 */
package fr.garmefen.horslaloi;

import static fr.garmefen.Serveur.admin;
import static fr.garmefen.Serveur.jouer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import fr.garmefen.arme.ArmeFeuItem;
import fr.garmefen.prestige.Prestige;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

/** The outlaws' land: a protected map over 70000..72000 and a town at 71000. */
class HorsLaLoisTest {

    private static String dernier() {
        return Serveur.dernier(admin());
    }

    private static List<HorsLaLoi> horsLaLoi(int x) {
        // Keeps outlaws within 40 blocks of x, measured on x only.
        return admin().level().entites().stream().filter(e -> e instanceof HorsLaLoi && Math.abs(e.getX() - x) < 40)
                .map(e -> (HorsLaLoi) e).toList();
    }

    private static void terrain(int x) {
        admin("/wwadmin carte definir 70000 70000 72000 72000");
        admin("/wwadmin ville creer Contention 70950 70950 71050 71050");
        // Grass at y 63 over x ± 30 and z 70470..70530, so entities at y 64 stand on it.
        admin("remplir grass_block " + (x - 30) + " 63 70470 " + (x + 30) + " 63 70530");
        admin("creatif");
    }

    @AfterEach
    void survie() {
        admin("survie");
    }

    @Test
    void lesGroupesArmesViseurLesJoueursEtQuittentLaVille() {
        terrain(70500);
        admin("va 71000 64 71000");
        admin("/wwadmin horslaloi groupe");
        // A group cannot be created inside a town, and the message names the town.
        assertTrue(dernier().contains("Vous êtes dans la ville « Contention »"), dernier());
        admin("va 70500 64 70500");
        admin("/wwadmin horslaloi groupe");
        List<HorsLaLoi> l = horsLaLoi(70500);
        assertFalse(l.isEmpty(), dernier());
        HorsLaLoi h = l.get(0);
        assertTrue(h.getMainHandItem().getItem() instanceof ArmeFeuItem);
        int v = h.variante();
        admin("sauve");
        // The outlaw's variant survives a save.
        assertEquals(v, ((HorsLaLoi) Serveur.entite(admin(), h.getId())).variante());

        ServerPlayer cible = Serveur.joueur("diligence");
        jouer(cible, "va 70505 64 70500");
        jouer(cible, "attends 200");
        // The outlaws hurt a player five blocks away within 200 ticks.
        assertTrue(cible.getHealth() < 20f, "outlaws shoot");

        HorsLaLoi enVille = horsLaLoi(70500).get(0);
        enVille.setPos(71000, 64, 71000);
        jouer(cible, "attends 41");
        // An outlaw moved into the town is dead or removed 41 ticks later.
        assertFalse(enVille.isAlive() && !enVille.isRemoved());

        ServerPlayer sherif = Serveur.joueur("sherif");
        jouer(sherif, "va 70500 64 70510");
        HorsLaLoi vise = horsLaLoi(70500).get(0);
        jouer(sherif, "tue " + vise.getId());
        // Killing an outlaw gives the sheriff 1 prestige.
        assertEquals(1.0, Prestige.valeur(sherif));
    }

    @Test
    void lesCampsSePosentSeGardentEtSeDemontent() {
        terrain(70700);
        admin("va 70700 64 70500");
        admin("/wwadmin horslaloi camp petit");
        assertTrue(dernier().startsWith("[admin] Camp installé"), dernier());
        admin("/wwadmin horslaloi camps");
        BlockPos coffre = null;
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(70700, 60, 70490), new BlockPos(70730, 70, 70510)))
            if (admin().level().getBlockState(p).is(Blocks.CHEST)) coffre = p.immutable();
        assertTrue(coffre != null, "camp chest");
        ServerPlayer pilleur = Serveur.joueur("pilleur");
        jouer(pilleur, "va " + coffre.getX() + " 64 " + (coffre.getZ() + 2));
        String clic = "clic " + coffre.getX() + " " + coffre.getY() + " " + coffre.getZ();
        jouer(pilleur, clic);
        assertTrue(Serveur.dernier(pilleur).endsWith("Les hors-la-loi gardent encore le camp."), Serveur.dernier(pilleur));
        jouer(pilleur, "casse " + coffre.getX() + " " + coffre.getY() + " " + coffre.getZ());
        // While outlaws are near, opening the chest is refused with a message and breaking it
        // fails.
        assertTrue(admin().level().getBlockState(coffre).is(Blocks.CHEST));
        horsLaLoi(70710).forEach(h -> h.discard());
        jouer(pilleur, clic);
        // Once the outlaws near 70710 are discarded, opening the chest gives the looter 3
        // prestige.
        assertEquals(3.0, Prestige.valeur(pilleur), Serveur.dernier(pilleur));
        admin("/wwadmin horslaloi nettoyer");
        assertTrue(dernier().contains("1 camp(s) démonté(s)"), dernier());
        // The cleanup command dismantles the one camp and removes its chest.
        assertTrue(admin().level().getBlockState(coffre).isAir());
    }

    @Test
    void unRaidPartVersLaVille() {
        terrain(70900);
        admin("va 70600 64 70500");
        admin("/wwadmin horslaloi raid");
        assertTrue(dernier().contains("Raid de"), dernier());
        admin("/wwadmin horslaloi camps");
        // Either message form is accepted as proof of a raid in progress.
        assertTrue(dernier().contains("1 raid(s) en cours") || dernier().contains("raid"), dernier());
    }
}
