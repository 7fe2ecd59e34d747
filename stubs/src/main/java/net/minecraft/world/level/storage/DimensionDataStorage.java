// Stand-in of the game's data storage of a level: live saved data by id, and the JSON text each
// was last saved as (in memory, standing for the world's data files). save writes the dirty ones;
// recharger forgets the live objects, so the next lookup decodes them from what was saved.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Map<Identifier, SavedData> vivantes = new HashMap<>();
    private final Map<Identifier, String> fichiers = new HashMap<>();
    private final Map<Identifier, SavedDataType<?>> types = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        types.put(type.id(), type);
        return (T) vivantes.computeIfAbsent(type.id(), id -> {
            String json = fichiers.get(id);
            return json == null ? type.constructor().get() : type.codec().decode(JsonParser.parseString(json));
        });
    }

    /** Writes every dirty saved data. */
    public void save() {
        for (SavedDataType<?> t : types.values()) {
            SavedData d = vivantes.get(t.id());
            if (d == null || !d.isDirty()) continue;
            fichiers.put(t.id(), texte(t, d));
            d.setDirty(false);
        }
    }

    public void recharger() {
        vivantes.clear();
    }

    /** The saved data as its codec writes it: the live object, or else its last save (null if none). */
    public String texte(Identifier id) {
        SavedData d = vivantes.get(id);
        return d == null ? fichiers.get(id) : texte(types.get(id), d);
    }

    @SuppressWarnings("unchecked")
    private static String texte(SavedDataType<?> type, SavedData d) {
        return ((SavedDataType<SavedData>) type).codec().encode(d).toString();
    }
}
