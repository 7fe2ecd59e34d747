/*
 * Defines the puma: a mountain hunter that stalks ibex and players within its follow range and
 * strikes back when hurt. It spawns under the ibex's mountain rule and does not breed.
 */
package fr.garmefen.faune;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Puma : chasse le bouquetin et le joueur. */
public class Puma extends Animal {

    public Puma(EntityType<? extends Puma> type, Level world) {
        super(type, world);
    }

    /**
     * FOLLOW_RANGE 16 sets how far the nearest-target goals look. The 0.32 speed is above the
     * ibex's 0.3 base, though a fleeing ibex moves at 1.6 to 2.2 times its own speed.
     */
    public static AttributeSupplier.Builder attributs() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.32)
                .add(Attributes.ATTACK_DAMAGE, 6.0)
                .add(Attributes.FOLLOW_RANGE, 16.0);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Chases at 1.5 times base speed once any target goal has picked one, and keeps going when
        // the target is out of sight.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.5, true));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // Retaliation at priority 1 overrides the hunting goals below.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // With true, a target must be in line of sight. An ibex in range is chosen before a player
        // because its priority number is lower.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Bouquetin.class, true));
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // No item is food, so the puma cannot be bred.
        return false;
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Null offspring, matching the fact that isFood accepts nothing.
        return null; // ne se reproduit pas
    }
}
