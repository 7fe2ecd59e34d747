// Stand-in of the game's container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) return false;
        }
        return true;
    }

    default void setChanged() {
    }

    default ItemStack removeItem(int slot, int count) {
        ItemStack s = getItem(slot);
        return s.isEmpty() ? ItemStack.EMPTY : s.split(count);
    }

    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return s;
    }

    default int getMaxStackSize() {
        return 99;
    }

    default boolean stillValid(net.minecraft.world.entity.player.Player p) {
        return true;
    }

    default boolean canPlaceItem(int slot, ItemStack s) {
        return true;
    }

    default boolean canTakeItem(Container vers, int slot, ItemStack s) {
        return true;
    }

    default void clearContent() {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY);
    }

    /** Whether the player is still near enough to the block entity to use it. */
    static boolean stillValidBlockEntity(net.minecraft.world.level.block.entity.BlockEntity be, net.minecraft.world.entity.player.Player p) {
        // Only the distance is checked; the game also requires the block entity to still be at its
        // position.
        return p.distanceToSqr(net.minecraft.world.phys.Vec3.atCenterOf(be.getBlockPos())) <= 64;
    }
}
