/*
 * The figures of one firearm: its ammunition (an item id of ObjetsWW), the damage of each ball,
 * the balls fired at once (a shotgun's pellets), its range in blocks and the ticks between two
 * shots.
 */
package fr.garmefen.arme;

/** Caractéristiques d'une arme à feu. */
public final class ArmeFeu {
    public final String id;
    /** Munition tirée ({@code "balle_revolver"}, {@code "balle_carabine"}, {@code "cartouche_fusil_chasse"}, {@code "balle_precision"}). */
    public final String munition;
    public final float degats;
    public final int plombs;
    public final double portee;
    public final int cadence;

    ArmeFeu(String id, String munition, float degats, int plombs, double portee, int cadence) {
        this.id = id;
        this.munition = munition;
        this.degats = degats;
        this.plombs = plombs;
        this.portee = portee;
        this.cadence = cadence;
    }
}
