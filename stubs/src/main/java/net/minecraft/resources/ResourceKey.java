// Stand-in of the game's registry key: a registry name and an entry name.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {

    public static <T> ResourceKey<T> create(ResourceKey<?> registre, Identifier id) {
        return new ResourceKey<>(registre.identifier(), id);
    }

    public static <T> ResourceKey<T> createRegistryKey(Identifier id) {
        return new ResourceKey<>(Identifier.withDefaultNamespace("root"), id);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + identifier + "]";
    }
}
