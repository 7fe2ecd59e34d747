// Stand-in of the game's synced entity data: the values an entity defines, kept on the entity
// (nothing is sent, since there is no client world).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int suivant;
    private final Map<Integer, Object> valeurs = new HashMap<>();

    public static <T> EntityDataAccessor<T> defineId(Class<?> classe, EntityDataSerializers.Serializer<T> serializer) {
        return new EntityDataAccessor<>(suivant++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> cle) {
        return (T) valeurs.get(cle.id());
    }

    public <T> void set(EntityDataAccessor<T> cle, T valeur) {
        valeurs.put(cle.id(), valeur);
    }

    public static class Builder {
        private final SynchedEntityData data;

        public Builder(SynchedEntityData data) {
            this.data = data;
        }

        public <T> Builder define(EntityDataAccessor<T> cle, T defaut) {
            data.set(cle, defaut);
            return this;
        }
    }
}
