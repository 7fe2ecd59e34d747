/*
 * Ties player activity to métier xp: placing a block records its position in the chunk, and later
 * breaks, kills, breeding, crafting and smelting each pass an action, a registry id and a quantity
 * to ServiceMetier.recompenser. The record made in surPose is read and cleared in surCasse, so
 * breaking one's own placed blocks pays nothing. enregistrer must run once to hook the handlers
 * onto the NeoForge event bus.
 */
package fr.garmefen.metier;

import fr.garmefen.objet.Cultures;
import fr.garmefen.regle.EvenementsRegles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * Branche les activités du joueur (pose et casse de blocs, récolte, chasse,
 * élevage, fabrication, cuisson) à la progression de métier.
 */
public final class EvenementsMetier {

    private EvenementsMetier() {
    }

    /** Abonne les gestionnaires d'événements de gameplay. */
    public static void enregistrer() {
        // The four LOWEST-priority listeners run after handlers at other priorities, so their
        // isCanceled checks see cancellations made earlier; each call to enregistrer adds another
        // full set of listeners.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, EvenementsMetier::surPose);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, EvenementsMetier::surCasse);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, EvenementsMetier::surMort);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, EvenementsMetier::surNaissance);
        // Crafting and smelting listeners use the default priority and do not check cancellation.
        NeoForge.EVENT_BUS.addListener(EvenementsMetier::surFabrication);
        NeoForge.EVENT_BUS.addListener(EvenementsMetier::surCuisson);
    }

    // Le joueur pose un bloc : le bloc est mémorisé dans le chunk
    // pour que casser ses propres poses ne rapporte rien.
    private static void surPose(net.neoforged.neoforge.event.level.BlockEvent.EntityPlaceEvent event) {
        // Only placements by a player are recorded; a block placed by any other entity stays
        // unmarked and pays out when broken.
        if (event.isCanceled() || !(event.getEntity() instanceof Player)) {
            return;
        }
        // Client-side levels are skipped, so the set only changes on the server.
        if (event.getLevel() instanceof Level niveau && !niveau.isClientSide()) {
            marquer(niveau, event.getPos(), true);
        }
    }

    /**
     * Ajoute/retire une position des blocs posés du chunk ; en retrait, renvoie
     * si elle y était (en ajout, renvoie toujours vrai).
     */
    private static boolean marquer(Level niveau, BlockPos position, boolean ajouter) {
        // The per-chunk set holds positions packed with BlockPos.asLong. LongOpenHashSet.add
        // returns true only for a new value and remove only for a present one, so present means
        // the set changed, and only then is the chunk flagged for saving. Example: removing a
        // never-placed position returns false, so the caller treats the block as natural.
        net.minecraft.world.level.chunk.LevelChunk chunk = niveau.getChunkAt(position);
        it.unimi.dsi.fastutil.longs.LongOpenHashSet poses =
                chunk.getData(RegistreMetiers.BLOCS_POSES);
        boolean present = ajouter ? poses.add(position.asLong()) : poses.remove(position.asLong());
        if (present) {
            chunk.markUnsaved();
        }
        return ajouter || present;
    }

    // Le bloc se brise : le joueur est crédité selon ce bloc.
    // La récolte des cultures se fait ici (elles se cassent), à leur stade mûr.
    private static void surCasse(BreakBlockEvent event) {
        // Non-server players and accessors that are not a Level leave before the mark is touched.
        if (event.isCanceled()
                || !(event.getPlayer() instanceof ServerPlayer joueur)
                || !(event.getLevel() instanceof Level niveau)) {
            return;
        }
        net.minecraft.world.level.block.state.BlockState etat = event.getState();
        // Toujours nettoyer la marque de pose, même en créatif.
        boolean etaitPose = marquer(niveau, event.getPos(), false);
        if (joueur.isCreative()) {
            return;
        }
        String id = BuiltInRegistries.BLOCK.getKey(etat.getBlock()).toString();
        // Crops skip the placed check: a player-planted crop still pays RECOLTER once mature,
        // while an immature one pays nothing at all, not even CASSER.
        if (Cultures.estCulture(etat)) {
            // Récolte : seulement à maturité.
            if (Cultures.estMure(etat)) {
                recompenser(joueur, TableXp.Action.RECOLTER, id, 1);
            }
        } else if (!etaitPose) {
            // Minage récompensé : blocs non posés par un joueur seulement.
            recompenser(joueur, TableXp.Action.CASSER, id, 1);
        }
    }

    // Une créature meurt : le joueur tueur gagne son xp d'abattage (les
    // joueurs tués ne sont pas comptés).
    private static void surMort(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        if (event.isCanceled()
                || !(event.getSource().getEntity() instanceof ServerPlayer joueur)) {
            return;
        }
        if (event.getEntity() instanceof Player) {
            return;
        }
        // The target key is the registry id of the dead entity's type, as a namespaced string.
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType()).toString();
        recompenser(joueur, TableXp.Action.TUER, id, 1);
    }

    // Une naissance en élevage par le joueur : xp d'élevage.
    private static void surNaissance(net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent event) {
        if (event.isCanceled()
                || !(event.getCausedByPlayer() instanceof ServerPlayer joueur)) {
            return;
        }
        // Only the first parent's type is used as the key, and each birth counts once.
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(event.getParentA().getType()).toString();
        recompenser(joueur, TableXp.Action.ELEVER, id, 1);
    }

    // Fabrication : xp selon l'objet fabriqué et sa quantité (teintures exclues).
    private static void surFabrication(net.neoforged.neoforge.event.entity.player.PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer joueur)) {
            return;
        }
        // Une recette de teinture ne rapporte rien.
        if (EvenementsRegles.teinture(event.getInventory(), event.getCrafting())) {
            return;
        }
        String id = BuiltInRegistries.ITEM.getKey(event.getCrafting().getItem()).toString();
        // The stack count is used with a floor of 1; e.g. 4 items at 0.5 xp each give 2.0 xp.
        recompenser(joueur, TableXp.Action.FABRIQUER, id, Math.max(1, event.getCrafting().getCount()));
    }

    // Cuisson : butin extrait du four (quantité retirée).
    private static void surCuisson(net.neoforged.neoforge.event.entity.player.PlayerEvent.ItemSmeltedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer joueur)) {
            return;
        }
        String id = BuiltInRegistries.ITEM.getKey(event.getSmelting().getItem()).toString();
        // The amount taken out of the furnace is used, floored at 1, so one extraction of 8 items
        // counts 8 times the per-item gain.
        recompenser(joueur, TableXp.Action.CUIRE, id, Math.max(1, event.getAmountRemoved()));
    }

    /** Raccourci vers la récompense commune. */
    private static void recompenser(ServerPlayer joueur, TableXp.Action action, String cible, int quantite) {
        ServiceMetier.recompenser(joueur, action, cible, quantite);
    }
}
