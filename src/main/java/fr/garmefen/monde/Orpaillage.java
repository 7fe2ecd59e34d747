/*
 * Lets a player standing in water right-click a bowl to pan for gold. Each accepted use puts the
 * bowl on cooldown, plays a splash, and with a small chance gives a gold nugget, reporting the
 * outcome in the action bar. The player's item cooldown is the only state involved.
 */
package fr.garmefen.monde;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Un bol utilisé dans l'eau permet d'orpailler : une chance de remonter une
 * pépite d'or.
 *
 * <p>Le délai est porté par le bol (cooldown d'objet du joueur).</p>
 */
public final class Orpaillage {
    /** Cooldown du bol, en ticks (3 s). */
    public static final int DUREE_TICKS = 60;
    /** Chance de pépite à chaque passage. */
    public static final float CHANCE = 0.10f;

    private Orpaillage() {}

    public static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(Orpaillage::surClic);
    }

    private static void surClic(PlayerInteractEvent.RightClickItem event) {
        ItemStack bol = event.getItemStack();
        // Any other item, or a player out of water, leaves the event untouched.
        if (!bol.is(Items.BOWL) || !event.getEntity().isInWater()) return;

        // When the entity is not a ServerPlayer, the use is still canceled with SUCCESS, so the
        // bowl's normal use does not run on that side either, but nothing else happens.
        if (!(event.getEntity() instanceof ServerPlayer joueur)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        ServerLevel level = joueur.level();
        BlockPos pos = joueur.blockPosition();

        // The event is canceled before the cooldown test, so a click during cooldown is swallowed
        // silently instead of falling through to the bowl's normal use.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (joueur.getCooldowns().isOnCooldown(bol)) return; // clic muet

        // The cooldown starts before the roll, so it applies whether or not a nugget comes up.
        joueur.getCooldowns().addCooldown(bol, DUREE_TICKS);
        level.playSound(null, pos, SoundEvents.PLAYER_SPLASH, SoundSource.PLAYERS,
                0.4f, 1.2f);
        level.sendParticles(ParticleTypes.SPLASH, joueur.getX(),
                joueur.getY() + 0.3, joueur.getZ(), 12, 0.3, 0.1, 0.3, 0.1);

        // nextFloat is uniform in [0, 1), so values below 0.10 win, about one use in ten.
        if (joueur.getRandom().nextFloat() < CHANCE) {
            ItemStack pepite = new ItemStack(Items.GOLD_NUGGET);
            // If the inventory has no room, the nugget is dropped at the player instead.
            if (!joueur.getInventory().add(pepite)) joueur.drop(pepite, false, Prediction.SERVER_ONLY);
            level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP,
                    SoundSource.PLAYERS, 0.5f, 1.4f);
            joueur.sendOverlayMessage(
                    Component.literal("Une pépite d'or brille au fond du bol !")
                            .withStyle(ChatFormatting.GOLD));
        } else {
            joueur.sendOverlayMessage(
                    Component.literal("Rien que du sable…")
                            .withStyle(ChatFormatting.GRAY));
        }
    }
}
