// Stand-in of the game's data shared by the mobs of one spawn group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
