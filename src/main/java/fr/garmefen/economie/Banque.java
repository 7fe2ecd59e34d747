/*
 * The server's money, saved in the overworld's data storage: each player's purse, and each
 * player's account in the bank of a town, both in centimes and keyed by the player's UUID, so
 * money can be credited to a player who is offline. Once per game day the accounts of the players
 * online earn interest, scaled by their prestige.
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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Bourses et comptes en banque des villes. */
public final class Banque extends SavedData {

    /** Facteur appliqué par le prestige du joueur ; le module prestige le remplace. */
    public static ToDoubleFunction<Player> MODIFICATEUR_PRESTIGE = p -> 1.0;

    /** Intérêts versés chaque jour de jeu sur les comptes en banque, avant le facteur de prestige. */
    public static final double TAUX_INTERET = 0.01;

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

    /** Verse les intérêts une fois par jour de jeu (24 000 ticks). */
    public static void enregistrer() {
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> {
            if (e.getServer().getTickCount() % 24000 == 0) de(e.getServer()).verserInterets(e.getServer());
        });
    }

    /** Chaque joueur en ligne touche le taux, multiplié par son facteur de prestige, sur ses comptes. */
    private void verserInterets(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            double taux = TAUX_INTERET * MODIFICATEUR_PRESTIGE.applyAsDouble(p);
            String joueur = p.getUUID() + "|";
            comptes.replaceAll((cle, c) -> cle.startsWith(joueur) ? c + Math.round(c * taux) : c);
        }
        setDirty();
    }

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
