// Stand-in of the game's goal of looking at a nearby entity of a class.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends Entity> cible, float distance) {
    }
}
