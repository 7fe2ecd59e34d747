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
    /**
     * Properties are not kept, so strength, sound, collision and the rest have no effect here,
     * unlike the game.
     */
    protected BlockBehaviour(Properties properties) {
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Shapes.block();
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Always the getShape shape, even for blocks built with noCollision, which in the game
        // collide with nothing.
        return getShape(state, level, pos, ctx);
    }

    protected boolean canSurvive(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos) {
        return true;
    }

    /** What this state becomes when the neighbour in direction dir changes. */
    protected BlockState updateShape(BlockState state, net.minecraft.world.level.LevelReader level,
            net.minecraft.world.level.ScheduledTickAccess ticks, BlockPos pos, net.minecraft.core.Direction dir,
            BlockPos voisin, BlockState etatVoisin, net.minecraft.util.RandomSource random) {
        return state;
    }

    public BlockState rotate(BlockState state, net.minecraft.world.level.block.Rotation rotation) {
        return state;
    }

    public BlockState mirror(BlockState state, net.minecraft.world.level.block.Mirror mirror) {
        return state;
    }

    protected InteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, BlockState state, Level level,
            BlockPos pos, Player player, net.minecraft.world.InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    /** The host's way in: a use of this state with the item in the main hand, then bare-handed
     * when the item does nothing here. */
    public final InteractionResult utiliserAvec(BlockState state, Level level, BlockPos pos, Player player) {
        InteractionResult r = useItemOn(player.getMainHandItem(), state, level, pos, player,
                net.minecraft.world.InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        return r == InteractionResult.TRY_WITH_EMPTY_HAND ? utiliser(state, level, pos, player) : r;
    }

    public final VoxelShape formeCollision(BlockState state, BlockGetter level, BlockPos pos) {
        return state.isAir() || !state.getFluidState().isEmpty() ? Shapes.empty() : getCollisionShape(state, level, pos, null);
    }

    public final boolean survit(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos) {
        return canSurvive(state, level, pos);
    }

    public final BlockState miseAJour(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos,
            net.minecraft.core.Direction dir, BlockPos voisin, BlockState etatVoisin) {
        // Scheduled ticks and random arrive as null, where the game passes live ones, so an
        // updateShape override using them fails.
        return updateShape(state, level, null, pos, dir, voisin, etatVoisin, null);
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

        public Properties noCollision() {
            return this;
        }

        public Properties instabreak() {
            return this;
        }

        public Properties pushReaction(net.minecraft.world.level.material.PushReaction reaction) {
            return this;
        }
    }
}
