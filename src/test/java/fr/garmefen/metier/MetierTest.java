/*
 * Tests job choice and xp gain through ServiceMetier and the /metier command. The first test
 * covers choosing a job, the change delay and the confirmation step. The second covers an action's
 * minimum level, level-up messages and tier announcements. The level follows xp as 5 × level², the
 * same rule that Serveur.metier uses.
 */
package fr.garmefen.metier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.server.level.ServerPlayer;

class MetierTest {

    @Test
    void choisirPuisChangerApresLeDelaiAvecConfirmation() {
        ServerPlayer p = Serveur.joueur("jean");
        Serveur.admin("va 26000 64 0");
        // A recruiter NPC is placed where the player then stands before choosing.
        Serveur.admin("/wwadmin pnj recruteur");
        Serveur.jouer(p, "va 26000 64 0");
        Serveur.jouer(p, "/metier choisir mineur");
        assertEquals("mineur", ServiceMetier.donnees(p).metier());
        Serveur.jouer(p, "/metier choisir mineur");
        assertTrue(Serveur.dernier(p).contains("déjà Mineur"));
        Serveur.jouer(p, "/metier choisir bucheron");
        // A change right after choosing is refused, with the waiting time shown as 47 h 59 min.
        assertTrue(Serveur.dernier(p).contains("dans 47 h 59 min"));

        long ilYa49h = System.currentTimeMillis() - 49L * 3600 * 1000;
        // The last change is moved 49 hours back, and xp 500 is level 10 (5 × 10²).
        p.setData(RegistreMetiers.METIER, new DonneesMetier("mineur", 500.0, ilYa49h));
        Serveur.jouer(p, "/metier choisir bucheron");
        assertTrue(Serveur.dernier(p).contains("(niveau 10)"));
        // Without "confirmer" the command only warns about the level that would be lost and leaves
        // the job as it was.
        assertEquals("mineur", ServiceMetier.donnees(p).metier());
        Serveur.jouer(p, "/metier choisir bucheron confirmer");
        // Confirming switches the job, resets xp to 0 and records a new change time, which is read
        // back for the comparison.
        assertEquals(new DonneesMetier("bucheron", 0.0, ServiceMetier.donnees(p).dernierChangement()),
                ServiceMetier.donnees(p));
    }

    @Test
    void lesGainsRespectentLeNiveauMinimumEtAnnoncentPaliers() {
        ServerPlayer p = Serveur.joueur("mia");
        Serveur.metier(p, "mineur", 0);
        // Le fer demande le niveau 10 : rien au niveau 0.
        ServiceMetier.recompenser(p, TableXp.Action.CASSER, "minecraft:iron_ore", 1);
        assertEquals(0.0, ServiceMetier.donnees(p).xp());
        // La pierre est libre : 5 blocs donnent 5 xp, le niveau 1.
        ServiceMetier.recompenser(p, TableXp.Action.CASSER, "minecraft:stone", 5);
        assertEquals(1, ServiceMetier.donnees(p).niveau());
        assertTrue(p.recus.contains("[" + p.getScoreboardName() + "] ★ Mineur : niveau 1 !"));
        ServiceMetier.gagnerXp(p, 500.0);
        // Reaching 505 xp announces the Ouvrier tier.
        assertTrue(p.recus.contains("[" + p.getScoreboardName() + "] Nouveau palier débloqué : Ouvrier."));
    }
}
