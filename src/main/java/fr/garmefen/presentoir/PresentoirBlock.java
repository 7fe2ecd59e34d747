/*
 * Wall-mounted gun display holding at most one firearm, stored in a PresentoirEntite at the same
 * position. It faces away from the block it hangs on, and it survives only while that block's face
 * toward it is sturdy. It turns to air as soon as that support fails. Right-clicking with an
 * accepted firearm on an empty display moves one of the held items onto it. Right-clicking a full
 * display, with or without an item in hand, gives the weapon back. All changes to the stored
 * weapon happen on the server side only.
 */
package fr.garmefen.presentoir;

import fr.garmefen.arme.ArmeFeuItem;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Le présentoir : fixé au mur comme un cadre accroché. Il réclame un support
 * sur la face opposée à son sens (sinon il se décroche).
 */
public class PresentoirBlock extends BaseEntityBlock {

    /**
     * Points away from the wall: with NORTH the support block is the one to the south, at
     * pos.relative(SOUTH).
     */
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    /**
     * A back plate flush with the z=14..16 edge plus two pegs sticking out 4 pixels toward the
     * room, built facing north and rotated to every horizontal direction, so the plate always
     * touches the wall side given by FACING.
     */
    private static final Map<Direction, VoxelShape> FORMES = Shapes.rotateHorizontal(Shapes.or(
            Block.box(1, 6, 14, 15, 10, 16),
            Block.box(3, 7, 10, 5, 10, 14),
            Block.box(11, 7, 10, 13, 10, 14)));

    public PresentoirBlock(BlockBehaviour.Properties p) {
        super(p);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Outline used for targeting and the hover box; collision is separately empty, so the
        // display can be clicked but not walked into.
        return FORMES.get(state.getValue(FACING));
    }

    /** Aucune collision : on passe au travers. */
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Shapes.empty();
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction f = state.getValue(FACING);
        // The support is the neighbour behind the display, opposite FACING.
        BlockPos mur = pos.relative(f.getOpposite());
        // The support's face toward the display must be sturdy, so fences, slabs or air behind it
        // refuse placement.
        return level.getBlockState(mur).isFaceSturdy(level, mur, f);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState s = defaultBlockState();
        // Tries the player's look directions from nearest to farthest, so the display goes on the
        // wall being looked at when possible.
        for (Direction d : ctx.getNearestLookingDirections()) {
            // Vertical directions are skipped because FACING only takes horizontal values and the
            // display cannot hang on a floor or ceiling.
            if (!d.getAxis().isHorizontal()) continue;
            // Looking NORTH gives FACING SOUTH: the display faces the player, and its support is
            // the block to the north, which is usually the one clicked.
            s = s.setValue(FACING, d.getOpposite());
            if (s.canSurvive(ctx.getLevel(), ctx.getClickedPos())) return s;
        }
        // No horizontal direction has a sturdy support, so placement is refused.
        return null;
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
            BlockPos pos, Direction dir, BlockPos voisin, BlockState etatVoisin, RandomSource random) {
        // Reacts only when the changed neighbour is the support (dir equal to the side opposite
        // FACING) and it no longer holds; any other neighbour change keeps the display.
        return (dir.getOpposite() == state.getValue(FACING) && !state.canSurvive(level, pos))
                ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, level, ticks, pos, dir, voisin, etatVoisin, random);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror miroir) {
        // Mirroring is expressed as the rotation the mirror applies to the current facing, reusing
        // rotate.
        return state.rotate(miroir.getRotation(state.getValue(FACING)));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PresentoirEntite(pos, state);
    }

    // ----- interaction

    /** Toute arme à feu, sauf celles qui tirent des balles de revolver. */
    public static boolean accepte(ItemStack s) {
        // Both the item type and the weapon's ammunition are checked; the ammunition field is
        // compared to the literal "balle_revolver", so a weapon with null ammunition is accepted.
        return s.getItem() instanceof ArmeFeuItem arme && !"balle_revolver".equals(arme.arme.munition);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player joueur, InteractionHand main, BlockHitResult hit) {
        // A missing entity or an occupied display defers to useWithoutItem, so clicking a full
        // display while holding anything still takes its weapon back.
        if (!(level.getBlockEntity(pos) instanceof PresentoirEntite pe) || !pe.vide()) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!accepte(stack)) {
            // The refusal message goes only to firearms that were turned down, and only from the
            // server, so it shows once; other items fall through silently.
            if (stack.getItem() instanceof ArmeFeuItem && !level.isClientSide()) {
                joueur.sendOverlayMessage(Component.literal(
                        "Le présentoir est fait pour les fusils et les carabines.").withStyle(ChatFormatting.GRAY));
            }
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!level.isClientSide()) {
            // One unit is copied before consume shrinks the player's stack, so the stored weapon
            // does not share the hand stack.
            pe.poser(stack.copyWithCount(1));
            stack.consume(1, joueur);
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.BLOCKS, 1.0F, 0.9F);
        }
        // The client also reports SUCCESS so the hand swings at once, while the stored weapon
        // changes only on the server.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player joueur,
            BlockHitResult hit) {
        // An empty display, or one without its entity, passes the click on to normal handling.
        if (!(level.getBlockEntity(pos) instanceof PresentoirEntite pe) || pe.vide()) return InteractionResult.PASS;
        if (!level.isClientSide()) {
            ItemStack arme = pe.prendre();
            // If the inventory cannot take the weapon, it is dropped at the player instead of
            // being lost.
            if (!joueur.getInventory().add(arme)) joueur.drop(arme, false, Prediction.SERVER_ONLY);
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.BLOCKS, 1.0F, 0.9F);
        }
        return InteractionResult.SUCCESS;
    }
}
