// Stand-in of the game's entity save output: values written under keys of a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public class ValueOutput {
    public final JsonObject json = new JsonObject();

    public void putString(String cle, String valeur) {
        json.addProperty(cle, valeur);
    }
}
