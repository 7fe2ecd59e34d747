// Stand-in of the game's chest contents: 27 item slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] piles = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        super(BlockEntityType.CHEST, pos, state);
        java.util.Arrays.fill(piles, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return piles.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return piles[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stores the stack as given, without the game's setChanged call or clamp to the stack
        // limit.
        piles[slot] = stack;
    }
}
