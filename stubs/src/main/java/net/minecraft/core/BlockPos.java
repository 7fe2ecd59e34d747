// Stand-in of the game's block position: an immutable integer triple.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    public BlockPos above() {
        return offset(0, 1, 0);
    }

    public BlockPos immutable() {
        return this;
    }

    public long asLong() {
        return ((long) (getX & 0x3FFFFFF) << 38) | ((long) (getZ & 0x3FFFFFF) << 12) | (getY & 0xFFF);
    }

    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public BlockPos relative(Direction d) {
        return offset(d.getStepX(), d.getStepY(), d.getStepZ());
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(getX + dx, getY + dy, getZ + dz);
    }

    public double distSqr(BlockPos o) {
        double dx = getX - o.getX, dy = getY - o.getY, dz = getZ - o.getZ;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Every position of the box between the two corners, x fastest, then z, then y. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        java.util.List<BlockPos> l = new java.util.ArrayList<>();
        for (int y = Math.min(a.getY, b.getY); y <= Math.max(a.getY, b.getY); y++)
            for (int z = Math.min(a.getZ, b.getZ); z <= Math.max(a.getZ, b.getZ); z++)
                for (int x = Math.min(a.getX, b.getX); x <= Math.max(a.getX, b.getX); x++) l.add(new BlockPos(x, y, z));
        return l;
    }
}
