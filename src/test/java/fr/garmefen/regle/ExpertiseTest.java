/*
 * Checks the bonuses at job level 100: a cook crafting 40 rabbit stews ends with more than 40, and
 * a tool smith crafting 30 iron axes gets at least one reinforced axe.
 */
package fr.garmefen.regle;

import static fr.garmefen.Serveur.compte;
import static fr.garmefen.Serveur.jouer;
import static fr.garmefen.Serveur.metier;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.server.level.ServerPlayer;

class ExpertiseTest {

    /** At level 100 each craft has a 25.5 % bonus chance: 40 crafts all missing is ~1e-5. */
    @Test
    void leCuisinierGagneDesPlatsEtLeForgeronRenforce() {
        ServerPlayer k = Serveur.joueur("chef");
        metier(k, "cuisinier", 100);
        for (int i = 0; i < 40; i++) jouer(k, "fabrique rabbit_stew");
        assertTrue(compte(k, "rabbit_stew") > 40);

        ServerPlayer f = Serveur.joueur("forge");
        metier(f, "forgeron_outils", 100);
        for (int i = 0; i < 30; i++) jouer(f, "fabrique iron_axe");
        boolean renforce = false;
        // Scans the 36 inventory slots for an axe with max damage 375 whose name ends in the
        // reinforced suffix; one is enough.
        for (int i = 0; i < 36; i++) {
            var s = f.getInventory().getItem(i);
            if (s.getMaxDamage() == 375 && s.getHoverName().getString().endsWith(" (renforcé)")) renforce = true;
        }
        assertTrue(renforce);
    }
}
