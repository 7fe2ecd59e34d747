// Stand-in of the game's goal of taking the nearest entity of a class within follow range as target.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.ai.goal.Goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> classe;

    public NearestAttackableTargetGoal(Mob mob, Class<T> classe, boolean vue) {
        this.mob = mob;
        this.classe = classe;
    }

    private T trouvee;

    /** Usable when the mob has no living target and finds one of the class within follow range. */
    @Override
    public boolean canUse() {
        if (mob.getTarget() != null && mob.getTarget().isAlive()) return false;
        double portee = mob.getAttribute(Attributes.FOLLOW_RANGE).getValue();
        trouvee = net.minecraft.world.level.Level.plusProche(mob.level().getEntitiesOfClass(classe, mob.getBoundingBox().inflate(portee)),
                mob, e -> e != mob && e.isAlive() && !(e instanceof net.minecraft.world.entity.player.Player p && p.isCreative()));
        return trouvee != null;
    }

    @Override
    public void tick() {
        mob.setTarget(trouvee);
    }
}
