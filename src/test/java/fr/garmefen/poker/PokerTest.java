/*
 * Tests the poker table end to end: crafting it, placing it only in a rented saloon, opening its
 * screen, the chairs and training against bots, a full hand to showdown, side pots, cashing out to
 * the wallet and the chat screen. The saloon helper builds a town, has the tenant rent its saloon
 * and place a table and a stair chair, and returns the table position. Tables.tableDe gives the
 * Table a player's UUID is seated at, and tests read and change its fields directly. Screens are
 * read from the single client, so every one is closed after each test.
 */
package fr.garmefen.poker;

import static fr.garmefen.Serveur.compte;
import static fr.garmefen.Serveur.dernier;
import static fr.garmefen.Serveur.jouer;
import static fr.garmefen.Serveur.xp;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import fr.garmefen.economie.Compte;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

class PokerTest {

    /** A town around x with a saloon rented by the tenant, who sets a table and a stair chair. */
    private static BlockPos saloon(ServerPlayer locataire, String nom, int x) {
        Serveur.ville(nom, x, nom, "saloon");
        jouer(locataire, "/batiment louer " + nom);
        jouer(locataire, "tient garmefen:table_poker");
        jouer(locataire, "va " + (x + 5) + " 64 3");
        jouer(locataire, "pose " + (x + 5) + " 64 5");
        jouer(locataire, "bloc oak_stairs " + (x + 5) + " 64 7");
        return new BlockPos(x + 5, 64, 5);
    }

    private static net.minecraft.client.gui.screens.Screen ecran(ServerPlayer p) {
        // The screen open in the client view for this player, null when none is open.
        return Minecraft.de(p).gui.screen();
    }

    private static String nomEcran(ServerPlayer p) {
        return ecran(p) == null ? "" : ecran(p).getClass().getSimpleName();
    }

    /** The game runs one client per process: screens left open would catch the next player's state. */
    @AfterEach
    void fermerLesEcrans() {
        // Escape is pressed repeatedly because screens can stack, as the chat opened over the
        // table shows.
        for (ServerPlayer p : Serveur.get().joueurs())
            while (ecran(p) != null) jouer(p, "touche echap");
    }

    @Test
    void laTableSeFabriqueAuNiveauDixDuBucheron() {
        ServerPlayer p = Serveur.joueur("menuisier");
        Serveur.metier(p, "bucheron", 9);
        jouer(p, "fabrique garmefen:table_poker");
        // At woodcutter level 9 crafting fails and the message names the trade; level 10 succeeds.
        assertEquals(0, compte(p, "garmefen:table_poker"));
        assertTrue(dernier(p).contains("Bûcheron"), dernier(p));
        Serveur.metier(p, "bucheron", 10);
        jouer(p, "fabrique garmefen:table_poker");
        assertEquals(1, compte(p, "garmefen:table_poker"));
        // The successful craft leaves the player at 504 experience.
        assertEquals(504.0, xp(p));
    }

    @Test
    void seulLeLocataireDuSaloonPoseLaTable() {
        ServerPlayer j = Serveur.joueur("tenancier"), autre = Serveur.joueur("passant");
        BlockPos t = saloon(j, "Dodge", 1000);
        assertInstanceOf(TablePokerBlock.class, j.level().getBlockState(t).getBlock());
        jouer(autre, "tient garmefen:table_poker");
        jouer(autre, "pose 1006 64 6");
        // A passer-by is refused inside the Dodge saloon that someone else rents, then at x 1100,
        // outside any saloon.
        assertTrue(dernier(autre).contains("Seul le locataire"), dernier(autre));
        jouer(autre, "pose 1100 64 0");
        assertTrue(dernier(autre).contains("seulement dans un saloon"), dernier(autre));
        jouer(autre, "creatif");
        jouer(autre, "pose 1100 64 0");
        // Creative mode lets the placement through.
        assertInstanceOf(TablePokerBlock.class, j.level().getBlockState(new BlockPos(1100, 64, 0)).getBlock());
    }

    @Test
    void leClicOuvreLEcranAvecLEtatDuServeur() {
        ServerPlayer j = Serveur.joueur("curieux");
        BlockPos t = saloon(j, "Abilene", 2000);
        jouer(j, "clic " + t.getX() + " 64 5");
        assertEquals("EcranPoker", nomEcran(j));
        var g = Serveur.dessin(j);
        assertTrue(g.textes.contains("Table libre"), g.textes.toString());
        jouer(j, "touche echap");
        assertNull(ecran(j));
    }

    @Test
    void chaisesEtEntrainementContreTroisBots() {
        ServerPlayer j = Serveur.joueur("joueur"), k = Serveur.joueur("voisin");
        BlockPos t = saloon(j, "Wichita", 3000);
        jouer(j, "clic 3005 64 7");
        // Clicking the stair seats the player on a Chaise; a second player clicking it is told it
        // is taken.
        assertInstanceOf(Chaise.class, j.getVehicle());
        jouer(k, "va 3005 64 8");
        jouer(k, "clic 3005 64 7");
        assertTrue(dernier(k).endsWith("(barre) Cette chaise est prise."), dernier(k));

        jouer(j, "clic 3005 64 5");
        jouer(j, "bouton Entraînement");
        Table table = Tables.tableDe(j.getUUID());
        // Training fills seats with bots, checked on seats 1 and 3.
        assertTrue(table.entrainement && table.sieges[1].bot && table.sieges[3].bot);
        // Already seated here, another table is refused.
        BlockPos autre = saloon(k, "Tulsa", 3100);
        jouer(j, "va 3105 64 3");
        jouer(j, "clic " + autre.getX() + " 64 5");
        // While still seated at the Wichita table, the player can't join the Tulsa one reached at
        // x 3105.
        assertTrue(dernier(j).endsWith("Vous êtes déjà assis à une autre table."), dernier(j));
        // Walking away unseats the player.
        jouer(j, "attends 20");
        // Having moved away, the player is unseated after the wait, while the Table object keeps
        // its position.
        assertNull(Tables.tableDe(j.getUUID()));
        assertEquals(t, table.pos);
    }

    @Test
    void uneDonneSeJoueJusquALAbattage() {
        ServerPlayer j = Serveur.joueur("parieur");
        saloon(j, "Deadwood", 4000);
        jouer(j, "clic 4005 64 5");
        jouer(j, "bouton Entraînement");
        Table t = Tables.tableDe(j.getUUID());
        // Waits one unit at a time, at most 3000 times, and acts only for seat 0: in the exchange
        // phase it keeps its cards unless already done or folded; otherwise, on its turn, it calls
        // when it owes chips and checks when it doesn't.
        for (int n = 0; n < 3000 && t.phase != Table.Phase.ABATTAGE; n++) {
            jouer(j, "attends 1");
            if (t.phase == Table.Phase.ECHANGE && !t.sieges[0].echangeFait && !t.sieges[0].couche) {
                // The state from etat(0, 0) must contain an empty cards list during the exchange.
                assertTrue(t.etat(0, 0).toString().contains("\"cartes\":[]"), "hidden hands");
                jouer(j, "bouton Garder");
            } else if (t.tour == 0) {
                jouer(j, "bouton " + (t.aSuivre(t.sieges[0]) > 0 ? "Suivre" : "Parole"));
            }
        }
        assertEquals(Table.Phase.ABATTAGE, t.phase);
        assertTrue(String.join(" ", t.journal).contains("gagne") || String.join(" ", t.journal).contains("remporte"));
        int total = 0;
        for (Table.Siege s : t.sieges) total += s.jetons;
        // Chips are conserved: the four seats together still hold four starting stacks.
        assertEquals(4 * Table.DEPART, total);
    }

    /** Short stack all-in: the main pot goes to the best hand, the side pot to the next one. */
    @Test
    void potsParallelesAuTapis() {
        // Built without a world or players, so the hand is driven by asseoir, tick and agir alone.
        Table t = new Table(Level.OVERWORLD, new BlockPos(0, 0, 0));
        for (String n : new String[] {"a", "b", "c"}) t.asseoir(UUID.randomUUID(), n, false);
        t.sieges[0].jetons = 30;
        // With attente at 1, the single tick below starts the hand before the hands are
        // overwritten.
        t.attente = 1;
        t.tick();
        // Hands are replaced after the deal so the winning order is known.
        t.sieges[0].main = new int[] {0, 13, 26, 39, 1};   // four twos
        t.sieges[1].main = new int[] {12, 25, 5, 18, 7};  // pair of aces
        t.sieges[2].main = new int[] {2, 16, 30, 44, 9};  // high card
        t.agir(1, "relancer", 0);
        t.agir(2, "relancer", 0);
        t.agir(0, "suivre", 0);
        t.agir(1, "suivre", 0);
        for (int i = 0; i < 3; i++) t.agir(i, "echanger", 0);
        t.agir(1, "suivre", 0);
        t.agir(2, "suivre", 0);
        assertEquals(Table.Phase.ABATTAGE, t.phase);
        // Seat 0, all-in with 30, wins 90: its stake matched by each of three players; the rest
        // goes to seats 1 and 2, the pair of aces ahead of the high card.
        assertEquals(90, t.sieges[0].jetons);
        assertEquals(490, t.sieges[1].jetons);
        assertEquals(450, t.sieges[2].jetons);
    }

    @Test
    void lesGainsPassentEnBourseAvecLaPartDuSaloonEtLePlafond() {
        ServerPlayer j = Serveur.joueur("gagnant"), k = Serveur.joueur("perdant");
        saloon(j, "Tombstone", 5000);
        jouer(k, "va 5005 64 3");
        for (ServerPlayer p : new ServerPlayer[] {j, k}) {
            jouer(p, "clic 5005 64 5");
            jouer(p, "bouton S'asseoir");
            jouer(p, "touche echap");
        }
        jouer(j, "clic 5005 64 5");
        Table t = Tables.tableDe(j.getUUID());
        // Chips are written straight into the player's seat to set the cash-out amount.
        t.sieges[t.place(j.getUUID())].jetons = 620;
        jouer(j, "bouton Quitter");
        // Quitting with 620 chips leaves 1140 in the wallet, with 0,60 $ named as the saloon's
        // share.
        assertEquals(1140, Compte.de(j).portefeuille());
        assertTrue(dernier(j).contains("0,60 $ pour le saloon"), dernier(j));

        // asseoir seats the player again without going through the screen.
        t.asseoir(j.getUUID(), "gagnant", false);
        t.sieges[t.place(j.getUUID())].jetons = 2500;
        jouer(j, "clic 5005 64 5");
        jouer(j, "bouton Quitter");
        // A second cash-out of 2500 chips adds only 8360 and reports the daily cap.
        assertEquals(1140 + 8360, Compte.de(j).portefeuille());
        assertTrue(dernier(j).contains("plafond du jour atteint"), dernier(j));
    }

    @Test
    void leChatSOuvreParDessusLaTable() {
        ServerPlayer j = Serveur.joueur("bavard");
        saloon(j, "Laramie", 6000);
        jouer(j, "clic 6005 64 5");
        jouer(j, "touche chat");
        // The chat key opens ChatPoker over the table screen, and Enter goes back to EcranPoker.
        assertEquals("ChatPoker", nomEcran(j));
        jouer(j, "touche entree");
        assertEquals("EcranPoker", nomEcran(j));
    }
}
