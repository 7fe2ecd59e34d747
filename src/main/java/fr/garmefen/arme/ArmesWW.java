/*
 * Registers the firearms in the shared ObjetsWW item register and the mod's tab: five revolvers
 * on revolver balls, five carbines on carbine balls, three shotguns on cartridges of several
 * pellets and two long-range rifles on precision balls. charger only makes sure this class is
 * loaded, so its items are registered before the blocks and items of the classes that call it.
 */
package fr.garmefen.arme;

import fr.garmefen.objet.ObjetsWW;

import net.neoforged.neoforge.registries.DeferredItem;

/** Armes à feu du mod. */
public final class ArmesWW {
    private ArmesWW() {}

    private static DeferredItem<ArmeFeuItem> arme(String id, String munition, float degats, int plombs, double portee, int cadence) {
        ArmeFeu a = new ArmeFeu(id, munition, degats, plombs, portee, cadence);
        return ObjetsWW.ajouter(ObjetsWW.OBJETS.registerItem(id, p -> new ArmeFeuItem(a, p.stacksTo(1))));
    }

    //                                                              munition        dégâts plombs portée cadence
    public static final DeferredItem<ArmeFeuItem> REVOLVER = arme("revolver", "balle_revolver", 6f, 1, 24, 12);
    public static final DeferredItem<ArmeFeuItem> REVOLVER_REMINGTON = arme("revolver_remington", "balle_revolver", 6.5f, 1, 24, 12);
    public static final DeferredItem<ArmeFeuItem> SCHOFIELD = arme("schofield", "balle_revolver", 7f, 1, 26, 10);
    public static final DeferredItem<ArmeFeuItem> COLT_NAVY = arme("colt_navy", "balle_revolver", 6f, 1, 22, 14);
    public static final DeferredItem<ArmeFeuItem> COLT_LIGHTNING = arme("colt_lightning", "balle_revolver", 5.5f, 1, 22, 8);
    public static final DeferredItem<ArmeFeuItem> CARABINE_1866 = arme("carabine_1866", "balle_carabine", 8f, 1, 48, 20);
    public static final DeferredItem<ArmeFeuItem> CARABINE_LEVIER = arme("carabine_levier", "balle_carabine", 8f, 1, 48, 18);
    public static final DeferredItem<ArmeFeuItem> SPENCER = arme("spencer", "balle_carabine", 9f, 1, 52, 22);
    public static final DeferredItem<ArmeFeuItem> HENRY = arme("henry", "balle_carabine", 8.5f, 1, 50, 16);
    public static final DeferredItem<ArmeFeuItem> WINCHESTER_1876 = arme("winchester_1876", "balle_carabine", 10f, 1, 56, 20);
    public static final DeferredItem<ArmeFeuItem> FUSIL_CHASSE = arme("fusil_chasse", "cartouche_fusil_chasse", 3f, 6, 16, 30);
    public static final DeferredItem<ArmeFeuItem> CANON_SCIE = arme("canon_scie", "cartouche_fusil_chasse", 3.5f, 8, 10, 30);
    public static final DeferredItem<ArmeFeuItem> FUSIL_POMPE = arme("fusil_pompe", "cartouche_fusil_chasse", 3f, 6, 16, 20);
    public static final DeferredItem<ArmeFeuItem> FUSIL_PRECISION = arme("fusil_precision", "balle_precision", 12f, 1, 72, 30);
    public static final DeferredItem<ArmeFeuItem> SHARPS = arme("sharps", "balle_precision", 14f, 1, 80, 40);

    /** Charge la classe : les armes sont alors enregistrées. */
    public static void charger() {
    }
}
