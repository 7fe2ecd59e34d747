/*
 * Level curve and tiers of a job. The level is floor(sqrt(xp / 5)), capped at 100; the tiers start
 * at the levels the rules use (0, 10, 22, 28, 35, 50), expertise beginning at 50.
 */
package fr.garmefen.metier;

/** Courbe de niveau et paliers de métier. */
public final class Progression {

    public static final int NIVEAU_MAX = 100;

    private Progression() {
    }

    /** Niveau atteint avec cette expérience. */
    public static int niveau(double xp) {
        return (int) Math.min(NIVEAU_MAX, Math.floor(Math.sqrt(Math.max(0.0, xp) / 5.0)));
    }

    /** Paliers de progression. */
    public enum Palier {
        APPRENTI("Apprenti", 0),
        OUVRIER("Ouvrier", 10),
        COMPAGNON("Compagnon", 22),
        ARTISAN("Artisan", 28),
        MAITRE("Maître", 35),
        EXPERT("Expert", 50);

        public final String nom;
        public final int niveau;

        Palier(String nom, int niveau) {
            this.nom = nom;
            this.niveau = niveau;
        }

        /** Palier atteint à ce niveau. */
        public static Palier de(int niveau) {
            Palier p = APPRENTI;
            for (Palier q : values()) {
                if (niveau >= q.niveau) {
                    p = q;
                }
            }
            return p;
        }
    }
}
