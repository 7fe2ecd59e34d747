// Stand-in of the game's hit result: where a ray or a click landed.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public enum Type { MISS, BLOCK, ENTITY }

    public abstract Type getType();

    public Vec3 getLocation() {
        return location;
    }
}
