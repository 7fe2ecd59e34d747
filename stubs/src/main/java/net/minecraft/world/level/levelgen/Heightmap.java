// Stand-in of the game's height maps, named by the kind of surface they follow.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types { MOTION_BLOCKING_NO_LEAVES, WORLD_SURFACE }
}
