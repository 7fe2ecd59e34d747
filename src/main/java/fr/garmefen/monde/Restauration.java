/*
 * Player zones of the protected map (a gang's chunk, a rented building) are made ready for each
 * new owner before he may build there: the first time an owner acts in a zone it is queued, and
 * it is ready DELAI ticks later. Saved with the world: the owner each zone is ready for, and the
 * queue.
 */
package fr.garmefen.monde;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Préparation des zones de joueurs. */
public final class Restauration extends SavedData {
    /** Délai de préparation d'une zone, en ticks (5 s). */
    static final int DELAI = 100;

    /** Zone → propriétaire pour qui elle est prête. */
    private final Map<String, String> actives = new HashMap<>();
    /** Zone → [propriétaire, tick où elle sera prête]. */
    private final Map<String, List<String>> attente = new HashMap<>();

    public static final Codec<Restauration> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Codec.STRING).fieldOf("actives").forGetter(r -> r.actives),
            Codec.unboundedMap(Codec.STRING, Codec.STRING.listOf()).fieldOf("attente").forGetter(r -> r.attente)
    ).apply(i, (a, b) -> {
        Restauration r = new Restauration();
        r.actives.putAll(a);
        r.attente.putAll(b);
        return r;
    }));
    public static final SavedDataType<Restauration> TYPE =
            new SavedDataType<>(Identifier.fromNamespaceAndPath("garmefen", "restauration"), Restauration::new, CODEC);

    public static Restauration de(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    static void enregistrer() {
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> de(e.getServer()).avancer(e.getServer().getTickCount()));
    }

    public static String cleBatiment(String nom) {
        return "batiment:" + nom;
    }

    public static String cleChunk(int cx, int cz) {
        return "chunk:" + cx + "," + cz;
    }

    /** La zone est-elle prête pour ce propriétaire ? Sinon, elle est mise en préparation. */
    public static boolean prete(MinecraftServer server, String cle, String proprio) {
        Restauration r = de(server);
        if (proprio.equals(r.actives.get(cle))) return true;
        List<String> e = r.attente.get(cle);
        if (e == null || !e.get(0).equals(proprio)) {
            r.attente.put(cle, List.of(proprio, String.valueOf(server.getTickCount() + DELAI)));
            r.setDirty();
        }
        return false;
    }

    private void avancer(int tick) {
        if (attente.entrySet().removeIf(e -> {
            if (Integer.parseInt(e.getValue().get(1)) > tick) return false;
            actives.put(e.getKey(), e.getValue().get(0));
            return true;
        })) setDirty();
    }

    public int nbActives() {
        return actives.size();
    }

    public int nbAttente() {
        return attente.size();
    }
}
