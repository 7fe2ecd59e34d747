// Stand-in of the game's goal of keeping away from the nearest entity of a class that the test
// accepts, within a distance.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> classe;
    private final float distance;
    private final double vitesse;
    private final Predicate<LivingEntity> test;
    private T menace;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> classe, float distance, double lent, double vite,
            Predicate<LivingEntity> test) {
        this.mob = mob;
        this.classe = classe;
        this.distance = distance;
        this.vitesse = vite;
        this.test = test;
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> classe, float distance, double lent, double vite) {
        this(mob, classe, distance, lent, vite, e -> true);
    }

    @Override
    public boolean canUse() {
        menace = net.minecraft.world.level.Level.plusProche(mob.level().getEntitiesOfClass(classe, mob.getBoundingBox().inflate(distance)),
                mob, e -> e != mob && e.isAlive() && test.test(e));
        return menace != null;
    }

    @Override
    public void tick() {
        // Away from the threat, as far again as it stands.
        var loin = mob.position().add(mob.position().subtract(menace.position()));
        mob.getNavigation().moveTo(loin.x, loin.y, loin.z, vitesse);
    }
}
