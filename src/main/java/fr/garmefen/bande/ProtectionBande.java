/*
 * Gang rivalry: members of two different gangs are at war, so killing one another is tolerated.
 */
package fr.garmefen.bande;

import net.minecraft.server.level.ServerPlayer;

/** Guerres de bandes. */
public final class ProtectionBande {
    private ProtectionBande() {}

    /** Les deux joueurs sont de bandes rivales. */
    public static boolean enGuerre(ServerPlayer a, ServerPlayer b) {
        Bandes bandes = Bandes.de(a.level().getServer());
        Bandes.Bande ba = bandes.deJoueur(a.getUUID()), bb = bandes.deJoueur(b.getUUID());
        return ba != null && bb != null && ba != bb;
    }
}
