/*
 * The protected map: a rectangle of the overworld, saved with the world, where ProtectionCarte
 * keeps the land as it is and outlaws pitch their camps. courante is the map of the running
 * server, set when it is loaded. The admin defines it with /wwadmin carte definir x1 z1 x2 z2,
 * switches it off with /wwadmin carte desactiver and reads it with /wwadmin carte info.
 */
package fr.garmefen.monde;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Carte protégée. */
public final class Carte extends SavedData {
    /**
     * Changed directly by the commands below, which call setDirty so the change is saved.
     */
    public boolean actif;
    public int minX, maxX, minZ, maxZ;

    /** Texte sur les restaurations, ajouté à /wwadmin carte info. */
    public static Function<MinecraftServer, String> INFOS_RESTAURATION = s -> "";

    /**
     * Starts as an inactive empty map, so protegee returns false for every position until de has
     * loaded the saved one.
     */
    private static Carte courante = new Carte();

    /**
     * The bounds are stored as one list in the order minX, maxX, minZ, maxZ, and the decoder reads
     * them back by index 0 to 3 in that order.
     */
    public static final Codec<Carte> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.BOOL.fieldOf("actif").forGetter(c -> c.actif),
            Codec.INT.listOf().fieldOf("bornes").forGetter(c -> java.util.List.of(c.minX, c.maxX, c.minZ, c.maxZ))
    ).apply(i, (a, b) -> {
        Carte c = new Carte();
        c.actif = a;
        c.minX = b.get(0); c.maxX = b.get(1); c.minZ = b.get(2); c.maxZ = b.get(3);
        return c;
    }));
    /**
     * Saved under garmefen:carte; Carte::new supplies an inactive map when the world has none
     * saved.
     */
    public static final SavedDataType<Carte> TYPE =
            new SavedDataType<>(Identifier.fromNamespaceAndPath("garmefen", "carte"), Carte::new, CODEC);

    /** La carte du serveur, qui devient la courante. */
    public static Carte de(MinecraftServer server) {
        // Loads the overworld's stored map or creates it, and makes it the current one as a side
        // effect. Every command goes through here.
        courante = server.overworld().getDataStorage().computeIfAbsent(TYPE);
        return courante;
    }

    public static Carte courante() {
        return courante;
    }

    /**
     * Bounds are inclusive: with minX 0 and maxX 10, x = 10 is inside and x = 10.5 is outside.
     */
    public boolean contient(double x, double z) {
        return actif && x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }

    /** La position est-elle en zone protégée (overworld, dans la carte active) ? */
    public static boolean protegee(Level level, int x, int z) {
        // Only the overworld is protected; the same x, z in any other dimension returns false.
        return level.dimension() == Level.OVERWORLD && courante.contient(x, z);
    }

    public static void enregistrer(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("wwadmin")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("carte")
                        .then(Commands.literal("definir")
                                .then(Commands.argument("x1", IntegerArgumentType.integer())
                                        .then(Commands.argument("z1", IntegerArgumentType.integer())
                                                .then(Commands.argument("x2", IntegerArgumentType.integer())
                                                        .then(Commands.argument("z2", IntegerArgumentType.integer()).executes(ctx -> {
                                                            Carte c = de(ctx.getSource().getServer());
                                                            int x1 = IntegerArgumentType.getInteger(ctx, "x1"), x2 = IntegerArgumentType.getInteger(ctx, "x2");
                                                            int z1 = IntegerArgumentType.getInteger(ctx, "z1"), z2 = IntegerArgumentType.getInteger(ctx, "z2");
                                                            // The corners may come in any order: x1 = 50 with x2
                                                            // = -20 gives minX -20 and maxX 50, so contient's
                                                            // range checks hold.
                                                            c.minX = Math.min(x1, x2); c.maxX = Math.max(x1, x2);
                                                            c.minZ = Math.min(z1, z2); c.maxZ = Math.max(z1, z2);
                                                            c.actif = true;
                                                            // Without setDirty the new bounds would not be
                                                            // written with the world.
                                                            c.setDirty();
                                                            // true echoes the new bounds to other operators.
                                                            ctx.getSource().sendSuccess(() -> Component.literal(c.decrire()), true);
                                                            return 1;
                                                        }))))))
                        .then(Commands.literal("desactiver").executes(ctx -> {
                            Carte c = de(ctx.getSource().getServer());
                            c.actif = false;
                            c.setDirty();
                            ctx.getSource().sendSuccess(() -> Component.literal("Carte désactivée."), true);
                            return 1;
                        }))
                        .then(Commands.literal("info").executes(ctx -> {
                            Carte c = de(ctx.getSource().getServer());
                            // INFOS_RESTAURATION returns "" by default, so the info line then ends
                            // with just a trailing space.
                            ctx.getSource().sendSuccess(() -> Component.literal(c.decrire() + " "
                                    + INFOS_RESTAURATION.apply(ctx.getSource().getServer())), false);
                            return 1;
                        }))));
    }

    /**
     * Reports the bounds only while the map is active; otherwise it says the map is inactive.
     */
    private String decrire() {
        return actif ? "Carte protégée : x " + minX + " à " + maxX + ", z " + minZ + " à " + maxZ + "."
                : "Carte inactive.";
    }
}
