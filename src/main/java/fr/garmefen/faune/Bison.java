/*
 * Defines the bison: a heavy grazer of the plains that breeds on wheat and, when hurt, charges
 * whoever hurt it instead of fleeing.
 */
package fr.garmefen.faune;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Bison : paisible tant qu'on ne le blesse pas, il charge alors son agresseur. */
public class Bison extends Animal {

    /**
     * Built by the entity type's factory with the type and level it spawns into.
     */
    public Bison(EntityType<? extends Bison> type, Level world) {
        super(type, world);
    }

    /**
     * Base stats for the type's registered attributes. MeleeAttackGoal hits with ATTACK_DAMAGE (8
     * here), and 60 health is the most of the animals defined alongside it (bear 50, puma 24).
     */
    public static AttributeSupplier.Builder attributs() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 60.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.6);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers run first: floating at 0 and charging at 1 take over from strolling and
        // looking around.
        goalSelector.addGoal(0, new FloatGoal(this));
        // Only starts once a target is set. Moves at 1.4 times base speed, and true keeps it
        // chasing even after losing sight of the target.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.4, true));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // The only target source, so the bison charges nobody until it is hurt; without this the
        // melee goal never starts.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Wheat is the item that puts two bison into breeding mode.
        return stack.is(Items.WHEAT);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The calf is a fresh entity of the registered bison type, created with the BREEDING spawn
        // reason.
        return Faune.BISON.get().create(level, EntitySpawnReason.BREEDING);
    }
}
