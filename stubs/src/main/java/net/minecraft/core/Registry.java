// Stand-in of the game's registry: named values in order of registration.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> valeurs = new LinkedHashMap<>();
    private final Map<T, Identifier> cles = new java.util.IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(Identifier id, V valeur) {
        if (valeurs.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        valeurs.put(id, valeur);
        cles.put(valeur, id);
        return valeur;
    }

    /** The value's id, or null when it is not registered. */
    public Identifier getKey(T valeur) {
        return cles.get(valeur);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(valeurs.get(id));
    }

    /** The value of this id; for an unknown id, air where the registry holds it (items, blocks). */
    public T getValue(Identifier id) {
        T v = valeurs.get(id);
        return v != null ? v : valeurs.get(Identifier.withDefaultNamespace("air"));
    }

    public boolean containsKey(Identifier id) {
        return valeurs.containsKey(id);
    }

    public Set<Identifier> keySet() {
        return valeurs.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return valeurs.values().iterator();
    }
}
