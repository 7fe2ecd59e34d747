/*
 * The gangs of the server, saved in the overworld's data storage: each with its name, its members
 * (by UUID, with their rank), its treasury in centimes and the chunks it claims (packed ChunkPos).
 */
package fr.garmefen.bande;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jspecify.annotations.Nullable;

/** Bandes de joueurs. */
public final class Bandes extends SavedData {

    public static final class Bande {
        public final String nom;
        /** Membres et leur rang ({@code "chef"} ou {@code "membre"}). */
        public final Map<UUID, String> membres;
        long tresor;
        final List<Long> chunks;

        Bande(String nom, Map<UUID, String> membres, long tresor, List<Long> chunks) {
            this.nom = nom;
            this.membres = new HashMap<>(membres);
            this.tresor = tresor;
            this.chunks = new ArrayList<>(chunks);
        }

        static final Codec<Bande> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("nom").forGetter(b -> b.nom),
                Codec.unboundedMap(Codec.STRING.xmap(UUID::fromString, UUID::toString), Codec.STRING)
                        .fieldOf("membres").forGetter(b -> b.membres),
                Codec.LONG.fieldOf("tresor").forGetter(b -> b.tresor),
                Codec.LONG.listOf().optionalFieldOf("chunks", List.of()).forGetter(b -> b.chunks)
        ).apply(i, Bande::new));
    }

    private final List<Bande> bandes = new ArrayList<>();

    public static final Codec<Bandes> CODEC = Bande.CODEC.listOf().fieldOf("bandes").codec()
            .xmap(l -> {
                Bandes b = new Bandes();
                b.bandes.addAll(l);
                return b;
            }, b -> b.bandes);
    public static final SavedDataType<Bandes> TYPE =
            new SavedDataType<>(Identifier.fromNamespaceAndPath("garmefen", "bandes"), Bandes::new, CODEC);

    public static Bandes de(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public @Nullable Bande parNom(String nom) {
        for (Bande b : bandes) if (b.nom.equalsIgnoreCase(nom)) return b;
        return null;
    }

    /** La bande dont le joueur est membre, ou null. */
    public @Nullable Bande deJoueur(UUID joueur) {
        for (Bande b : bandes) if (b.membres.containsKey(joueur)) return b;
        return null;
    }

    /** La bande qui revendique ce chunk (ChunkPos packé), ou null. */
    public @Nullable Bande duChunk(long chunk) {
        for (Bande b : bandes) if (b.chunks.contains(chunk)) return b;
        return null;
    }

    /** Fonde une bande dont le joueur est le chef ; null si le nom est pris. */
    @Nullable Bande fonder(String nom, UUID chef) {
        if (parNom(nom) != null) return null;
        Bande b = new Bande(nom, Map.of(chef, "chef"), 0, List.of());
        bandes.add(b);
        setDirty();
        return b;
    }

    /** Revendique le chunk pour la bande ; false s'il appartient déjà à une bande. */
    boolean revendiquer(Bande b, long chunk) {
        if (duChunk(chunk) != null) return false;
        b.chunks.add(chunk);
        setDirty();
        return true;
    }

    /** Verse la somme au trésor de la bande. */
    public void crediter(Bande b, long centimes) {
        b.tresor += centimes;
        setDirty();
    }
}
