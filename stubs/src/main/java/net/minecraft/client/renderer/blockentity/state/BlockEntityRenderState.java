// Stand-in of the game's render state of a block entity.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;

public class BlockEntityRenderState {
    public BlockPos blockPos = new BlockPos(0, 0, 0);
    public int lightCoords;
}
