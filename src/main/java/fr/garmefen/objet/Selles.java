/*
 * Master saddles for horses. They carry a quality from 1 to 3 in an item data component, which is
 * set when they are crafted. Every server tick a ridden horse gets a movement-speed bonus and its
 * saddle wears by the whole blocks travelled. A worn-out master saddle falls back to a plain
 * saddle, while any other saddle breaks. A master saddle also reduces horse fall damage, and
 * combining one at the anvil removes two iron nuggets. `enregistrer` must run on the mod bus
 * before QUALITE or DISTANCE is read.
 */
package fr.garmefen.objet;

import fr.garmefen.metier.Metier;
import fr.garmefen.regle.Droits;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Selle de maître : vitesse +5 % par qualité, usure des selles au trajet, étriers consommés à l'enclume. */
public final class Selles {
    private Selles() {}

    public static final int USURE_NORMALE = 37_500;
    /**
     * Works out to 37,500 + 12,500 = 50,000.
     */
    public static final int USURE_MAITRE = USURE_NORMALE + 12_500;

    // --- Données d'item : qualité de la selle ---
    private static final net.neoforged.neoforge.registries.DeferredRegister.DataComponents COMPOSANTS =
            net.neoforged.neoforge.registries.DeferredRegister.createDataComponents(
                    net.minecraft.core.registries.Registries.DATA_COMPONENT_TYPE, "garmefen");

    /**
     * Persisted in saves and synced to clients as a var-int, so the quality survives reloads and
     * is visible client-side.
     */
    public static final java.util.function.Supplier<net.minecraft.core.component.DataComponentType<Integer>> QUALITE =
            COMPOSANTS.registerComponentType("qualite_selle",
                    b -> b.persistent(com.mojang.serialization.Codec.INT)
                            .networkSynchronized(net.minecraft.network.codec.ByteBufCodecs.VAR_INT));

    /** Mètres parcourus depuis la dernière usure appliquée (accumulation fractionnaire). */
    private static final net.neoforged.neoforge.registries.DeferredRegister<net.neoforged.neoforge.attachment.AttachmentType<?>>
            ATTACHMENTS = net.neoforged.neoforge.registries.DeferredRegister.create(
                    net.neoforged.neoforge.registries.NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "garmefen");
    /**
     * Attached to each horse with a default of 0.0. It holds only the fractional remainder of a
     * block between ticks.
     */
    private static final java.util.function.Supplier<net.neoforged.neoforge.attachment.AttachmentType<Double>> DISTANCE =
            ATTACHMENTS.register("distance_selle",
                    () -> net.neoforged.neoforge.attachment.AttachmentType.<Double>builder(() -> 0.0).build());

    /** Dernière position connue de chaque monture (pour mesurer le déplacement par tick). */
    private static final java.util.Map<net.minecraft.world.entity.animal.equine.AbstractHorse, double[]>
            DERNIERE_POSITION = new java.util.WeakHashMap<>();

    /**
     * A single fixed modifier id, so updating or removing the bonus always targets the same
     * modifier.
     */
    private static final net.minecraft.resources.Identifier BONUS_VITESSE =
            net.minecraft.resources.Identifier.fromNamespaceAndPath("garmefen", "selle_maitre");

    /**
     * The two deferred registers go on the mod bus, while the three gameplay listeners go on the
     * game event bus.
     */
    public static void enregistrer(net.neoforged.bus.api.IEventBus modBus) {
        COMPOSANTS.register(modBus);
        ATTACHMENTS.register(modBus);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(Selles::surTickEntite);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(Selles::surChute);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(Selles::surEnclume);
    }

    /**
     * Indexed by quality 1 to 3. Slot 0 is never reached because qualite and attribuerQualite only
     * produce 1 to 3.
     */
    private static final String[] NOMS_QUALITE = {"", "bonne", "fine", "d'exception"};

    public static boolean estSelleMaitre(net.minecraft.world.item.ItemStack s) {
        return s.is(ObjetsWW.SELLE_MAITRE.get());
    }

    public static int qualite(net.minecraft.world.item.ItemStack s) {
        Integer q = s.get(QUALITE.get());
        // A missing component counts as quality 1, and stored values are clamped to the range 1 to
        // 3.
        return q == null ? 1 : Math.max(1, Math.min(3, q));
    }

    /** Attribue une qualité selon le niveau de sellerie du sellier (plus c'est haut, mieux ça sort). */
    public static void attribuerQualite(ServerPlayer sellier, net.minecraft.world.item.ItemStack selle) {
        // Levels below 50 are raised to 50, so they use the first row of chances.
        int niveau = Math.max(50, Droits.niveau(sellier, Metier.SELLIER_TANNEUR));
        int[][] chances = {
                {80, 20, 0},  // 50
                {70, 25, 5},  // 60
                {60, 30, 10}, // 70
                {50, 35, 15}, // 80
                {40, 40, 20}, // 90
                {30, 45, 25}, // 100
        };
        // Each row covers ten levels, capped at the last row. For example, level 73 gives (73 -
        // 50) / 10 = 2, which selects {60, 30, 10}. Level 120 gives 7, which is capped to row 5.
        int[] c = chances[Math.min(5, (niveau - 50) / 10)];
        int t = sellier.getRandom().nextInt(100);
        // A roll t from 0 to 99 against cumulative bounds. With {60, 30, 10}: t below 60 gives
        // quality 1, t below 90 gives quality 2, and anything else gives quality 3.
        int q = t < c[0] ? 1 : t < c[0] + c[1] ? 2 : 3;
        selle.set(QUALITE.get(), q);
        Component nom =
                Component.literal("Selle de maître " + NOMS_QUALITE[q])
                        .withStyle(q == 3 ? ChatFormatting.GOLD : q == 2 ? ChatFormatting.AQUA : ChatFormatting.WHITE);
        // The coloured name replaces the item's default name, so the quality shows on the item
        // itself.
        selle.set(net.minecraft.core.component.DataComponents.ITEM_NAME, nom);
        sellier.sendOverlayMessage(Component.literal(
                "Selle de maître " + NOMS_QUALITE[q] + " (+" + (5 * q) + " % de vitesse)")
                .withStyle(ChatFormatting.GOLD));
    }

    /** Vitesse et usure : on mesure le déplacement réel du cheval et on déduit l'usure de la selle. */
    private static void surTickEntite(net.neoforged.neoforge.event.tick.EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof net.minecraft.world.entity.animal.equine.AbstractHorse cheval)) return;
        // Wear and the speed bonus are applied only on the server.
        if (cheval.level().isClientSide()) return;

        // 1) Bonus de vitesse tant qu'une selle de maître est équipée (5 % par qualité).
        net.minecraft.world.item.ItemStack selle = cheval.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.SADDLE);
        net.minecraft.world.entity.ai.attributes.AttributeInstance vitesse =
                cheval.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED);
        if (vitesse != null) {
            if (estSelleMaitre(selle)) {
                // Adds 5 % of base speed per quality level, so quality 3 adds 15 %. It is
                // re-applied every tick, so a change of saddle quality takes effect right away.
                vitesse.addOrUpdateTransientModifier(new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                        BONUS_VITESSE, 0.05 * qualite(selle),
                        net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            } else if (vitesse.hasModifier(BONUS_VITESSE)) {
                // Dropped as soon as the saddle is no longer a master saddle, including when the
                // slot is empty.
                vitesse.removeModifier(BONUS_VITESSE);
            }
        }

        // 2) Usure de la selle selon la distance parcourue monté.
        double x = cheval.getX(), z = cheval.getZ();
        // The position is stored every tick even when nobody rides, so the first ridden tick
        // measures from the previous tick rather than from an old spot. On the first tick a horse
        // is seen there is no previous position, and nothing is counted.
        double[] avant = DERNIERE_POSITION.put(cheval, new double[] {x, z});
        if (selle.isEmpty() || !(cheval.getControllingPassenger() instanceof Player) || avant == null) return;

        double pas = Math.sqrt((x - avant[0]) * (x - avant[0]) + (z - avant[1]) * (z - avant[1]));
        // A step longer than 8 blocks in one tick is skipped and adds no wear.
        if (pas > 8) return; // saut trop grand (téléportation) : ignoré

        double d = cheval.getData(DISTANCE) + pas;
        int blocs = (int) d; // 1 point d'usure par bloc entier
        // Only the fraction is kept. For example, a stored 0.7 plus a step of 0.45 gives 1.15, so
        // 1 block of wear is applied and 0.15 is carried over.
        cheval.setData(DISTANCE, d - blocs);
        if (blocs <= 0) return;

        // A saddle that cannot take damage still has its distance accumulated, but it never wears.
        if (selle.isDamageableItem()) {
            int degats = selle.getDamageValue() + blocs;
            // Wear that stays below the maximum is simply added. Reaching or passing the maximum
            // replaces the saddle below.
            if (degats < selle.getMaxDamage()) {
                selle.setDamageValue(degats);
                return;
            }
            // Usée jusqu'à la corde : une selle de maître redevient normale, une autre se rompt.
            cheval.level().playSound(null, cheval.getX(), cheval.getY(), cheval.getZ(),
                    net.minecraft.sounds.SoundEvents.SADDLE_UNEQUIP.value(),
                    net.minecraft.sounds.SoundSource.NEUTRAL, 1.0F, 0.8F);
            if (estSelleMaitre(selle)) {
                // A fresh plain saddle replaces it, so its quality, name and accumulated damage
                // are all discarded.
                cheval.setItemSlot(net.minecraft.world.entity.EquipmentSlot.SADDLE,
                        new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.SADDLE));
                if (cheval.getControllingPassenger() instanceof ServerPlayer p) p.sendSystemMessage(
                        Component.literal("Votre selle de maître est usée : elle redevient une selle normale.")
                                .withStyle(ChatFormatting.YELLOW));
            } else {
                cheval.setItemSlot(net.minecraft.world.entity.EquipmentSlot.SADDLE, net.minecraft.world.item.ItemStack.EMPTY);
                if (cheval.getControllingPassenger() instanceof ServerPlayer p) p.sendSystemMessage(
                        Component.literal("Votre selle est usée jusqu'à la corde et s'est rompue.")
                                .withStyle(ChatFormatting.RED));
            }
        }
    }

    /** Chute amortie : 10 % de dégâts de chute en moins avec une selle de maître. */
    private static void surChute(net.neoforged.neoforge.event.entity.living.LivingFallEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.world.entity.animal.equine.AbstractHorse cheval)) return;
        if (estSelleMaitre(cheval.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.SADDLE))) {
            // Multiplies the current multiplier instead of overwriting it, so it combines with
            // other reductions. For example, 1.0 becomes 0.9.
            event.setDamageMultiplier(event.getDamageMultiplier() * 0.9F);
        }
    }

    /** Combiner une selle de maître à l'enclume consomme deux pépites de fer (les étriers). */
    private static void surEnclume(net.neoforged.neoforge.event.entity.player.AnvilCraftEvent.Post event) {
        // Applies only when a master saddle is on the left and the right slot is not empty.
        if (!estSelleMaitre(event.getLeft()) || event.getRight().isEmpty()) return;
        Player p = event.getEntity();
        int reste = 2;
        // Walks the slots in order and stops once two nuggets are removed. If fewer than two are
        // present, it removes whatever there is.
        for (int i = 0; i < p.getInventory().getContainerSize() && reste > 0; i++) {
            net.minecraft.world.item.ItemStack s = p.getInventory().getItem(i);
            if (s.is(net.minecraft.world.item.Items.IRON_NUGGET)) {
                int n = Math.min(reste, s.getCount());
                s.shrink(n);
                reste -= n;
            }
        }
    }

    /** @return true si le joueur a au moins deux pépites de fer (les étriers). */
    public static boolean aLesEtriers(Player p) {
        // Counts nuggets across every slot, so for example one nugget in each of two slots is
        // enough.
        int n = 0;
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
            net.minecraft.world.item.ItemStack s = p.getInventory().getItem(i);
            if (s.is(net.minecraft.world.item.Items.IRON_NUGGET)) n += s.getCount();
        }
        return n >= 2;
    }
}
