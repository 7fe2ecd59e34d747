// Stand-in of the game's mob: a living entity with a mind of its own.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
