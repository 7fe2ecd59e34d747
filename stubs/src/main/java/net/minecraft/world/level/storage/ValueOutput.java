// Stand-in of the game's entity save output: values written under keys of a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public class ValueOutput {
    public final JsonObject json = new JsonObject();

    public <T> void store(String cle, com.mojang.serialization.Codec<T> codec, T valeur) {
        json.add(cle, codec.encode(valeur));
    }

    public void putInt(String cle, int valeur) {
        json.addProperty(cle, valeur);
    }

    public void putString(String cle, String valeur) {
        json.addProperty(cle, valeur);
    }
}
