// Stand-in of the game's goal of running off for a while after being hurt, away from the attacker.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    private final PathfinderMob mob;
    private final double vitesse;

    public PanicGoal(PathfinderMob mob, double vitesse) {
        this.mob = mob;
        this.vitesse = vitesse;
    }

    @Override
    public boolean canUse() {
        return mob.getLastHurtByMob() != null && mob.tickCount - mob.getLastHurtByMobTimestamp() < 100;
    }

    @Override
    public void tick() {
        var loin = mob.position().add(mob.position().subtract(mob.getLastHurtByMob().position()));
        mob.getNavigation().moveTo(loin.x, loin.y, loin.z, vitesse);
    }
}
