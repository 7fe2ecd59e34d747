// Stand-in of the game's goal of walking to the target and hitting it once a second within reach.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double vitesse;
    private int attente;

    public MeleeAttackGoal(PathfinderMob mob, double vitesse, boolean suivreSansVue) {
        this.mob = mob;
        this.vitesse = vitesse;
    }

    @Override
    public boolean canUse() {
        return mob.getTarget() != null && mob.getTarget().isAlive();
    }

    @Override
    public void tick() {
        var cible = mob.getTarget();
        // Reach is a fixed two blocks here; the game measures it from both bounding boxes.
        if (--attente <= 0 && mob.distanceToSqr(cible) <= 4) {
            attente = 20;
            cible.hurt(new DamageSource(mob, mob), (float) mob.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
        } else if (mob.distanceToSqr(cible) > 2) {
            mob.getNavigation().moveTo(cible.getX(), cible.getY(), cible.getZ(), vitesse);
        }
    }
}
