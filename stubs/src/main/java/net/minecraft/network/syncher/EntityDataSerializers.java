// Stand-in of the game's synced value types.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    private EntityDataSerializers() {
    }

    public record Serializer<T>(String nom) {
    }

    public static final Serializer<String> STRING = new Serializer<>("string");
    public static final Serializer<Integer> INT = new Serializer<>("int");
}
