// Stand-in of the game's reasons an entity is spawned.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, COMMAND, SPAWN_EGG, EVENT, BREEDING, TRIGGERED
}
