// Stand-in of the game's spawn rules by entity type: where a natural spawn may happen.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public final class SpawnPlacements {
    private SpawnPlacements() {
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason raison, BlockPos pos, RandomSource random);
    }

    public static final Map<EntityType<?>, SpawnPredicate<?>> REGLES = new HashMap<>();

    /** Whether this type may spawn at the position; types without a rule may. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level,
            EntitySpawnReason raison, BlockPos pos, RandomSource random) {
        SpawnPredicate<T> r = (SpawnPredicate<T>) REGLES.get(type);
        return r == null || r.test(type, level, raison, pos, random);
    }
}
