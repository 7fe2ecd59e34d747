// Stand-in of the game's axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB inflate(double d) {
        return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    public boolean contains(Vec3 v) {
        return v.x() >= minX && v.x() < maxX && v.y() >= minY && v.y() < maxY && v.z() >= minZ && v.z() < maxZ;
    }
}
