// Stand-in of the game's block hit result: the block that was clicked.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final net.minecraft.core.Direction face;
    private final boolean rate;

    public BlockHitResult(BlockPos pos) {
        this(Vec3.atCenterOf(pos), net.minecraft.core.Direction.UP, pos, false);
    }

    /** A hit on this face of the block, or a miss when rate is set. */
    public BlockHitResult(Vec3 location, net.minecraft.core.Direction face, BlockPos pos, boolean rate) {
        super(location);
        this.pos = pos;
        this.face = face;
        this.rate = rate;
    }

    @Override
    public Type getType() {
        return rate ? Type.MISS : Type.BLOCK;
    }

    public net.minecraft.core.Direction getDirection() {
        return face;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
