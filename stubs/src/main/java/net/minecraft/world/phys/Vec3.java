// Stand-in of the game's 3D vector.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);

    public double distanceToSqr(Vec3 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 add(double ax, double ay, double az) {
        return new Vec3(x + ax, y + ay, z + az);
    }
}
