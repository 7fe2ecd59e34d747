// Stand-in of the game's goal of attacking the target from afar: within range the mob fires every
// so many ticks, further off it walks closer.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final double vitesse;
    private final int min, max;
    private final float portee;
    private int attente;

    public RangedAttackGoal(RangedAttackMob mob, double vitesse, int min, int max, float portee) {
        this.mob = (Mob) mob;
        this.vitesse = vitesse;
        this.min = min;
        this.max = max;
        this.portee = portee;
    }

    @Override
    public boolean canUse() {
        return mob.getTarget() != null && mob.getTarget().isAlive();
    }

    @Override
    public void tick() {
        var cible = mob.getTarget();
        double d = Math.sqrt(mob.distanceToSqr(cible));
        if (d > portee) {
            mob.getNavigation().moveTo(cible.getX(), cible.getY(), cible.getZ(), vitesse);
        } else if (--attente <= 0) {
            attente = min + mob.getRandom().nextInt(Math.max(1, max - min));
            ((RangedAttackMob) mob).performRangedAttack(cible, 1f);
        }
    }
}
