/*
 * Enforces job rules by listening to NeoForge server events and cancelling, trimming or adding to
 * their results, using the tables in Regles and the player checks in Droits. enregistrer takes the
 * mod bus: it registers the horse attachment there and adds every handler to the game bus. Most
 * handlers skip non-server and creative players, turn the item, block or entity into its registry
 * id, look that id up in a Regles table, and cancel with a Droits.refuser message when Droits.a
 * fails for the listed job and level. The only state is a golden-carrot counter stored on each
 * untamed horse. Crafting and furnace limits are applied on every player tick and again when an
 * item is crafted.
 */
package fr.garmefen.regle;

import com.mojang.serialization.Codec;

import fr.garmefen.metier.Metier;
import fr.garmefen.objet.Cultures;
import fr.garmefen.objet.ObjetsWW;
import fr.garmefen.objet.Peaux;
import fr.garmefen.objet.Selles;

import java.util.Iterator;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.GrindstoneEvent;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Applique les règles de métiers par écoute des événements NeoForge.
 */
public final class EvenementsRegles {

    private EvenementsRegles() {}

    /** Carottes dorées à donner à un cheval sauvage pour l'apprivoiser. */
    public static final int CAROTTES_POUR_APPRIVOISER = 5;

    /** Mémoire des carottes dorées, portée par le cheval. */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "garmefen");

    /**
     * Each horse's counter starts at 0 and is serialized under field "n", so partial progress is
     * saved with the entity.
     */
    private static final Supplier<AttachmentType<Integer>> CAROTTES =
            ATTACHMENTS.register("carottes_dorees", () -> AttachmentType.<Integer>builder(() -> 0)
                    .serialize(Codec.INT.fieldOf("n"))
                    .build());

    /**
     * Needs the mod event bus: ATTACHMENTS must be registered there so CAROTTES resolves before
     * any horse reads it.
     */
    public static void enregistrer(IEventBus modBus) {
        ATTACHMENTS.register(modBus);

        IEventBus bus = NeoForge.EVENT_BUS;
        // Handlers that cancel an action use HIGH priority so they run before normal-priority
        // listeners. Drop, tick, crafting, anvil and grindstone handlers use the default priority.
        bus.addListener(EventPriority.HIGH, EvenementsRegles::surCasse);
        bus.addListener(EventPriority.HIGH, EvenementsRegles::surModifOutil);
        bus.addListener(EvenementsRegles::surDropsBloc);
        bus.addListener(EventPriority.HIGH, EvenementsRegles::surPose);
        bus.addListener(EventPriority.HIGH, EvenementsRegles::surClicObjet);
        bus.addListener(EventPriority.HIGH, EvenementsRegles::surClicBloc);
        bus.addListener(EventPriority.HIGH, EvenementsRegles::surClicEntite);
        bus.addListener(EventPriority.HIGH, EvenementsRegles::surNaissance);
        bus.addListener(EvenementsRegles::surDropsAnimal);
        bus.addListener(EvenementsRegles::surTick);
        bus.addListener(EvenementsRegles::surFabrication);
        bus.addListener(EvenementsRegles::surCuisson);
        bus.addListener(EvenementsRegles::surEnclume);
        bus.addListener(EvenementsRegles::surMeule);
    }

    // === Outils communs ===

    private static String id(Item item) {
        // Yields the "namespace:path" key string, for example "minecraft:iron_axe", which is the
        // form every Regles table is keyed by.
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    private static String id(BlockState s) {
        return BuiltInRegistries.BLOCK.getKey(s.getBlock()).toString();
    }

    /**
     * Entity ids are compared as literal strings further down, for example "minecraft:sheep".
     */
    private static String id(Entity e) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString();
    }

    /** Message de refus pour l'outil équipé, ou null s'il est autorisé. */
    private static String refusOutil(ServerPlayer joueur, ItemStack outil) {
        // A tool missing from OUTILS is open to everyone. An empty hand is looked up as
        // "minecraft:air".
        Regles.Exigence e = Regles.OUTILS.get(id(outil.getItem()));
        if (e == null || Droits.a(joueur, e.metier(), e.niveau())) {
            return null;
        }
        return Droits.exige(e.metier(), e.niveau());
    }

    // === Casse des blocs : outil requis et bois durs ===

    private static void surCasse(BreakBlockEvent event) {
        // Cancelling this event stops the break. The tool rule is checked first, so a refused tool
        // never reaches the hardwood check.
        if (!(event.getPlayer() instanceof ServerPlayer joueur) || joueur.isCreative()) {
            return;
        }
        ItemStack outil = joueur.getMainHandItem();
        String refus = refusOutil(joueur, outil);
        if (refus != null) {
            event.setCanceled(true);
            Droits.refuser(joueur, refus);
            return;
        }
        // Hardwood needs both conditions: the held item must be the vanilla iron axe or the steel
        // axe, and Droits.a must pass for lumberjack at b.niveau(). Either failure gives the same
        // message.
        Regles.Bois b = Regles.BOIS.get(id(event.getState()));
        if (b != null && b.hacheFer()) {
            boolean hacheFer = outil.is(Items.IRON_AXE)
                    || outil.is(ObjetsWW.HACHE_ACIER.get());
            if (!hacheFer || !Droits.a(joueur, Metier.BUCHERON, b.niveau())) {
                event.setCanceled(true);
                Droits.refuser(joueur, "Ce bois ne se coupe qu'avec une hache en fer ou mieux. "
                        + Droits.exige(Metier.BUCHERON, b.niveau()));
            }
        }
    }

    /**
     * Simulated events only ask whether the tool could modify the block. Skipping them avoids
     * cancelling and messaging on checks that change nothing.
     */
    private static void surModifOutil(BlockEvent.BlockToolModificationEvent event) {
        if (event.isSimulated() || !(event.getPlayer() instanceof ServerPlayer joueur)
                || joueur.isCreative()) {
            return;
        }
        String refus = refusOutil(joueur, event.getHeldItemStack());
        if (refus != null) {
            event.setCanceled(true);
            Droits.refuser(joueur, refus);
        }
    }

    // === Drops : bûcheron, mineur, récolte du fermier ===

    private static void surDropsBloc(BlockDropsEvent event) {
        BlockState state = event.getState();
        ServerLevel level = event.getLevel();
        // Runs before the breaker check, so it applies to leaves removed by any cause, with no
        // player involved. All sticks are removed and one stick is re-added with a 4% chance,
        // whatever the original count.
        if (state.is(BlockTags.LEAVES)) {
            // Les feuilles ne donnent plus de bâtons qu'avec une faible chance.
            event.getDrops().removeIf(e -> e.getItem().is(Items.STICK));
            if (level.getRandom().nextFloat() < 0.04f) {
                ajouter(event, new ItemStack(Items.STICK));
            }
            return;
        }
        if (!(event.getBreaker() instanceof ServerPlayer joueur) || joueur.isCreative()) {
            return;
        }
        String bloc = id(state);

        // Wood the player lacks the level for loses all its drops. Only a tool in the axes tag
        // leaves two sticks. With the level, an expertise roll can add one extra item.
        Regles.Bois b = Regles.BOIS.get(bloc);
        if (b != null) {
            if (!Droits.a(joueur, Metier.BUCHERON, b.niveau())) {
                event.getDrops().clear();
                if (event.getTool().is(ItemTags.AXES)) {
                    ajouter(event, new ItemStack(Items.STICK, 2));
                }
                return;
            }
            if (Droits.bonusExpertise(joueur, Metier.BUCHERON)) {
                dupliquerPremier(event);
            }
            return;
        }

        Regles.Minerai m = Regles.MINERAIS.get(bloc);
        if (m != null) {
            boolean mineur = Droits.a(joueur, Metier.MINEUR, m.niveau());
            // A "libre" ore keeps its drops for anyone, but the bonus also requires the miner
            // check and m.bonus(). Any other ore broken by a non-miner loses both its items and
            // its experience.
            if (m.libre() || mineur) {
                if (mineur && m.bonus() && Droits.bonusExpertise(joueur, Metier.MINEUR)) {
                    dupliquerPremier(event);
                }
                return;
            }
            event.getDrops().clear();
            event.setDroppedExperience(0);
            return;
        }

        // Récolte mûre : bonus d'expertise du fermier qui a le niveau requis.
        if (Cultures.estMure(state)) {
            Regles.Exigence e = Regles.PLANTER.get(bloc);
            if (e != null && e.metier() == Metier.FERMIER
                    && Droits.a(joueur, Metier.FERMIER, e.niveau())
                    && Droits.bonusExpertise(joueur, Metier.FERMIER)) {
                dupliquerPremier(event);
            }
        }
    }

    private static void ajouter(BlockDropsEvent event, ItemStack stack) {
        BlockPos p = event.getPos();
        // Drops spawn at the centre of the broken block, offset by 0.5 on each axis.
        event.getDrops().add(new ItemEntity(event.getLevel(),
                p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, stack));
    }

    /**
     * Adds one item copied from the first drop only. For example, drops [3 coal, 1 cobblestone]
     * gain 1 coal. Nothing happens on an empty list, such as after a clear.
     */
    private static void dupliquerPremier(BlockDropsEvent event) {
        if (event.getDrops().isEmpty()) {
            return;
        }
        ajouter(event, event.getDrops().get(0).getItem().copyWithCount(1));
    }

    // === Pose de bloc : exigence de plantation ===

    private static void surPose(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer joueur) || joueur.isCreative()) {
            return;
        }
        // PLANTER is keyed by the placed block's id, the same table the crop bonus uses.
        Regles.Exigence e = Regles.PLANTER.get(id(event.getPlacedBlock()));
        if (e != null && !Droits.a(joueur, e.metier(), e.niveau())) {
            event.setCanceled(true);
            Droits.refuser(joueur, Droits.exige(e.metier(), e.niveau()));
        }
    }

    // === Clic sur objet : seaux d'eau ===

    private static void surClicObjet(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer joueur) || joueur.isCreative()) {
            return;
        }
        // Only buckets whose fluid is water are affected. Other buckets and lava pass through.
        boolean eau = event.getItemStack().getItem() instanceof BucketItem seau
                && seau.content == Fluids.WATER;
        if (eau && !Droits.a(joueur, Metier.FERMIER, 50)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            // Replaces the held water bucket with an empty one, so a refused attempt costs the
            // water, as the message says.
            joueur.setItemInHand(event.getHand(), new ItemStack(Items.BUCKET));
            Droits.refuser(joueur, "L'eau s'écoule et disparaît. " + Droits.exige(Metier.FERMIER, 50));
        }
    }

    // === Clic sur bloc : potions sur chaudron et cuisson au feu de camp ===

    private static void surClicBloc(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer joueur) || joueur.isCreative()) {
            return;
        }
        // Any potion used on any cauldron is blocked for survival players, with no message and no
        // level check.
        if (event.getItemStack().is(Items.POTION)
                && joueur.level().getBlockState(event.getPos()).is(BlockTags.CAULDRONS)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }
        if (!joueur.level().getBlockState(event.getPos()).is(BlockTags.CAMPFIRES)) {
            return;
        }
        // The CUIRE entry for the held item decides whether it may be put on a campfire. Items
        // without an entry are allowed.
        Integer niveau = Regles.CUIRE.get(id(event.getItemStack().getItem()));
        if (niveau != null && !Droits.a(joueur, Metier.CUISINIER, niveau)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            Droits.refuser(joueur, Droits.exige(Metier.CUISINIER, niveau));
        }
    }

    // === Clic sur entité : apprivoisement, tonte, nourrissage ===

    private static void surClicEntite(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer joueur) || joueur.isCreative()) {
            return;
        }
        Entity cible = event.getTarget();
        ItemStack objet = event.getItemStack();
        String animal = id(cible);

        // Apprivoisement du cheval sauvage à coups de carottes dorées.
        if (cible instanceof AbstractHorse cheval && !cheval.isTamed()) {
            if (objet.is(Items.GOLDEN_CARROT)) {
                int n = cheval.getData(CAROTTES) + 1;
                objet.shrink(1);
                if (n >= CAROTTES_POUR_APPRIVOISER) {
                    cheval.tameWithName(joueur);
                    cheval.setData(CAROTTES, 0);
                    joueur.sendOverlayMessage(Component.literal("Le cheval vous fait confiance !"));
                } else {
                    cheval.setData(CAROTTES, n);
                    joueur.sendOverlayMessage(Component.literal(
                            "Carotte dorée " + n + "/" + CAROTTES_POUR_APPRIVOISER));
                }
                // Carrot feeding ends the interaction here, so the feeding rules below never see
                // it.
                bloquer(event);
                return;
            }
            // An empty-hand interaction with an untamed horse is blocked unless the player has
            // breeder level 50. Any other held item falls through to the checks below.
            if (objet.isEmpty() && !Droits.a(joueur, Metier.ELEVEUR, 50)) {
                bloquer(event);
                Droits.refuser(joueur, "Ce cheval est sauvage : "
                        + CAROTTES_POUR_APPRIVOISER + " carottes dorées pour l'apprivoiser.");
                return;
            }
        }

        // Tondre un mouton demande le niveau 10 d'éleveur.
        if (objet.is(Items.SHEARS) && animal.equals("minecraft:sheep")
                && !Droits.a(joueur, Metier.ELEVEUR, 10)) {
            bloquer(event);
            Droits.refuser(joueur, Droits.exige(Metier.ELEVEUR, 10));
            return;
        }

        // Nourrir un animal adulte demande le niveau d'élevage de l'espèce.
        if (cible instanceof Animal a && !a.isBaby() && a.isFood(objet)) {
            if (cible instanceof AbstractHorse && !objet.is(Items.GOLDEN_CARROT)
                    && !objet.is(Items.GOLDEN_APPLE)
                    && !objet.is(Items.ENCHANTED_GOLDEN_APPLE)) {
                return;
            }
            Integer niveau = Regles.ELEVER.get(animal);
            if (niveau != null && !Droits.a(joueur, Metier.ELEVEUR, niveau)) {
                bloquer(event);
                Droits.refuser(joueur, Droits.exige(Metier.ELEVEUR, niveau));
            }
        }
    }

    /**
     * Sets both the cancel flag and a FAIL result, so the interaction stops and is reported as
     * failed rather than passed on.
     */
    private static void bloquer(PlayerInteractEvent.EntityInteract event) {
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
    }

    /** La reproduction provoquée par un joueur suit le niveau d'élevage de l'espèce. */
    private static void surNaissance(BabyEntitySpawnEvent event) {
        if (!(event.getCausedByPlayer() instanceof ServerPlayer joueur) || joueur.isCreative()) {
            return;
        }
        // The species level is taken from parent A alone. Cancelling prevents the baby from
        // spawning, and no message is sent.
        Integer niveau = Regles.ELEVER.get(id(event.getParentA()));
        if (niveau != null && !Droits.a(joueur, Metier.ELEVEUR, niveau)) {
            event.setCanceled(true);
        }
    }

    // === Drops d'animaux : viande, plumes, cuirs, peaux de chasse ===

    private static void surDropsAnimal(LivingDropsEvent event) {
        LivingEntity mort = event.getEntity();
        if (mort instanceof Player) {
            return;
        }
        String animal = id(mort);
        // The killer is the entity credited by the damage source, such as the shooter of an arrow.
        // It is null for environmental deaths.
        ServerPlayer tueur = event.getSource().getEntity() instanceof ServerPlayer p ? p : null;
        boolean betail = Regles.BETAIL.contains(animal);
        Regles.Gibier gibier = Regles.GIBIER.get(animal);
        // eleveur applies only to livestock, while chasseur is any hunter at level 0.
        // chasseurNiveau also needs the game's own level, and any one of the qualifying cases
        // restores full drops.
        boolean eleveur = tueur != null && betail
                && Droits.a(tueur, Metier.ELEVEUR, 0);
        boolean chasseur = tueur != null && Droits.a(tueur, Metier.CHASSEUR, 0);
        boolean chasseurNiveau = chasseur && gibier != null
                && Droits.a(tueur, Metier.CHASSEUR, gibier.niveau());
        boolean dropsNormaux = eleveur || chasseurNiveau;
        boolean gibierSauvage = gibier != null && !betail;

        Iterator<ItemEntity> it = event.getDrops().iterator();
        while (it.hasNext()) {
            ItemEntity e = it.next();
            ItemStack s = e.getItem();
            // Le cuir et les peaux de lapin d'origine sont toujours retirés.
            if (s.is(Items.LEATHER) || s.is(Items.RABBIT_HIDE)) {
                it.remove();
            } else if (s.is(Items.FEATHER)) {
                if (!chasseur) {
                    it.remove();
                }
            } else if (gibierSauvage && !chasseur && s.has(DataComponents.FOOD)) {
                it.remove();
            } else if ((betail || gibier != null) && !dropsNormaux) {
                // Integer halving: 3 becomes 1 and 1 becomes 0. A 0 is then kept as 1 on a coin
                // flip, so a single drop survives half the time.
                int n = s.getCount() / 2;
                if (n == 0 && mort.getRandom().nextBoolean()) {
                    n = 1;
                }
                if (n == 0) {
                    it.remove();
                } else {
                    s.setCount(n);
                }
            }
        }
        // Without a player killer, only the filtering above applies: no leather, pelt or bonus.
        if (tueur == null) {
            return;
        }
        boolean vache = animal.equals("minecraft:cow") || animal.equals("minecraft:mooshroom");
        // Chance de cuir sur les vaches pour l'éleveur ou le chasseur.
        if (vache && (eleveur || chasseur) && mort.getRandom().nextFloat() < 0.4f) {
            donner(event, new ItemStack(Items.LEATHER));
        }
        // Peau de gibier, qualité selon le niveau de chasseur et l'usage d'un arc.
        if (chasseurNiveau && gibier.peau() != null) {
            Entity projectile = event.getSource().getDirectEntity();
            ItemStack arme = projectile != null ? projectile.getWeaponItem() : null;
            boolean alArc = arme != null && arme.is(Items.BOW);
            Peaux.Qualite q = Peaux.tirerQualite(
                    Droits.niveau(tueur, Metier.CHASSEUR), alArc, mort.getRandom());
            donner(event, new ItemStack(ObjetsWW.peau(gibier.peau(), q)));
            if (Droits.bonusExpertise(tueur, Metier.CHASSEUR)) {
                donner(event, new ItemStack(ObjetsWW.peau(gibier.peau(),
                        Peaux.tirerQualite(Droits.niveau(tueur, Metier.CHASSEUR), alArc, mort.getRandom()))));
            }
        }
        // The hunter bonus takes precedence. The breeder bonus is tried only when the hunter bonus
        // is not granted, so at most one applies per kill.
        if (chasseurNiveau && Droits.bonusExpertise(tueur, Metier.CHASSEUR)) {
            dupliquerViande(event);
            if (animal.equals("minecraft:chicken")) {
                donner(event, new ItemStack(Items.FEATHER));
            }
        } else if (eleveur && Droits.bonusExpertise(tueur, Metier.ELEVEUR)) {
            dupliquerViande(event);
            if (vache) {
                donner(event, new ItemStack(Items.LEATHER));
            }
        }
    }

    private static void donner(LivingDropsEvent event, ItemStack stack) {
        LivingEntity m = event.getEntity();
        // Extra drops spawn at the dead mob's position, half a block up.
        event.getDrops().add(new ItemEntity(m.level(), m.getX(), m.getY() + 0.5, m.getZ(), stack));
    }

    private static void dupliquerViande(LivingDropsEvent event) {
        // Returns right after adding, so it copies only the first food stack (one item) and stops
        // iterating over the list it just changed.
        for (ItemEntity e : event.getDrops()) {
            if (e.getItem().has(DataComponents.FOOD)) {
                donner(event, e.getItem().copyWithCount(1));
                return;
            }
        }
    }

    // === Tick joueur : résultats de fabrication et four ===

    private static void surTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer joueur) || joueur.isCreative()) {
            return;
        }
        // containerMenu is the menu the player has open; with nothing open it is the player's own
        // inventory menu, whose small crafting grid also has a result slot.
        AbstractContainerMenu menu = joueur.containerMenu;
        if (menu == null) {
            return;
        }
        boolean change = false;

        // Vide les cases de résultat dont l'exigence de fabrication n'est pas remplie.
        for (Slot slot : menu.slots) {
            if (slot instanceof ResultSlot && slot.hasItem()) {
                Regles.Exigence e = Regles.FABRIQUER.get(id(slot.getItem().getItem()));
                // Un résultat déjà présent dans la grille n'est pas soumis à l'exigence.
                if (e != null && teinture(menu, slot.getItem())) {
                    e = null;
                }
                if (e != null && !Droits.a(joueur, e.metier(), e.niveau())) {
                    // The slot is emptied on every tick the recipe remains, but the message is
                    // sent only when tickCount is a multiple of 20, about once a second, to avoid
                    // spamming.
                    slot.set(ItemStack.EMPTY);
                    change = true;
                    if (joueur.tickCount % 20 == 0) {
                        Droits.refuser(joueur, Droits.exige(e.metier(), e.niveau()));
                    }
                }
            }
        }

        // Rend au joueur un ingrédient que son niveau de cuisinier ne permet pas de cuire.
        if (menu instanceof AbstractFurnaceMenu four) {
            // Slot 0 of a furnace menu is the ingredient slot. An ingredient the player may not
            // cook is copied, the slot is emptied, and the copy is returned; whatever does not fit
            // in the inventory is dropped at the player.
            Slot entree = four.slots.get(0);
            Integer niveau = entree.hasItem()
                    ? Regles.CUIRE.get(id(entree.getItem().getItem()))
                    : null;
            if (niveau != null && !Droits.a(joueur, Metier.CUISINIER, niveau)) {
                ItemStack cru = entree.getItem().copy();
                entree.set(ItemStack.EMPTY);
                if (!joueur.getInventory().add(cru)) {
                    joueur.drop(cru, false, Prediction.SERVER_ONLY);
                }
                change = true;
                Droits.refuser(joueur, Droits.exige(Metier.CUISINIER, niveau));
            }
        }
        if (change) {
            // Sends the emptied slots to the client so the screen matches the server.
            menu.broadcastChanges();
        }
    }

    // === Fabrication : exigences, expertise et qualité des selles ===

    /**
     * Vrai si la grille contient déjà un objet du même type que le résultat.
     */
    public static boolean teinture(Container grille, ItemStack resultat) {
        // A null grid counts as having no match. Only the item type is compared, not count or
        // components.
        if (grille == null) {
            return false;
        }
        for (int i = 0; i < grille.getContainerSize(); i++) {
            if (grille.getItem(i).is(resultat.getItem())) {
                return true;
            }
        }
        return false;
    }

    private static boolean teinture(AbstractContainerMenu menu, ItemStack resultat) {
        for (Slot sl : menu.slots) {
            // Only slots backed by a CraftingContainer are checked, so the result slot itself
            // never matches.
            if (sl.container instanceof CraftingContainer && sl.getItem().is(resultat.getItem())) {
                return true;
            }
        }
        return false;
    }

    private static void surFabrication(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer joueur) || joueur.isCreative()) {
            return;
        }
        ItemStack s = event.getCrafting();
        Regles.Exigence e = Regles.FABRIQUER.get(id(s.getItem()));
        // This second check runs at craft time, mirroring the tick rule. Setting the count to 0
        // turns the crafted stack into an empty one.
        if (e == null || teinture(event.getInventory(), s)) {
            return;
        }
        if (!Droits.a(joueur, e.metier(), e.niveau())) {
            s.setCount(0);
            Droits.refuser(joueur, Droits.exige(e.metier(), e.niveau()));
            return;
        }
        // Saddle quality is assigned before the expertise call, so Expertise receives the stack
        // with its quality set.
        if (Selles.estSelleMaitre(s)) {
            Selles.attribuerQualite(joueur, s);
        }
        Expertise.surFabrication(joueur, e.metier(), s);
    }

    // === Cuisson : bonus d'expertise du cuisinier ===

    private static void surCuisson(PlayerEvent.ItemSmeltedEvent event) {
        // Unlike most handlers, creative players are not skipped here.
        if (!(event.getEntity() instanceof ServerPlayer joueur)) {
            return;
        }
        ItemStack s = event.getSmelting();
        if (!s.has(DataComponents.FOOD) || !Droits.a(joueur, Metier.CUISINIER, 0)) {
            return;
        }
        // One expertise roll per item taken out, with at least one. For example, taking 8 cooked
        // items gives 8 rolls, each able to add one more item. Items that do not fit in the
        // inventory are dropped.
        for (int i = 0; i < Math.max(1, event.getAmountRemoved()); i++) {
            if (Droits.bonusExpertise(joueur, Metier.CUISINIER)) {
                ItemStack extra = s.copyWithCount(1);
                if (!joueur.getInventory().add(extra)) {
                    joueur.drop(extra, false, Prediction.SERVER_ONLY);
                }
            }
        }
    }

    // === Enclume : réparation complète avec l'ingrédient prévu et le niveau requis ===

    private static void surEnclume(AnvilUpdateEvent event) {
        // With the right slot empty, the event is left alone, so renaming without a material keeps
        // its normal behaviour.
        if (event.getRight().isEmpty()) {
            return;
        }
        if (!(event.getPlayer() instanceof ServerPlayer joueur)) {
            return;
        }
        ItemStack objet = event.getLeft();
        Regles.Reparation r = Regles.REPARER.get(id(objet.getItem()));
        // A repair needs all of these: an entry in REPARER, the exact ingredient id, the job level
        // (waived in creative), an already damaged item, and the stirrups for a master saddle.
        boolean ok = r != null && id(event.getRight().getItem()).equals(r.ingredient())
                && (joueur.isCreative() || Droits.a(joueur, r.metier(), r.niveau()))
                && objet.isDamaged()
                // Une selle de maître ne se répare qu'avec les étriers.
                && (!Selles.estSelleMaitre(objet) || Selles.aLesEtriers(joueur));
        if (!ok) {
            event.setCanceled(true);
            // A cancelled update yields no output. Only a failed level check sends a message; a
            // wrong ingredient or an undamaged item is refused silently.
            if (r != null && !joueur.isCreative() && !Droits.a(joueur, r.metier(), r.niveau())) {
                Droits.refuser(joueur, "Réparation " + Droits.exige(r.metier(), r.niveau()).toLowerCase());
            }
            return;
        }
        // The repair is always full: damage is reset to 0 for 1 level of experience, and one
        // ingredient is consumed.
        ItemStack repare = objet.copy();
        repare.setDamageValue(0);
        event.setOutput(repare);
        event.setXpCost(1);
        event.setMaterialCost(1);
    }

    // === Meule : toujours bloquée ===

    private static void surMeule(GrindstoneEvent.OnPlaceItem event) {
        // Every item placed in a grindstone is refused, with no exception for creative players.
        event.setCanceled(true);
    }
}
