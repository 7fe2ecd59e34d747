// Stand-in of the game's horse.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Adds no coat variant or body armour over AbstractHorse, unlike the game's horse.
 */
public class Horse extends AbstractHorse {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }
}
