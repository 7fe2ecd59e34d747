// Stand-in of the game's registry key: a registry name and an entry name, one instance per pair
// as in the game (so keys compare with ==).
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {

    private static final java.util.Map<ResourceKey<?>, ResourceKey<?>> CLES = new java.util.concurrent.ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> unique(ResourceKey<T> k) {
        return (ResourceKey<T>) CLES.computeIfAbsent(k, x -> x);
    }

    public static <T> ResourceKey<T> create(ResourceKey<?> registre, Identifier id) {
        return unique(new ResourceKey<>(registre.identifier(), id));
    }

    public static <T> ResourceKey<T> createRegistryKey(Identifier id) {
        return unique(new ResourceKey<>(Identifier.withDefaultNamespace("root"), id));
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + identifier + "]";
    }
}
