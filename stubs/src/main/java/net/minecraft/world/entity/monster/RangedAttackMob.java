// Stand-in of the game's interface of mobs that attack from afar.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity cible, float puissance);
}
