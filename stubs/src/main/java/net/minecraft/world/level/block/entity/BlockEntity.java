// Stand-in of the game's block entity: the extra state a block keeps at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final BlockPos pos;

    public BlockEntity(BlockPos pos) {
        this.pos = pos.immutable();
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
