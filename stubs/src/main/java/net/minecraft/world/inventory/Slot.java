// Stand-in of the game's menu slot: one slot of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int index;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    /**
     * Does not call setChanged on the container after storing the stack, as the game's slot does.
     */
    public void set(ItemStack stack) {
        container.setItem(index, stack);
    }
}
