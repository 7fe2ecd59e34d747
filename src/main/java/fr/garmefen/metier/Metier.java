/*
 * The jobs a player can hold. Each has a display name (nom) and an id, its lower-case name, which
 * the rules' JSON, the attachment and the "/metier choisir <id>" command use.
 */
package fr.garmefen.metier;

import java.util.Locale;

/** Métiers du mod. */
public enum Metier {
    BUCHERON("Bûcheron"),
    MINEUR("Mineur"),
    FERMIER("Fermier"),
    ELEVEUR("Éleveur"),
    CHASSEUR("Chasseur"),
    CUISINIER("Cuisinier"),
    SELLIER_TANNEUR("Sellier-tanneur"),
    FORGERON_OUTILS("Forgeron d'outils"),
    FORGERON_ARMES("Forgeron d'armes");

    /** Nom affiché. */
    public final String nom;

    Metier(String nom) {
        this.nom = nom;
    }

    /** Identifiant (« forgeron_outils »). */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** Métier d'identifiant donné, ou {@code null}. */
    public static Metier parId(String id) {
        for (Metier m : values()) {
            if (m.id().equals(id)) {
                return m;
            }
        }
        return null;
    }
}
