// Stand-in of the game's map colour; nothing is drawn.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor COLOR_GREEN = new MapColor();
    public static final MapColor WOOD = new MapColor();
}
