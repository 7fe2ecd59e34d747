// Stand-in of the game's reasons an entity is spawned.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, CHUNK_GENERATION, COMMAND, SPAWN_EGG, EVENT, BREEDING, TRIGGERED
}
