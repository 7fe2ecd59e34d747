/*
 * Defines the ibex: a mountain grazer that keeps away from pumas and from players who are not
 * crouching, breeds on wheat, and spawns only high up on rock, snow or grass (regleApparition,
 * also the puma's rule).
 */
package fr.garmefen.faune;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Bouquetin : grimpeur des hauteurs, fuit le puma. */
public class Bouquetin extends Animal {

    /** Altitude minimale d'apparition (montagnes). */
    private static final int ALTITUDE = 90;

    public Bouquetin(EntityType<? extends Bouquetin> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder attributs() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3);
    }

    /** Apparition en montagne : au-dessus de {@link #ALTITUDE}, sur roche, neige ou herbe. */
    public static boolean regleApparition(EntityType<? extends Mob> type, ServerLevelAccessor level,
            EntitySpawnReason raison, BlockPos pos, RandomSource random) {
        BlockState sol = level.getBlockState(pos.offset(0, -1, 0));
        return pos.getY() >= ALTITUDE && (sol.is(Blocks.STONE) || sol.is(Blocks.SNOW_BLOCK) || sol.is(Blocks.GRASS_BLOCK));
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, 2.0));
        goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Puma.class, 16.0f, 1.6, 2.2));
        goalSelector.addGoal(3, new AvoidEntityGoal<>(this, Player.class, 10.0f, 1.4, 1.8,
                e -> !e.isCrouching()));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return Faune.BOUQUETIN.get().create(level, EntitySpawnReason.BREEDING);
    }
}
