// Stand-in of the game's shape helpers.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape empty() {
        return new VoxelShape(List.of());
    }

    /** The shape as given (facing north) turned to face each horizontal direction. */
    public static java.util.Map<net.minecraft.core.Direction, VoxelShape> rotateHorizontal(VoxelShape nord) {
        java.util.Map<net.minecraft.core.Direction, VoxelShape> m = new java.util.EnumMap<>(net.minecraft.core.Direction.class);
        VoxelShape s = nord;
        for (net.minecraft.core.Direction d = net.minecraft.core.Direction.NORTH; !m.containsKey(d); d = d.getClockWise()) {
            m.put(d, s);
            List<AABB> l = new ArrayList<>();
            // A quarter turn clockwise seen from above: (x, z) becomes (1 - z, x).
            for (AABB b : s.boites()) l.add(new AABB(1 - b.maxZ(), b.minY(), b.minX(), 1 - b.minZ(), b.maxY(), b.maxX()));
            s = new VoxelShape(l);
        }
        return m;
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
