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

    /** A line of the operator, the player named "admin". */
    public static void admin(String ligne) {
        Hote.jouer(get(), "admin " + ligne);
    }

    public static ServerPlayer admin() {
        return Hote.joueur(get(), "admin");
    }

    /** A town over x ± 50, z ± 50 with a building of this type over x..x+10, 64..70, 0..10. */
    public static void ville(String nom, int x, String batiment, String type) {
        admin("/wwadmin ville creer " + nom + " " + (x - 50) + " -50 " + (x + 50) + " 50");
        admin("va " + x + " 64 0");
        admin("/wwadmin batiment coin 1");
        admin("va " + (x + 10) + " 70 10");
        admin("/wwadmin batiment coin 2");
        admin("/wwadmin batiment creer " + batiment + " " + type);
    }

    public static void jouer(ServerPlayer p, String texte) {
        Hote.jouer(get(), p.getScoreboardName() + " " + texte);
    }

    /** Gives the player this job at this level (xp = 5 × level²). */
    public static void metier(ServerPlayer p, String metier, int niveau) {
        p.setData(fr.garmefen.metier.RegistreMetiers.METIER,
                new fr.garmefen.metier.DonneesMetier(metier, 5.0 * niveau * niveau, 0L));
    }

    public static double xp(ServerPlayer p) {
        return fr.garmefen.metier.ServiceMetier.donnees(p).xp();
    }

    /** Spawns an entity of this type where the player stands; its id for the action lines. */
    public static int apparait(ServerPlayer p, String type) {
        jouer(p, "apparait " + type);
        var l = p.level().entites();
        return l.get(l.size() - 1).getId();
    }

    public static net.minecraft.world.entity.Entity entite(ServerPlayer p, int id) {
        return p.level().entites().stream().filter(e -> e.getId() == id).findFirst().orElseThrow();
    }

    /** How many of this item the player holds. */
    public static int compte(ServerPlayer p, String objet) {
        return p.getInventory().compter(net.minecraft.core.registries.BuiltInRegistries.ITEM
                .getValue(net.minecraft.resources.Identifier.parse(objet)));
    }

    /** A block stands at (x, 64, z) in the player's level. */
    public static boolean pierre(ServerPlayer p, int x, int z) {
        return !p.level().getBlockState(new net.minecraft.core.BlockPos(x, 64, z)).isAir();
    }

    /** What the player's open screen draws, drawn on his own client. */
    public static net.minecraft.client.gui.GuiGraphicsExtractor dessin(ServerPlayer p) {
        net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.de(p), avant = net.minecraft.client.Minecraft.courant;
        net.minecraft.client.Minecraft.courant = client;
        try {
            var g = new net.minecraft.client.gui.GuiGraphicsExtractor();
            client.gui.screen().extractRenderState(g, 0, 0, 0);
            return g;
        } finally {
            net.minecraft.client.Minecraft.courant = avant;
        }
    }

    public static String dernier(ServerPlayer p) {
        return p.recus.isEmpty() ? "" : p.recus.get(p.recus.size() - 1);
    }
}
