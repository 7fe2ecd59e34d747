// Stand-in of the game's voxel shape: the boxes it is made of, in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> boites) {
    public boolean isEmpty() {
        return boites.isEmpty();
    }

}
