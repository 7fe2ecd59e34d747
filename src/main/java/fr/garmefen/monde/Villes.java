/*
 * The towns of the overworld, each a named rectangle of columns, saved in the overworld's data
 * storage. The list loaded last is kept in a static field, so the protection checks can ask
 * whether a position is in town without reaching the server.
 */
package fr.garmefen.monde;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jspecify.annotations.Nullable;

/** Villes de l'overworld. */
public final class Villes extends SavedData {

    /** Ville : rectangle de colonnes, coins inclus. */
    public record Ville(String nom, int x1, int z1, int x2, int z2) {
        public static final Codec<Ville> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("nom").forGetter(Ville::nom),
                Codec.INT.fieldOf("x1").forGetter(Ville::x1),
                Codec.INT.fieldOf("z1").forGetter(Ville::z1),
                Codec.INT.fieldOf("x2").forGetter(Ville::x2),
                Codec.INT.fieldOf("z2").forGetter(Ville::z2)
        ).apply(i, Ville::new));

        public boolean contient(BlockPos pos) {
            return pos.getX() >= Math.min(x1, x2) && pos.getX() <= Math.max(x1, x2)
                    && pos.getZ() >= Math.min(z1, z2) && pos.getZ() <= Math.max(z1, z2);
        }
    }

    /** Villes du dernier chargement, lues par les protections. */
    private static List<Ville> courantes = List.of();

    private final List<Ville> villes = new ArrayList<>();

    public static final Codec<Villes> CODEC = Ville.CODEC.listOf().fieldOf("villes").codec()
            .xmap(l -> {
                Villes v = new Villes();
                v.villes.addAll(l);
                return v;
            }, v -> v.villes);
    public static final SavedDataType<Villes> TYPE =
            new SavedDataType<>(Identifier.fromNamespaceAndPath("garmefen", "villes"), Villes::new, CODEC);

    public static Villes de(MinecraftServer server) {
        Villes v = server.overworld().getDataStorage().computeIfAbsent(TYPE);
        courantes = v.villes;
        return v;
    }

    /** Ajoute la ville ; false si le nom est déjà pris. */
    public boolean ajouter(Ville v) {
        if (parNom(v.nom()) != null) return false;
        villes.add(v);
        setDirty();
        return true;
    }

    public static List<Ville> toutes() {
        return courantes;
    }

    public static @Nullable Ville parNom(String nom) {
        for (Ville v : courantes) if (v.nom().equalsIgnoreCase(nom)) return v;
        return null;
    }

    public static @Nullable Ville villeEn(Level level, BlockPos pos) {
        if (level.dimension() != Level.OVERWORLD) return null;
        for (Ville v : courantes) if (v.contient(pos)) return v;
        return null;
    }

    public static boolean estEnVille(Level level, BlockPos pos) {
        return villeEn(level, pos) != null;
    }
}
