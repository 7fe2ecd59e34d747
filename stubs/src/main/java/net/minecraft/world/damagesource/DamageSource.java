// Stand-in of the game's damage source: the entity that dealt the blow and the one that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity direct;
    private final Entity cause;

    public DamageSource(Entity direct, Entity cause) {
        this.direct = direct;
        this.cause = cause;
    }

    public Entity getDirectEntity() {
        return direct;
    }

    public Entity getEntity() {
        return cause;
    }
}
