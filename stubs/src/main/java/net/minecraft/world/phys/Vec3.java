// Stand-in of the game's 3D vector.
package net.minecraft.world.phys;

public class Vec3 implements net.minecraft.core.Position {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }

    public double distanceToSqr(Vec3 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 add(double ax, double ay, double az) {
        return new Vec3(x + ax, y + ay, z + az);
    }

    public Vec3 add(Vec3 o) {
        return add(o.x, o.y, o.z);
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 equals -0.0 and NaN equals nothing; the game's vector compares
        // with Double.compare, which tells the zeros apart and matches NaN.
        return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }

    public Vec3 subtract(Vec3 v) {
        return new Vec3(x - v.x, y - v.y, z - v.z);
    }

    public Vec3 multiply(double fx, double fy, double fz) {
        return new Vec3(x * fx, y * fy, z * fz);
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    public Vec3 normalize() {
        double l = Math.sqrt(x * x + y * y + z * z);
        return l < 1e-4 ? new Vec3(0, 0, 0) : scale(1 / l);
    }

    public Vec3 scale(double f) {
        return new Vec3(x * f, y * f, z * f);
    }

    public static Vec3 atCenterOf(net.minecraft.core.BlockPos p) {
        return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5);
    }

    /** The unit vector a look at this pitch and yaw (degrees) points along; yaw 0 faces +Z. */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double p = Math.toRadians(pitch), l = Math.toRadians(yaw);
        return new Vec3(-Math.sin(l) * Math.cos(p), -Math.sin(p), Math.cos(l) * Math.cos(p));
    }
}
