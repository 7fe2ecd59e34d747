// Stand-in of the game's fluid in a block: water, lava or none.
package net.minecraft.world.level.material;

public record FluidState(boolean vide) {
    public static final FluidState EMPTY = new FluidState(true);
    public static final FluidState PLEIN = new FluidState(false);

    public boolean isEmpty() {
        return vide;
    }
}
