// Stand-in of the game's block position: an integer triple, compared by value; MutableBlockPos is
// the reusable kind a scan moves along.
package net.minecraft.core;

public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    public BlockPos above() {
        return offset(0, 1, 0);
    }

    public static final com.mojang.serialization.Codec<BlockPos> CODEC = com.mojang.serialization.Codec.INT.listOf()
            .xmap(l -> new BlockPos(l.get(0), l.get(1), l.get(2)), p -> java.util.List.of(p.x, p.y, p.z));

    public BlockPos above(int n) {
        return offset(0, n, 0);
    }

    public BlockPos below(int n) {
        return offset(0, -n, 0);
    }

    public static long asLong(int x, int y, int z) {
        return new BlockPos(x, y, z).asLong();
    }

    public static BlockPos containing(net.minecraft.core.Position p) {
        return containing(p.x(), p.y(), p.z());
    }

    public BlockPos atY(int y) {
        return new BlockPos(x, y, z);
    }

    public BlockPos immutable() {
        return this;
    }

    public long asLong() {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public BlockPos relative(Direction d) {
        return offset(d.getStepX(), d.getStepY(), d.getStepZ());
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public double distSqr(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public String toShortString() {
        return x + ", " + y + ", " + z;
    }

    /** Every position of the box between the two corners, x fastest, then z, then y. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        // Fresh positions are collected into a built list here, while the game's iterable is lazy
        // and reuses one MutableBlockPos, so callers there must call immutable() to keep a
        // position.
        java.util.List<BlockPos> l = new java.util.ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) l.add(new BlockPos(x, y, z));
        return l;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Differs from the game, which prints BlockPos{x=1, y=2, z=3}.
        return "BlockPos[getX=" + x + ", getY=" + y + ", getZ=" + z + "]";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos setY(int y) {
            this.y = y;
            return this;
        }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(x, y, z);
        }
    }
}
