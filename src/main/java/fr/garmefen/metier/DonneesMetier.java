/*
 * A player's job record, kept in the METIER attachment: the job id ("" for none), its xp and the
 * time of the last change (ms, 0 = never).
 */
package fr.garmefen.metier;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Métier actif, expérience et date du dernier changement. */
public record DonneesMetier(String metier, double xp, long dernierChangement) {

    public static final DonneesMetier AUCUN = new DonneesMetier("", 0.0, 0L);

    public static final Codec<DonneesMetier> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("metier").forGetter(DonneesMetier::metier),
            Codec.DOUBLE.fieldOf("xp").forGetter(DonneesMetier::xp),
            Codec.LONG.fieldOf("dernier_changement").forGetter(DonneesMetier::dernierChangement))
            .apply(i, DonneesMetier::new));

    /** Métier actif, ou {@code null}. */
    public Metier metierOuNull() {
        return Metier.parId(metier);
    }

    public int niveau() {
        return Progression.niveau(xp);
    }

    public DonneesMetier avecXp(double nouvelle) {
        return new DonneesMetier(metier, nouvelle, dernierChangement);
    }
}
