/*
 * A town sign in one of the FormatEnseigne sizes, hung on the wall at its back or standing on the
 * ground, as the game's signs are, and facing the player who sets it down; it falls when its
 * support goes. Its EnseigneEntite keeps the text, which the placer types on the game's sign edit
 * screen, opened as the sign is set down.
 */
package fr.garmefen.ville;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** Enseigne de ville : accrochée au mur ou debout sur le sol. */
public class EnseigneBlock extends BaseEntityBlock {

    /** Côté vers lequel l'enseigne est tournée (vers le joueur qui l'a posée). */
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;
    /** Accrochée au mur qu'elle a dans le dos ; sinon debout sur le sol. */
    public static final BooleanProperty MURALE = BooleanProperty.create("murale");

    public final FormatEnseigne format;

    public EnseigneBlock(FormatEnseigne format, Properties p) {
        super(p);
        this.format = format;
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(MURALE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, MURALE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Direction face = Direction.NORTH;
        for (Direction d : ctx.getNearestLookingDirections()) {
            if (!d.getAxis().isHorizontal()) continue;
            face = d.getOpposite();
            break;
        }
        BlockState s = defaultBlockState().setValue(FACING, face);
        // Au mur qu'elle a dans le dos s'il la tient, sinon sur le sol.
        for (BlockState e : List.of(s.setValue(MURALE, true), s)) {
            if (e.canSurvive(ctx.getLevel(), ctx.getClickedPos())) return e;
        }
        return null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction appui = state.getValue(MURALE) ? state.getValue(FACING).getOpposite() : Direction.DOWN;
        BlockPos support = pos.relative(appui);
        return level.getBlockState(support).isFaceSturdy(level, support, appui.getOpposite());
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
            BlockPos pos, Direction dir, BlockPos voisin, BlockState etatVoisin, RandomSource random) {
        return state.canSurvive(level, pos) ? super.updateShape(state, level, ticks, pos, dir, voisin, etatVoisin, random)
                : Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EnseigneEntite(pos, state);
    }

    /** Posée par un joueur : l'écran d'édition des panneaux s'ouvre chez lui, pour lui seul. */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (placer instanceof ServerPlayer joueur && level.getBlockEntity(pos) instanceof EnseigneEntite e) {
            e.setAllowedPlayerEditor(joueur.getUUID());
            joueur.openTextEdit(e, true);
        }
    }
}
