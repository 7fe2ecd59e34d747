/*
 * The gangs of the server, saved in the overworld's data storage: each with its name, its members
 * (UUID strings) and its treasury in centimes.
 */
package fr.garmefen.bande;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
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
        final List<String> membres;
        long tresor;

        Bande(String nom, List<String> membres, long tresor) {
            this.nom = nom;
            this.membres = new ArrayList<>(membres);
            this.tresor = tresor;
        }

        static final Codec<Bande> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("nom").forGetter(b -> b.nom),
                Codec.STRING.listOf().fieldOf("membres").forGetter(b -> b.membres),
                Codec.LONG.fieldOf("tresor").forGetter(b -> b.tresor)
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
        for (Bande b : bandes) if (b.membres.contains(joueur.toString())) return b;
        return null;
    }

    /** Verse la somme au trésor de la bande. */
    public void crediter(Bande b, long centimes) {
        b.tresor += centimes;
        setDirty();
    }
}
