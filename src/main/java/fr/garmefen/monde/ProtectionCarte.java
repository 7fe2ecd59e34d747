/*
 * Vetoes player edits of terrain inside protected map zones and stops mob griefing there, through
 * listeners on the NeoForge event bus. Each player-side listener passes its target position to
 * refus. refus lets buildings, towns and creative or exempt players through, and refuses unclaimed
 * protected land outright. It holds back a band's own chunk, or an owner's building, until
 * Restauration reports it ready. interdit turns a refusal into a notice to the player and a true
 * result, which the listener uses to cancel. Trampling and mob griefing use lighter checks on
 * Carte and ProtectionBande without the player exemptions.
 */
package fr.garmefen.monde;

import fr.garmefen.bande.Bandes;
import fr.garmefen.bande.ProtectionBande;
import fr.garmefen.regle.Droits;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorStandItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.HangingEntityItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * PROTECTION DES TERRES : dans les zones protégées de la carte, hors bâtiment et
 * hors ville, seule la bande propriétaire du chunk peut modifier le terrain.
 *
 *   • Casser / poser un bloc, outils, poudre d'os, seau, silex, objets accrochés,
 *     porte-armures : refusés sur une terre protégée non revendiquée.
 *   • Pas de grief mob dans les zones protégées.
 *   • Créatif et admins exemptés (les écouteurs EventPriority.HIGH annulent avant).
 *
 * Le contrôle se fait sur la position du bloc (ou de l'entité) visé.
 */
public final class ProtectionCarte {

    private ProtectionCarte() {}

    /** Branche la protection des terres. */
    public static void enregistrer() {
        // Infos de restauration affichées par la carte.
        Carte.INFOS_RESTAURATION = s -> {
            // The function receives s and reads both counts from the Restauration instance for it,
            // building the status text the map shows.
            Restauration r = Restauration.de(s);
            return "Zones de joueurs suivies : " + r.nbActives() + ", restaurations en attente : " + r.nbAttente();
        };
        // Carte and Ressources register their own handlers; the event type each one listens for
        // comes from the signature of the referenced method.
        NeoForge.EVENT_BUS.addListener(Carte::enregistrer);
        NeoForge.EVENT_BUS.addListener(Ressources::enregistrer);
        // Initialise la carte au démarrage du serveur.
        NeoForge.EVENT_BUS.addListener((net.neoforged.neoforge.event.server.ServerStartedEvent e) -> Carte.de(e.getServer()));
        // Restauration sets up its own listeners; refus later asks it whether a chunk or building
        // is ready.
        Restauration.enregistrer();
        // Player-facing checks use HIGH priority, so they run, and can cancel, before listeners at
        // the default priority, such as the break handler in Retraits.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, ProtectionCarte::surCasse);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, ProtectionCarte::surPose);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, ProtectionCarte::surOutil);   // hache, pelle, houe…
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, ProtectionCarte::surEngrais); // poudre d'os
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, ProtectionCarte::surClicBloc);// silex, feu, seau sur un bloc
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, ProtectionCarte::surClicObjet); // seau utilisé dans le vide
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, ProtectionCarte::surAttaque);    // frapper objets accrochés et porte-armures
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, ProtectionCarte::surDecoration); // clic droit sur objets accrochés et porte-armures
        // Trampling and mob griefing use the default priority and do not go through refus, so
        // creative players and exempt admins get no exemption here.
        NeoForge.EVENT_BUS.addListener(ProtectionCarte::surPietinement);
        NeoForge.EVENT_BUS.addListener(ProtectionCarte::surGrief);
    }

    /** Exemption totale : créatif ou admin exempté. */
    private static boolean admin(Player p) { return p.isCreative() || Admin.exempte(p); }

    /** Motif de refus d'une action à cette position, ou null si elle est autorisée. */
    static String refus(Player p, Level level, BlockPos pos) {
        // Client-side calls and levels that are not server levels are never refused; the pattern
        // match also yields the server needed for the band and restoration lookups.
        if (level.isClientSide() || !(level instanceof ServerLevel sl)) return null;
        // Positions outside the protected zones, and creative or exempt players, pass without any
        // further lookup.
        if (!Carte.protegee(level, pos.getX(), pos.getZ()) || admin(p)) return null;
        // The player's band is fetched first and is null for a player in no band; the building
        // branch and the chunk branch both use it.
        Bandes.Bande mienne = Bandes.de(sl.getServer()).deJoueur(p.getUUID());
        // Dans un bâtiment, seul le propriétaire attend que sa restauration soit prête.
        fr.garmefen.ville.Batiments.Batiment b = fr.garmefen.ville.Batiments.en(level, pos);
        // A building at the position takes precedence over the town and chunk rules: the method
        // always returns from this branch.
        if (b != null) {
            // Only a building that is not free and belongs to the player waits for restoration,
            // keyed by the building name and its owner key; any other building returns null, so
            // this method does not refuse it.
            if (!b.libre() && b.appartientA(p, mienne)) {
                return Restauration.prete(sl.getServer(), Restauration.cleBatiment(b.nom), b.cleProprio()) ? null
                        : "Bâtiment en cours de préparation, patientez quelques secondes.";
            }
            return null;
        }
        // La ville n'est pas concernée par cette protection.
        if (Villes.estEnVille(level, pos)) return null;
        // Terre hors ville : qui la revendique ?
        Bandes.Bande proprio = ProtectionBande.proprietaire(level, pos);
        // Unclaimed protected land outside a town is refused whatever the player's band, with no
        // restoration check.
        if (proprio == null) {
            return "Terre protégée : revendiquez ce chunk avec votre bande pour y construire, ou allez chercher des ressources avec /ressources.";
        }
        // Land claimed by another band is refused to a player with no band or of another band;
        // bands are compared by reference.
        if (mienne == null || proprio != mienne) return "Terre de la bande " + proprio.nom + " : seuls ses membres peuvent y construire.";
        // Chunk de ma bande : attendre que sa restauration soit prête.
        int cx = Math.floorDiv(pos.getX(), 16), cz = Math.floorDiv(pos.getZ(), 16);
        // Chunk coordinates use floorDiv, so negative values round down: x = -1 gives cx = -1, x =
        // -17 gives -2, and x = 31 gives 1. The chunk key and the band name then select the
        // restoration to wait for.
        return Restauration.prete(sl.getServer(), Restauration.cleChunk(cx, cz), mienne.nom) ? null
                : "Terrain en cours de préparation, patientez quelques secondes.";
    }

    /**
     * Returns true when refus gives a reason. The reason is sent only to a ServerPlayer, but the
     * action counts as forbidden either way.
     */
    private static boolean interdit(Player p, Level level, BlockPos pos) {
        String r = refus(p, level, pos);
        if (r == null) return false;
        if (p instanceof ServerPlayer sp) Droits.refuser(sp, r);
        return true;
    }

    private static void surCasse(BreakBlockEvent event) {
        // getLevel returns a LevelAccessor; only an actual Level is checked, and any other
        // accessor is let through.
        if (!(event.getLevel() instanceof Level level)) return;
        if (interdit(event.getPlayer(), level, event.getPos())) event.setCanceled(true);
    }

    private static void surPose(BlockEvent.EntityPlaceEvent event) {
        // Placements by entities that are not players are not checked.
        if (!(event.getEntity() instanceof Player p)) return;
        if (!(event.getLevel() instanceof Level level)) return;
        if (interdit(p, level, event.getPos())) event.setCanceled(true);
    }

    /** Écorçage à la hache, aplanissement à la pelle, labour à la houe : même contrôle que la casse. */
    private static void surOutil(BlockEvent.BlockToolModificationEvent event) {
        // Simulated modifications only ask what the tool would do and change nothing in the world,
        // so they are ignored.
        if (!(event.getPlayer() instanceof Player p) || event.isSimulated()) return;
        if (interdit(p, p.level(), event.getPos())) event.setCanceled(true);
    }

    /** Poudre d'os sur un bloc : même contrôle que la casse. */
    private static void surEngrais(BonemealEvent event) {
        // Bone meal from a dispenser carries no player and, like other non-player placements, is
        // not checked. The level goes to the check with no side filtering; refus itself returns
        // null on the client.
        if (!(event.getPlayer() instanceof Player p)) return;
        if (interdit(p, event.getLevel(), event.getPos())) event.setCanceled(true);
    }

    /**
     * Clic droit sur un BLOC avec un objet qui pose ou allume quelque chose :
     * objet accroché, porte-armure, silex, boule de feu, seau.
     */
    private static void surClicBloc(PlayerInteractEvent.RightClickBlock event) {
        Player p = event.getEntity();
        net.minecraft.world.item.ItemStack s = event.getItemStack();
        // Empty hands and client-side clicks are skipped, so the server alone decides.
        if (s.isEmpty() || p.level().isClientSide()) return;
        // Only items that put something into the world are checked: hanging items, armor stands,
        // flint and steel, fire charges, and any BucketItem.
        boolean pose = s.getItem() instanceof HangingEntityItem || s.getItem() instanceof ArmorStandItem
                || s.is(Items.FLINT_AND_STEEL) || s.is(Items.FIRE_CHARGE)
                || s.getItem() instanceof BucketItem;
        if (!pose) return;
        // The cell in front of the clicked face is where an item is placed or fire is lit, so that
        // cell and the clicked block are both checked. Clicking the top of a block at y = 64
        // checks y = 65, then y = 64. The || stops at the first refusal, so only one message is
        // sent.
        BlockPos cible = event.getPos().relative(event.getFace());
        // Contrôle la case où l'objet agit et le bloc visé.
        if (interdit(p, p.level(), cible) || interdit(p, p.level(), event.getPos())) {
            event.setCanceled(true);
            // FAIL is set as the result so the cancelled click reports a failed interaction.
            event.setCancellationResult(net.minecraft.world.InteractionResult.FAIL);
        }
    }

    /** Seau utilisé sans viser de bloc : on cherche le bloc visé à 5 blocs (fluides
     *  compris) et on contrôle ce bloc et la case voisine. */
    private static void surClicObjet(PlayerInteractEvent.RightClickItem event) {
        Player p = event.getEntity();
        if (p.level().isClientSide()) return;
        // Only buckets are handled here; other items used in the air are not checked.
        if (!(event.getItemStack().getItem() instanceof BucketItem)) return;
        // The ray reaches 5 blocks and includes fluids, so aiming at a water surface hits the
        // fluid block; a miss returns without any check.
        net.minecraft.world.phys.HitResult hit = p.pick(5.0, 1.0F, true);
        if (!(hit instanceof net.minecraft.world.phys.BlockHitResult bh)
                || hit.getType() != net.minecraft.world.phys.HitResult.Type.BLOCK) return;
        // The hit block and the cell on the hit face are both checked, as in the block-click case.
        if (interdit(p, p.level(), bh.getBlockPos())
                || interdit(p, p.level(), bh.getBlockPos().relative(bh.getDirection()))) {
            event.setCanceled(true);
            event.setCancellationResult(net.minecraft.world.InteractionResult.FAIL);
        }
    }

    /** Frapper un objet accroché ou un porte-armure : le coup est annulé sans droit. */
    private static void surAttaque(net.neoforged.neoforge.event.entity.player.AttackEntityEvent event) {
        // Other entities can be attacked freely; the check uses the block position of the hanging
        // entity or armor stand.
        if (event.getTarget() instanceof net.minecraft.world.entity.decoration.HangingEntity h
                && interdit(event.getEntity(), h.level(), h.blockPosition())) {
            event.setCanceled(true);
        } else if (event.getTarget() instanceof net.minecraft.world.entity.decoration.ArmorStand a
                && interdit(event.getEntity(), a.level(), a.blockPosition())) {
            event.setCanceled(true);
        }
    }

    /** Clic droit sur un objet accroché ou un porte-armure : même droit qu'à la pose. */
    private static void surDecoration(PlayerInteractEvent.EntityInteract event) {
        net.minecraft.world.entity.Entity t = event.getTarget();
        // Interactions with any other entity are not checked.
        if (!(t instanceof net.minecraft.world.entity.decoration.HangingEntity)
                && !(t instanceof net.minecraft.world.entity.decoration.ArmorStand)) return;
        if (interdit(event.getEntity(), t.level(), t.blockPosition())) {
            event.setCanceled(true);
            event.setCancellationResult(net.minecraft.world.InteractionResult.FAIL);
        }
    }

    /** Pas de piétinement de terre labourée sur une terre protégée non revendiquée. */
    private static void surPietinement(BlockEvent.FarmlandTrampleEvent event) {
        // Only the position matters: who or what tramples is not considered, and trampling on
        // claimed land is always allowed.
        if (!(event.getLevel() instanceof Level level)) return;
        if (Carte.protegee(level, event.getPos().getX(), event.getPos().getZ())
                && ProtectionBande.proprietaire(level, event.getPos()) == null) event.setCanceled(true);
    }

    /** Aucun mob ne détruit les blocs dans les zones protégées. */
    private static void surGrief(EntityMobGriefingEvent event) {
        net.minecraft.world.entity.Entity e = event.getEntity();
        // Events with no entity, and griefing by players, are left unchanged.
        if (e == null || e instanceof Player) return;
        // The zone test uses the entity's own column, not the blocks it would destroy.
        if (Carte.protegee(e.level(), e.getBlockX(), e.getBlockZ())) event.setCanGrief(false);
    }
}
