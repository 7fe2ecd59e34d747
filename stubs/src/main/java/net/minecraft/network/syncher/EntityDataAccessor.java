// Stand-in of the game's key to one synced value of an entity.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializers.Serializer<T> serializer) {
}
