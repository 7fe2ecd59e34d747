// Stand-in of the game's entity: its level, position, id, age and attachments; nothing is drawn.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public class Entity extends AttachmentHolder {
    private Level level;
    private double x, y, z;
    private UUID uuid = UUID.randomUUID();
    private boolean removed;
    public int tickCount;
    protected final RandomSource random = RandomSource.create();

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void tick() {
        tickCount++;
    }
}
