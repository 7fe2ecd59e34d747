/*
 * A stick of dynamite set down on solid ground. A flint and steel or a fire charge lights it: the
 * block goes and a lit stick (DynamiteAllumee) takes its place. It pops off when its ground goes.
 */
package fr.garmefen.dynamite;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Dynamite posée, à allumer. */
public class DynamitePoseeBlock extends Block {
    /**
     * Block.box is in pixels, so the stick is a 6 by 3 by 6 slab centred on the floor of its
     * block.
     */
    private static final VoxelShape FORME = Block.box(5, 0, 5, 11, 3, 11);

    public DynamitePoseeBlock(BlockBehaviour.Properties p) {
        super(p);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The same shape is returned for every state and position.
        return FORME;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The placed stick needs a sturdy top face on the block below it; updateShape relies on
        // this check.
        BlockPos sol = pos.below();
        return level.getBlockState(sol).isFaceSturdy(level, sol, Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
            BlockPos pos, Direction dir, BlockPos voisin, BlockState etatVoisin, RandomSource random) {
        // Only an update coming from below re-checks the ground. If the ground is gone, the block
        // becomes air.
        return dir == Direction.DOWN && !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player joueur, InteractionHand main, BlockHitResult hit) {
        // For any other item, TRY_WITH_EMPTY_HAND lets the game carry on with the empty-hand
        // interaction and the item's own use, so only a flint and steel or a fire charge lights
        // the stick.
        if (!stack.is(Items.FLINT_AND_STEEL) && !stack.is(Items.FIRE_CHARGE)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // Only the server creates the entity. The client still returns SUCCESS, so the hand swing
        // shows.
        if (!level.isClientSide()) {
            DynamiteAllumee d = Dynamite.ENTITE.get().create(level, EntitySpawnReason.TRIGGERED);
            // The lit stick is centred in x and z at the bottom of the block, where the placed
            // stick lay.
            d.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            // removeBlock drops nothing, so lighting the stick uses it up; false marks the removal
            // as not caused by a piston move.
            level.removeBlock(pos, false);
            level.addFreshEntity(d);
            // With no player given, the fuse sound plays for everyone nearby, including the one
            // who lit it.
            level.playSound(null, pos, SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
            // Only the fire charge is used up here, and ItemStack.consume spares creative players;
            // the flint and steel loses no durability in this method.
            if (stack.is(Items.FIRE_CHARGE)) stack.consume(1, joueur);
        }
        return InteractionResult.SUCCESS;
    }
}
