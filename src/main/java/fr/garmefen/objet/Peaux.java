/*
 * Hunting hides: the animals that leave one, the three qualities a hide comes in, the quality a
 * hunter's kill yields, and the leather a scraped hide gives. The hide items themselves are
 * registered by ObjetsWW, one per animal and quality, under idObjet.
 */
package fr.garmefen.objet;

import net.minecraft.util.RandomSource;

/** Peaux de gibier : animal, qualité et cuir obtenu au tannage. */
public final class Peaux {

    private Peaux() {
    }

    /** Animal à peau : niveau de tannage exigé et cuir de base. */
    public enum Animal {
        LAPIN(0, 1), RENARD(10, 1), LOUP(22, 2), CERF(22, 2), BOUQUETIN(22, 2),
        BISON(35, 3), PUMA(35, 2), OURS(50, 3);

        public final int niveauTannage;
        public final int cuirDeBase;

        Animal(int niveauTannage, int cuirDeBase) {
            this.niveauTannage = niveauTannage;
            this.cuirDeBase = cuirDeBase;
        }

        /** Identifiant de la peau dans les règles ({@code "cerf"}). */
        public String id() {
            return name().toLowerCase();
        }

        public static Animal parId(String id) {
            return valueOf(id.toUpperCase());
        }
    }

    /** Qualité d'une peau : chaque cran ajoute un cuir. */
    public enum Qualite {
        ABIMEE, BONNE, PARFAITE;

        public String id() {
            return name().toLowerCase();
        }
    }

    /**
     * Tire la qualité d'une peau : le niveau de chasseur (jusqu'à +50) et l'arc (+15) relèvent un
     * tirage de 0 à 99 ; 90 et plus donnent une peau parfaite, 50 et plus une bonne peau.
     */
    public static Qualite tirerQualite(int niveauChasseur, boolean alArc, RandomSource aleatoire) {
        int t = aleatoire.nextInt(100) + Math.min(50, niveauChasseur / 2) + (alArc ? 15 : 0);
        return t >= 90 ? Qualite.PARFAITE : t >= 50 ? Qualite.BONNE : Qualite.ABIMEE;
    }

    /** Cuir obtenu en raclant la peau. */
    public static int cuir(Animal animal, Qualite qualite) {
        return animal.cuirDeBase + qualite.ordinal();
    }

    /** Identifiant d'objet de la peau ({@code "peau_cerf_bonne"}). */
    public static String idObjet(Animal animal, Qualite qualite) {
        return "peau_" + animal.id() + "_" + qualite.id();
    }
}
