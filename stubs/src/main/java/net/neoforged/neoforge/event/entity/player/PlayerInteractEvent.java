// Stand-in of NeoForge's right-click events; a cancelled event stops the use and reports its result.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent implements ICancellableEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private InteractionResult resultat = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) {
        super(player);
        this.hand = hand;
        this.pos = pos;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    public net.minecraft.world.level.Level getLevel() {
        return getEntity().level();
    }

    public ItemStack getItemStack() {
        return getEntity().getItemInHand(hand);
    }

    public InteractionResult getCancellationResult() {
        return resultat;
    }

    public void setCancellationResult(InteractionResult r) {
        resultat = r;
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand) {
            super(player, hand, player.blockPosition());
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        private final net.minecraft.core.Direction face;

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) {
            // Fixes the clicked face as UP; NeoForge takes it from the block hit result.
            this(player, hand, pos, net.minecraft.core.Direction.UP);
        }

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, net.minecraft.core.Direction face) {
            super(player, hand, pos);
            this.face = face;
        }

        public net.minecraft.core.Direction getFace() {
            return face;
        }
    }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity cible;

        public EntityInteract(Player player, InteractionHand hand, Entity cible) {
            super(player, hand, cible.blockPosition());
            this.cible = cible;
        }

        public Entity getTarget() {
            return cible;
        }
    }
}
