// Stand-in of the game's block behaviour: its properties, its shape and what a bare-hand use does.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Shapes.block();
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** The host's way in: a bare-hand use of this state. */
    public final InteractionResult utiliser(BlockState state, Level level, BlockPos pos, Player player) {
        return useWithoutItem(state, level, pos, player, new BlockHitResult(pos));
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }
    }
}
