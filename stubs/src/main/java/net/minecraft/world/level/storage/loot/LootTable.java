// Stand-in of the game's loot tables: a table a mod ships (data/<namespace>/loot_table/<kind>/<path>.json
// on the class path) is read on first use and rolled as the game rolls it: pools with their rolls,
// item entries with a set count, alternatives, and block state conditions. Vanilla tables are not
// shipped here; their blocks and animals keep the stand-in's own drops.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class LootTable {
    private static final Map<String, Optional<JsonObject>> LUES = new HashMap<>();

    private LootTable() {
    }

    /** What the table of this id in this folder ("blocks", "entities") gives, or null when none is shipped. */
    public static List<ItemStack> tirer(Identifier id, String dossier, BlockState etat, RandomSource random) {
        String chemin = "data/" + id.getNamespace() + "/loot_table/" + dossier + "/" + id.getPath() + ".json";
        JsonObject table = LUES.computeIfAbsent(chemin, LootTable::lire).orElse(null);
        if (table == null) return null;
        List<ItemStack> l = new ArrayList<>();
        for (JsonElement p : table.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditions(pool, etat)) continue;
            for (int i = nombre(pool.get("rolls"), random); i > 0; i--) {
                for (JsonElement e : pool.getAsJsonArray("entries")) if (entree(e.getAsJsonObject(), etat, random, l)) break;
            }
        }
        return l;
    }

    private static Optional<JsonObject> lire(String chemin) {
        try (InputStream in = LootTable.class.getClassLoader().getResourceAsStream(chemin)) {
            return in == null ? Optional.empty()
                    : Optional.of(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds what the entry gives; false when its conditions fail (an alternative tries the next). */
    private static boolean entree(JsonObject e, BlockState etat, RandomSource random, List<ItemStack> l) {
        if (!conditions(e, etat)) return false;
        if (e.get("type").getAsString().equals("minecraft:alternatives")) {
            for (JsonElement c : e.getAsJsonArray("children")) if (entree(c.getAsJsonObject(), etat, random, l)) return true;
            return false;
        }
        int n = 1;
        if (e.has("functions")) {
            for (JsonElement f : e.getAsJsonArray("functions"))
                if (f.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) n = nombre(f.getAsJsonObject().get("count"), random);
        }
        if (n > 0) l.add(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(e.get("name").getAsString())), n));
        return true;
    }

    /** The block state conditions hold (each named property has its value). */
    private static boolean conditions(JsonObject o, BlockState etat) {
        if (!o.has("conditions")) return true;
        for (JsonElement c : o.getAsJsonArray("conditions")) {
            for (Map.Entry<String, JsonElement> p : c.getAsJsonObject().getAsJsonObject("properties").entrySet())
                if (etat == null || !etat.avec(p.getKey() + "=" + p.getValue().getAsString()).equals(etat)) return false;
        }
        return true;
    }

    /** A constant, or a uniform draw between min and max. */
    private static int nombre(JsonElement n, RandomSource random) {
        if (n.isJsonPrimitive()) return n.getAsInt();
        JsonObject o = n.getAsJsonObject();
        return random.nextInt(o.get("min").getAsInt(), o.get("max").getAsInt() + 1);
    }
}
