/*
 * Tests the non-player characters placed by the admin: placing, reskinning, saving and removing
 * them, the trades of the barman, recruiter, merchant and buyer roles, whisky drunkenness and the
 * damage NPCs take. The pnj helper places an NPC at a spot and returns its id, and argent sets a
 * wallet directly so prices can be checked as exact amounts in centimes. Each test uses its own x
 * coordinate for its NPCs and towns.
 */
package fr.garmefen.pnj;

import static fr.garmefen.Serveur.ville;
import static fr.garmefen.Serveur.admin;
import static fr.garmefen.Serveur.compte;
import static fr.garmefen.Serveur.dernier;
import static fr.garmefen.Serveur.jouer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import fr.garmefen.economie.Banque;
import fr.garmefen.economie.Compte;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;

class PnjTest {

    /** Places an NPC of this role where the admin stands; its id. */
    private static int pnj(int x, int z, String role) {
        // The admin moves first so the NPC is placed at (x, 64, z).
        admin("va " + x + " 64 " + z);
        admin("/wwadmin pnj " + role);
        List<Entity> l = admin().level().entites();
        // The new NPC is taken to be the last entity in the admin level's list, which holds only
        // if nothing else was added after the command.
        return l.get(l.size() - 1).getId();
    }

    private static void argent(ServerPlayer p, long centimes) {
        // Replaces the player's account with a new one holding exactly this many centimes, so
        // earlier balances don't carry into the price checks.
        Compte.definir(p, new Compte(centimes));
    }

    @Test
    void lAdminPoseHabilleEtRetireLesPnj() {
        admin("va 20000 64 0");
        admin("/wwadmin pnj barman");
        assertTrue(dernier(admin()).contains("Un barman se pose dans un saloon"));
        admin("/wwadmin pnj figurant inconnue");
        // An unknown skin name is refused with a message.
        assertTrue(dernier(admin()).endsWith("Peau inconnue."));
        int f = pnj(20000, 0, "figurant chasseur");
        Pnj figurant = (Pnj) Serveur.entite(admin(), f);
        assertEquals("chasseur", figurant.peau());
        // The skin change shows on the Pnj object already fetched.
        admin("/wwadmin pnj peau mineur");
        assertEquals("mineur", figurant.peau());
        admin("sauve");
        // After the save the entity is looked up again by id and still has the new skin.
        assertEquals("mineur", ((Pnj) Serveur.entite(admin(), f)).peau());
        admin("/wwadmin pnj retirer");
        // Removal leaves no entity with that id in the level.
        assertFalse(admin().level().entites().stream().anyMatch(e -> e.getId() == f));
    }

    @Test
    void leBarmanVendLeWhiskyEtPaieLeSaloon() {
        // The tenant rents the saloon so the bank entry checked below has an owner.
        ville("Silverton", 21000, "Silverton_saloon", "saloon");
        ServerPlayer tenancier = Serveur.joueur("tenancier");
        jouer(tenancier, "/batiment louer Silverton_saloon");
        int barman = pnj(21005, 5, "barman");

        ServerPlayer j = Serveur.joueur("assoiffe");
        jouer(j, "clic-entite " + barman);
        assertTrue(dernier(j).contains("Pas d'argent, pas de whisky"));
        argent(j, 500);
        jouer(j, "clic-entite " + barman);
        // With 500 centimes, one whisky costs 200: the wallet ends at 300 and one bottle is in the
        // inventory.
        assertEquals(300, Compte.de(j).portefeuille());
        assertEquals(1, compte(j, "garmefen:whisky"));
        String banque = Banque.CODEC.encode(Banque.de(Serveur.get())).toString();
        // The bank, encoded by its codec and turned to text, holds 160 under the key made of the
        // tenant's UUID, a bar and Silverton, so the saloon gets 160 of the 200 price.
        assertTrue(banque.contains("\"" + tenancier.getUUID() + "|Silverton\":160"), banque);
    }

    @Test
    void leRecruteurListeLesMetiers() {
        int r = pnj(22000, 0, "recruteur");
        ServerPlayer j = Serveur.joueur("chomeur");
        jouer(j, "clic-entite " + r);
        // Among the recruiter's lines one ends in [Bûcheron], and the last one mentions a 48-hour
        // period.
        assertTrue(j.recus.stream().anyMatch(l -> l.endsWith("[Bûcheron]")));
        assertTrue(dernier(j).contains("toutes les 48 heures"));
        jouer(j, "/metier choisir bucheron");
        // Choosing a trade away from the recruiter is refused; 3 blocks from it, at x 22003, the
        // same choice succeeds.
        assertTrue(dernier(j).contains("Allez voir un recruteur"), dernier(j));
        jouer(j, "va 22003 64 0");
        jouer(j, "/metier choisir bucheron");
        assertEquals("bucheron", fr.garmefen.metier.ServiceMetier.donnees(j).metier());
    }

    @Test
    void leMarchandVendApresConfirmation() {
        int m = pnj(23000, 0, "marchand");
        ServerPlayer j = Serveur.joueur("client");
        jouer(j, "va 23020 64 0");
        jouer(j, "/marchand acheter 7");
        // At 20 blocks from the merchant (x 23020 against 23000) buying is refused.
        assertTrue(dernier(j).endsWith("Approchez-vous du marchand."));
        jouer(j, "va 23002 64 0");
        jouer(j, "clic-entite " + m);
        // Clicking the merchant shows its counter; each purchase then takes the item number and a
        // following bare line, here 2.
        assertTrue(j.recus.stream().anyMatch(l -> l.contains("Comptoir du marchand")));
        jouer(j, "/marchand acheter 7");
        jouer(j, "2");
        // Without money the request fails on the purse.
        assertTrue(dernier(j).contains("bourse ne suffit pas"), dernier(j));
        argent(j, 20000);
        jouer(j, "/marchand acheter 7");
        jouer(j, "2");
        jouer(j, "/marchand confirmer");
        assertEquals(2, compte(j, "minecraft:iron_ingot"));
        // Two iron ingots take the wallet from 20000 to 10000, 5000 each, once the purchase is
        // confirmed.
        assertEquals(10000, Compte.de(j).portefeuille());
        argent(j, 15000);
        jouer(j, "/marchand acheter 6");
        jouer(j, "1");
        jouer(j, "/marchand confirmer");
        // Item 6 bought with 15000 gives one iron knife.
        assertEquals(1, compte(j, "garmefen:couteau_fer"));
        jouer(j, "/marchand acheter 7");
        jouer(j, "annuler");
        jouer(j, "/marchand confirmer");
        // Typing annuler drops the pending purchase, so the confirmation after it finds nothing.
        assertTrue(dernier(j).endsWith("Aucun achat à confirmer."));
    }

    @Test
    void lAcheteurRacheteAuxGensDeMetier() {
        int a = pnj(24000, 0, "acheteur");
        ServerPlayer j = Serveur.joueur("bucheron");
        jouer(j, "va 24002 64 0");
        jouer(j, "clic-entite " + a);
        // A player with no trade is turned away.
        assertTrue(dernier(j).contains("Je n'achète qu'aux gens de métier"));
        Serveur.metier(j, "bucheron", 0);
        jouer(j, "tient oak_log 64");
        jouer(j, "/acheteur vendre 2");
        // Offer 2 is refused as outside the woodcutter's trade, while offer 1 below sells the
        // logs.
        assertTrue(dernier(j).endsWith("L'acheteur ne vous rachète que ce qui relève de votre métier."));
        jouer(j, "/acheteur vendre 1");
        jouer(j, "/acheteur confirmer");
        assertEquals(0, compte(j, "minecraft:oak_log"));
        // All 64 held oak logs sell at 25 centimes each: 64 × 25 = 1600 in the wallet.
        assertEquals(64 * 25, Compte.de(j).portefeuille());
        // Writing the daily total straight into the persistent key at Acheteur.PLAFOND_JOUR makes
        // the next sale hit the daily cap.
        j.getPersistentData().putLong("garmefen_rachat_total", Acheteur.PLAFOND_JOUR);
        jouer(j, "tient oak_log 1");
        jouer(j, "/acheteur vendre 1");
        assertTrue(dernier(j).contains("Plafond du jour atteint"), dernier(j));
    }

    @Test
    void leWhiskyEnivreEtLeLaitDessoule() {
        ServerPlayer j = Serveur.joueur("ivrogne");
        jouer(j, "tient garmefen:whisky 5");
        for (int i = 0; i < 3; i++) jouer(j, "boit");
        jouer(j, "attends 20");
        // After three glasses and a wait there is nausea but no darkness; two more, five in all,
        // bring darkness.
        assertTrue(j.hasEffect(MobEffects.NAUSEA));
        assertFalse(j.hasEffect(MobEffects.DARKNESS));
        for (int i = 0; i < 2; i++) jouer(j, "boit");
        jouer(j, "attends 20");
        assertTrue(j.hasEffect(MobEffects.DARKNESS));
        jouer(j, "tient milk_bucket");
        jouer(j, "boit");
        assertFalse(j.hasEffect(MobEffects.NAUSEA));
        // Milk clears the nausea and sets the glass count kept by Ivresse back to 0.
        assertEquals(0, Ivresse.verres(j));

        jouer(j, "tient garmefen:whisky 3");
        for (int i = 0; i < 3; i++) jouer(j, "boit");
        jouer(Serveur.joueur("tueur"), "tue " + j.getId());
        jouer(j, "reapparait");
        // After three more glasses, dying and respawning also sets the count back to 0.
        assertEquals(0, Ivresse.verres(j));
    }

    @Test
    void lesPnjNeCraignentQueLesCreatifs() {
        int f = pnj(25000, 0, "figurant");
        Pnj p = (Pnj) Serveur.entite(admin(), f);
        ServerPlayer j = Serveur.joueur("brute");
        jouer(j, "va 25001 64 0");
        jouer(j, "frappe " + f);
        // A survival player's hit leaves the NPC at 20 health; in creative the same hit takes 1.
        assertEquals(20f, p.getHealth());
        jouer(j, "creatif");
        jouer(j, "frappe " + f);
        assertEquals(19f, p.getHealth());
        // NPCs can't be pushed and aren't dropped even at a distance of 1e6.
        assertFalse(p.isPushable() || p.removeWhenFarAway(1e6));
    }
}
