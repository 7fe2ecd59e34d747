// Stand-in of the game's named tag compound: typed values under keys.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> valeurs = new HashMap<>();

    public long getLongOr(String cle, long defaut) {
        return valeurs.get(cle) instanceof Long l ? l : defaut;
    }

    public void putString(String cle, String valeur) {
        valeurs.put(cle, valeur);
    }

    public void putLong(String cle, long valeur) {
        valeurs.put(cle, valeur);
    }
}
