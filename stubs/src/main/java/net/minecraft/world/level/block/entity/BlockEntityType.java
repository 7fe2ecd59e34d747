// Stand-in of the game's block entity type: how to make one, for which blocks.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final BlockEntityType<ChestBlockEntity> CHEST =
            new BlockEntityType<>(ChestBlockEntity::new, net.minecraft.world.level.block.Blocks.CHEST);

    private final BlockEntitySupplier<T> fabrique;
    private final Set<Block> blocs;

    public BlockEntityType(BlockEntitySupplier<T> fabrique, Block... blocs) {
        this.fabrique = fabrique;
        // The game's type can test a state against these blocks with isValid; this one offers no
        // such check.
        this.blocs = Set.of(blocs);
    }

    public T create(BlockPos pos, BlockState state) {
        return fabrique.create(pos, state);
    }
}
