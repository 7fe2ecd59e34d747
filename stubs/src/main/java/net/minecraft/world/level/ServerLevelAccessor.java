// Stand-in of the game's view of a server level that spawning code writes through.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface ServerLevelAccessor {
    ServerLevel getLevel();

    BlockState getBlockState(BlockPos pos);

    boolean addFreshEntity(Entity e);

    net.minecraft.util.RandomSource getRandom();

    default net.minecraft.world.DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new net.minecraft.world.DifficultyInstance();
    }

    /** No block stands in the entity's box. */
    default boolean noCollision(Entity e) {
        // Any non-air block counts as blocking, whatever its shape, water included; the game tests
        // collision shapes and other entities' boxes as well.
        return !blocs(e.getBoundingBox(), s -> !s.isAir());
    }

    default boolean noCollision(Entity e, AABB box) {
        return !blocs(box, s -> !s.isAir());
    }

    default boolean containsAnyLiquid(AABB box) {
        return blocs(box, s -> s.is(Blocks.WATER) || s.is(Blocks.LAVA));
    }

    private boolean blocs(AABB box, java.util.function.Predicate<BlockState> test) {
        for (int x = (int) Math.floor(box.minX()); x < box.maxX(); x++)
            for (int y = (int) Math.floor(box.minY()); y < box.maxY(); y++)
                for (int z = (int) Math.floor(box.minZ()); z < box.maxZ(); z++)
                    if (test.test(getBlockState(new BlockPos(x, y, z)))) return true;
        return false;
    }
}
