// Stand-in of the game's goal of turning on whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignores) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        return mob.getLastHurtByMob() != null && mob.getLastHurtByMob().isAlive() && mob.getTarget() != mob.getLastHurtByMob();
    }

    @Override
    public void tick() {
        mob.setTarget(mob.getLastHurtByMob());
    }
}
