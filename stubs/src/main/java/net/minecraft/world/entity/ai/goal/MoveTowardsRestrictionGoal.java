// Stand-in of the game's goal of walking back into the mob's home area; the host mobs have none.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MoveTowardsRestrictionGoal extends Goal {
    public MoveTowardsRestrictionGoal(PathfinderMob mob, double vitesse) {
    }
}
