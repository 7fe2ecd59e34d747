/*
 * Entry point of the poker module. One call wires the registries and network payloads onto the
 * given mod bus, then sets up the table and crafting listeners, and finally logs that the module
 * is loaded.
 */
package fr.garmefen.poker;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;

import org.slf4j.Logger;

/**
 * Poker <b>fermé</b> à 5 cartes : tables de poker, sièges, réseau et
 * règles de fabrication.
 */
public final class PokerWW {

    public static final Logger LOGGER = LogUtils.getLogger();

    private PokerWW() {}

    // ---------------------------------------------------------------
    // Démarrage
    // ---------------------------------------------------------------

    public static void enregistrer(IEventBus modBus) {
        Registres.enregistrer(modBus);
        Reseau.enregistrer(modBus);
        Tables.enregistrer();
        Fabrication.enregistrer();
        LOGGER.info("GarmeFen - Poker integre : tables de poker ferme a 5 cartes.");
    }

}
