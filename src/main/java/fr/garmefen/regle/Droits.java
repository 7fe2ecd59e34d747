/*
 * Player checks for the job rules: whether a player holds a job at a level, the requirement text,
 * the refusal message on the action bar, and the expertise bonus roll (from level 50, each level
 * adds 0.5 % chance).
 */
package fr.garmefen.regle;

import fr.garmefen.metier.DonneesMetier;
import fr.garmefen.metier.Metier;
import fr.garmefen.metier.ServiceMetier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Vérifications de métier et de niveau. */
public final class Droits {

    private Droits() {
    }

    /** Niveau du joueur dans ce métier (0 s'il ne l'exerce pas). */
    public static int niveau(ServerPlayer joueur, Metier metier) {
        DonneesMetier d = ServiceMetier.donnees(joueur);
        return metier.id().equals(d.metier()) ? d.niveau() : 0;
    }

    /** Le joueur exerce ce métier à ce niveau au moins. */
    public static boolean a(ServerPlayer joueur, Metier metier, int niveau) {
        DonneesMetier d = ServiceMetier.donnees(joueur);
        return metier.id().equals(d.metier()) && d.niveau() >= niveau;
    }

    /** Texte de l'exigence. */
    public static String exige(Metier metier, int niveau) {
        return "Réservé au métier " + metier.nom + (niveau > 0 ? " (niveau " + niveau + ")." : ".");
    }

    /** Refus affiché au-dessus de la barre d'action. */
    public static void refuser(ServerPlayer joueur, String message) {
        joueur.sendOverlayMessage(Component.literal(message).withStyle(ChatFormatting.RED));
    }

    /** Tirage du bonus d'expertise : (niveau − 49) × 0,5 % à partir du niveau 50. */
    public static boolean bonusExpertise(ServerPlayer joueur, Metier metier) {
        int n = niveau(joueur, metier);
        return n >= 50 && joueur.getRandom().nextDouble() < (n - 49) * 0.005;
    }
}
