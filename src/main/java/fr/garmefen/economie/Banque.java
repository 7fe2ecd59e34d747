/*
 * The server's money, saved in the overworld's data storage: each player's purse, and each
 * player's account in the bank of a town, both in centimes and keyed by the player's UUID, so
 * money can be credited to a player who is offline.
 */
package fr.garmefen.economie;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToDoubleFunction;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Bourses et comptes en banque des villes. */
public final class Banque extends SavedData {

    /** Facteur appliqué par le prestige du joueur ; le module prestige le remplace. */
    public static ToDoubleFunction<Player> MODIFICATEUR_PRESTIGE = p -> 1.0;

    /** UUID → centimes en bourse. */
    private final Map<String, Long> bourses = new HashMap<>();
    /** « UUID|ville » → centimes sur le compte du joueur à la banque de cette ville. */
    private final Map<String, Long> comptes = new HashMap<>();

    public static final Codec<Banque> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Codec.LONG).fieldOf("bourses").forGetter(b -> b.bourses),
            Codec.unboundedMap(Codec.STRING, Codec.LONG).fieldOf("comptes").forGetter(b -> b.comptes)
    ).apply(i, (bo, co) -> {
        Banque b = new Banque();
        b.bourses.putAll(bo);
        b.comptes.putAll(co);
        return b;
    }));
    public static final SavedDataType<Banque> TYPE =
            new SavedDataType<>(Identifier.fromNamespaceAndPath("garmefen", "banque"), Banque::new, CODEC);

    public static Banque de(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    long bourse(UUID joueur) {
        return bourses.getOrDefault(joueur.toString(), 0L);
    }

    void definirBourse(UUID joueur, long centimes) {
        bourses.put(joueur.toString(), centimes);
        setDirty();
    }

    /** Ajoute à la bourse du joueur, même absent. */
    public void ajouterBourse(UUID joueur, long centimes) {
        definirBourse(joueur, bourse(joueur) + centimes);
    }

    /** Crédite le compte du joueur à la banque de la ville. */
    public void encaisser(UUID joueur, String ville, long centimes) {
        comptes.merge(joueur + "|" + ville, centimes, Long::sum);
        setDirty();
    }
}
