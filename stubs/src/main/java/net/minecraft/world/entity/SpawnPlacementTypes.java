// Stand-in of the game's kinds of spawn spot.
package net.minecraft.world.entity;

public final class SpawnPlacementTypes {
    private SpawnPlacementTypes() {
    }

    public interface SpawnPlacementType {
    }

    public static final SpawnPlacementType ON_GROUND = new SpawnPlacementType() {
    };
}
