/*
 * Defines a shy grazing animal that panics, flees any player who is not crouching, and can never
 * be fed or bred. When it spawns naturally or during chunk generation, the first deer of a group
 * tries to add one adult companion and, about a third of the time, a fawn. finalizeSpawn decides
 * whether a group starts, and compagnon places each extra deer, using the entity type registered
 * in Faune, on a nearby spot that is solid, dry and unobstructed.
 */
package fr.garmefen.faune;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jspecify.annotations.Nullable;

/**
 * Cerf : herbivore farouche. Il ne se reproduit pas et ne mange rien ; à
 * l'apparition naturelle, il vient avec un compagnon et parfois un faon.
 */
public class Cerf extends Animal {

    // Chance qu'un faon accompagne le groupe à l'apparition naturelle.
    private static final float CHANCE_FAON = 0.33f;

    public Cerf(EntityType<? extends Cerf> type, Level world) {
        super(type, world);
    }

    /**
     * Read by the attribute listener in Faune; the health and speed values are added on top of the
     * base animal attributes.
     */
    public static AttributeSupplier.Builder attributs() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 14.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Lower numbers take precedence, so floating and panicking win over fleeing the player,
        // and fleeing wins over strolling and looking around.
        goalSelector.addGoal(1, new PanicGoal(this, 2.2));
        // Effarouché par le joueur, mais laisse approcher accroupi.
        goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Player.class, 14.0f, 1.6, 2.1,
                e -> !e.isCrouching()));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulte,
            EntitySpawnReason raison, @Nullable SpawnGroupData donnees) {
        // Only the deer that starts a group gets null here; companions are handed the group data,
        // so they never spawn companions of their own.
        boolean premier = (donnees == null);
        if (premier) {
            // With false, the base spawn logic never turns this deer into a baby; fawns come only
            // from compagnon.
            donnees = new AgeableMob.AgeableMobGroupData(false);
        }
        SpawnGroupData r = super.finalizeSpawn(level, difficulte, raison, donnees);
        // Apparition naturelle : un compagnon adulte, parfois un faon en plus.
        if (premier && (raison == EntitySpawnReason.NATURAL || raison == EntitySpawnReason.CHUNK_GENERATION)) {
            // The adult companion is always attempted, but it is silently skipped if no free spot
            // is found.
            compagnon(level, difficulte, raison, r, false);
            // nextFloat is in [0, 1), so a value below 0.33 adds a fawn about one time in three.
            if (getRandom().nextFloat() < CHANCE_FAON) {
                compagnon(level, difficulte, raison, r, true);
            }
        }
        return r;
    }

    /** Fait apparaître un cerf adjacent (adulte ou faon), jamais dans un mur. */
    private void compagnon(ServerLevelAccessor level, DifficultyInstance difficulte,
            EntitySpawnReason raison, SpawnGroupData donnees, boolean faon) {
        // If creation yields null, no companion appears and nothing else is affected.
        Cerf c = Faune.CERF.get().create(level.getLevel(), raison);
        if (c == null) return;
        // At most six random spots are tried; if all fail, no companion is added and no error is
        // raised.
        for (int essai = 0; essai < 6; essai++) {
            // nextInt(5) - 2 gives a whole-block offset from -2 to 2, so a roll of 4 puts the
            // companion two blocks east.
            double x = getX() + getRandom().nextInt(5) - 2;
            double z = getZ() + getRandom().nextInt(5) - 2;
            if (raison == EntitySpawnReason.CHUNK_GENERATION) {
                // Reste dans le chunk en cours de génération.
                int cx = getBlockX() & ~15;
                // Masking with ~15 rounds down to the chunk's first block, also for negatives: -5
                // & ~15 = -16.
                int cz = getBlockZ() & ~15;
                // Clamps into [cx + 1.5, cx + 14.5]: with cx = 32, an x of 30.7 becomes 33.5.
                x = Math.max(cx + 1.5, Math.min(cx + 14.5, x));
                z = Math.max(cz + 1.5, Math.min(cz + 14.5, z));
            }
            // The companion must be moved first, because the collision and liquid tests read its
            // current bounding box.
            c.snapTo(x, getY(), z, getRandom().nextFloat() * 360f, 0);
            // The fawn's age is set before the fit test, so the test runs on the deer as it will
            // be added.
            if (faon) c.setAge(c.getBabyStartAge());
            // The block half a block below the feet must be solid, so companions never stand on
            // air or water.
            BlockPos dessous = BlockPos.containing(x, getY() - 0.5, z);
            if (level.getBlockState(dessous).isSolid()
                    && level.noCollision(c) && !level.containsAnyLiquid(c.getBoundingBox())) {
                c.finalizeSpawn(level, difficulte, raison, donnees);
                // Set again after finalizeSpawn so the companion stays a fawn whatever that call
                // changes.
                if (faon) c.setAge(c.getBabyStartAge());
                // Returning after the first success means each call adds at most one deer.
                level.addFreshEntity(c);
                return;
            }
        }
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // No item counts as food, so players cannot put a deer into love mode.
        return false;
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Since no item starts breeding, this is never asked for a real offspring.
        return null; // ne se reproduit pas
    }
}
