// Stand-in host example, the game's part of the few player actions the mod's handlers listen for:
// each posts the events the game posts, then does what the game does when nothing cancels them.
// What happens is printed as "[hote] ..." lines.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.GrindstoneEvent;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.AnvilCraftEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

final class Actions {
    private Actions() {
    }

    /** Plays the action; false when the first word is no action. */
    static boolean jouer(MinecraftServer serveur, ServerPlayer p, String[] a) {
        ServerLevel niveau = p.level();
        switch (a[0]) {
            case "tient" -> p.setItemInHand(InteractionHand.MAIN_HAND, pile(a, 1));
            case "tient-gauche" -> p.setItemInHand(InteractionHand.OFF_HAND, pile(a, 1));
            case "va" -> p.setPos(d(a[1]), d(a[2]), d(a[3]));
            case "creatif" -> p.setCreative(true);
            case "survie" -> p.setCreative(false);
            case "bloc" -> {
                Block b = valeur(BuiltInRegistries.BLOCK, a[1]);
                BlockState s = b.defaultBlockState();
                if (a.length > 5 && b instanceof CropBlock c) s = c.getStateForAge(Integer.parseInt(a[5]));
                else for (int i = 5; i < a.length; i++) s = s.avec(a[i]);
                niveau.setBlock(pos(a, 2), s, 3);
            }
            case "pose" -> poser(p, pos(a, 1));
            case "casse" -> casser(p, pos(a, 1));
            case "clic" -> {
                BlockPos pos = pos(a, 1);
                var e = poster(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos,
                        a.length > 4 ? net.minecraft.core.Direction.valueOf(a[4].toUpperCase(java.util.Locale.ROOT)) : net.minecraft.core.Direction.UP));
                if (e.isCanceled()) {
                    dire("clic refuse");
                    return true;
                }
                // The block's own use first; when it does nothing, the held item's use on it.
                InteractionResult r = niveau.getBlockState(pos).getBlock().utiliserAvec(niveau.getBlockState(pos), niveau, pos, p);
                // The block's use runs even while sneaking here; in the game a sneaking player
                // with an item in hand skips it.
                if (r != InteractionResult.PASS || !(outil(p, pos) || portail(p, pos.relative(e.getFace())))) dire("clic : " + r);
            }
            case "voyage" -> {
                var vers = a[1].equals("nether") ? net.minecraft.world.level.Level.NETHER : net.minecraft.world.level.Level.OVERWORLD;
                if (poster(new net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent(p, vers)).isCanceled()) dire("voyage refuse");
                else {
                    p.setLevel(serveur.getLevel(vers));
                    dire("voyage : " + p.level());
                }
            }
            case "vue" -> {
                // What the renderer of the block entity the player looks at submits to draw.
                var bloc = p.pick(5.0, 1.0F, false) instanceof net.minecraft.world.phys.BlockHitResult bh
                        && bh.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK ? niveau.getBlockEntity(bh.getBlockPos()) : null;
                @SuppressWarnings("unchecked")
                var rendu = bloc == null ? null : (net.minecraft.client.renderer.blockentity.BlockEntityRenderer<net.minecraft.world.level.block.entity.BlockEntity, net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState>)
                        net.neoforged.neoforge.client.event.EntityRenderersEvent.RENDUS_BLOCS.get(bloc.getType());
                if (rendu == null) {
                    dire("vue : rien");
                    return true;
                }
                var etat = rendu.createRenderState();
                rendu.extractRenderState(bloc, etat, 0F, p.position(), null);
                var releve = new net.minecraft.client.renderer.SubmitNodeCollector.Releve();
                rendu.submit(etat, new com.mojang.blaze3d.vertex.PoseStack(), releve, new net.minecraft.client.renderer.state.level.CameraRenderState());
                dire("vue " + niveau.getBlockState(bloc.getBlockPos()) + " : " + String.join(" | ", releve.textes));
            }
            case "donnees" -> dire("donnees " + a[1] + " : " + serveur.overworld().getDataStorage().texte(Identifier.parse(a[1])));
            case "regarde" -> {
                p.setXRot(Float.parseFloat(a[1]));
                p.setYRot(Float.parseFloat(a[2]));
            }
            case "frappe" -> {
                Entity cible = entite(niveau, a[1]);
                // Every hit deals 1 here, where the game uses the player's attack damage with
                // weapon and enchantments.
                if (poster(new net.neoforged.neoforge.event.entity.player.AttackEntityEvent(p, cible)).isCanceled()) dire("frappe refusee");
                else if (cible instanceof LivingEntity l)
                    dire("frappe : " + (l.hurt(new DamageSource(p, p), 1) ? "touche" : "sans degats") + ", sante " + l.getHealth());
                else {
                    cible.discard();
                    dire("frappe : " + cible.getType() + " detruit");
                }
            }
            case "boit" -> {
                ItemStack objet = p.getMainHandItem().copyWithCount(1);
                ItemStack reste = objet.is(Items.MILK_BUCKET) ? new ItemStack(Items.BUCKET) : ItemStack.EMPTY;
                // The held stack shrinks here even in creative, where the game leaves it in the
                // hand.
                p.getMainHandItem().shrink(1);
                var e = poster(new net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Finish(p, objet, 0, reste));
                if (!e.getResultStack().isEmpty()) p.getInventory().add(e.getResultStack());
                dire("boit : " + objet.getItem());
            }
            case "reapparait" -> {
                if (p.isAlive()) {
                    dire("reapparition impossible : " + p.getScoreboardName() + " est en vie");
                    return true;
                }
                ServerPlayer revenu = serveur.reapparaitre(p);
                poster(new PlayerEvent.PlayerRespawnEvent(revenu));
                dire(revenu.getScoreboardName() + " reapparait");
            }
            case "apparition" -> {
                // A natural spawn, as the game's spawner makes it: the type's spawn rule, then
                // finalizeSpawn, which may bring a group.
                EntityType<?> t = valeur(BuiltInRegistries.ENTITY_TYPE, a[1]);
                BlockPos pos = pos(a, 2);
                if (!net.minecraft.world.entity.SpawnPlacements.checkSpawnRules(t, niveau, net.minecraft.world.entity.EntitySpawnReason.NATURAL, pos, niveau.random)) {
                    dire("apparition impossible : " + t);
                    return true;
                }
                int avant = niveau.entites().size();
                Entity e = t.create(niveau);
                e.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                if (e instanceof net.minecraft.world.entity.Mob m)
                    m.finalizeSpawn(niveau, new net.minecraft.world.DifficultyInstance(), net.minecraft.world.entity.EntitySpawnReason.NATURAL, null);
                niveau.addFreshEntity(e);
                StringBuilder ids = new StringBuilder();
                for (Entity x : niveau.entites().subList(avant, niveau.entites().size())) ids.append(' ').append(x.getId());
                dire("apparition : " + t + ids);
            }
            case "remplir" -> {
                // Fills the box between two corners with a block (ground for camps and groups).
                BlockState s = valeur(BuiltInRegistries.BLOCK, a[1]).defaultBlockState();
                for (BlockPos q : BlockPos.betweenClosed(pos(a, 2), pos(a, 5))) niveau.setBlock(q, s, 3);
            }
            case "os" -> {
                BlockPos pos = pos(a, 1);
                dire(poster(new net.neoforged.neoforge.event.entity.player.BonemealEvent(p, niveau, pos,
                        niveau.getBlockState(pos), p.getMainHandItem())).isCanceled() ? "os refuse" : "os accepte");
            }
            case "pietine" -> {
                BlockPos pos = pos(a, 1);
                // Trampling always follows here unless the event is cancelled; the game tramples
                // only by chance, more often for longer falls, and only for large enough entities.
                if (poster(new BlockEvent.FarmlandTrampleEvent(niveau, pos, niveau.getBlockState(pos), 1.5f, p)).isCanceled()) {
                    dire("pietinement refuse");
                } else {
                    niveau.setBlock(pos, net.minecraft.world.level.block.Blocks.DIRT.defaultBlockState(), 3);
                    dire("pietine");
                }
            }
            case "grief" -> {
                // A mob (an enderman, a creeper...) about to change the block, as the game asks.
                Entity mob = entite(niveau, a[1]);
                BlockPos pos = pos(a, 2);
                if (poster(new net.neoforged.neoforge.event.entity.EntityMobGriefingEvent(mob)).canGrief()) {
                    niveau.destroyBlock(pos, false, mob);
                    dire("grief : " + pos);
                } else dire("grief refuse");
            }
            case "accroupi" -> p.setShiftKeyDown(true);
            case "debout" -> p.setShiftKeyDown(false);
            case "deconnexion" -> {
                poster(new PlayerEvent.PlayerLoggedOutEvent(p));
                serveur.deconnecter(p);
                dire(p.getScoreboardName() + " deconnecte");
            }
            case "sauve" -> {
                for (ServerLevel l : serveur.getAllLevels()) {
                    l.getDataStorage().save();
                    l.getDataStorage().recharger();
                    List<Entity> entites = l.entites();
                    for (int i = 0; i < entites.size(); i++)
                        if (!(entites.get(i) instanceof ServerPlayer)) entites.set(i, entites.get(i).sauverEtRecharger());
                    l.rechargerBlocsEntites();
                }
                // The world is read back as at a restart, which the mods hear as a server start.
                poster(new net.neoforged.neoforge.event.server.ServerStartedEvent(serveur));
                dire("donnees sauvees et rechargees");
            }
            case "utilise" -> {
                var e = poster(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND));
                InteractionResult r = e.isCanceled() ? e.getCancellationResult()
                        : p.getMainHandItem().getItem().use(niveau, p, InteractionHand.MAIN_HAND);
                dire("utilise : " + r);
            }
            case "apparait" -> {
                EntityType<?> t = valeur(BuiltInRegistries.ENTITY_TYPE, a[1]);
                Entity e = t.create(niveau);
                e.setPos(a.length > 4 ? d(a[2]) : p.getX(), a.length > 4 ? d(a[3]) : p.getY(), a.length > 4 ? d(a[4]) : p.getZ());
                dire(niveau.addFreshEntity(e) ? "entite " + e.getId() + " : " + t : "apparition refusee : " + t);
            }
            case "clic-entite" -> interagir(p, entite(niveau, a[1]));
            case "tue" -> {
                Entity direct = p;
                if (a.length > 2 && a[2].equals("arc")) {
                    direct = EntityType.ARROW.create(niveau);
                    direct.arme = new ItemStack(Items.BOW);
                }
                ((LivingEntity) entite(niveau, a[1])).hurt(new DamageSource(direct, p), Float.MAX_VALUE);
            }
            case "fabrique" -> fabriquer(p, pile(a, 1));
            case "cuit" -> cuire(p, new ItemStack(objet(a[1]), a.length > 3 ? Integer.parseInt(a[3]) : 1), objet(a[2]));
            case "enclume" -> enclume(p);
            case "meule" -> dire(poster(new GrindstoneEvent.OnPlaceItem(p.getMainHandItem(), ItemStack.EMPTY)).isCanceled()
                    ? "meule refusee" : "meule acceptee");
            case "selle" -> {
                LivingEntity cheval = (LivingEntity) entite(niveau, a[1]);
                // Any living target takes the saddle here, with no check that it is tame or can
                // wear one, unlike the game.
                cheval.setItemSlot(EquipmentSlot.SADDLE, p.getMainHandItem().copy());
                p.getMainHandItem().shrink(1);
            }
            case "monte" -> p.startRiding(entite(niveau, a[1]));
            case "avance" -> {
                Entity qui = p.getVehicle() != null ? p.getVehicle() : p;
                qui.setPos(qui.getX() + d(a[1]), qui.getY(), qui.getZ() + d(a[2]));
                attendre(serveur, 1);
            }
            case "chute" -> {
                LivingEntity qui = p.getVehicle() instanceof LivingEntity l ? l : p;
                var e = poster(new LivingFallEvent(qui, (float) d(a[1]), 1f));
                // Damage stays a fraction here, where the game rounds fall damage to a whole
                // number.
                float degats = e.isCanceled() ? 0 : Math.max(0, e.getDistance() - 3) * e.getDamageMultiplier();
                dire("chute : " + degats + " degats");
            }
            case "attends" -> attendre(serveur, Integer.parseInt(a[1]));
            case "inventaire" -> {
                List<String> l = new ArrayList<>();
                for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
                    if (!p.getInventory().getItem(i).isEmpty()) l.add(p.getInventory().getItem(i).toString());
                }
                dire("inventaire : " + l);
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** N server ticks: players then entities tick, with their tick events. */
    static void attendre(MinecraftServer serveur, int n) {
        for (int i = 0; i < n; i++) {
            serveur.tickServer();
            for (ServerPlayer p : List.copyOf(serveur.joueurs())) {
                p.tick();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            }
            for (ServerLevel l : serveur.getAllLevels()) {
                for (Entity e : List.copyOf(l.entites())) {
                    e.tick();
                    NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
                }
            }
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.ServerTickEvent.Post(serveur));
        }
    }

    /** A tool's change of the clicked block, after the event the game posts: an axe strips a log, a
     * shovel flattens grass or dirt into a path, a hoe tills it into farmland. */
    private static boolean outil(ServerPlayer p, BlockPos pos) {
        ItemStack outil = p.getMainHandItem();
        BlockState s = p.level().getBlockState(pos);
        boolean terre = s.is(net.minecraft.world.level.block.Blocks.GRASS_BLOCK) || s.is(net.minecraft.world.level.block.Blocks.DIRT);
        // Unlike the game, the block above need not be air and the clicked face is not checked;
        // the shovel and hoe take only grass and dirt, where the game also takes other soils, and
        // the axe only strips, where the game's also scrapes copper and removes wax.
        Identifier vers = outil.is(net.minecraft.tags.ItemTags.AXES) && s.is(net.minecraft.tags.BlockTags.LOGS)
                ? Identifier.withDefaultNamespace("stripped_" + BuiltInRegistries.BLOCK.getKey(s.getBlock()).getPath())
                : outil.is(net.minecraft.tags.ItemTags.SHOVELS) && terre ? Identifier.withDefaultNamespace("dirt_path")
                : outil.is(net.minecraft.tags.ItemTags.HOES) && terre ? Identifier.withDefaultNamespace("farmland") : null;
        if (vers == null || !BuiltInRegistries.BLOCK.containsKey(vers)) return false;
        if (poster(new BlockEvent.BlockToolModificationEvent(p.level(), pos, s, p, outil, false)).isCanceled()) {
            dire("outil refuse");
            return true;
        }
        BlockState apres = BuiltInRegistries.BLOCK.getValue(vers).defaultBlockState();
        p.level().setBlock(pos, apres, 11);
        outil.hurtAndBreak(1, p, InteractionHand.MAIN_HAND);
        dire("outil : " + apres);
        return true;
    }

    /** Flint and steel lighting the inside of an obsidian frame: the portal the game would open,
     * after its event. */
    private static boolean portail(ServerPlayer p, BlockPos feu) {
        if (!p.getMainHandItem().is(Items.FLINT_AND_STEEL)) return false;
        List<BlockPos> dedans = cadre(p.level(), feu);
        if (dedans == null) return false;
        if (poster(new BlockEvent.PortalSpawnEvent(p.level(), feu, p.level().getBlockState(feu))).isCanceled()) {
            dire("portail refuse");
            return true;
        }
        // Portal blocks keep their default state here whatever the frame's orientation; the game
        // sets their axis to match the frame.
        for (BlockPos q : dedans) p.level().setBlock(q, net.minecraft.world.level.block.Blocks.NETHER_PORTAL.defaultBlockState(), 3);
        dire("portail ouvert : " + dedans.size() + " blocs");
        return true;
    }

    /** The air inside an obsidian frame (at least 2 wide and 3 high) holding this cell, or null. */
    private static List<BlockPos> cadre(ServerLevel l, BlockPos feu) {
        for (net.minecraft.core.Direction d : List.of(net.minecraft.core.Direction.EAST, net.minecraft.core.Direction.SOUTH)) {
            BlockPos coin = feu;
            for (int n = 0; n < 21 && l.getBlockState(coin.below()).isAir(); n++) coin = coin.below();
            for (int n = 0; n < 21 && l.getBlockState(coin.relative(d.getOpposite())).isAir(); n++) coin = coin.relative(d.getOpposite());
            int largeur = 0, hauteur = 0;
            while (largeur < 21 && l.getBlockState(coin.offset(d.getStepX() * largeur, 0, d.getStepZ() * largeur)).isAir()) largeur++;
            while (hauteur < 21 && l.getBlockState(coin.above(hauteur)).isAir()) hauteur++;
            List<BlockPos> dedans = new ArrayList<>();
            boolean ferme = largeur >= 2 && hauteur >= 3;
            for (int i = -1; i <= largeur && ferme; i++) {
                for (int j = -1; j <= hauteur && ferme; j++) {
                    boolean bordX = i == -1 || i == largeur, bordY = j == -1 || j == hauteur;
                    BlockPos q = coin.offset(d.getStepX() * i, j, d.getStepZ() * i);
                    if (bordX && bordY) continue;
                    if (bordX || bordY) ferme = l.getBlockState(q).is(net.minecraft.world.level.block.Blocks.OBSIDIAN);
                    else if (l.getBlockState(q).isAir()) dedans.add(q);
                    else ferme = false;
                }
            }
            if (ferme) return dedans;
        }
        return null;
    }

    private static void poser(ServerPlayer p, BlockPos pos) {
        ItemStack main = p.getMainHandItem();
        if (!(main.getItem() instanceof BlockItem bi)) {
            dire("rien a poser");
            return;
        }
        BlockState s = bi.getBlock().getStateForPlacement(new net.minecraft.world.item.context.BlockPlaceContext(p, p.level(), pos));
        if (s != null && !s.canSurvive(p.level(), pos)) s = null;
        if (s == null || poster(new BlockEvent.EntityPlaceEvent(p.level(), pos, s, p)).isCanceled()) {
            dire("pose refusee");
            return;
        }
        p.level().setBlock(pos, s, 3);
        dire("pose : " + s);
        s.getBlock().setPlacedBy(p.level(), pos, s, p, main);
        if (!p.isCreative()) main.shrink(1);
    }

    private static void casser(ServerPlayer p, BlockPos pos) {
        ServerLevel niveau = p.level();
        BlockState s = niveau.getBlockState(pos);
        if (poster(new BreakBlockEvent(niveau, pos, s, p)).isCanceled()) {
            dire("casse refusee");
            return;
        }
        niveau.removeBlock(pos, false);
        if (p.isCreative()) {
            dire("casse : " + s);
            return;
        }
        ItemStack outil = p.getMainHandItem();
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack st : s.getBlock().getDrops(s)) {
            drops.add(new ItemEntity(niveau, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, st));
        }
        var e = poster(new BlockDropsEvent(niveau, pos, s, drops, p, outil, 1));
        List<String> l = new ArrayList<>();
        if (!e.isCanceled()) {
            for (ItemEntity ie : drops) {
                niveau.addFreshEntity(ie);
                l.add(ie.getItem().toString());
            }
        }
        outil.hurtAndBreak(1, p, InteractionHand.MAIN_HAND);
        dire("casse : " + s + ", drops " + l + ", xp " + (e.isCanceled() ? 0 : e.getDroppedExperience()));
    }

    private static void interagir(ServerPlayer p, Entity cible) {
        var e = poster(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, cible));
        if (e.isCanceled()) {
            dire("interaction refusee");
            return;
        }
        ItemStack objet = p.getMainHandItem();
        if (cible instanceof Animal a && !a.isBaby() && a.isFood(objet)) {
            if (!p.isCreative()) objet.shrink(1);
            // Two fed adults of one type make a baby, as in the game.
            Animal autre = null;
            for (Entity x : p.level().entites()) {
                if (x != a && x instanceof Animal b && b.getType() == a.getType() && b.isInLove()) autre = b;
            }
            // The baby comes at once here when another fed adult of the type exists; in the game
            // the pair must first walk to each other.
            if (autre == null) {
                a.setInLove(true);
                dire("nourri");
                return;
            }
            autre.setInLove(false);
            var petit = a.getBreedOffspring(p.level(), autre);
            if (petit == null) {
                dire("pas de naissance");
                return;
            }
            if (poster(new BabyEntitySpawnEvent(a, autre, p)).isCanceled()) {
                dire("naissance refusee");
                return;
            }
            if (petit instanceof Animal b) b.setAge(petit.getBabyStartAge());
            petit.setPos(a.getX(), a.getY(), a.getZ());
            p.level().addFreshEntity(petit);
            dire("naissance : " + a.getType());
            return;
        }
        if (cible instanceof net.minecraft.world.entity.Mob m && m.interact(p, InteractionHand.MAIN_HAND) != InteractionResult.PASS) return;
        dire("interaction acceptee");
    }

    private static void fabriquer(ServerPlayer p, ItemStack resultat) {
        var menu = p.inventoryMenu;
        menu.resultSlots.setItem(0, resultat);
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        ItemStack pris = menu.resultSlots.getItem(0);
        menu.resultSlots.setItem(0, ItemStack.EMPTY);
        if (pris.isEmpty()) {
            dire("fabrication impossible");
            return;
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, pris, menu.craftSlots));
        if (pris.isEmpty()) {
            dire("fabrication perdue");
            return;
        }
        dire("fabrique : " + pris);
        p.getInventory().add(pris);
    }

    private static void cuire(ServerPlayer p, ItemStack cru, Item cuit) {
        FurnaceMenu four = new FurnaceMenu();
        p.containerMenu = four;
        four.slots.get(0).set(cru);
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        p.closeContainer();
        ItemStack entree = four.slots.get(0).getItem();
        if (entree.isEmpty()) {
            dire("cuisson impossible");
            return;
        }
        ItemStack sortie = new ItemStack(cuit, entree.getCount());
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemSmeltedEvent(p, sortie, sortie.getCount()));
        dire("cuit : " + sortie);
        p.getInventory().add(sortie);
    }

    private static void enclume(ServerPlayer p) {
        ItemStack gauche = p.getMainHandItem(), droite = p.getOffhandItem();
        var e = poster(new AnvilUpdateEvent(gauche, droite, p));
        if (e.isCanceled() || e.getOutput().isEmpty()) {
            dire("enclume : rien");
            return;
        }
        ItemStack sortie = e.getOutput();
        NeoForge.EVENT_BUS.post(new AnvilCraftEvent.Post(p, gauche, droite, sortie));
        // No experience levels are taken here, though the game's anvil charges them for each
        // result.
        droite.shrink(e.getMaterialCost());
        p.setItemInHand(InteractionHand.MAIN_HAND, sortie);
        dire("enclume : " + sortie + " (usure " + sortie.getDamageValue() + ")");
    }

    private static <E extends Event> E poster(E e) {
        return NeoForge.EVENT_BUS.post(e);
    }

    static void dire(String texte) {
        System.out.println("[hote] " + texte);
    }

    private static Entity entite(ServerLevel niveau, String n) {
        int id = Integer.parseInt(n);
        for (Entity e : niveau.entites()) {
            if (e.getId() == id) return e;
        }
        for (ServerPlayer p : niveau.getServer().joueurs()) {
            if (p.getId() == id) return p;
        }
        throw new IllegalArgumentException("No entity " + n);
    }

    private static Item objet(String id) {
        return valeur(BuiltInRegistries.ITEM, id);
    }

    /** The registry's value of the id; an id the registry does not hold is refused, not read as air. */
    private static <T> T valeur(net.minecraft.core.Registry<T> registre, String id) {
        Identifier cle = Identifier.parse(id);
        if (!registre.containsKey(cle)) throw new IllegalArgumentException("id inconnu : " + cle);
        return registre.getValue(cle);
    }

    private static ItemStack pile(String[] a, int i) {
        return new ItemStack(objet(a[i]), a.length > i + 1 ? Integer.parseInt(a[i + 1]) : 1);
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
