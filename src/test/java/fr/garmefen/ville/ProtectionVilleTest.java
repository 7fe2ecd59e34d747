/*
 * Checks the town protections: renting a building, building only inside one's own building,
 * guarding the chests, buckets and decorations of others, and guarding the horses of a rented
 * stable. Each test makes its own town with ville at its own x offset and rents buildings through
 * /batiment louer. The renter and an outsider then act, and the test reads blocks with pierre,
 * entity health or the last message. /wwadmin exempte toggles the admin's exemption, so its second
 * call undoes the first.
 */
package fr.garmefen.ville;

import static fr.garmefen.Serveur.ville;
import static fr.garmefen.Serveur.admin;
import static fr.garmefen.Serveur.apparait;
import static fr.garmefen.Serveur.dernier;
import static fr.garmefen.Serveur.jouer;
import static fr.garmefen.Serveur.pierre;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import fr.garmefen.economie.Banque;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

class ProtectionVilleTest {

    @Test
    void unBatimentLoueRapporteASonLocataire() {
        ville("Amarillo", 10000, "Amarillo_saloon", "saloon");
        ServerPlayer j = Serveur.joueur("tenancier");
        jouer(j, "/batiment louer Amarillo_saloon");
        assertTrue(dernier(j).endsWith("Vous louez « Amarillo_saloon »."));
        ServerPlayer k = Serveur.joueur("second");
        jouer(k, "/batiment louer Amarillo_saloon");
        // A building already rented cannot be rented by a second player.
        assertTrue(dernier(k).endsWith("Ce bâtiment est déjà loué."));
        jouer(j, "attends 1200");
        // The bank is encoded with its codec and searched as text: the renter's UUID joined to the
        // town name by | must hold 100 after the wait.
        String banque = Banque.CODEC.encode(Banque.de(Serveur.get())).toString();
        assertTrue(banque.contains("\"" + j.getUUID() + "|Amarillo\":100"), banque);
    }

    @Test
    void enVilleOnNeConstruitQueDansSonBatiment() {
        ville("ElPaso", 11000, "ElPaso_saloon", "saloon");
        ServerPlayer j = Serveur.joueur("locataire"), k = Serveur.joueur("etranger");
        jouer(j, "/batiment louer ElPaso_saloon");
        // The renter breaks stone inside his building at (11005, 5) and outside it at (11020, 20)
        // in the same town; only the first break goes, and the refusal says he is in town.
        for (String l : new String[] {"bloc stone 11005 64 5", "casse 11005 64 5", "bloc stone 11020 64 20", "casse 11020 64 20"})
            jouer(j, l);
        assertFalse(pierre(j, 11005, 5));
        assertTrue(pierre(j, 11020, 20));
        assertTrue(dernier(j).contains("Vous êtes en ville"), dernier(j));

        jouer(k, "bloc stone 11006 64 6");
        jouer(k, "casse 11006 64 6");
        // The outsider can neither break the renter's stone nor place his own in the building; the
        // refusal names the renter.
        assertTrue(pierre(k, 11006, 6));
        assertTrue(dernier(k).endsWith("Ce bâtiment appartient à " + j.getScoreboardName() + "."), dernier(k));
        jouer(k, "tient stone");
        jouer(k, "pose 11007 64 7");
        assertFalse(pierre(k, 11007, 7));
        // In creative mode the outsider's break goes through.
        jouer(k, "creatif");
        jouer(k, "casse 11006 64 6");
        assertFalse(pierre(k, 11006, 6));

        // After the first exempte call the admin breaks stone in town; after the second the same
        // break is refused.
        admin("/wwadmin exempte");
        admin("bloc stone 11030 64 30");
        admin("casse 11030 64 30");
        assertFalse(pierre(k, 11030, 30));
        admin("/wwadmin exempte");
        admin("bloc stone 11030 64 30");
        admin("casse 11030 64 30");
        assertTrue(pierre(k, 11030, 30));
    }

    @Test
    void coffresSeauxEtDecorationsDesAutres() {
        ville("Yuma", 12000, "Yuma_saloon", "saloon");
        ville("Prescott", 12200, "Prescott_boutique", "boutique");
        ServerPlayer j = Serveur.joueur("proprio"), k = Serveur.joueur("voleur");
        jouer(j, "/batiment louer Yuma_saloon");
        jouer(j, "/batiment louer Prescott_boutique");
        jouer(k, "bloc chest 12005 64 5");
        jouer(k, "clic 12005 64 5");
        assertTrue(dernier(k).endsWith("Ce bâtiment appartient à " + j.getScoreboardName() + "."));
        // Clears the messages so far, so the check sees only what the boutique click sends; it
        // sends nothing, so this chest opens without refusal, unlike the saloon's.
        k.recus.clear();
        jouer(k, "bloc chest 12205 64 5");
        jouer(k, "clic 12205 64 5");
        assertEquals("", dernier(k));

        // At farmer level 50 the job rule cannot refuse the bucket, so only the building rule can
        // name the owner.
        Serveur.metier(k, "fermier", 50);
        jouer(k, "va 12006 65 6");
        jouer(k, "regarde 90 0");
        jouer(k, "bloc stone 12006 64 6");
        jouer(k, "tient water_bucket");
        jouer(k, "utilise");
        assertTrue(dernier(k).endsWith("Ce bâtiment appartient à " + j.getScoreboardName() + "."), dernier(k));

        // The armor stand loses no health when the outsider hits it, but does when the renter hits
        // it from inside.
        LivingEntity support = (LivingEntity) Serveur.entite(k, apparait(k, "armor_stand"));
        float vie = support.getHealth();
        jouer(k, "frappe " + support.getId());
        assertEquals(vie, support.getHealth());
        jouer(j, "va 12006 65 6");
        jouer(j, "frappe " + support.getId());
        assertTrue(support.getHealth() < vie);
    }

    @Test
    void lesChevauxDUneEcurieLoueeSontGardes() {
        ville("Cheyenne", 13000, "Cheyenne_ecurie", "ecurie");
        ServerPlayer j = Serveur.joueur("palefrenier"), k = Serveur.joueur("cavalier");
        jouer(j, "va 13005 64 5");
        int cheval = apparait(j, "horse");
        ((net.minecraft.world.entity.animal.equine.AbstractHorse) Serveur.entite(j, cheval)).tameWithName(j);
        // Before the stable is rented, the tamed horse is not reported as guarded.
        jouer(k, "clic-entite " + cheval);
        assertFalse(dernier(k).contains("gardé"));
        jouer(j, "/batiment louer Cheyenne_ecurie");
        jouer(k, "clic-entite " + cheval);
        assertTrue(dernier(k).endsWith("Ce cheval est gardé à l'écurie de " + j.getScoreboardName() + "."), dernier(k));
        LivingEntity c = (LivingEntity) Serveur.entite(j, cheval);
        float vie = c.getHealth();
        // Once it is guarded, the horse keeps its health whether the outsider or its own tamer
        // hits it.
        jouer(k, "frappe " + cheval);
        jouer(j, "frappe " + cheval);
        assertEquals(vie, c.getHealth());
    }
}
