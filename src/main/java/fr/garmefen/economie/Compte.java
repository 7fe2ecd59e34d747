/*
 * A player's wallet: the coins carried, in centimes. The balance itself is kept by the Banque of
 * the server, so it is saved with the world and can be credited while the player is away.
 */
package fr.garmefen.economie;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Bourse d'un joueur, en centimes. */
public record Compte(long portefeuille) {

    public Compte avecPortefeuille(long montant) {
        return new Compte(montant);
    }

    /** Bourse actuelle du joueur. */
    public static Compte de(Player p) {
        return new Compte(Banque.de(((ServerPlayer) p).level().getServer()).bourse(p.getUUID()));
    }

    public static void definir(Player p, Compte c) {
        Banque.de(((ServerPlayer) p).level().getServer()).definirBourse(p.getUUID(), c.portefeuille());
    }

    /** Montant en centimes écrit en dollars, par exemple 123456 donne « 1 234,56 $ ». */
    public static String format(long centimes) {
        return String.format(Locale.FRANCE, "%,.2f $", centimes / 100.0);
    }
}
