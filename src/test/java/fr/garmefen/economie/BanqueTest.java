/*
 * Checks that bank accounts earn interest once per day and that the rate depends on the holder's
 * prestige. Two players with opposite prestige each deposit 10000 in the same town, and then their
 * balances are read from the codec's encoded form.
 */
package fr.garmefen.economie;

import static fr.garmefen.Serveur.jouer;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import fr.garmefen.prestige.Prestige;
import net.minecraft.server.level.ServerPlayer;

class BanqueTest {

    @Test
    void lesComptesGagnentChaqueJourUnInteretSelonLePrestige() {
        ServerPlayer jean = Serveur.joueur("jean"), marie = Serveur.joueur("marie");
        Prestige.definir(jean, 50);
        Prestige.definir(marie, -44);
        Banque banque = Banque.de(Serveur.get());
        banque.encaisser(jean.getUUID(), "Tombstone", 10000);
        banque.encaisser(marie.getUUID(), "Tombstone", 10000);
        // Waits exactly up to the next multiple of 24000 ticks, the day boundary. At tick count
        // 30000, for example, it waits 18000 ticks to reach 48000.
        jouer(jean, "attends " + (24000 - Serveur.get().getTickCount() % 24000));
        String comptes = Banque.CODEC.encode(banque).toString();
        // Prestige 50 earns 110 on 10000 (1.1 %), and prestige -44 earns 90 (0.9 %).
        assertTrue(comptes.contains("\"" + jean.getUUID() + "|Tombstone\":10110"), comptes);
        assertTrue(comptes.contains("\"" + marie.getUUID() + "|Tombstone\":10090"), comptes);
    }
}
