/*
 * The buildings of the towns, saved in the overworld's data storage: each a named box of blocks
 * with a type and, once rented, a tenant, either one player (joueur, a UUID string) or a gang
 * (bande, its name). publier makes this list the one the static lookups answer from.
 */
package fr.garmefen.ville;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.garmefen.bande.Bandes;
import fr.garmefen.economie.Banque;
import fr.garmefen.monde.Villes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jspecify.annotations.Nullable;

/** Bâtiments des villes et leurs locataires. */
public final class Batiments extends SavedData {

    public enum Type {
        SALOON(100), ECURIE(50), BOUTIQUE(100), BANQUE_VILLE(0);

        /** Revenu du locataire à chaque encaissement, en centimes. */
        final long revenu;

        Type(long revenu) {
            this.revenu = revenu;
        }

        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** Bâtiment : boîte de blocs, coins inclus ; joueur et bande vides quand il est libre. */
    public static final class Batiment {
        public final String nom;
        public final Type type;
        final int x1, y1, z1, x2, y2, z2;
        public String joueur;
        /** Nom affiché du joueur locataire. */
        String locataire;
        public String bande;

        Batiment(String nom, Type type, int x1, int y1, int z1, int x2, int y2, int z2, String joueur, String locataire, String bande) {
            this.nom = nom;
            this.type = type;
            this.x1 = Math.min(x1, x2); this.y1 = Math.min(y1, y2); this.z1 = Math.min(z1, z2);
            this.x2 = Math.max(x1, x2); this.y2 = Math.max(y1, y2); this.z2 = Math.max(z1, z2);
            this.joueur = joueur;
            this.locataire = locataire;
            this.bande = bande;
        }

        static final Codec<Batiment> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("nom").forGetter(b -> b.nom),
                Codec.STRING.xmap(Type::valueOf, Type::name).fieldOf("type").forGetter(b -> b.type),
                Codec.INT.listOf().fieldOf("boite").forGetter(b -> List.of(b.x1, b.y1, b.z1, b.x2, b.y2, b.z2)),
                Codec.STRING.optionalFieldOf("joueur", "").forGetter(b -> b.joueur),
                Codec.STRING.optionalFieldOf("locataire", "").forGetter(b -> b.locataire),
                Codec.STRING.optionalFieldOf("bande", "").forGetter(b -> b.bande)
        ).apply(i, (n, t, c, j, l, g) -> new Batiment(n, t, c.get(0), c.get(1), c.get(2), c.get(3), c.get(4), c.get(5), j, l, g)));

        boolean contient(BlockPos p) {
            return p.getX() >= x1 && p.getX() <= x2 && p.getY() >= y1 && p.getY() <= y2
                    && p.getZ() >= z1 && p.getZ() <= z2;
        }

        public boolean libre() {
            return joueur.isEmpty() && bande.isEmpty();
        }

        /** Loué par un joueur seul (et non par une bande). */
        public boolean solo() {
            return !joueur.isEmpty();
        }

        /** La ville où se trouve le bâtiment. */
        public Villes.@Nullable Ville ville() {
            for (Villes.Ville v : Villes.toutes())
                if (v.contient(new BlockPos((x1 + x2) / 2, y1, (z1 + z2) / 2))) return v;
            return null;
        }

        /** Clé du locataire : le nom de la bande, ou l'UUID du joueur. */
        public String cleProprio() {
            return bande.isEmpty() ? joueur : bande;
        }

        /** Le locataire tel qu'on l'affiche : la bande, ou le joueur. */
        public String proprietaire() {
            return bande.isEmpty() ? locataire : "la bande " + bande;
        }

        public boolean appartientA(Player p) {
            return joueur.equals(p.getUUID().toString());
        }

        /** Au joueur lui-même, ou à sa bande quand la bande est locataire. */
        public boolean appartientA(Player p, Bandes.@Nullable Bande sienne) {
            return appartientA(p) || (sienne != null && !bande.isEmpty() && bande.equals(sienne.nom));
        }
    }

    /** Bâtiments publiés, lus par les protections et le poker. */
    private static Batiments publies = new Batiments();

    private final List<Batiment> batiments = new ArrayList<>();

    public static final Codec<Batiments> CODEC = Batiment.CODEC.listOf().fieldOf("batiments").codec()
            .xmap(l -> {
                Batiments b = new Batiments();
                b.batiments.addAll(l);
                return b;
            }, b -> b.batiments);
    public static final SavedDataType<Batiments> TYPE =
            new SavedDataType<>(Identifier.fromNamespaceAndPath("garmefen", "batiments"), Batiments::new, CODEC);

    public static Batiments de(MinecraftServer server) {
        Villes.de(server);
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /** Les lookups statiques répondent désormais depuis ces bâtiments. */
    public void publier() {
        publies = this;
    }

    /** Le bâtiment qui contient la position, dans l'overworld. */
    public static @Nullable Batiment en(Level level, BlockPos pos) {
        if (level.dimension() != Level.OVERWORLD) return null;
        for (Batiment b : publies.batiments) if (b.contient(pos)) return b;
        return null;
    }

    public @Nullable Batiment parNom(String nom) {
        for (Batiment b : batiments) if (b.nom.equalsIgnoreCase(nom)) return b;
        return null;
    }

    /** Ajoute le bâtiment ; l'erreur, ou null. */
    @Nullable String ajouter(ServerLevel level, String nom, Type type, BlockPos a, BlockPos b) {
        if (parNom(nom) != null) return "Un bâtiment porte déjà ce nom.";
        Batiment n = new Batiment(nom, type, a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ(), "", "", "");
        if (n.ville() == null) return "Le bâtiment doit être dans une ville.";
        batiments.add(n);
        setDirty();
        publier();
        return null;
    }

    void louer(Batiment b, String joueur, String locataire, String bande) {
        b.joueur = joueur;
        b.locataire = locataire;
        b.bande = bande;
        setDirty();
    }

    /** Verse à chaque locataire le revenu de son bâtiment : au compte du joueur à la banque de la ville, ou au trésor de la bande. */
    public void encaisser(MinecraftServer server) {
        Bandes bandes = Bandes.de(server);
        for (Batiment b : batiments) {
            if (b.libre() || b.type.revenu <= 0) continue;
            Villes.Ville v = b.ville();
            if (v == null) continue;
            if (b.solo()) {
                Banque.de(server).encaisser(UUID.fromString(b.joueur), v.nom(), b.type.revenu);
                continue;
            }
            Bandes.Bande g = bandes.parNom(b.bande);
            if (g != null) bandes.crediter(g, b.type.revenu);
        }
    }
}
