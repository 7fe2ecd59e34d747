// Stand-in of the game's bucket: the fluid it holds; an empty one picks up the fluid source it is
// aimed at.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    /** An empty bucket takes the water or lava within 5 blocks of the look and becomes full. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (content != Fluids.EMPTY || !(player.pick(5.0, 1.0F, true) instanceof BlockHitResult bh)
                || bh.getType() != HitResult.Type.BLOCK) return InteractionResult.PASS;
        BlockState s = level.getBlockState(bh.getBlockPos());
        if (s.getFluidState().isEmpty()) return InteractionResult.PASS;
        level.setBlock(bh.getBlockPos(), Blocks.AIR.defaultBlockState(), 11);
        ItemStack plein = new ItemStack(s.is(Blocks.WATER) ? Items.WATER_BUCKET : Items.LAVA_BUCKET);
        if (player.isCreative()) return InteractionResult.SUCCESS;
        player.getItemInHand(hand).shrink(1);
        if (player.getItemInHand(hand).isEmpty()) player.setItemInHand(hand, plein);
        else player.getInventory().add(plein);
        return InteractionResult.SUCCESS;
    }
}
