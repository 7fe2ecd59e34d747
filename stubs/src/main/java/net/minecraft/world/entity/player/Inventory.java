// Stand-in of the game's player inventory: 36 main slots (the first 9 are the hotbar), 4 armour
// slots and the off hand (slot 40).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public static final int MAIN = 36, OFFHAND = 40;
    public int selected;

    public Inventory() {
        super(41);
    }

    public ItemStack getSelectedItem() {
        return getItem(selected);
    }

    /** Adds the stack to matching stacks, then to empty main slots; true when all of it fits. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < MAIN && !stack.isEmpty(); i++) {
            ItemStack s = getItem(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < MAIN && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) {
                setItem(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /** The first slot holding this stack's item, or -1. */
    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty() && getItem(i).is(stack.getItem())) return i;
        }
        return -1;
    }

    /** How many of this item the inventory holds. */
    public int compter(net.minecraft.world.item.Item item) {
        int n = 0;
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).is(item)) n += getItem(i).getCount();
        }
        return n;
    }
}
