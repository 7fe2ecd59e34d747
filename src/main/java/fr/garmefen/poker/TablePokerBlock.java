/*
 * Block for a poker table, with a thin top on a central leg. Placement is refused outside a
 * saloon, or by anyone but its tenant, unless the player is in creative mode or Admin.exempte
 * applies. A server-side right click opens the table screen through Tables.ouvrir.
 */
package fr.garmefen.poker;

import fr.garmefen.monde.Admin;
import fr.garmefen.ville.Batiments;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * La table de poker : ne se pose que dans un saloon, par son locataire (sauf créatif ou admin).
 * Clic droit → ouvre la table.
 */
public class TablePokerBlock extends Block {
    /**
     * Tabletop spans 12–15 px in height over the full block; the leg is a 4×4 px post from the
     * floor up to 12 px.
     */
    private static final VoxelShape FORME = Shapes.or(
            Block.box(0, 12, 0, 16, 15, 16),
            Block.box(6, 0, 6, 10, 12, 10));

    public TablePokerBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return FORME;
    }

    /**
     * Returning null cancels the placement, and a red overlay message explains why. On the client,
     * the check is skipped and the state is returned.
     */
    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Player p = ctx.getPlayer();
        Level level = ctx.getLevel();
        if (p == null || level.isClientSide() || p.isCreative() || Admin.exempte(p)) {
            return defaultBlockState();
        }
        Batiments.Batiment b = Batiments.en(level, ctx.getClickedPos());
        String refus = null;
        if (b == null || b.type != Batiments.Type.SALOON) {
            refus = "Une table de poker se pose seulement dans un saloon.";
        } else if (b.libre() || !(p instanceof ServerPlayer sp) || !b.appartientA(sp)) {
            refus = "Seul le locataire du saloon peut y poser une table de poker.";
        }
        if (refus != null) {
            p.sendOverlayMessage(Component.literal(refus).withStyle(ChatFormatting.RED));
            return null;
        }
        return defaultBlockState();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The client reports success at once; only the server opens the table and consumes the
        // interaction.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer sp) Tables.ouvrir(sp, pos);
        return InteractionResult.CONSUME;
    }
}
