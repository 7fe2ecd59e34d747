/*
 * Server-side métier state: reads the player's DonneesMetier attachment, turns table rewards into
 * xp, and handles switching métier under a 48 h cooldown. recompenser looks up the gain and calls
 * gagnerXp, which stores the new record, sums recent gains in SERIES for one overlay line, and
 * announces level, tier and expertise crossings. choisir uses delaiRestant and duree to refuse or
 * confirm a switch, which resets xp.
 */
package fr.garmefen.metier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Logique serveur de la progression de métier : application des
 * récompenses, gain d'xp et changement de métier soumis à un délai de 48 h.
 */
public final class ServiceMetier {

    /** Attente obligatoire entre deux changements de métier. */
    public static final long DELAI_CHANGEMENT_MS = 48L * 60 * 60 * 1000;

    private ServiceMetier() {
    }

    /** Données de métier du joueur. */
    public static DonneesMetier donnees(ServerPlayer joueur) {
        return joueur.getData(RegistreMetiers.METIER);
    }

    /** Temps restant avant de pouvoir changer de métier (ms, 0 = libre). */
    public static long delaiRestant(ServerPlayer joueur) {
        DonneesMetier d = donnees(joueur);
        // No active métier or a zero timestamp means no cooldown; otherwise the result is last
        // change + 172,800,000 ms − now, floored at 0. Example: changed 47 h ago → 3,600,000 ms
        // left.
        if (d.metier().isEmpty() || d.dernierChangement() == 0L) {
            // Aucun métier ou première fois : le délai ne s'applique pas.
            return 0L;
        }
        return Math.max(0L, d.dernierChangement() + DELAI_CHANGEMENT_MS - System.currentTimeMillis());
    }

    /**
     * Choisit le métier du joueur. Respecte le délai de 2 jours entre deux
     * changements. Le premier métier ne demande pas de confirmation ; un
     * changement exige {@code confirme = true}, car il efface TOUTE la
     * progression du métier précédent.
     *
     * @return le message d'erreur à afficher, ou {@code null} si le changement a eu lieu
     */
    public static String choisir(ServerPlayer joueur, Metier metier, boolean confirme) {
        DonneesMetier d = donnees(joueur);
        // Order matters: same métier, then cooldown, then confirmation, so choosing the current
        // métier is refused even after the delay.
        if (metier.id().equals(d.metier())) {
            return "Vous êtes déjà " + metier.nom + ".";
        }
        long reste = delaiRestant(joueur);
        if (reste > 0) {
            return "Vous pourrez changer de métier dans " + duree(reste) + ".";
        }
        // A first choice skips confirmation; an unconfirmed switch only warns and leaves the data
        // as it was.
        if (!d.metier().isEmpty() && !confirme) {
            return "Attention : changer de métier efface TOUTE votre progression de "
                    + d.metierOuNull().nom + " (niveau " + d.niveau()
                    + "). Retapez la commande avec « confirmer » pour valider.";
        }
        // The new record starts at 0.0 xp and stamps the current time, which starts the next
        // cooldown.
        joueur.setData(RegistreMetiers.METIER,
                new DonneesMetier(metier.id(), 0.0, System.currentTimeMillis()));
        return null;
    }

    // Cumul récent par joueur (uuid → [total, dernier tick, hash métier]) :
    // regroupe les petits gains en un signal « +X xp » lisible.
    private static final java.util.Map<java.util.UUID, double[]> SERIES =
            new java.util.concurrent.ConcurrentHashMap<>();
    private static final long DUREE_MESSAGE_TICKS = 58; // ~3 s

    /**
     * Each entry is [running total, tick of last gain, hash of the métier id]. It restarts after
     * 58 ticks without a gain or when the hash differs. Example: +1.5 at tick 100 and +2.0 at tick
     * 140 give 3.5; a gain at tick 198 starts fresh since 198 − 140 = 58. The window is measured
     * from the latest gain, so steady gains keep one series going.
     */
    private static double cumul(ServerPlayer joueur, String metier, double xp) {
        long maintenant = joueur.level().getServer().getTickCount();
        double[] s = SERIES.get(joueur.getUUID());
        if (s == null || maintenant - (long) s[1] >= DUREE_MESSAGE_TICKS
                || s[2] != metier.hashCode()) {
            s = new double[]{0.0, 0, metier.hashCode()};
            SERIES.put(joueur.getUUID(), s);
        }
        s[0] += xp;
        s[1] = maintenant;
        return s[0];
    }

    /** Ajoute de l'expérience au métier actif. */
    public static void gagnerXp(ServerPlayer joueur, double xp) {
        DonneesMetier d = donnees(joueur);
        Metier m = d.metierOuNull();
        if (m == null || xp <= 0) {
            return;
        }
        int avant = d.niveau();
        // The check uses the level before the gain, so the gain that reaches 100 is applied in
        // full.
        if (avant >= Progression.NIVEAU_MAX) {
            return; // niveau maximal atteint
        }
        DonneesMetier apres = d.avecXp(d.xp() + xp);
        joueur.setData(RegistreMetiers.METIER, apres);
        int niveau = apres.niveau();

        // Retour discret au-dessus de la barre d'action, avec le cumul récent.
        double total = cumul(joueur, m.id(), xp);
        joueur.sendOverlayMessage(Component.literal(String.format(java.util.Locale.FRANCE,
                "+%.1f XP %s (%.1f XP)", xp, m.nom, total))
                .withStyle(ChatFormatting.YELLOW));
        // Un vrai passage de niveau reste annoncé dans le chat.
        if (niveau > avant) {
            joueur.sendSystemMessage(Component.literal("★ " + m.nom + " : niveau " + niveau + " !")
                    .withStyle(ChatFormatting.GOLD));
            // A tier message appears only when Palier.de maps the new level to a different tier
            // than the old one.
            Progression.Palier p = Progression.Palier.de(niveau);
            if (p != Progression.Palier.de(avant)) {
                joueur.sendSystemMessage(Component.literal("Nouveau palier débloqué : " + p.nom + ".")
                        .withStyle(ChatFormatting.GREEN));
            }
            // Fires once, on the gain that crosses into the expert tier (level 50), even if
            // several levels are skipped.
            if (avant < Progression.Palier.EXPERT.niveau && niveau >= Progression.Palier.EXPERT.niveau) {
                joueur.sendSystemMessage(Component.literal(
                        "Vous entrez dans l'expertise : chaque niveau ajoute 0,5 % de bonus.")
                        .withStyle(ChatFormatting.GREEN));
            }
        }
    }

    /**
     * Récompense le métier actif pour une action sur une cible. Ignorée si
     * aucune entrée dans la table, ou si le niveau du métier est inférieur au
     * niveau minimum requis pour cette cible.
     */
    public static void recompenser(ServerPlayer joueur, TableXp.Action action, String cible, int quantite) {
        DonneesMetier d = donnees(joueur);
        Metier m = d.metierOuNull();
        if (m == null) {
            return;
        }
        TableXp.Gain gain = TableXp.gain(m, action, cible);
        // No entry, or a level below the entry's minimum, gives nothing; otherwise xp is the
        // per-unit gain times quantite, and gagnerXp drops non-positive totals.
        if (gain == null || d.niveau() < gain.niveauMin()) {
            return;
        }
        gagnerXp(joueur, gain.xp() * quantite);
    }

    /** Durée lisible (« 1 h 20 min » ou « 37 min »). */
    public static String duree(long ms) {
        // Integer division drops seconds, and under a minute still shows 1 min. Example: 4,800,000
        // ms → 80 min → « 1 h 20 min »; 30,000 ms → « 1 min ».
        long min = ms / 60_000L;
        long h = min / 60L;
        return h > 0 ? h + " h " + (min % 60) + " min" : Math.max(1, min) + " min";
    }
}
