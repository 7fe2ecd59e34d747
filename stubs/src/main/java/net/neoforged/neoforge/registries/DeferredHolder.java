// Stand-in of NeoForge's deferred holder: the value once its register has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    T valeur;
    net.minecraft.resources.ResourceKey<R> cle;

    protected DeferredHolder(Identifier id) {
        this.id = id;
    }

    /**
     * This is null until DeferredRegister sets it, unlike NeoForge, whose holders always have
     * their key.
     */
    public net.minecraft.resources.ResourceKey<R> getKey() {
        return cle;
    }

    public Identifier getId() {
        return id;
    }

    @Override
    public T get() {
        if (valeur == null) throw new IllegalStateException("Not registered yet: " + id);
        return valeur;
    }

    public T value() {
        return get();
    }

    public boolean isBound() {
        return valeur != null;
    }
}
