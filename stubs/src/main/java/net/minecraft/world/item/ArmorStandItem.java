// Stand-in of the game's armor stand item.
package net.minecraft.world.item;

public class ArmorStandItem extends Item {
    public ArmorStandItem(Properties properties) {
        super(properties);
    }
}
