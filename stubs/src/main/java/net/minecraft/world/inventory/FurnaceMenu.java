// Stand-in of the game's furnace menu.
package net.minecraft.world.inventory;

public class FurnaceMenu extends AbstractFurnaceMenu {
}
