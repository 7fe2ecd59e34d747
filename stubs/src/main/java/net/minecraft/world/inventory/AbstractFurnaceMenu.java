// Stand-in of the game's furnace menu: ingredient (0), fuel (1) and result (2).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    public final Container four = new SimpleContainer(3);

    protected AbstractFurnaceMenu() {
        for (int i = 0; i < 3; i++) addSlot(new Slot(four, i, 0, 0));
    }
}
