/*
 * Checks that each kind of action pays xp to its own job: woodcutting, farming, hunting, breeding,
 * tool crafting and cooking. Each player starts at level 0, so xp starts at 0, and after the
 * action the xp reads as the expected amount.
 */
package fr.garmefen.metier;

import static fr.garmefen.Serveur.apparait;
import static fr.garmefen.Serveur.jouer;
import static fr.garmefen.Serveur.xp;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.server.level.ServerPlayer;

class EvenementsMetierTest {

    @Test
    void chaqueActionPaieSonMetierSaufLesBlocsPosesParLeJoueur() {
        ServerPlayer b = Serveur.joueur("lucas");
        Serveur.metier(b, "bucheron", 0);
        jouer(b, "bloc oak_log 100 64 0");
        jouer(b, "casse 100 64 0");
        assertEquals(1.0, xp(b));
        jouer(b, "tient oak_log");
        jouer(b, "pose 101 64 0");
        jouer(b, "casse 101 64 0");
        // A log the player placed and then broke pays nothing, so xp stays at 1.
        assertEquals(1.0, xp(b));

        ServerPlayer f = Serveur.joueur("rose");
        Serveur.metier(f, "fermier", 0);
        jouer(f, "bloc potatoes 102 64 0 3");
        jouer(f, "casse 102 64 0");
        jouer(f, "bloc potatoes 103 64 0 7");
        jouer(f, "casse 103 64 0");
        // Potatoes at age 3 pay nothing and potatoes at age 7 pay 1, so only the grown crop
        // counts.
        assertEquals(1.0, xp(f));

        ServerPlayer c = Serveur.joueur("hugo");
        Serveur.metier(c, "chasseur", 0);
        jouer(c, "tue " + apparait(c, "chicken"));
        assertEquals(1.0, xp(c));

        ServerPlayer e = Serveur.joueur("lea");
        Serveur.metier(e, "eleveur", 0);
        int a = apparait(e, "chicken"), d = apparait(e, "chicken");
        jouer(e, "tient wheat_seeds 2");
        jouer(e, "clic-entite " + a);
        jouer(e, "clic-entite " + d);
        // Breeding the two chickens pays 1 xp.
        assertEquals(1.0, xp(e));

        ServerPlayer o = Serveur.joueur("paul");
        Serveur.metier(o, "forgeron_outils", 0);
        jouer(o, "fabrique stone_axe");
        assertEquals(1.0, xp(o));

        ServerPlayer k = Serveur.joueur("zoe");
        Serveur.metier(k, "cuisinier", 0);
        jouer(k, "cuit chicken cooked_chicken 3");
        // Cooking 3 chickens pays 1 xp each, 3 in all.
        assertEquals(3.0, xp(k));
    }
}
