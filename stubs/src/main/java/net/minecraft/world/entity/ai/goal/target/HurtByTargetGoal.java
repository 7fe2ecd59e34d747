// Stand-in of the game's goal of turning on whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.ai.goal.Goal;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignores) {
        this.mob = mob;
    }

    private boolean alerter;

    /** Mobs of the same type nearby turn on the attacker too. */
    public HurtByTargetGoal setAlertOthers(Class<?>... ignores) {
        alerter = true;
        return this;
    }

    @Override
    public boolean canUse() {
        return mob.getLastHurtByMob() != null && mob.getLastHurtByMob().isAlive() && mob.getTarget() != mob.getLastHurtByMob();
    }

    @Override
    public void tick() {
        mob.setTarget(mob.getLastHurtByMob());
        if (alerter)
            for (var autre : mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(16)))
                if (autre != mob && autre.getTarget() == null) autre.setTarget(mob.getLastHurtByMob());
    }
}
