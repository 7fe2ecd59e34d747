// Stand-in of the game's crafting result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

public class ResultSlot extends Slot {
    public ResultSlot(Player player, CraftingContainer grid, Container result, int index, int x, int y) {
        super(result, index, x, y);
    }
}
