// Stand-in of the game's own inventory menu: the result slot (0), the 2x2 crafting grid (1-4), then
// the inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    public final SimpleContainer resultSlots = new SimpleContainer(1);

    public InventoryMenu(Inventory inventory, Player owner) {
        addSlot(new ResultSlot(owner, craftSlots, resultSlots, 0, 0, 0));
        for (int i = 0; i < 4; i++) addSlot(new Slot(craftSlots, i, 0, 0));
        for (int i = 0; i < Inventory.MAIN; i++) addSlot(new Slot(inventory, i, 0, 0));
    }
}
