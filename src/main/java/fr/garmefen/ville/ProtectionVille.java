/*
 * Enforces town building rules on the server. Each listener turns a player action (breaking,
 * placing, opening containers, using buckets, touching decorations or horses) into a position. It
 * asks refus whether that position is in town but outside a building the player rents; if so, it
 * cancels the event and sends the refusal text through Droits.refuser. Creative players and
 * players exempted by Admin bypass these checks. Horses in a rented stable are shielded from
 * outsiders' interaction and from all damage. enregistrer also wires the other town modules and a
 * tick hook that collects building income.
 */
package fr.garmefen.ville;

import fr.garmefen.bande.Bandes;
import fr.garmefen.monde.Admin;
import fr.garmefen.monde.Villes;
import fr.garmefen.regle.Droits;
import fr.garmefen.shop.Shops;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class ProtectionVille {
    private ProtectionVille() {}

    public static void enregistrer() {
        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener(CommandesBatiments::enregistrer);
        bus.addListener(CommandesCheval::enregistrer);
        SelectionBatiment.enregistrer();
        Teleportations.enregistrer();
        Indicateurs.enregistrer();

        // Au démarrage du serveur, on publie les bâtiments vers les clients.
        bus.addListener((ServerStartedEvent e) -> Batiments.de(e.getServer()).publier());

        // HIGH priority lets these listeners cancel before normal-priority listeners handle the
        // same events.
        bus.addListener(EventPriority.HIGH, ProtectionVille::surCasse);
        bus.addListener(EventPriority.HIGH, ProtectionVille::surPose);
        bus.addListener(EventPriority.HIGH, ProtectionVille::surClicBloc);
        bus.addListener(EventPriority.HIGH, ProtectionVille::surClicEntite);
        bus.addListener(EventPriority.HIGH, ProtectionVille::surSeau);
        bus.addListener(EventPriority.HIGH, ProtectionVille::surSeauBloc);
        bus.addListener(EventPriority.HIGH, ProtectionVille::surDecoration);
        bus.addListener(EventPriority.HIGH, ProtectionVille::surFrappeDecoration);
        bus.addListener(ProtectionVille::surDegats);
        bus.addListener(ProtectionVille::surTick);
    }

    private static boolean admin(Player p) { return p.isCreative() || Admin.exempte(p); }

    /**
     * Returns false for a missing or free building and off the server, so nobody counts as a
     * member of a free building.
     */
    private static boolean membre(Player p, Batiments.Batiment b) {
        if (b == null || b.libre() || !(p.level() instanceof ServerLevel sl)) return false;
        return b.appartientA(p, Bandes.de(sl.getServer()).deJoueur(p.getUUID()));
    }

    /** Message de refus si le joueur n'a pas le droit d'agir à cet endroit, sinon null.
     *  La ville n'est constructible QUE dans les bâtiments loués (par bande ou en solo). */
    private static String refus(Player p, Level monde, BlockPos pos) {
        // Null means allowed, so client-side calls, admins and any position outside town are never
        // blocked here.
        if (monde.isClientSide() || admin(p) || !Villes.estEnVille(monde, pos)) return null;
        Batiments.Batiment b = Batiments.en(monde, pos);
        // Open ground in town, outside any building, is refused outright.
        if (b == null) return "Vous êtes en ville : on ne construit que dans un bâtiment loué par sa bande ou à son nom.";
        // City-owned buildings are refused to every non-admin, with no membership check.
        if (b.type == Batiments.Type.BANQUE_VILLE) return "Bâtiment de la ville (« " + b.nom + " »).";
        // A free building makes membre return false, so the refusal then suggests both the band
        // and the personal rental commands.
        if (!membre(p, b))
            return b.libre()
                    ? "Ce bâtiment (« " + b.nom + " ») est libre : louez-le avec /bande batiment louer " + b.nom
                        + " (ou /batiment louer " + b.nom + " à votre nom)"
                    : "Ce bâtiment appartient à " + b.proprietaire() + ".";
        return null;
    }

    private static void surCasse(BreakBlockEvent event) {
        if (!(event.getLevel() instanceof Level monde)) return;
        String r = refus(event.getPlayer(), monde, event.getPos());
        // A non-null refusal only comes from the server side, where the breaking player is cast to
        // ServerPlayer for the message.
        if (r != null) { event.setCanceled(true); Droits.refuser((ServerPlayer) event.getPlayer(), r); }
    }

    private static void surPose(BlockEvent.EntityPlaceEvent event) {
        // Only placements by players are checked; blocks placed by other entities pass.
        if (!(event.getEntity() instanceof Player p) || !(event.getLevel() instanceof Level monde)) return;
        String r = refus(p, monde, event.getPos());
        if (r != null) { event.setCanceled(true); Droits.refuser((ServerPlayer) p, r); }
    }

    private static void surClicBloc(PlayerInteractEvent.RightClickBlock event) {
        Player p = event.getEntity();
        Level monde = p.level();
        // Only right-clicks on block entities that are Containers are checked here; other blocks
        // are not restricted by this listener.
        if (monde.isClientSide() || !(monde.getBlockEntity(event.getPos()) instanceof Container)) return;
        // The shop test comes before refus, so shops stay usable even inside a building someone
        // else rents.
        if (Shops.estShop(monde, event.getPos())) return; // shops ouverts à tout le monde
        String r = refus(p, monde, event.getPos());
        if (r == null) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
        Droits.refuser((ServerPlayer) p, r);
    }

    /** true (et message) si le joueur n'a pas le droit d'agir à cette position. */
    private static boolean refuserEn(Player p, BlockPos pos) {
        String r = refus(p, p.level(), pos);
        if (r == null) return false;
        // The message is sent only to a server player, but the refusal is returned either way.
        if (p instanceof ServerPlayer sp) Droits.refuser(sp, r);
        return true;
    }

    /** Seaux (poser de l'eau/de la lave, vider un réservoir) aux mains d'un étranger. */
    private static void surSeau(PlayerInteractEvent.RightClickItem event) {
        Player p = event.getEntity();
        if (p.level().isClientSide() || !(event.getItemStack().getItem() instanceof BucketItem)) return;
        // Le clic avec un seau n'expose pas à quel bloc il s'applique : on vise le bloc ciblé
        // ET la case voisine (où l'eau/la lave vient se poser).
        HitResult rayon = p.pick(5.0, 1.0f, true);
        // Misses and entity hits let the bucket use go ahead.
        if (!(rayon instanceof BlockHitResult vise) || rayon.getType() != HitResult.Type.BLOCK) return;
        // Clicking the top face of a block at (10,64,10) checks (10,64,10) and then (10,65,10).
        // The || short-circuits, so at most one refusal message is sent.
        if (refuserEn(p, vise.getBlockPos())
                || refuserEn(p, vise.getBlockPos().relative(vise.getDirection()))) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    private static void surSeauBloc(PlayerInteractEvent.RightClickBlock event) {
        // Même contrôle pour un clic-droit sur un bloc avec un seau.
        Player p = event.getEntity();
        if (p.level().isClientSide() || !(event.getItemStack().getItem() instanceof BucketItem)) return;
        // Same pair of positions, taken from the clicked position and face of the event.
        if (refuserEn(p, event.getPos()) || refuserEn(p, event.getPos().relative(event.getFace()))) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    /**
     * Hanging entities and armor stands are treated as decorations.
     */
    private static boolean decoration(Entity e) {
        return e instanceof HangingEntity || e instanceof ArmorStand;
    }

    private static void surDecoration(PlayerInteractEvent.EntityInteract event) {
        Player p = event.getEntity();
        if (p.level().isClientSide() || !decoration(event.getTarget())) return;
        // The decoration's own block position decides, not the block the player stands on.
        if (refuserEn(p, event.getTarget().blockPosition())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    private static void surFrappeDecoration(AttackEntityEvent event) {
        Player p = event.getEntity();
        if (p.level().isClientSide() || !decoration(event.getTarget())) return;
        // Attacks are only cancelled; no interaction result is set for this event.
        if (refuserEn(p, event.getTarget().blockPosition())) event.setCanceled(true);
    }

    /**
     * Unlike refus, this check does not consult Villes.estEnVille; it depends only on finding a
     * stable building at the horse's block.
     */
    private static void surClicEntite(PlayerInteractEvent.EntityInteract event) {
        Player p = event.getEntity();
        if (p.level().isClientSide() || !(event.getTarget() instanceof AbstractHorse cheval) || admin(p)) return;
        Batiments.Batiment b = Batiments.en(p.level(), cheval.blockPosition());
        // Interaction goes ahead outside stables, in free stables, and for members of the renting
        // side.
        if (b == null || b.type != Batiments.Type.ECURIE || b.libre() || membre(p, b)) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
        Droits.refuser((ServerPlayer) p, "Ce cheval est gardé à l'écurie de " + b.proprietaire() + ".");
    }

    /** Les chevaux se trouvant dans une écurie louée ne subissent aucun dégât. */
    private static void surDegats(LivingIncomingDamageEvent event) {
        // Neither the damage source nor the attacker is checked, so even admins cannot hurt a
        // horse in a rented stable.
        if (!(event.getEntity() instanceof AbstractHorse cheval)) return;
        Batiments.Batiment b = Batiments.en(cheval.level(), cheval.blockPosition());
        if (b != null && b.type == Batiments.Type.ECURIE && !b.libre()) event.setCanceled(true);
    }

    private static void surTick(ServerTickEvent.Post event) {
        // Encaissement une fois toutes les 1200 ticks, décalé de 600 ticks.
        if (event.getServer().getTickCount() % 1200 != 600) return;
        Batiments.de(event.getServer()).encaisser(event.getServer());
    }
}
