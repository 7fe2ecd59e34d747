// Stand-in of the game's shape helpers.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape block() {
        return new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> l = new ArrayList<>(first.boites());
        for (VoxelShape o : others) l.addAll(o.boites());
        return new VoxelShape(l);
    }
}
