// Stand-in of the game's hanging decorations (paintings, item frames).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class HangingEntity extends Entity {
    public HangingEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }
}
