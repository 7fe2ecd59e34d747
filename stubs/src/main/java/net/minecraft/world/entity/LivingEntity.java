// Stand-in of the game's living entity: health.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20f;

    public LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }
}
