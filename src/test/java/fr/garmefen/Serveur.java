package fr.garmefen;

import net.minecraft.server.Hote;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** One host server for all tests: the mod is built once, as the loader does. */
public final class Serveur {
    private static MinecraftServer serveur;

    private Serveur() {
    }

    public static synchronized MinecraftServer get() {
        if (serveur == null) {
            try {
                serveur = Hote.demarrer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return serveur;
    }

    /** A new player (the name is made unique so tests do not share state). */
    public static ServerPlayer joueur(String nom) {
        return Hote.joueur(get(), nom + "_" + System.nanoTime());
    }

    public static void jouer(ServerPlayer p, String texte) {
        Hote.jouer(get(), p.getScoreboardName() + " " + texte);
    }

    public static String dernier(ServerPlayer p) {
        return p.recus.isEmpty() ? "" : p.recus.get(p.recus.size() - 1);
    }
}
