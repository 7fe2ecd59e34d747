/*
 * Xp rewards per job, action and target, drawn from the rule tables: the target's required level
 * is the minimum level for the gain, and a higher requirement pays more (1 xp + 0.1 per level).
 * A target no table names pays nothing.
 */
package fr.garmefen.metier;

import java.util.Map;

import fr.garmefen.regle.Regles;

/** Table des gains d'xp. */
public final class TableXp {

    /** Actions récompensées. */
    public enum Action {
        CASSER, RECOLTER, TUER, ELEVER, FABRIQUER, CUIRE, TANNER
    }

    /** Xp par unité et niveau minimum. */
    public record Gain(double xp, int niveauMin) {
    }

    private TableXp() {
    }

    private static Gain de(int niveau) {
        return new Gain(1.0 + niveau / 10.0, niveau);
    }

    private static Gain de(Integer niveau) {
        return niveau == null ? null : de(niveau.intValue());
    }

    /** Gain du métier pour cette action sur cette cible, ou {@code null}. */
    public static Gain gain(Metier metier, Action action, String cible) {
        return switch (action) {
            case CASSER -> switch (metier) {
                case BUCHERON -> Regles.BOIS.containsKey(cible) ? de(Regles.BOIS.get(cible).niveau()) : null;
                case MINEUR -> Regles.MINERAIS.containsKey(cible) ? de(Regles.MINERAIS.get(cible).niveau()) : null;
                default -> null;
            };
            case RECOLTER -> exigence(metier, Regles.PLANTER, cible);
            case FABRIQUER -> exigence(metier, Regles.FABRIQUER, cible);
            case CUIRE -> metier == Metier.CUISINIER ? de(Regles.CUIRE.get(cru(cible))) : null;
            case ELEVER -> metier == Metier.ELEVEUR ? de(Regles.ELEVER.get(cible)) : null;
            case TUER -> metier == Metier.CHASSEUR && Regles.GIBIER.containsKey(cible)
                    ? de(Regles.GIBIER.get(cible).niveau()) : null;
            case TANNER -> metier == Metier.SELLIER_TANNEUR ? de(0) : null;
        };
    }

    /**
     * The cooking table names the raw ingredient, while smelting reports the cooked result: the
     * ingredient is found back from the result's id ("cooked_chicken", "baked_potato",
     * "venaison_cuite").
     */
    private static String cru(String cuit) {
        return cuit.replace("cooked_", "").replace("baked_potato", "potato")
                .replace("_cuite", "_crue").replace("_cuit", "_cru");
    }

    private static Gain exigence(Metier metier, Map<String, Regles.Exigence> table, String cible) {
        Regles.Exigence e = table.get(cible);
        return e != null && e.metier() == metier ? de(e.niveau()) : null;
    }
}
