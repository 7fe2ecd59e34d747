// Stand-in of NeoForge's deferred register: entries are made and put in the registry when the
// mod bus posts the RegisterEvent of that registry.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** Every register made, in order: the host posts one RegisterEvent per registry key. */
    public static final List<ResourceKey<? extends Registry<?>>> CLES = new ArrayList<>();

    private final ResourceKey<? extends Registry<T>> key;
    protected final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entrees = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
        if (!CLES.contains(key)) CLES.add(key);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
        return register(name, id -> sup.get());
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Function<Identifier, ? extends I> fn) {
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> h = creerHolder(id);
        entrees.put(h, () -> fn.apply(id));
        return h;
    }

    protected <I extends T> DeferredHolder<T, I> creerHolder(Identifier id) {
        return new DeferredHolder<>(id);
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return key;
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, e -> {
            if (!e.getRegistryKey().equals(key)) return;
            Registry<T> reg = BuiltInRegistries.de(key);
            entrees.forEach((h, sup) -> ((DeferredHolder<T, T>) h).valeur = reg.register(h.getId(), sup.get()));
        });
    }
}
