// Stand-in of the game's entity save input: values read from a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public class ValueInput {
    public final JsonObject json;

    public ValueInput(JsonObject json) {
        this.json = json;
    }

    public <T> java.util.Optional<T> read(String cle, com.mojang.serialization.Codec<T> codec) {
        return json.has(cle) ? java.util.Optional.of(codec.decode(json.get(cle))) : java.util.Optional.empty();
    }

    public int getIntOr(String cle, int defaut) {
        // A value that is not a number throws here; the game's input gives the default instead.
        return json.has(cle) ? json.get(cle).getAsInt() : defaut;
    }

    public String getStringOr(String cle, String defaut) {
        return json.has(cle) ? json.get(cle).getAsString() : defaut;
    }
}
