/*
 * Removes vanilla features from the world through listeners that enregistrer puts on the NeoForge
 * bus. Four entity types are stopped when they join a level, and travel to any dimension other
 * than the Overworld is cancelled, as is every portal spawn. Water source conversion is turned off
 * at server start, ice broken outside creative disappears, and redstone ore drops cobble with no
 * experience. The listeners share no state, and the ice handler respects cancellations made
 * earlier by higher-priority break listeners.
 */
package fr.garmefen.monde;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * RETRAITS du monde Far West :
 *   • minerai de Redstone : son drop est remplacé par de la pierre taillée
 *     (de l'ardoise des abîmes taillée pour la variante profonde), sans expérience ;
 *   • glace : cassée hors créatif, elle disparaît sans laisser d'eau ni de drop ;
 *   • la conversion d'eau à deux sources en source infinie est coupée ;
 *   • aucun voyage hors de l'Overworld, et aucun portail ne s'ouvre.
 */
public final class Retraits {

    private Retraits() {}

    public static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(Retraits::surApparition);
        NeoForge.EVENT_BUS.addListener(Retraits::surVoyage);
        NeoForge.EVENT_BUS.addListener((BlockEvent.PortalSpawnEvent e) -> e.setCanceled(true));
        NeoForge.EVENT_BUS.addListener(Retraits::surDemarrage);
        NeoForge.EVENT_BUS.addListener(Retraits::surCasse);
        NeoForge.EVENT_BUS.addListener(Retraits::surDrops);
    }

    /** Créatures retirées du jeu. */
    private static final java.util.Set<String> CREATURES_RETIREES = java.util.Set.of(
            "minecraft:creeper", "minecraft:villager",
            "minecraft:wandering_trader", "minecraft:trader_llama");

    /** Aucune créature de cette liste n'apparaît, quelle que soit son origine. */
    private static void surApparition(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        // Entities are matched by their registry id string, such as minecraft:creeper, so the
        // cancel applies to any entity of that type joining a server level.
        String id = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE
                .getKey(event.getEntity().getType()).toString();
        if (CREATURES_RETIREES.contains(id)) event.setCanceled(true);
    }

    /** Aucun voyage vers une autre dimension que l'Overworld. */
    private static void surVoyage(EntityTravelToDimensionEvent event) {
        // Only the Overworld key passes; any other dimension, including the Nether and the End, is
        // refused.
        if (event.getDimension() != Level.OVERWORLD) event.setCanceled(true);
    }

    /** Pas d'eau infinie entre deux sources. */
    private static void surDemarrage(net.neoforged.neoforge.event.server.ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        // The game rule is set after every server start, replacing whatever value the world had
        // stored.
        server.getGameRules().set(GameRules.WATER_SOURCE_CONVERSION, false, server);
    }

    /** Glace cassée hors créatif : détruite sans drop, ce qui évite la pose d'eau. */
    private static void surCasse(BreakBlockEvent event) {
        // A break already cancelled, for example by a refusal in ProtectionCarte, must not still
        // destroy the ice.
        if (event.isCanceled() || !(event.getLevel() instanceof Level level) || level.isClientSide()) return;
        if (!event.getState().is(Blocks.ICE)) return;
        Player p = event.getPlayer();
        if (p != null && p.isCreative()) return;
        // Cancelling stops the normal break, which could leave water behind; destroyBlock with
        // drops off then removes the block with the player as the breaker.
        event.setCanceled(true);
        level.destroyBlock(event.getPos(), false, p);
    }

    private static void surDrops(BlockDropsEvent event) {
        if (!event.getState().is(Blocks.REDSTONE_ORE) && !event.getState().is(Blocks.DEEPSLATE_REDSTONE_ORE)) return;
        event.getDrops().clear();
        event.setDroppedExperience(0);
        BlockPos p = event.getPos();
        // The single replacement item appears at the block centre, offset 0.5 on each axis:
        // cobblestone for plain redstone ore, cobbled deepslate for the deepslate variant.
        event.getDrops().add(new ItemEntity(event.getLevel(),
                p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5,
                new ItemStack(event.getState().is(Blocks.REDSTONE_ORE) ? Items.COBBLESTONE : Items.COBBLED_DEEPSLATE)));
    }
}
