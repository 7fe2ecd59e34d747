// Stand-in of the game's fluids.
package net.minecraft.world.level.material;

public final class Fluids {
    private Fluids() {
    }

    public static final Fluid EMPTY = new Fluid();
    /**
     * Bare objects, unlike the game's registered fluids.
     */
    public static final Fluid WATER = new Fluid();
    public static final Fluid LAVA = new Fluid();
}
