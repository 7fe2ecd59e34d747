// Stand-in of the game's block hit result: the block that was clicked.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) {
        super(Vec3.atCenterOf(pos));
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
