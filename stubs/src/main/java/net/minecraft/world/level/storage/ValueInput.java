// Stand-in of the game's entity save input: values read from a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public class ValueInput {
    public final JsonObject json;

    public ValueInput(JsonObject json) {
        this.json = json;
    }

    public String getStringOr(String cle, String defaut) {
        return json.has(cle) ? json.get(cle).getAsString() : defaut;
    }
}
