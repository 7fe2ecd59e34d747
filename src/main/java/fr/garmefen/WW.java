/*
 * Main class of the mod, built by the loader with the mod bus. Each part registers its content
 * and listeners from here.
 */
package fr.garmefen;

import com.mojang.logging.LogUtils;

import fr.garmefen.metier.CommandesMetier;
import fr.garmefen.metier.EvenementsMetier;
import fr.garmefen.metier.RegistreMetiers;
import fr.garmefen.bande.CommandesBande;
import fr.garmefen.economie.Banque;
import fr.garmefen.monde.Admin;
import fr.garmefen.monde.ChuteArbres;
import fr.garmefen.monde.ProtectionCarte;
import fr.garmefen.monde.Orpaillage;
import fr.garmefen.monde.Retraits;
import fr.garmefen.objet.ObjetsWW;
import fr.garmefen.objet.Selles;
import fr.garmefen.dynamite.Dynamite;
import fr.garmefen.faune.Faune;
import fr.garmefen.horslaloi.HorsLaLois;
import fr.garmefen.pnj.Pnjs;
import fr.garmefen.poker.PokerWW;
import fr.garmefen.presentoir.Presentoirs;
import fr.garmefen.prestige.Prestige;
import fr.garmefen.prestige.ReseauPrestige;
import fr.garmefen.regle.EvenementsRegles;
import fr.garmefen.ville.ProtectionVille;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/** Mod GarmeFen. */
@Mod("garmefen")
public final class WW {

    /**
     * Created once when the class loads; the constructor uses it to report that every registration
     * call below has returned.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The loader builds this class once and passes in the mod bus. Calls that take modBus receive
     * that loading bus; Banque.enregistrer shows that calls without it add listeners to
     * NeoForge.EVENT_BUS, the game bus. Each call runs in the order written, so a call that relies
     * on content another one registers must stay below it.
     */
    public WW(IEventBus modBus) {
        PokerWW.enregistrer(modBus);
        ObjetsWW.enregistrer(modBus);
        RegistreMetiers.enregistrer(modBus);
        Selles.enregistrer(modBus);
        Pnjs.enregistrer(modBus);
        Faune.enregistrer(modBus);
        Dynamite.enregistrer(modBus);
        HorsLaLois.enregistrer(modBus);
        Presentoirs.enregistrer(modBus);
        Prestige.enregistrer(modBus);
        ReseauPrestige.enregistrer(modBus);
        EvenementsRegles.enregistrer(modBus);
        EvenementsMetier.enregistrer();
        Retraits.enregistrer();
        Orpaillage.enregistrer();
        CommandesMetier.enregistrer();
        // Admin::enregistrer is passed as a listener rather than called here, so it runs only when
        // the game bus fires the event it takes.
        NeoForge.EVENT_BUS.addListener(Admin::enregistrer);
        ProtectionVille.enregistrer();
        ProtectionCarte.enregistrer();
        ChuteArbres.enregistrer();
        Banque.enregistrer();
        // CommandesBande::enregistrer takes a RegisterCommandsEvent, so /bande is added each time
        // the server builds its command tree, not when the mod is constructed.
        NeoForge.EVENT_BUS.addListener(CommandesBande::enregistrer);
        // Reached only if none of the calls above threw.
        LOGGER.info("GarmeFen charge.");
    }
}
