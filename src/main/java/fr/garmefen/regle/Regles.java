/*
 * The job rule tables, read from the rules file of the server's config folder (written from
 * DefautRegles' JSON when missing, re-read by /wwadmin regles recharger): each section becomes a
 * map from a namespaced id to its requirement, which EvenementsRegles looks up and Droits checks.
 */
package fr.garmefen.regle;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.garmefen.WW;
import fr.garmefen.metier.Metier;

import net.neoforged.fml.loading.FMLPaths;

/** Tables de restrictions de métier. */
public final class Regles {

    /** Métier et niveau requis. */
    public record Exigence(Metier metier, int niveau) {
    }

    /** Bois : niveau de bûcheron, hache en fer exigée, planche obtenue. */
    public record Bois(int niveau, boolean hacheFer, String planche) {
    }

    /** Minerai : niveau de mineur, cassable par tous, bonus d'expertise. */
    public record Minerai(int niveau, boolean libre, boolean bonus) {
    }

    /** Réparation à l'enclume : métier, niveau et ingrédient. */
    public record Reparation(Metier metier, int niveau, String ingredient) {
    }

    /** Gibier : niveau de chasseur et peau laissée (ou {@code null}). */
    public record Gibier(int niveau, String peau) {
    }

    public static final Map<String, Exigence> OUTILS = new HashMap<>();
    public static final Map<String, Exigence> FABRIQUER = new HashMap<>();
    public static final Map<String, Exigence> PLANTER = new HashMap<>();
    public static final Map<String, Integer> CUIRE = new HashMap<>();
    public static final Map<String, Integer> ELEVER = new HashMap<>();
    public static final Map<String, Bois> BOIS = new HashMap<>();
    public static final Map<String, Minerai> MINERAIS = new HashMap<>();
    public static final Map<String, Reparation> REPARER = new HashMap<>();
    public static final Map<String, Gibier> GIBIER = new HashMap<>();
    public static final Set<String> BETAIL = new HashSet<>();

    /** Le fichier des règles, dans le dossier de configuration du serveur. */
    public static final Path FICHIER = FMLPaths.CONFIGDIR.get().resolve("garmefen-regles.json");

    /** Écrit les règles par défaut si le fichier manque, puis le lit ; illisible, les règles par défaut s'appliquent. */
    static {
        try {
            if (Files.notExists(FICHIER)) {
                Files.createDirectories(FICHIER.getParent());
                Files.writeString(FICHIER, DefautRegles.JSON);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String erreur = recharger();
        if (erreur != null) {
            WW.LOGGER.error("Règles de {} refusées, règles par défaut appliquées : {}", FICHIER, erreur);
            charger(DefautRegles.JSON);
        }
    }

    /** Relit le fichier ; renvoie l'erreur qui le fait refuser (les règles en vigueur restent), ou null. */
    public static String recharger() {
        try {
            charger(Files.readString(FICHIER));
            return null;
        } catch (IOException | RuntimeException e) {
            return e.getMessage();
        }
    }

    /** Remplace les tables par celles de ce JSON ; en cas d'erreur, elles sont rétablies. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void charger(String json) {
        List<Map> tables = List.of(OUTILS, FABRIQUER, PLANTER, CUIRE, ELEVER, BOIS, MINERAIS, REPARER, GIBIER);
        List<Map> avant = tables.stream().map(t -> (Map) new HashMap(t)).toList();
        Set<String> betail = new HashSet<>(BETAIL);
        tables.forEach(Map::clear);
        BETAIL.clear();
        try {
            lire(JsonParser.parseString(json).getAsJsonObject());
        } catch (RuntimeException e) {
            for (int i = 0; i < tables.size(); i++) {
                tables.get(i).clear();
                tables.get(i).putAll(avant.get(i));
            }
            BETAIL.clear();
            BETAIL.addAll(betail);
            throw e;
        }
    }

    private static void lire(JsonObject racine) {
        for (JsonElement e : racine.getAsJsonArray("outils")) {
            lister(e, "objets", OUTILS, exigence(e));
        }
        for (JsonElement e : racine.getAsJsonArray("fabriquer")) {
            lister(e, "objets", FABRIQUER, exigence(e));
        }
        for (JsonElement e : racine.getAsJsonArray("planter")) {
            lister(e, "blocs", PLANTER, exigence(e));
        }
        for (JsonElement e : racine.getAsJsonArray("cuire")) {
            lister(e, "objets", CUIRE, niveau(e));
        }
        for (JsonElement e : racine.getAsJsonArray("elever")) {
            lister(e, "animaux", ELEVER, niveau(e));
        }
        for (JsonElement e : racine.getAsJsonArray("bois")) {
            JsonObject o = e.getAsJsonObject();
            lister(e, "blocs", BOIS, new Bois(niveau(e), vrai(o, "hache_fer"),
                    o.has("planche") ? o.get("planche").getAsString() : null));
        }
        for (JsonElement e : racine.getAsJsonArray("minerais")) {
            JsonObject o = e.getAsJsonObject();
            lister(e, "blocs", MINERAIS, new Minerai(niveau(e), vrai(o, "libre"), vrai(o, "bonus")));
        }
        for (JsonElement e : racine.getAsJsonArray("reparer")) {
            Exigence x = exigence(e);
            lister(e, "objets", REPARER, new Reparation(x.metier(), x.niveau(),
                    e.getAsJsonObject().get("ingredient").getAsString()));
        }
        for (JsonElement e : racine.getAsJsonArray("gibier")) {
            JsonObject o = e.getAsJsonObject();
            GIBIER.put(o.get("animal").getAsString(),
                    new Gibier(niveau(e), o.has("peau") ? o.get("peau").getAsString() : null));
        }
        for (JsonElement e : racine.getAsJsonArray("betail")) {
            BETAIL.add(e.getAsString());
        }
    }

    private Regles() {
    }

    /** Champ booléen facultatif (absent = faux). */
    private static boolean vrai(JsonObject o, String cle) {
        return o.has(cle) && o.get(cle).getAsBoolean();
    }

    private static int niveau(JsonElement e) {
        return e.getAsJsonObject().get("niveau").getAsInt();
    }

    private static Exigence exigence(JsonElement e) {
        return new Exigence(Metier.parId(e.getAsJsonObject().get("metier").getAsString()), niveau(e));
    }

    private static <V> void lister(JsonElement e, String cle, Map<String, V> table, V valeur) {
        for (JsonElement id : e.getAsJsonObject().getAsJsonArray(cle)) {
            table.put(id.getAsString(), valeur);
        }
    }
}
