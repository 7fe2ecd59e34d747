// Stand-in of the game's crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
    int getWidth();

    int getHeight();
}
