// Stand-in of the game's item that hangs an entity on a wall (painting, item frame).
package net.minecraft.world.item;

public class HangingEntityItem extends Item {
    public HangingEntityItem(Properties properties) {
        super(properties);
    }
}
