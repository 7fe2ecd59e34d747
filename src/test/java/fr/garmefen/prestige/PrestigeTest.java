/*
 * Tests prestige, a per-player value: kill rewards and murder penalties, the outlaw team that
 * follows its sign, the town ban for wanted players, sending the value to the client and the
 * inventory display, commands, and recovery over time that counts only active ticks. The definir
 * helper sets a value through the admin command, and some tests set Prestige.Donnees on the player
 * directly to start the timers at chosen points.
 */
package fr.garmefen.prestige;

import static fr.garmefen.Serveur.admin;
import static fr.garmefen.Serveur.dernier;
import static fr.garmefen.Serveur.jouer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import fr.garmefen.client.PrestigeClient;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

class PrestigeTest {

    private static void definir(ServerPlayer p, int v) {
        // Uses the player's scoreboard name, which the admin command looks up by name.
        admin("/wwadmin prestige definir " + p.getScoreboardName() + " " + v);
    }

    @Test
    void abattreUnHorsLaLoiPaieEtUnMeurtreCoute() {
        ServerPlayer sherif = Serveur.joueur("sherif"), bandit = Serveur.joueur("bandit"), passant = Serveur.joueur("passant");
        definir(bandit, -46);
        jouer(sherif, "tue " + bandit.getId());
        // Killing a bandit at -46 gives the sheriff 5; a second kill after the respawn gives
        // nothing more, and the bandit keeps -46 through death.
        assertEquals(5.0, Prestige.valeur(sherif));
        jouer(bandit, "reapparait");
        assertEquals(-46.0, Prestige.valeur(bandit));
        jouer(sherif, "tue " + bandit.getId());
        assertEquals(5.0, Prestige.valeur(sherif));

        jouer(sherif, "tue " + passant.getId());
        // Killing a passer-by who struck no blow takes the sheriff from 5 to 0 and is reported as
        // murder.
        assertEquals(0.0, Prestige.valeur(sherif));
        assertTrue(dernier(sherif).contains("meurtre"), dernier(sherif));
        jouer(passant, "reapparait");
        jouer(passant, "frappe " + sherif.getId());
        jouer(sherif, "tue " + passant.getId());
        // After the passer-by strikes first, killing them costs nothing.
        assertEquals(0.0, Prestige.valeur(sherif));

        Prestige.ajouter(sherif, -200, null);
        // A loss of 200 stops at Prestige.MIN.
        assertEquals(Prestige.MIN, Prestige.valeur(sherif));
    }

    @Test
    void lEquipeHorsLaLoiSuitLeSigne() {
        ServerPlayer p = Serveur.joueur("voyou");
        var sb = Serveur.get().getScoreboard();
        definir(p, -1);
        // At -1 the player joins the hors_la_loi team with its prefix; at 3 they are on no team.
        assertEquals("hors_la_loi", sb.getPlayersTeam(p.getScoreboardName()).getName());
        assertEquals("[Hors-la-loi] ", sb.getPlayersTeam(p.getScoreboardName()).getPlayerPrefix().getString());
        definir(p, 3);
        assertEquals(null, sb.getPlayersTeam(p.getScoreboardName()));
    }

    @Test
    void unRechercheEstRepousseHorsDesVilles() {
        admin("/wwadmin ville creer Bodie 49950 -50 50050 50");
        ServerPlayer p = Serveur.joueur("recherche");
        definir(p, -45);
        jouer(p, "va 50100 64 0");
        jouer(p, "attends 10");
        jouer(p, "va 50000 64 0");
        jouer(p, "attends 10");
        // At -45 the player sent into Bodie (x 49950..50050) ends back at x 50100 with a ban
        // message; at -44 the same move stays.
        assertEquals(50100.0, p.getX());
        assertTrue(dernier(p).contains("la ville vous est interdite"), dernier(p));
        definir(p, -44);
        jouer(p, "va 50000 64 0");
        jouer(p, "attends 10");
        assertEquals(50000.0, p.getX());
    }

    @Test
    void laValeurArriveAuClientQuandElleChange() {
        ServerPlayer p = Serveur.joueur("affiche");
        definir(p, -12);
        jouer(p, "attends 20");
        assertTrue(PrestigeClient.connu());
        // After the change and a wait the client holds -12.
        assertEquals(-12, PrestigeClient.valeur());
        PrestigeClient.recevoir(99);
        Prestige.ajouter(p, 0.3, null);
        jouer(p, "attends 20");
        // Adding 0.3 sends nothing: the client value forced to 99 just before is still there.
        assertEquals(99, PrestigeClient.valeur());
    }

    @Test
    void lInventaireAfficheLePrestigeEnRougeSIlEstNegatif() {
        ServerPlayer p = Serveur.joueur("portrait");
        definir(p, -3);
        jouer(p, "attends 20");
        jouer(p, "touche inventaire");
        var g = Serveur.dessin(p);
        // The first drawn text gives the portrait placement, expected to end with 116 and size 26.
        assertTrue(g.textes.get(0).endsWith("116 taille 26)"), "the portrait moves down and shrinks: " + g.textes);
        // A negative value is drawn in red with its minus sign, a positive one in another colour
        // with a plus sign.
        assertEquals(0xFF961414, g.couleurs.get("Prestige : -3"));
        definir(p, 12);
        jouer(p, "attends 20");
        assertEquals(0xFF3A2412, Serveur.dessin(p).couleurs.get("Prestige : +12"));
        jouer(p, "touche echap");
    }

    @Test
    void commandesEtRecuperationHoraire() {
        ServerPlayer p = Serveur.joueur("repenti");
        definir(p, -10);
        jouer(p, "/prestige");
        assertTrue(dernier(p).endsWith("Prestige : -10 (hors-la-loi)"), dernier(p));
        admin("/wwadmin prestige definir inconnu 3");
        assertTrue(dernier(admin()).endsWith("Joueur inconnu."));

        p.setData(Prestige.PRESTIGE, new Prestige.Donnees(-10, 71_999, 0));
        jouer(p, "attends 1");
        // Starting one tick short of 72000 active ticks, a single wait brings the hourly recovery:
        // -10 becomes -8.
        assertEquals(-8.0, Prestige.valeur(p));

        ServerPlayer absent = Serveur.joueur("absent");
        absent.setData(Prestige.PRESTIGE, new Prestige.Donnees(10, 0, System.currentTimeMillis() - 3 * 86_400_000L));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(absent));
        // A player last seen three days ago at 10 drops to 4 on login, 2 for each day away.
        assertEquals(4.0, Prestige.valeur(absent));
    }

    @Test
    void leJoueurImmobileNeRegagneRien() {
        ServerPlayer p = Serveur.joueur("dormeur");
        definir(p, -10);
        jouer(p, "attends " + (AntiAfk.INACTIF + 100));
        int t = p.getData(Prestige.PRESTIGE).ticksActifs();
        // Ticks spent standing still past AntiAfk.INACTIF aren't counted; moving and waiting
        // starts the count again.
        assertTrue(t <= AntiAfk.INACTIF + 1, "idle ticks do not count: " + t);
        jouer(p, "va 1 64 1");
        jouer(p, "attends 10");
        assertTrue(p.getData(Prestige.PRESTIGE).ticksActifs() > t);
        // A new player isn't an outlaw.
        assertFalse(Prestige.horsLaLoi(Serveur.joueur("neutre")));
    }
}
