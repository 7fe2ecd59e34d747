/*
 * Keeps the lasting state of outlaw activity as saved data on the overworld: camps, raids on their
 * way or under way, guards that left on a raid while unloaded, and the daily camp quota. The
 * server tick drives it through surTick. On fixed tick residues it spawns wandering groups near
 * players, makes riderless outlaw horses flee, advances raids, and every 6000 ticks tears down
 * finished camps, tries to place a new one and reinforces large camps. A large camp that reaches
 * its cap sends part of its guards toward a town. That raid spawns near the town only once players
 * are there, and it ends in victory, a timeout or a retreat. Event handlers guard camp blocks and
 * chests, handle outlaw deaths and horses, and admin commands expose each step; every change
 * replaces an immutable record and calls setDirty so the codec saves it.
 */
package fr.garmefen.horslaloi;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.garmefen.WW;
import fr.garmefen.bande.Bandes;
import fr.garmefen.monde.Carte;
import fr.garmefen.monde.Villes;
import fr.garmefen.objet.ObjetsWW;
import fr.garmefen.prestige.Prestige;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Les hors-la-loi : des groupes errants qui croisent les joueurs loin des villes,
 * des camps (petits ou grands) installés en pleine nature et pillables, et des
 * raids lancés par les grands camps sur les villes.
 *
 * <p>Les camps ne s'installent qu'à 150 blocs au moins d'une ville et hors des
 * terres d'une bande (3 chunks autour). Un camp pillé est démonté dix minutes
 * plus tard, et tout camp au bout d'un jour.
 */
public final class HorsLaLois extends SavedData {
	/**
	 * Deferred register for the mod's entity types. It must be attached to the mod bus in
	 * enregistrer before HORS_LA_LOI.get() is ever called.
	 */
	private static final DeferredRegister<EntityType<?>> ENTITES =
			DeferredRegister.create(Registries.ENTITY_TYPE, "garmefen");

	/**
	 * Lazily resolved outlaw entity type: a monster with a 0.6 × 1.95 hitbox. Every spawn path
	 * calls get() at spawn time, after registration has completed.
	 */
	public static final Supplier<EntityType<HorsLaLoi>> HORS_LA_LOI = ENTITES.register("hors_la_loi",
			() -> EntityType.Builder.of(HorsLaLoi::new, MobCategory.MONSTER)
					.sized(0.6F, 1.95F).eyeHeight(1.74F).ridingOffset(-0.6F).clientTrackingRange(10)
					.build(net.minecraft.resources.ResourceKey.create(Registries.ENTITY_TYPE,
							Identifier.fromNamespaceAndPath("garmefen", "hors_la_loi"))));

	/**
	 * Calendar days for the camp quota come from the real clock in this time zone, through
	 * nouveauJour, not from in-game time.
	 */
	private static final java.time.ZoneId FUSEAU = java.time.ZoneId.of("Europe/Paris");
	/**
	 * Caps both the camps created in one calendar day and the camps still valid at the same time;
	 * peutEtreUnCamp checks both.
	 */
	private static final int CAMPS_PAR_JOUR = 6;
	/** Tentatives de rencontres errantes : toutes les 15 minutes. */
	private static final int ERRANTS_PERIODE = 18000; // 15 min
	/**
	 * Each eligible player gets a try only when nextFloat is at most this value, so roughly 35% of
	 * players per wandering cycle.
	 */
	private static final float ERRANTS_CHANCE = 0.35F;
	/**
	 * Counted over every HorsLaLoi within 96 blocks of the player's box, camp guards and raiders
	 * included.
	 */
	private static final int ERRANTS_MAX = 6; // plafond dans le rayon d'un joueur
	// Part des errants qui arrivent à cheval (cavaliers, 2-3)
	private static final float PART_A_CHEVAL = 1.0F / 3.0F;
	/** Tag des montures de hors-la-loi. */
	public static final String MONTURE = "garmefen_monture";
	/** Chevaux de hors-la-loi en fuite : UUID → date limite (tick serveur). */
	private static final Map<UUID, Integer> FUITES = new java.util.HashMap<>();
	/**
	 * Inclusive range for small-camp guards: nextInt(GARDES_MAX - GARDES_MIN + 1) gives 3 to 10.
	 */
	private static final int GARDES_MIN = 3;
	private static final int GARDES_MAX = 10;
	/**
	 * Camp lifetime in wall-clock milliseconds, 24 hours. Camp timestamps come from
	 * System.currentTimeMillis, so they keep running while the server is stopped.
	 */
	private static final long DUREE_CAMP = 24L * 3_600_000L;
	/**
	 * A looted camp is torn down once ten real minutes have passed since its first looting.
	 */
	private static final long APRES_PILLAGE = 600_000L;
	/** Distance plancher aux villes. */
	private static final double DISTANCE_VILLE_MIN = 150;

	/** Types de camp. Les grands camps ont deux coffres, 9 à 14 gardes et refont leurs forces. */
	public static final int PETIT = 0;
	/**
	 * Stored in Camp.type. The codec turns a missing value into PETIT.
	 */
	public static final int GRAND = 1;
	/** Au plus 2 grands camps par jour. */
	private static final int GRANDS_PAR_JOUR = 2;
	/**
	 * Inclusive range of starting guards for a large camp. The lookout on the tower counts toward
	 * it.
	 */
	private static final int GRAND_GARDES_MIN = 9;
	private static final int GRAND_GARDES_MAX = 14;
	/** Un grand camp ne se garnit pas au-delà de ce plafond (tiré à sa naissance). */
	private static final int GRAND_PLAFOND_MIN = 18;
	/**
	 * Inclusive range for a large camp's cap. It is drawn once at creation and stored in Camp.max.
	 */
	private static final int GRAND_PLAFOND_MAX = 28;
	/** Renforts : un garde de plus toutes les 30 minutes. */
	private static final long RENFORT_PERIODE = 1_800_000L; // 30 min — par grand camp
	/** Points de prestige accordés au premier pillage d'un camp. */
	private static final int PRESTIGE_PETIT = 3;
	/**
	 * Awarded only on the first unguarded opening of one of the camp's recorded chests.
	 */
	private static final int PRESTIGE_GRAND = 8;

	// Raids : les hors-la-loi en route vers une ville.
	/** Part des gardes d'un grand camp qui part en raid d'un coup. */
	private static final float PART_RAID = 0.6F;
	/**
	 * When the assault starts, fin is set to now plus this value. After that time the remaining
	 * raiders are removed.
	 */
	private static final long RAID_DUREE = 900_000L; // 15 min une fois le raid lancé
	/** Temps max qu'un raid attend des défenseurs avant de renoncer (il faut des joueurs sur la ville). */
	private static final long RAID_ATTENTE_MAX = 3_600_000L;
	/** Tag des hors-la-loi en raid : ils patrouillent dans la ville. */
	public static final String RAIDEUR = "garmefen_raideur";

	/**
	 * Camps currently known. Records are immutable, so every update replaces the entry at its
	 * index with a modified copy.
	 */
	private final List<Camp> camps = new ArrayList<>();
	/**
	 * Raids in their travel phase (fin == 0) or their assault phase (fin > 0). They are updated by
	 * replacement, as camps are.
	 */
	private final List<Raid> raids = new ArrayList<>();
	/** Gardes partis en raid, ou d'un camp démonté, alors qu'ils n'étaient pas chargés : ils disparaissent à leur retour en jeu. */
	private final java.util.Set<UUID> partis = new java.util.LinkedHashSet<>();
	/**
	 * ISO date that the two counters below belong to. Any other date found by nouveauJour resets
	 * them.
	 */
	private String jour = "";
	private int campsDuJour;
	private int grandsDuJour;

	/**
	 * The one instance that all static handlers share. It lives in the overworld's data storage
	 * and is built through TYPE the first time it is asked for.
	 */
	public static HorsLaLois de(MinecraftServer server) {
		return server.overworld().getDataStorage().computeIfAbsent(TYPE);
	}

	/** Appelé depuis le mod principal : enregistre l'entité et les événements. */
	public static void enregistrer(IEventBus modBus) {
		// Attaches the deferred entity register to the mod bus, so the type exists before
		// attribute creation and before any spawn.
		ENTITES.register(modBus);
		// Gives the outlaw type its attribute set. Without it the living entity could not be
		// created.
		modBus.addListener((EntityAttributeCreationEvent e) ->
				e.put(HORS_LA_LOI.get(), HorsLaLoi.attributs().build()));

		// Gameplay handlers go on the global game bus, not on the mod bus used above.
		IEventBus bus = NeoForge.EVENT_BUS;
		bus.addListener(HorsLaLois::surTick);
		bus.addListener(HorsLaLois::surMort);
		// HIGH priority lets these handlers cancel before normal-priority listeners act on the
		// event.
		bus.addListener(EventPriority.HIGH, HorsLaLois::surDegats);
		// Pillage et protection des camps.
		bus.addListener(EventPriority.HIGH, HorsLaLois::surClicBloc);
		bus.addListener(EventPriority.HIGH, HorsLaLois::surCasse);
		bus.addListener(HorsLaLois::commandes);
		// Montures des hors-la-loi : un joueur hors créatif ne peut pas interagir avec elles.
		bus.addListener(EventPriority.HIGH, HorsLaLois::surClicMonture);
	}

	/**
	 * Verdict sur un endroit où faire apparaître des errants ; le diagnostic
	 * /wwadmin affiche la même raison.
	 *
	 * @return null si l'endroit convient, sinon la raison d'un refus
	 */
	static String pourquoiPas(ServerLevel level, BlockPos p) {
		// Checks in a fixed order: dimension, map bounds, distance to each town, then gang claims
		// nearby. The first failure is the reason returned.
		if (level.dimension() != Level.OVERWORLD)
			return "hors du monde principal";
		if (!Carte.courante().contient(p.getX(), p.getZ()))
			return "hors de la carte protégée";
		for (Villes.Ville v : Villes.toutes()) {
			// Distance from the point to the town's rectangle. On each axis it is 0 inside the
			// span, otherwise the gap to the nearest edge. Example: x1 = 100, x2 = 200 gives dx =
			// 50 for x = 50 and dx = 0 for x = 150.
			double dx = Math.max(0, Math.max(v.x1() - p.getX(), p.getX() - v.x2()));
			double dz = Math.max(0, Math.max(v.z1() - p.getZ(), p.getZ() - v.z2()));
			double dist = Math.sqrt(dx * dx + dz * dz);
			if (dist < DISTANCE_VILLE_MIN)
				return "à " + (int) dist + " blocs de la ville « " + v.nom() + " » (150 minimum)";
		}
		Bandes bandes = Bandes.de(level.getServer());
		ChunkPos c = ChunkPos.containing(p);
		// Scans the 7 × 7 chunks centred on p's chunk (49 lookups), so a claimed chunk roughly 48
		// to 63 blocks away still rules the spot out.
		for (int dx = -3; dx <= 3; dx++)
			for (int dz = -3; dz <= 3; dz++) {
				Bandes.Bande b = bandes.duChunk(ChunkPos.pack(c.x() + dx, c.z() + dz));
				if (b != null)
					return "trop près des terres de la bande « " + b.nom + " »";
			}
		return null;
	}

	/**
	 * Same tests as pourquoiPas but without the dimension check and without a message. Camp
	 * placement uses it.
	 */
	private static boolean endroitSauvage(ServerLevel level, BlockPos p) {
		if (!Carte.courante().contient(p.getX(), p.getZ()))
			return false;
		for (Villes.Ville v : Villes.toutes()) {
			double dx = Math.max(0, Math.max(v.x1() - p.getX(), p.getX() - v.x2()));
			double dz = Math.max(0, Math.max(v.z1() - p.getZ(), p.getZ() - v.z2()));
			if (Math.sqrt(dx * dx + dz * dz) < DISTANCE_VILLE_MIN)
				return false;
		}
		Bandes bandes = Bandes.de(level.getServer());
		ChunkPos c = ChunkPos.containing(p);
		for (int dx = -3; dx <= 3; dx++)
			for (int dz = -3; dz <= 3; dz++)
				if (bandes.duChunk(ChunkPos.pack(c.x() + dx, c.z() + dz)) != null)
					return false;
		return true;
	}

	/** Sol à la colonne (x, z) : l'air au-dessus de la déco basse (graminées, feuilles).
	 *  Absent si la colonne n'est pas chargée : jamais d'utilisation d'un sol inventé. */
	private static BlockPos sol(ServerLevel level, int x, int z) {
		// Tests the chunk before scanning, so this method never reads blocks from an unloaded
		// column.
		if (!level.hasChunkAt(new BlockPos(x, 0, z)))
			return null;
		BlockPos haut = null;
		BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos(x, level.getMaxY(), z);
		// Scans from the top of the world downward. Air and leaves are skipped, so a tree canopy
		// is never taken as ground.
		for (int y = level.getMaxY(); y > level.getMinY(); y--) {
			m.setY(y);
			BlockState b = level.getBlockState(m);
			if (b.isAir() || b.is(BlockTags.LEAVES))
				continue;
			// Blocks with no collision and no fluid, such as grass or flowers, are passed over.
			// The returned position may therefore hold a plant, which poser can replace.
			if (b.getCollisionShape(level, m).isEmpty() && b.getFluidState().isEmpty())
				continue; // graminée, fleur : compte comme air
			// The result is the position just above the highest block that has collision or holds
			// fluid.
			haut = m.above().immutable();
			break;
		}
		if (haut == null)
			return null;
		BlockState dessous = level.getBlockState(haut.below());
		// The block below must have a sturdy top face. Fences, plants and water are refused this
		// way.
		if (!dessous.isFaceSturdy(level, haut.below(), Direction.UP))
			return null; // eau, vide, plante
		// Also refuses a spot where either the found position or the block under it holds fluid.
		if (!level.getFluidState(haut).isEmpty() || !level.getFluidState(haut.below()).isEmpty())
			return null;
		return haut;
	}

	/**
	 * Creates an outlaw centred on the block with a random yaw, runs finalizeSpawn for its
	 * equipment, then adds it to the level. Returns null only if creation itself fails.
	 */
	private static HorsLaLoi faireApparaitre(ServerLevel level, BlockPos p) {
		HorsLaLoi h = HORS_LA_LOI.get().create(level, EntitySpawnReason.EVENT);
		if (h == null)
			return null;
		h.snapTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, level.getRandom().nextFloat() * 360, 0);
		h.finalizeSpawn(level, level.getCurrentDifficultyAt(p), EntitySpawnReason.EVENT, null);
		level.addFreshEntity(h);
		return h;
	}

	/** Noyau d'un groupe de hors-la-loi autour d'un point. */
	public static int groupe(ServerLevel level, BlockPos centre, int nombre) {
		// Allows up to four tries per outlaw wanted, each at a random column within ±4 of the
		// centre, and stops once nombre have spawned. Example: nombre = 3 gives at most 12 tries,
		// and the count returned can be lower.
		int n = 0;
		RandomSource r = level.getRandom();
		for (int i = 0; i < nombre * 4 && n < nombre; i++) {
			BlockPos p = sol(level, centre.getX() + r.nextInt(9) - 4, centre.getZ() + r.nextInt(9) - 4);
			if (p != null && faireApparaitre(level, p) != null)
				n++;
		}
		return n;
	}

	/**
	 * Groupe de cavaliers hors-la-loi : chaque cavalier monte un cheval dompté et
	 * sellé. Rend 0 si moins de deux chevaux trouvent la place.
	 */
	public static int groupeACheval(ServerLevel level, BlockPos centre, int nombre) {
		// Same as the four-argument form, but the created riders are not handed back.
		return groupeACheval(level, centre, nombre, null);
	}

	/**
	 * Horses and riders are fully built before any is added to the world. If fewer than two pairs
	 * fit, nothing appears at all.
	 */
	public static int groupeACheval(ServerLevel level, BlockPos centre, int nombre, List<HorsLaLoi> sortie) {
		List<net.minecraft.world.entity.animal.equine.Horse> chevaux = new ArrayList<>();
		List<HorsLaLoi> cavaliers = new ArrayList<>();
		RandomSource r = level.getRandom();
		// Five tries per rider wanted, at random columns within ±5 of the centre. Each skipped
		// column uses up one try.
		for (int i = 0; i < nombre * 5 && chevaux.size() < nombre; i++) {
			BlockPos p = sol(level, centre.getX() + r.nextInt(11) - 5, centre.getZ() + r.nextInt(11) - 5);
			if (p == null)
				continue;
			net.minecraft.world.entity.animal.equine.Horse h =
					EntityTypes.HORSE.create(level, EntitySpawnReason.EVENT);
			HorsLaLoi c = HORS_LA_LOI.get().create(level, EntitySpawnReason.EVENT);
			if (h == null || c == null)
				continue;
			float lacet = r.nextFloat() * 360;
			// Place le cheval et vérifie qu'il tient dans l'espace.
			h.snapTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, lacet, 0);
			// Tests the horse's box at the chosen spot against blocks and entities before it is
			// configured.
			if (!level.noCollision(h, h.getBoundingBox()))
				continue;
			// Adulte et dompté.
			h.finalizeSpawn(level, level.getCurrentDifficultyAt(p), EntitySpawnReason.EVENT, null);
			// Age 0 makes the horse an adult.
			h.setAge(0);
			h.setTamed(true);
			// La selle ne tombe pas quand le cheval meurt.
			h.setItemSlot(net.minecraft.world.entity.EquipmentSlot.SADDLE,
					new ItemStack(Items.SADDLE));
			h.setDropChance(net.minecraft.world.entity.EquipmentSlot.SADDLE, 0.0F);
			// Des chevaux de guerre, pas des poneys : vitesse relevée.
			net.minecraft.world.entity.ai.attributes.AttributeInstance vitesse =
					h.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED);
			// Only slower horses are raised to a base speed of 0.28. Faster rolls keep their
			// value.
			if (vitesse != null && vitesse.getBaseValue() < 0.28)
				vitesse.setBaseValue(0.28);
			// This tag is what montures, fuir and surClicMonture look for.
			h.addTag(MONTURE);
			c.snapTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, lacet, 0);
			c.finalizeSpawn(level, level.getCurrentDifficultyAt(p), EntitySpawnReason.EVENT, null);
			// The rider is linked to the horse before either is in the world.
			// addFreshEntityWithPassengers below adds both at once.
			c.startRiding(h); // en selle dès le départ
			chevaux.add(h);
			cavaliers.add(c);
		}
		// Below two pairs the entities are simply dropped. They were never added to the level, so
		// nothing stays behind.
		if (chevaux.size() < 2)
			return 0; // trop peu de place pour un groupe
		for (net.minecraft.world.entity.animal.equine.Horse h : chevaux)
			level.addFreshEntityWithPassengers(h); // cheval + cavalier
		// attaquer passes a list here so it can tag and track the riders as raiders.
		if (sortie != null)
			sortie.addAll(cavaliers);
		return chevaux.size();
	}

	/**
	 * Fuite des montures de hors-la-loi sans cavalier : pendant dix secondes le
	 * cheval s'éloigne du joueur le plus proche, puis il disparaît (aussitôt si
	 * aucun joueur n'est à moins de 48 blocs).
	 */
	private static void montures(ServerLevel level) {
		// Uses the server tick count as the clock. A flight deadline is t + 200, which is ten
		// seconds at 20 ticks per second.
		int t = level.getServer().getTickCount();
		// Montures sans cavalier près des joueurs : mises en fuite.
		for (ServerPlayer p : level.players())
			for (net.minecraft.world.entity.animal.equine.Horse h : level.getEntitiesOfClass(
					net.minecraft.world.entity.animal.equine.Horse.class,
					p.getBoundingBox().inflate(128), x -> x.entityTags().contains(MONTURE) && !x.isVehicle()))
				FUITES.putIfAbsent(h.getUUID(), t + 200);
		// An explicit iterator lets entries be removed from the shared static map while it is
		// walked.
		java.util.Iterator<Map.Entry<UUID, Integer>> it = FUITES.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, Integer> e = it.next();
			// getEntity finds only loaded entities, so a horse that has unloaded also leaves the
			// map here.
			if (!(level.getEntity(e.getKey()) instanceof net.minecraft.world.entity.animal.equine.Horse h)
					|| !h.isAlive()) {
				it.remove(); // disparu ou mort
				continue;
			}
			if (h.isVehicle()) {
				it.remove(); // de nouveau monté
				continue;
			}
			// Looks for players within 64 blocks, but the test below already removes the horse
			// beyond 48.
			Player j = level.getNearestPlayer(h, 64);
			// Fuite terminée ou plus de joueur à proximité : le cheval disparaît.
			if (t >= e.getValue() || j == null || j.distanceTo(h) > 48) {
				h.discard();
				it.remove();
				continue;
			}
			// Horizontal vector pointing away from the player. Y is zeroed so the horse never aims
			// up or down.
			Vec3 fuite = h.position().subtract(j.position()).multiply(1, 0, 1);
			// When horse and player share a column, a fixed eastward vector avoids normalizing a
			// zero vector.
			if (fuite.lengthSqr() < 0.0001)
				fuite = new Vec3(1, 0, 0);
			// Aims 16 blocks further away at speed modifier 2.0, and re-aims on every call, which
			// is once a second.
			Vec3 cible = h.position().add(fuite.normalize().scale(16));
			h.getNavigation().moveTo(cible.x, h.getY(), cible.z, 2.0);
		}
	}

	/** Un cheval de hors-la-loi s'enfuit : 10 s, puis il disparaît. */
	private static void fuir(Entity monture, ServerLevel level) {
		// putIfAbsent keeps any deadline already set, so a horse seen again does not get a longer
		// flight.
		if (monture instanceof net.minecraft.world.entity.animal.equine.Horse h
				&& h.entityTags().contains(MONTURE))
			FUITES.putIfAbsent(h.getUUID(), level.getServer().getTickCount() + 200);
	}

	/** Seuls les joueurs en créatif peuvent interagir avec une monture de hors-la-loi. */
	private static void surClicMonture(PlayerInteractEvent.EntityInteract event) {
		// Only horses carrying the MONTURE tag are affected.
		if (!(event.getTarget() instanceof net.minecraft.world.entity.animal.equine.Horse h))
			return;
		if (!h.entityTags().contains(MONTURE))
			return;
		if (event.getEntity().isCreative())
			return; // mode créatif : accès libre
		// Cancelling with FAIL stops the whole interaction, mounting included, for any player not
		// in creative mode.
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.FAIL);
	}

	/**
	 * Each task runs on its own residue of the tick count (7 mod 20, 51 mod 100, 3000 mod 6000).
	 * ERRANTS_PERIODE is a multiple of 6000 and fires on residue 0, so it never shares a tick with
	 * the camp cycle.
	 */
	private static void surTick(net.neoforged.neoforge.event.tick.ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		int t = server.getTickCount();
		// All outlaw activity runs in the overworld only.
		ServerLevel level = server.overworld();
		if (t % ERRANTS_PERIODE == 0)
			errants(level);
		if (t % 20 == 7)
			montures(level);
		if (t % 100 == 51)
			de(server).suivreRaids(level);
		if (t % 6000 == 3000) { // décalé des errants
			HorsLaLois h = de(server);
			// Order matters: cleanup frees quota slots first, then a new camp may be placed, then
			// reinforcements may start a raid.
			h.nettoyer(level, false);
			h.peutEtreUnCamp(level);
			h.renforts(level);
		}
	}

	/** Les hors-la-loi sillonnent le monde : parfois une rencontre près d'un joueur. */
	private static void errants(ServerLevel level) {
		// One independent roll per player on each wandering cycle.
		RandomSource r = level.getRandom();
		for (ServerPlayer p : level.players()) {
			if (p.isSpectator() || r.nextFloat() > ERRANTS_CHANCE)
				continue;
			// Counts within 96 blocks, matching the diagnostic command.
			if (level.getEntitiesOfClass(HorsLaLoi.class, p.getBoundingBox().inflate(96)).size() >= ERRANTS_MAX)
				continue; // déjà assez de hors-la-loi autour
			// The player's own spot must pass, and then every candidate spawn point is checked
			// again.
			if (pourquoiPas(level, p.blockPosition()) != null)
				continue; // pas d'errants en ville ni chez les bandes
			// Point d'apparition hors vue : 24 à 48 blocs du joueur.
			for (int essai = 0; essai < 8; essai++) {
				// Random angle, and a distance from 24 to 47 since nextInt(24) is at most 23.
				// Example: angle 0 and d = 30 gives a point 30 blocks east of the player.
				double a = r.nextDouble() * Math.PI * 2;
				double d = 24 + r.nextInt(24);
				BlockPos c = BlockPos.containing(
						p.getX() + Math.cos(a) * d, p.getY(), p.getZ() + Math.sin(a) * d);
				if (pourquoiPas(level, c) != null) continue;
				// Checks ground at the centre before building a group, so water or unloaded
				// columns cost only one try.
				if (sol(level, c.getX(), c.getZ()) == null) continue;
				boolean aCheval = r.nextFloat() < PART_A_CHEVAL;
				// Two or three outlaws, on horseback a third of the time. groupeACheval returns 0
				// when fewer than two pairs fit, which leads to another try.
				int n = aCheval ? groupeACheval(level, c, 2 + r.nextInt(2)) : groupe(level, c, 2 + r.nextInt(2));
				if (n > 0) {
					WW.LOGGER.info("Hors-la-loi : groupe de {}{} apparu en {} près de {}",
							n, aCheval ? " cavaliers" : "", c.toShortString(), p.getName().getString());
					// At most one group per player per cycle.
					break;
				}
			}
		}
	}

	/**
	 * Compares today's date in FUSEAU with the stored one. On a change it resets both counters and
	 * marks the data dirty. Called before any quota read, so counts never carry over to a new day.
	 */
	private void nouveauJour() {
		String auj = java.time.LocalDate.now(FUSEAU).toString();
		if (!auj.equals(jour)) {
			jour = auj;
			campsDuJour = 0;
			grandsDuJour = 0;
			setDirty();
		}
	}

	/**
	 * Tire au sort l'implantation d'un camp : terrain plat, loin des villes et
	 * des terres de bande. Échec tranquille : au prochain cycle on retente ailleurs.
	 */
	private void peutEtreUnCamp(ServerLevel level) {
		nouveauJour();
		// On ne compte que les camps encore valides : les camps expirés pas encore
		// démontés (chunk déchargé) ne bloquent pas.
		long maintenant = System.currentTimeMillis();
		// A camp still counts while it is younger than DUREE_CAMP and either unlooted or looted no
		// more than ten minutes ago.
		long valides = camps.stream().filter(c -> maintenant - c.cree() <= DUREE_CAMP
				&& (c.pille() == 0 || maintenant - c.pille() <= APRES_PILLAGE)).count();
		if (campsDuJour >= CAMPS_PAR_JOUR || valides >= CAMPS_PAR_JOUR)
			return;
		RandomSource r = level.getRandom();
		// allMatch is true on an empty list, so with nobody online no camp is placed. Otherwise
		// there is a one-in-eight chance on each camp cycle.
		if (level.players().stream().allMatch(Player::isSpectator) || r.nextFloat() > 0.125F)
			return; // un essai sur huit ; sans joueur personne ne verra le camp
		Carte carte = Carte.courante();
		// No camp is placed while the map is inactive.
		if (!carte.actif)
			return;
		for (int essai = 0; essai < 10; essai++) {
			// Random x inside the map with an 8-block margin. max(1, …) keeps the bound of nextInt
			// positive on tiny maps. Example: minX = 0 and maxX = 1000 give x from 8 to 991.
			int x = carte.minX + 8 + r.nextInt(Math.max(1, carte.maxX - carte.minX - 16));
			int z = carte.minZ + 8 + r.nextInt(Math.max(1, carte.maxZ - carte.minZ - 16));
			BlockPos c = new BlockPos(x, 0, z);
			// Y is 0 here because only x and z matter until sol finds the ground.
			if (!endroitSauvage(level, c))
				continue;
			// Loads the chunks around the spot before terrain is read. The 3 × 3 chunks reach at
			// least 16 blocks on every side, enough for the 11-block reach of a large camp.
			charger(level, c);
			// Au plus quatre petits camps par jour ; un grand une fois sur deux tant que le quota le permet.
			int petits = campsDuJour - grandsDuJour;
			int petitsMax = 4;
			// A large camp is wanted while its own quota has room, and either the four small slots
			// are used up or a coin flip says so. Example: campsDuJour = 3 and grandsDuJour = 0
			// give petits = 3, so the coin decides.
			boolean veutGrand = grandsDuJour < GRANDS_PAR_JOUR && (petits >= petitsMax || r.nextBoolean());
			Camp nouveau = null;
			if (veutGrand)
				nouveau = creerGrandCamp(level, c, false);
			// If the large camp fails, usually on terrain, a small one is tried instead while
			// small slots remain.
			if (nouveau == null && petits < petitsMax)
				nouveau = creerCamp(level, c, false);
			if (nouveau != null) {
				// Counters move only on success, so a failed try costs nothing but the attempt.
				campsDuJour++;
				if (nouveau.type() == GRAND)
					grandsDuJour++;
				setDirty();
				return;
			}
		}
	}

	/**
	 * Forces the 3 × 3 chunks around c to load through getChunk, so that sol and the spawns below
	 * see real terrain.
	 */
	private static void charger(ServerLevel level, BlockPos c) {
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				level.getChunk((c.getX() >> 4) + dx, (c.getZ() >> 4) + dz);
	}

	/**
	 * Installe un petit camp au point donné. Renvoie null si le terrain n'est pas
	 * assez plat.
	 */
	public Camp creerCamp(ServerLevel level, BlockPos xz, boolean force) {
		// force skips only the wildness check. The terrain tests below still apply.
		BlockPos c = sol(level, xz.getX(), xz.getZ());
		if (c == null || !force && !endroitSauvage(level, c))
			return null;
		// Terrain assez plat
		for (int dx = -4; dx <= 4; dx++)
			for (int dz = -3; dz <= 3; dz++) {
				// Every column of a 9 × 7 rectangle around the centre must be loaded ground within
				// one block of the centre's height. The first failure returns before any block is
				// placed.
				BlockPos s = sol(level, c.getX() + dx, c.getZ() + dz);
				if (s == null || Math.abs(s.getY() - c.getY()) > 1)
					return null;
			}
		List<BlockPos> blocs = new ArrayList<>();
		// Wagon at the centre, then campfire, barrel and hay at fixed offsets, each on its own
		// ground height and skipped when the column has none.
		chariot(level, blocs, c);
		var feu = sol(level, c.getX() + 1, c.getZ() + 5);
		if (feu != null)
			poser(level, blocs, feu, Blocks.CAMPFIRE.defaultBlockState());
		var tonneau = sol(level, c.getX() + 3, c.getZ());
		if (tonneau != null)
			poser(level, blocs, tonneau, Blocks.BARREL.defaultBlockState());
		var foin = sol(level, c.getX() - 1, c.getZ() + 4);
		if (foin != null)
			poser(level, blocs, foin, Blocks.HAY_BLOCK.defaultBlockState());
		// Chest at offset (2, 1) on the ground height of its own column. Its position is recorded
		// as the camp's chest, which surClicBloc protects.
		var coffre = c.offset(2, 1, 1).atY(sol(level, c.getX() + 2, c.getZ() + 1).getY());
		poser(level, blocs, coffre, Blocks.CHEST.defaultBlockState()
				.setValue(ChestBlock.FACING, Direction.EAST));
		List<UUID> gardes = new ArrayList<>();
		RandomSource r = level.getRandom();
		// Between 3 and 10 guards.
		int n = GARDES_MIN + r.nextInt(GARDES_MAX - GARDES_MIN + 1);
		for (int i = 0; i < n * 4 && gardes.size() < n; i++) {
			// Guard spots range over x ±5 and z from -2 to +6 around the centre.
			var p = sol(level, c.getX() + r.nextInt(11) - 5, c.getZ() + r.nextInt(9) - 2);
			// Skips positions now holding a solid block, such as the structures placed just above.
			if (p == null || level.getBlockState(p).isSolid())
				continue;
			HorsLaLoi h = faireApparaitre(level, p);
			if (h == null)
				continue;
			h.setPersistenceRequired(); // les gardes ne disparaissent pas
			h.setHomeTo(c, 12); // il rentre à la maison quand il en sort
			gardes.add(h.getUUID());
		}
		// Loot is sized on the number of guards that actually spawned, with at least three guards'
		// worth.
		remplirCoffre(level, coffre, Math.max(GARDES_MIN, gardes.size()));
		// Small camp: type PETIT, no extra chests, cap 0 and renfort 0, so renforts always skips it.
		Camp camp = new Camp(c, coffre, blocs, gardes, System.currentTimeMillis(), 0, PETIT,
				List.of(), 0, 0);
		camps.add(camp);
		setDirty();
		WW.LOGGER.info("Camp de hors-la-loi installé en {}", c.toShortString());
		return camp;
	}

	/**
	 * Un chariot bâché : plancher, quatre montants, capot de laine et un timon.
	 */
	private static void chariot(ServerLevel level, List<BlockPos> blocs, BlockPos c) {
		// Wagon body four blocks long (dx -2 to 1) and two wide (dz 0 to 1): slab floor at ground
		// level, wool sides at +1, wool roof at +2. poser skips occupied spots, so existing
		// terrain is kept.
		for (int dx = -2; dx <= 1; dx++) {
			// Plancher de dalles
			for (int dz = 0; dz <= 1; dz++)
				poser(level, blocs, c.offset(dx, 0, dz), Blocks.SPRUCE_SLAB.defaultBlockState());
			// Flancs de laine
			poser(level, blocs, c.offset(dx, 1, -1), Blocks.WOOL.white().defaultBlockState());
			poser(level, blocs, c.offset(dx, 1, 2), Blocks.WOOL.white().defaultBlockState());
			// Capot
			for (int dz = 0; dz <= 1; dz++)
				poser(level, blocs, c.offset(dx, 2, dz), Blocks.WOOL.white().defaultBlockState());
		}
		// Montants de clôture aux quatre coins de la caisse
		for (int dx : new int[] {-2, 1})
			for (int dz : new int[] {-1, 2})
				poser(level, blocs, c.offset(dx, 0, dz), Blocks.DARK_OAK_FENCE.defaultBlockState());
		// Timon
		var t1 = sol(level, c.getX() - 3, c.getZ());
		// Two tongue fences to the west, each on its own ground height.
		var t2 = sol(level, c.getX() - 4, c.getZ());
		if (t1 != null) poser(level, blocs, t1, Blocks.SPRUCE_FENCE.defaultBlockState());
		if (t2 != null) poser(level, blocs, t2, Blocks.SPRUCE_FENCE.defaultBlockState());
	}

	/**
	 * Un grand camp : palissade de rondins en ovale, mirador avec guetteur, trois
	 * tentes (les deux premières gardent le butin), chariot, auvent et feu central.
	 * 9 à 14 gardes au départ ; le camp se renforce d'un garde par demi-heure
	 * jusqu'à son plafond, puis part en raid sur une ville.
	 */
	public Camp creerGrandCamp(ServerLevel level, BlockPos xz, boolean force) {
		// force skips only the wildness check. Terrain failures are logged in that case, so an
		// admin sees why the command was refused.
		BlockPos c = sol(level, xz.getX(), xz.getZ());
		if (c == null || !force && !endroitSauvage(level, c)) {
			if (force)
				WW.LOGGER.info("Grand camp refusé en {} : pas de sol ferme au centre", xz.toShortString());
			return null;
		}
		int y = c.getY();
		RandomSource alea = level.getRandom();
		// Terrain : l'ovale doit être plat, un peu plus bosselé accepté vers le bord.
		for (int dx = -11; dx <= 11; dx++)
			for (int dz = -9; dz <= 9; dz++) {
				// Only columns with an ellipse value up to 1.12 are tested. Inside 0.8 the ground
				// must be within one block of the centre, and in the outer ring three blocks are
				// allowed. Example: dx = 10, dz = 0 gives 1.0, so the tolerance is 3.
				if (ovale(dx, dz) > 1.12) continue;
				BlockPos s = sol(level, c.getX() + dx, c.getZ() + dz);
				if (s == null || Math.abs(s.getY() - y) > (ovale(dx, dz) > 0.8 ? 3 : 1)) {
					if (force)
						WW.LOGGER.info("Grand camp refusé en {} : terrain pas assez plat en {} (sol {})",
								c.toShortString(), c.offset(dx, 0, dz).toShortString(), s == null ? "absent" : s.getY());
					return null;
				}
			}
		List<BlockPos> blocs = new ArrayList<>();
		List<BlockPos> accroches = new ArrayList<>(); // lanternes et échelle
		// --- Palissade galbée (ellipse ±10×8), ouverte à l'est et à l'ouest ---
		double p1 = alea.nextDouble() * Math.PI * 2;
		double p2 = alea.nextDouble() * Math.PI * 2;
		java.util.Set<Long> faits = new java.util.HashSet<>();
		// 720 samples around the ellipse. rf changes the radius by at most ±10%, and faits skips
		// columns already hit by an earlier sample.
		for (int k = 0; k < 720; k++) {
			double t = k * Math.PI * 2 / 720;
			double rf = 1 + 0.06 * Math.sin(3 * t + p1) + 0.04 * Math.sin(5 * t + p2);
			int dx = (int) Math.round(10 * rf * Math.cos(t));
			int dz = (int) Math.round(8 * rf * Math.sin(t));
			// Angle in normalized ellipse space. Samples within 0.20 rad of east (+x) or 0.17 rad
			// of west are skipped, which leaves the two gates open.
			double ang = Math.atan2(dz / 8.0, dx / 10.0);
			if (Math.abs(ang) < 0.20 || Math.abs(Math.abs(ang) - Math.PI) < 0.17) continue; // trouée du portail
			if (!faits.add(BlockPos.asLong(dx, 0, dz))) continue;
			var s = sol(level, c.getX() + dx, c.getZ() + dz);
			if (s == null) continue;
			// Post height comes from a sine of the position plus noise, then is clamped to 2 to 4
			// logs.
			int haut = 2 + (int) Math.floor(1.5 + 1.2 * Math.sin(dx * 1.7 + dz * 2.3 + p1) + alea.nextDouble() * 0.9) % 3;
			haut = Math.max(2, Math.min(4, haut));
			BlockState pieu = alea.nextFloat() < 0.3 ? Blocks.STRIPPED_SPRUCE_LOG.defaultBlockState()
					: Blocks.SPRUCE_LOG.defaultBlockState();
			for (int h = 0; h < haut; h++)
				poser(level, blocs, s.above(h), pieu);
			// About a quarter of the posts get a fence on top.
			if (alea.nextFloat() < 0.25)
				poser(level, blocs, s.above(haut), Blocks.SPRUCE_FENCE.defaultBlockState());
		}
		// --- Poteaux de part et d'autre des deux ouvertures ---
		for (int sz : new int[] {-2, 2})
			for (int sx : new int[] {10, -10}) {
				// Gate posts at x ±10 and z ±2, three logs each. The position above each post is
				// kept for a lantern.
				BlockPos s = sol(level, c.getX() + sx, c.getZ() + sz);
				if (s == null) continue;
				for (int h = 0; h < 3; h++)
					poser(level, blocs, s.above(h), Blocks.SPRUCE_LOG.defaultBlockState());
				accroches.add(s.above(3)); // lanterne au sommet du poteau
			}
		// --- Mirador de rondins : quatre jambes, plancher puis garde-fou ---
		int tx = -7, tz = -5; // 3×3
		BlockState rondin = Blocks.SPRUCE_LOG.defaultBlockState();
		for (int px : new int[] {tx, tx + 2})
			for (int pz : new int[] {tz, tz + 2}) {
				BlockPos s = sol(level, c.getX() + px, c.getZ() + pz);
				// A palisade post capped with a fence leaves no ground here; that post stands in
				// for the leg.
				if (s == null) continue;
				// Each leg runs from its own ground up to centre height + 3, so the platform at +4
				// stays level on a slope.
				for (int yy = s.getY(); yy < y + 4; yy++)
					poser(level, blocs, new BlockPos(c.getX() + px, yy, c.getZ() + pz), rondin);
			}
		for (int px = tx; px <= tx + 2; px++)
			for (int pz = tz; pz <= tz + 2; pz++) {
				poser(level, blocs, c.offset(px, 4, pz), Blocks.SPRUCE_PLANKS.defaultBlockState());
				// Every platform block except the middle one gets a railing at +5. The (+2, +2)
				// corner is left open where the ladder arrives.
				boolean bordTour = px != tx + 1 || pz != tz + 1;
				boolean trappe = (px == tx + 2) && (pz == tz + 2); // passage au coin sud-est
				if (bordTour && !trappe)
					poser(level, blocs, c.offset(px, 5, pz), Blocks.SPRUCE_FENCE.defaultBlockState());
			}
		// The ladder column sits at tx + 3, against the east face, at heights 0 to 4. It is placed
		// later together with the lanterns.
		for (int h = 0; h <= 4; h++) // échelle contre le flanc est du mirador
			accroches.add(c.offset(tx + 3, h, tz + 2));
		accroches.add(c.offset(tx, 6, tz)); // lanterne au coin du mirador
		// --- Trois tentes : les deux premières gardent le butin ---
		boolean blanc = alea.nextBoolean();
		// Only the first two tents' chest positions are kept. The third tent's return value is
		// ignored, so its chest is not recorded as a camp chest.
		var coffre1 = tente(level, blocs, c.offset(-2, 0, -5), false, 4, blanc, alea);
		var coffre2 = tente(level, blocs, c.offset(-6, 0, 1), true, 4, !blanc, alea);
		tente(level, blocs, c.offset(-2, 0, 5), false, 4, alea.nextBoolean(), alea);
		// --- Chariot et auvent sur poteaux ---
		chariot(level, blocs, c.offset(6, 0, -4));
		for (int px : new int[] {4, 7})
			for (int pz : new int[] {2, 5}) {
				// poteaux de l'auvent
				poser(level, blocs, c.offset(px, 0, pz), Blocks.SPRUCE_FENCE.defaultBlockState());
				poser(level, blocs, c.offset(px, 1, pz), Blocks.SPRUCE_FENCE.defaultBlockState());
			}
		// Toile de l'auvent, trouée par endroits.
		for (int px = 3; px <= 8; px++) for (int pz = 1; pz <= 6; pz++) {
			boolean bord = px == 3 || px == 8 || pz == 1 || pz == 6;
			if (bord && alea.nextFloat() < 0.5) continue;
			if (alea.nextFloat() < 0.12) continue; // un trou dans la toile
			poser(level, blocs, c.offset(px, 2, pz), toile(alea.nextFloat() < 0.5, alea, "dalle", null));
		}
		// --- Établi et tonneau sous l'auvent ---
		poser(level, blocs, c.offset(5, 0, 3), Blocks.CRAFTING_TABLE.defaultBlockState());
		poser(level, blocs, c.offset(6, 0, 4), Blocks.BARREL.defaultBlockState());
		accroches.add(c.offset(6, 1, 4)); // lanterne sur le tonneau
		// Foin et chaudron d'eau près du chariot.
		poser(level, blocs, c.offset(7, 0, -1), Blocks.HAY_BLOCK.defaultBlockState());
		poser(level, blocs, c.offset(6, 0, -1), Blocks.HAY_BLOCK.defaultBlockState());
		poser(level, blocs, c.offset(7, 1, -1), Blocks.HAY_BLOCK.defaultBlockState());
		poser(level, blocs, c.offset(5, 0, -1), Blocks.WATER_CAULDRON.defaultBlockState()
				.setValue(LayeredCauldronBlock.LEVEL, 3));
		// Feu central et bancs de rondins autour.
		poser(level, blocs, c.offset(0, 0, 0), Blocks.CAMPFIRE.defaultBlockState());
		BlockState bancX = Blocks.STRIPPED_SPRUCE_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X);
		BlockState bancZ = Blocks.STRIPPED_SPRUCE_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.Z);
		poser(level, blocs, c.offset(-1, 0, -2), bancX);
		poser(level, blocs, c.offset(0, 0, -2), bancX);
		poser(level, blocs, c.offset(2, 0, 0), bancZ);
		poser(level, blocs, c.offset(2, 0, 1), bancZ);
		poser(level, blocs, c.offset(-2, 0, 1), Blocks.OAK_LOG.defaultBlockState());
		// tonneaux de réserve
		poser(level, blocs, c.offset(5, 0, 6), Blocks.BARREL.defaultBlockState());
		poser(level, blocs, c.offset(6, 0, 6), Blocks.BARREL.defaultBlockState());
		poser(level, blocs, c.offset(2, 0, -2), Blocks.BARREL.defaultBlockState());
		poser(level, blocs, c.offset(-4, 0, -1), Blocks.HAY_BLOCK.defaultBlockState());
		poser(level, blocs, c.offset(-4, 1, -1), Blocks.TARGET.defaultBlockState()); // cible d'entraînement
		// --- Lanternes, et l'échelle du mirador ---
		for (BlockPos a : accroches) {
			// Lanterns and ladder go last so they hang on structures already built. The ladder is
			// recognized by its column; every other hook position gets a lantern.
			if (a.getX() == c.getX() + tx + 3 && a.getZ() == c.getZ() + tz + 2)
				poser(level, blocs, a, Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, Direction.EAST));
			else
				poser(level, blocs, a, Blocks.LANTERN.defaultBlockState());
		}
		// Raccord des formes (escaliers, clôtures) aux blocs voisins
		for (BlockPos p : blocs) {
			// poser places default states. updateFromNeighbourShapes then recomputes fence links
			// and stair shapes, and UPDATE_CLIENTS sends the change to clients without a neighbour
			// update.
			BlockState s = level.getBlockState(p);
			BlockState n = Block.updateFromNeighbourShapes(s, level, p);
			if (n != s)
				level.setBlock(p, n, Block.UPDATE_CLIENTS);
		}
		// Gardes : le guetteur du mirador d'abord, puis les autres dans le village.
		List<UUID> gardes = new ArrayList<>();
		RandomSource r = level.getRandom();
		// Target guard count, from 9 to 14, the lookout included.
		int n = GRAND_GARDES_MIN + r.nextInt(GRAND_GARDES_MAX - GRAND_GARDES_MIN + 1);
		// The lookout spawns on the middle of the tower platform with a home radius of 1, so it
		// stays up there.
		HorsLaLoi guetteur = faireApparaitre(level, c.offset(tx + 1, 5, tz + 1));
		if (guetteur != null) {
			guetteur.setPersistenceRequired();
			guetteur.setHomeTo(c.offset(tx + 1, 5, tz + 1), 1); // le mirador est son perchoir
			gardes.add(guetteur.getUUID());
		}
		// Up to twice as many tries as guards wanted. Each gardeDuGrandCamp call tries ten spots
		// of its own.
		for (int i = 0; i < n * 2 && gardes.size() < n; i++) {
			HorsLaLoi h = gardeDuGrandCamp(level, c);
			if (h != null)
				gardes.add(h.getUUID());
		}
		// --- Butin : réparti dans les deux coffres (un seul si la double pose a échoué) ---
		int total = Math.max(GRAND_GARDES_MIN, gardes.size());
		if (coffre1 != null)
			remplirCoffre(level, coffre1, coffre2 != null ? total - total / 2 : total);
		if (coffre2 != null)
			remplirCoffre(level, coffre2, coffre1 != null ? total / 2 : total);
		var principal = coffre1 != null ? coffre1 : coffre2;
		// With no chest the placement is undone: blocks are removed in reverse order with full
		// updates, and the guards spawned so far are discarded.
		if (principal == null) {
			// Sans coffre, le camp n'existe pas : blocs et gardes effacés.
			WW.LOGGER.info("Grand camp refusé en {} : aucun coffre n'a pu être posé", c.toShortString());
			for (int i = blocs.size() - 1; i >= 0; i--)
				level.setBlock(blocs.get(i), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			for (UUID id : gardes) {
				Entity e = level.getEntity(id);
				if (e != null) e.discard();
			}
			return null;
		}
		// autresCoffres holds the second chest only when both chests exist.
		var autres = coffre1 != null && coffre2 != null ? List.of(coffre2) : List.<BlockPos>of();
		int plafond = GRAND_PLAFOND_MIN + r.nextInt(GRAND_PLAFOND_MAX - GRAND_PLAFOND_MIN + 1);
		// renfort starts at the creation time, so the first reinforcement comes thirty minutes
		// later.
		Camp camp = new Camp(c, principal, blocs, gardes, System.currentTimeMillis(), 0, GRAND,
				autres, plafond, System.currentTimeMillis());
		camps.add(camp);
		setDirty();
		WW.LOGGER.info("Grand camp de hors-la-loi installé en {} ({} gardes)", c.toShortString(), gardes.size());
		return camp;
	}

	/** Un garde de plus dans le village d'un grand camp (null si aucune place trouvée). */
	private static HorsLaLoi gardeDuGrandCamp(ServerLevel level, BlockPos c) {
		// Tries ten random offsets, x ±8 and z ±6. It keeps only spots inside 0.8 of the ellipse,
		// on a non-solid position within two blocks of the centre's height.
		RandomSource r = level.getRandom();
		for (int essai = 0; essai < 10; essai++) {
			int dx = r.nextInt(17) - 8, dz = r.nextInt(13) - 6;
			if (ovale(dx, dz) > 0.80) continue; // dans le village, pas à cheval sur le rempart
			BlockPos p = sol(level, c.getX() + dx, c.getZ() + dz);
			if (p == null || level.getBlockState(p).isSolid() || Math.abs(p.getY() - c.getY()) > 2) continue;
			HorsLaLoi h = faireApparaitre(level, p);
			if (h != null) {
				h.setPersistenceRequired();
				h.setHomeTo(c, 14); // libre dans le village : patrouille plus qu'embuscade
				return h;
			}
		}
		return null;
	}

	/** Ellipse du grand camp (1,0 à la palissade, 0 au feu). */
	private static double ovale(double dx, double dz) {
		// Normalized radius, root of (dx/10)² + (dz/8)². Example: dx = 5, dz = 4 gives √0.5 ≈
		// 0.71, so the spot is inside the village.
		return Math.sqrt(dx / 10.0 * (dx / 10.0) + dz / 8.0 * (dz / 8.0));
	}

	/**
	 * Renforts des grands camps : un garde toutes les demi-heures tant qu'aucun
	 * joueur n'est proche ; une fois le plafond atteint, le camp part en raid.
	 */
	private void renforts(ServerLevel level) {
		// Walks camps by index so that updated copies can be written back in place.
		long maintenant = System.currentTimeMillis();
		for (int i = 0; i < camps.size(); i++) {
			Camp c = camps.get(i);
			// Skips small camps, looted camps, camps with no cap and expired camps.
			if (c.type() != GRAND || c.pille() > 0 || c.max() <= 0 || maintenant - c.cree() > DUREE_CAMP)
				continue;
			if (c.gardes().size() < c.max()) {
				// A guard is added only when thirty minutes have passed since the last one and no
				// non-spectator is within 48 horizontal blocks.
				if (maintenant - c.renfort() < RENFORT_PERIODE || joueurPres(level, c.centre().getX(), c.centre().getZ(), 48))
					continue; // pas de renfort sous les yeux d'un joueur
				charger(level, c.centre()); // le chunk peut avoir déchargé depuis la pose
				HorsLaLoi g = gardeDuGrandCamp(level, c.centre());
				if (g == null)
					continue;
				List<UUID> l = new ArrayList<>(c.gardes());
				l.add(g.getUUID());
				// The local copy carries the new guard count into the cap test below. The renfort
				// time becomes now.
				c = c.avecGardes(l, maintenant);
				// Written back before lancerRaid, which reads the camp again from the list by
				// index.
				camps.set(i, c);
				setDirty();
			}
			// Plafond atteint : lancer un raid
			if (c.gardes().size() >= c.max())
				lancerRaid(level, i);
		}
	}

	/** La ville habitée la plus proche, sinon la ville la plus proche. */
	private static Villes.Ville cibleDuRaid(ServerLevel level, BlockPos depart) {
		// Compares squared distances to each town's rectangle centre. It tracks the nearest town
		// overall and the nearest with a player within 32 blocks of its bounds, and returns null
		// only when no town exists.
		Villes.Ville meilleure = null, peuplee = null;
		double d1 = Double.MAX_VALUE, d2 = Double.MAX_VALUE;
		for (Villes.Ville v : Villes.toutes()) {
			double dx = (v.x1() + v.x2()) / 2.0 - depart.getX();
			double dz = (v.z1() + v.z2()) / 2.0 - depart.getZ();
			double d = dx * dx + dz * dz;
			if (d < d1) { d1 = d; meilleure = v; }
			if (d < d2 && joueursEnVille(level, v)) { d2 = d; peuplee = v; }
		}
		return peuplee != null ? peuplee : meilleure;
	}

	/** Six gardes sur dix prennent la route vers la ville. */
	private void lancerRaid(ServerLevel level, int i) {
		// Raid size is round(guards × 0.6). Example: 20 guards send 12 and keep 8, while 2 guards
		// round to 1 and no raid starts.
		Camp c = camps.get(i);
		Villes.Ville cible = cibleDuRaid(level, c.centre());
		if (cible == null) return;
		int n = Math.round(c.gardes().size() * PART_RAID);
		if (n < 2) return;
		// Les partants quittent le camp ; ceux qui ne sont pas chargés disparaîtront au chargement.
		List<UUID> gardes = new ArrayList<>(c.gardes());
		// The shuffle uses a Random seeded from the level's source, so the leaving guards are a
		// random subset.
		Collections.shuffle(gardes, new Random(level.getRandom().nextLong()));
		for (UUID id : gardes.subList(0, n)) {
			// Loaded leavers are discarded now. Unloaded ones go into partis, and doitDisparaitre
			// removes them the next time it checks them.
			Entity e = level.getEntity(id);
			if (e != null) e.discard();
			else partis.add(id); // pas chargé : disparaîtra au chargement
		}
		long maintenant = System.currentTimeMillis();
		// The remaining guards stay in the camp and the renfort clock restarts. The camp is now
		// below its cap, so it can grow again.
		camps.set(i, c.avecGardes(gardes.subList(n, gardes.size()), maintenant));
		partirEnRaid(level, cible, c.centre(), n, maintenant);
	}

	/** Lance une bande de raid vers la ville et l'annonce. */
	private void partirEnRaid(ServerLevel level, Villes.Ville cible, BlockPos depart, int n, long maintenant) {
		// Travel time is the straight distance divided by 5, clamped to 60–300 seconds, then
		// turned into milliseconds. Example: 800 blocks gives 160 s, announced as 2 min by integer
		// division.
		double dx = (cible.x1() + cible.x2()) / 2.0 - depart.getX();
		double dz = (cible.z1() + cible.z2()) / 2.0 - depart.getZ();
		// ~5 blocs/s de route, bornée entre une et cinq minutes
		long trajet = (long) Math.max(60, Math.min(300, Math.sqrt(dx * dx + dz * dz) / 5.0)) * 1000;
		// A new raid has no raiders and fin 0, which is the travel phase. No entity exists until
		// attaquer runs.
		raids.add(new Raid(cible.nom(), depart.immutable(), n, maintenant + trajet, List.of(), 0));
		setDirty();
		annonce(level, "⚠ Des éclaireurs signalent une bande de " + n + " hors-la-loi en route vers « "
				+ cible.nom() + " » ! Arrivée dans " + Math.max(1, trajet / 60_000) + " min environ.",
				ChatFormatting.GOLD, ChatFormatting.BOLD);
		WW.LOGGER.info("Hors-la-loi : raid de {} parti de {} vers {}", n, depart.toShortString(), cible.nom());
	}

	/**
	 * Sent to every online player as a chat message; false means it is not shown in the overlay.
	 */
	private static void annonce(ServerLevel level, String texte, ChatFormatting... style) {
		level.getServer().getPlayerList()
				.broadcastSystemMessage(Component.literal(texte).withStyle(style), false);
	}

	/**
	 * Suit les raids en cours : arrivée, assaut dès que des joueurs sont en ville,
	 * victoire des défenseurs ou repli de la bande.
	 */
	private void suivreRaids(ServerLevel level) {
		// Walks backwards so that removing a raid does not shift the entries not yet visited.
		long maintenant = System.currentTimeMillis();
		for (int i = raids.size() - 1; i >= 0; i--) {
			Raid r = raids.get(i);
			Villes.Ville v = Villes.parNom(r.ville());
			// A raid whose town name no longer resolves is dropped without an announcement.
			if (v == null) { raids.remove(i); setDirty(); continue; }
			// fin == 0 means the raid is still travelling or waiting at the gates.
			if (r.fin() == 0) {
				// En route ou aux portes
				if (maintenant < r.arrivee()) continue;
				if (!joueursEnVille(level, v)) {
					// Waits up to an hour after arrival for defenders, then gives up with an
					// announcement.
					if (maintenant - r.arrivee() > RAID_ATTENTE_MAX) {
						raids.remove(i);
						setDirty();
						annonce(level, "La bande de hors-la-loi qui marchait sur « " + v.nom()
								+ " » a renoncé.", ChatFormatting.GRAY);
					}
					continue;
				}
				// L'assaut est donné
				List<UUID> ids = attaquer(level, v, r);
				// If no spawn succeeded, the raid stays in the travel phase and attaquer is tried
				// again on the next pass, 100 ticks later.
				if (!ids.isEmpty()) {
					// Switches to the assault phase: it stores the raider ids and sets the end
					// time.
					raids.set(i, new Raid(r.ville(), r.depart(), ids.size(), r.arrivee(),
							List.copyOf(ids), maintenant + RAID_DUREE));
					setDirty();
					annonce(level, "⚠ RAID ! " + ids.size() + " hors-la-loi attaquent « " + v.nom()
							+ " » ! Défendez la ville !", ChatFormatting.RED, ChatFormatting.BOLD);
				}
				continue;
			}
			// Assaut en cours
			if (r.raideurs().isEmpty()) {
				// raideurs shrinks only through oublier when a raider dies, so an empty list here
				// means every raider was killed.
				raids.remove(i);
				setDirty();
				annonce(level, "« " + v.nom() + " » a repoussé le raid des hors-la-loi !",
						ChatFormatting.GREEN, ChatFormatting.BOLD);
				continue;
			}
			if (maintenant > r.fin()) {
				// Temps épuisé : la bande se replie
				for (UUID id : r.raideurs()) {
					// Unloaded raiders are skipped here. Once the raid is gone, doitDisparaitre
					// removes them through their RAIDEUR tag.
					Entity e = level.getEntity(id);
					if (e == null) continue;
					// A rider's horse is removed with it.
					if (e.getVehicle() != null) e.getVehicle().discard();
					e.discard();
				}
				raids.remove(i);
				setDirty();
				annonce(level, "Les hors-la-loi se replient de « " + v.nom() + " ».", ChatFormatting.GOLD);
			}
		}
	}

	/**
	 * Fait apparaître la bande aux abords de la ville, du côté d'où elle vient, et
	 * l'envoie patrouiller dedans. Liste vide si les apparitions ont échoué.
	 */
	private static List<UUID> attaquer(ServerLevel level, Villes.Ville v, Raid r) {
		// cx and cz are the rectangle centre, and demi is half of its longer side.
		double cx = (v.x1() + v.x2()) / 2.0, cz = (v.z1() + v.z2()) / 2.0;
		// On essaie plusieurs angles autour de la direction d'arrivée.
		double demi = Math.max(Math.abs(v.x2() - v.x1()), Math.abs(v.z2() - v.z1())) / 2.0;
		// base is the angle from the town centre toward the camp the raid left.
		double base = Math.atan2(r.depart().getZ() - cz, r.depart().getX() - cx);
		RandomSource alea = level.getRandom();
		List<HorsLaLoi> venus = new ArrayList<>();
		// Tries the arrival side first, then wider angles, and the opposite side last. Each spot
		// is demi + 30 blocks from the centre; for a 100-block town that is 80 blocks.
		for (int a : new int[] {0, 30, -30, 60, -60, 90, -90, 135, -135, 180}) {
			double ang = base + Math.toRadians(a);
			BlockPos lieu = BlockPos.containing(cx + Math.cos(ang) * (demi + 30), 0,
					cz + Math.sin(ang) * (demi + 30));
			// Loads the chunks around the spot so sol sees the ground.
			charger(level, lieu);
			BlockPos s = sol(level, lieu.getX(), lieu.getZ());
			if (s == null || Villes.estEnVille(level, s)) continue; // il faut apparaître hors de la ville
			int k;
			// Half the raid tries to come on horseback in groups of 2 or 3, and four remaining
			// riders are split into two pairs. Example: 8 raiders give 4 → 2, then 2 → 2, then
			// stop. A return of 0 ends the mounted part.
			for (int aCheval = r.nombre() / 2; aCheval >= 2; aCheval -= k) {
				k = groupeACheval(level, s, aCheval == 4 ? 2 : Math.min(aCheval, 3), venus);
				if (k == 0) break;
			}
			// Fills the rest on foot within ±6 of the spot, with up to four tries per raider.
			// venus already counts the riders.
			for (int essai = 0; essai < r.nombre() * 4 && venus.size() < r.nombre(); essai++) {
				BlockPos p = sol(level, s.getX() + alea.nextInt(13) - 6, s.getZ() + alea.nextInt(13) - 6);
				if (p == null || level.getBlockState(p).isSolid()) continue;
				HorsLaLoi h = faireApparaitre(level, p);
				if (h != null) venus.add(h);
			}
			// Stops at the first angle that produced anyone.
			if (!venus.isEmpty()) break;
		}
		List<UUID> ids = new ArrayList<>();
		// Home is the town's horizontal centre at y = 64, with a radius of half the longer side
		// but at least 8.
		BlockPos coeur = BlockPos.containing(cx, 64, cz);
		for (HorsLaLoi h : venus) {
			h.addTag(RAIDEUR);
			h.setPersistenceRequired();
			h.setHomeTo(coeur, (int) Math.max(8, demi)); // la ville entière est sa patrouille
			ids.add(h.getUUID());
		}
		return ids;
	}

	/** Retire un mort des gardes des camps et des raideurs. */
	private void oublier(UUID id) {
		// Removes the id from every camp's guard list and every raid's raider list. Raid records
		// are rebuilt because they are immutable.
		for (int i = 0; i < camps.size(); i++) {
			Camp c = camps.get(i);
			if (c.gardes().contains(id)) {
				List<UUID> l = new ArrayList<>(c.gardes());
				l.remove(id);
				// Date de renfort conservée
				camps.set(i, c.avecGardes(l, c.renfort()));
				setDirty();
			}
		}
		for (int i = 0; i < raids.size(); i++) {
			Raid r = raids.get(i);
			if (r.raideurs().contains(id)) {
				List<UUID> l = new ArrayList<>(r.raideurs());
				l.remove(id);
				raids.set(i, new Raid(r.ville(), r.depart(), r.nombre(), r.arrivee(),
						List.copyOf(l), r.fin()));
				setDirty();
			}
		}
	}

	/** Disparition des hors-la-loi devenus inutiles. */
	public static boolean doitDisparaitre(ServerLevel level, HorsLaLoi h) {
		// Returns true for a guard found in partis (the entry is removed) and for a RAIDEUR-tagged
		// outlaw that no raid lists any more. Untagged outlaws are always kept.
		HorsLaLois d = de(level.getServer());
		if (d.partis.remove(h.getUUID())) {
			d.setDirty();
			return true; // parti en raid
		}
		if (!h.entityTags().contains(RAIDEUR))
			return false;
		for (Raid r : d.raids)
			if (r.raideurs().contains(h.getUUID()))
				return false; // encore en raid : on le garde
		return true;
	}

	/** Démonte les camps finis (ou tous) : coffres vidés, blocs et gardes effacés. Retourne le nombre de camps retirés. */
	private int nettoyer(ServerLevel level, boolean tous) {
		// Walks backwards so camps can be removed by index.
		long maintenant = System.currentTimeMillis();
		int n = 0;
		for (int i = camps.size() - 1; i >= 0; i--) {
			Camp c = camps.get(i);
			// tous forces teardown. Otherwise a camp ends 24 h after creation, or ten minutes
			// after its first looting.
			boolean fini = tous || maintenant - c.cree() > DUREE_CAMP
					|| c.pille() > 0 && maintenant - c.pille() > APRES_PILLAGE;
			// Only camps whose centre chunk is loaded are touched. Others are kept for a later
			// cycle.
			if (!fini || !level.hasChunkAt(c.centre()))
				continue; // chunk déchargé : on attendra qu'un joueur passe par là
			// Reverse placement order removes lanterns and caps before their supports. Chests are
			// emptied first so breaking them drops no loot.
			for (int k = c.blocs().size() - 1; k >= 0; k--) {
				BlockPos p = c.blocs().get(k);
				if (c.estUnCoffre(p) && level.getBlockEntity(p) instanceof ChestBlockEntity ce)
					ce.clearContent();
				level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			}
			// Discards the guards that are loaded at this moment; the others go into partis.
			for (UUID id : c.gardes()) {
				Entity e = level.getEntity(id);
				if (e != null)
					e.discard();
				else
					partis.add(id);
			}
			camps.remove(i);
			n++;
			setDirty();
		}
		return n;
	}

	/**
	 * Linear search over every camp for the main or extra chest at p.
	 */
	private Camp campDuCoffre(BlockPos p) {
		for (Camp c : camps)
			if (c.estUnCoffre(p))
				return c;
		return null;
	}

	/**
	 * Linear search over every camp's block list. It runs on each block break by a non-creative
	 * player in the overworld.
	 */
	private Camp campDuBloc(BlockPos p) {
		for (Camp c : camps)
			if (c.blocs().contains(p))
				return c;
		return null;
	}

	/** Clic droit sur un coffre de camp : tant que les hors-la-loi sont là, on n'y touche pas. */
	private static void surClicBloc(PlayerInteractEvent.RightClickBlock event) {
		// Only server-side players in the overworld are handled.
		if (!(event.getEntity() instanceof ServerPlayer p) || p.level().dimension() != Level.OVERWORLD)
			return;
		HorsLaLois h = HorsLaLois.de(p.level().getServer());
		Camp c = h.campDuCoffre(event.getPos());
		if (c == null)
			return;
		ServerLevel level = p.level();
		// Any outlaw within 24 blocks of the centre counts as a guard, a wandering one included.
		boolean gardes = !level.getEntitiesOfClass(HorsLaLoi.class, new AABB(c.centre()).inflate(24)).isEmpty();
		if (gardes && !p.isCreative()) {
			event.setCanceled(true);
			event.setCancellationResult(InteractionResult.FAIL);
			p.sendOverlayMessage(Component.literal(
					"Les hors-la-loi gardent encore le camp.").withStyle(ChatFormatting.RED));
			return;
		}
		// Only the first unguarded opening sets the looted time, which starts the ten-minute
		// teardown, and awards prestige once.
		if (c.pille() == 0) {
			// indexOf relies on record equality; c is the entry just found, so the lookup matches
			// it.
			h.camps.set(h.camps.indexOf(c), c.marquerPille(System.currentTimeMillis()));
			h.setDirty();
			// Le premier pillage rapporte du prestige.
			if (c.type() == GRAND)
				Prestige.ajouter(p, PRESTIGE_GRAND, "grand camp de hors-la-loi pillé");
			else
				Prestige.ajouter(p, PRESTIGE_PETIT, "camp de hors-la-loi pillé");
		}
	}

	/** Les blocs d'un camp sont incassables hors créatif. */
	private static void surCasse(BreakBlockEvent event) {
		// Creative players may break anything. Only positions recorded in a camp's block list are
		// protected.
		if (!(event.getPlayer() instanceof ServerPlayer p) || p.isCreative())
			return;
		if (p.level().dimension() != Level.OVERWORLD)
			return;
		if (de(p.level().getServer()).campDuBloc(event.getPos()) != null)
			event.setCanceled(true);
	}

	/** Mort d'un hors-la-loi : oublié des camps et des raids, prestige pour le tueur. */
	private static void surMort(LivingDeathEvent event) {
		if (event.isCanceled() || !(event.getEntity() instanceof HorsLaLoi hll))
			return;
		// The horse of a dying rider is added to the flight map.
		if (hll.getVehicle() != null && hll.level() instanceof ServerLevel sl)
			fuir(hll.getVehicle(), sl); // le cheval prend la tangente à son tour
		if (hll.level() instanceof ServerLevel sl2)
			de(sl2.getServer()).oublier(hll.getUUID());
		// Any player kill of an outlaw earns one prestige point, whatever the outlaw was doing.
		if (event.getSource().getEntity() instanceof ServerPlayer tueur) {
			Prestige.ajouter(tueur, 1, "hors-la-loi abattu");
		}
	}

	/** Hors raid, les hors-la-loi ne blessent personne en ville : zone sûre. */
	private static void surDegats(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
		// Cancels damage from an outlaw without the RAIDEUR tag to any victim standing in a town,
		// mobs included.
		if (event.getSource().getEntity() instanceof HorsLaLoi h
				&& !h.entityTags().contains(RAIDEUR) // les raideurs sont en ville par devoir
				&& Villes.estEnVille(event.getEntity().level(), event.getEntity().blockPosition()))
			event.setCanceled(true);
	}

	/** Déclenche un raid vers la ville choisie comme cible depuis sa position. */
	private static int raidIci(CommandSourceStack src, int n) {
		// Starts a raid from the command's position, with n raiders and no camp involved. It then
		// follows the normal travel phase.
		ServerLevel level = src.getServer().overworld();
		BlockPos ici = BlockPos.containing(src.getPosition());
		Villes.Ville cible = cibleDuRaid(level, ici);
		if (cible == null) {
			src.sendFailure(Component.literal("Aucune ville enregistrée."));
			return 0;
		}
		HorsLaLois.de(src.getServer()).partirEnRaid(level, cible, ici, n, System.currentTimeMillis());
		return ok(src, "Raid de " + n + " hors-la-loi lancé vers « " + cible.nom()
				+ " »." + "");
	}

	/**
	 * Builds 8 blocks east for a small camp or 14 for a large one. force skips the wildness test,
	 * but the town check here and the terrain tests still apply.
	 */
	private static int campIci(CommandSourceStack src, boolean grand) {
		ServerLevel level = src.getServer().overworld();
		BlockPos ici = BlockPos.containing(src.getPosition());
		int d = grand ? 14 : 8;
		var ville = Villes.villeEn(level, ici.offset(d, 0, 0));
		if (ville != null) {
			WW.LOGGER.info("Camp refusé : dans la ville {}", ville.nom());
			src.sendFailure(Component.literal("Vous êtes dans la ville « " + ville.nom()
					+ " » : pas de camp en ville (les hors-la-loi y disparaissent)."));
			return 0;
		}
		HorsLaLois h = HorsLaLois.de(src.getServer());
		Camp c = grand ? h.creerGrandCamp(level, ici.offset(d, 0, 0), true)
				: h.creerCamp(level, ici.offset(d, 0, 0), true);
		if (c == null) {
			src.sendFailure(Component.literal(grand
					? "Terrain inadapté (il faut un sol plat et sec sur 21 × 17 blocs, centré à 14 blocs à l'est)."
					: "Terrain inadapté (il faut un sol plat et sec à 8 blocs à l'est)."));
			return 0;
		}
		return ok(src, (grand ? "Grand camp" : "Camp") + " installé en " + c.centre().toShortString()
				+ " avec " + c.gardes().size() + " gardes.");
	}

	/**
	 * Registers /wwadmin horslaloi with its subcommands, all requiring gamemaster permission.
	 * Argument ranges are enforced by the integer argument types.
	 */
	private static void commandes(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
		d.register(Commands.literal("wwadmin")
				.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
				.then(Commands.literal("horslaloi")
						.then(Commands.literal("groupe")
								.executes(ctx -> groupeIci(ctx.getSource(), 3))
								.then(Commands.argument("nombre", IntegerArgumentType.integer(1, 10))
										.executes(ctx -> groupeIci(ctx.getSource(),
												IntegerArgumentType.getInteger(ctx, "nombre")))))
						.then(Commands.literal("cavaliers")
								.executes(ctx -> cavaliersIci(ctx.getSource(), 2))
								.then(Commands.argument("nombre", IntegerArgumentType.integer(2, 6))
										.executes(ctx -> cavaliersIci(ctx.getSource(),
												IntegerArgumentType.getInteger(ctx, "nombre")))))
						.then(Commands.literal("raid") // lance un raid sur une ville proche
								.executes(ctx -> raidIci(ctx.getSource(), 6))
								.then(Commands.argument("nombre", IntegerArgumentType.integer(2, 30))
										.executes(ctx -> raidIci(ctx.getSource(),
												IntegerArgumentType.getInteger(ctx, "nombre")))))
						.then(Commands.literal("camp")
								.executes(ctx -> campIci(ctx.getSource(), false))
								.then(Commands.literal("petit")
										.executes(ctx -> campIci(ctx.getSource(), false)))
								.then(Commands.literal("grand") // ignore le quota quotidien
										.executes(ctx -> campIci(ctx.getSource(), true))))
						.then(Commands.literal("diagnostic")
								.executes(ctx -> {
									// Shows the same verdict that wandering spawns use and the
									// count within 96 blocks that errants compares to its cap.
									ServerLevel level = ctx.getSource().getServer().overworld();
									BlockPos ici = BlockPos.containing(ctx.getSource().getPosition());
									String raison = pourquoiPas(level, ici);
									int proches = level.getEntitiesOfClass(HorsLaLoi.class,
											new AABB(ici).inflate(96)).size();
									ok(ctx.getSource(), "Ici : " + (raison == null
											? "les errants peuvent apparaître" : "pas d'errants, " + raison) + ".");
									ok(ctx.getSource(), "Difficulté : " + level.getDifficulty().getSerializedName()
											+ (level.getDifficulty() == net.minecraft.world.Difficulty.PEACEFUL
											? " (en Paisible, les hors-la-loi disparaissent aussitôt)" : "")
											+ " ; hors-la-loi à moins de 96 blocs : " + proches
											+ "/" + ERRANTS_MAX + " ; essai toutes les "
											+ ERRANTS_PERIODE / 20 + " s, "
											+ Math.round(ERRANTS_CHANCE * 100) + " % de chance.");
									return 1;
								}))
						.then(Commands.literal("camps")
								.executes(ctx -> {
									HorsLaLois h = HorsLaLois.de(ctx.getSource().getServer());
									// Calls nouveauJour first, so counters from an earlier day
									// show as reset.
									h.nouveauJour();
									ok(ctx.getSource(), h.camps.size() + " camp(s) actif(s), "
											+ h.campsDuJour + "/" + CAMPS_PAR_JOUR + " aujourd'hui (dont "
											+ h.grandsDuJour + "/" + GRANDS_PAR_JOUR + " grands), "
											+ h.raids.size() + " raid(s) en cours.");
									for (Camp c : h.camps)
										ok(ctx.getSource(), "- " + c.centre().toShortString()
												+ (c.type() == GRAND
														? " (grand, " + c.gardes().size() + "/" + c.max() + " gardes)" : "")
												+ (c.pille() > 0 ? " (pillé)" : ""));
									return h.camps.size();
								}))
						.then(Commands.literal("nettoyer")
								.executes(ctx -> {
									// Forces teardown of every camp whose centre chunk is loaded.
									int n = HorsLaLois.de(ctx.getSource().getServer())
											.nettoyer(ctx.getSource().getServer().overworld(), true);
									return ok(ctx.getSource(), n + " camp(s) démonté(s)"
											+ " (les camps dans des zones non chargées restent).");
								}))));
	}

	/**
	 * Spawns six blocks east of the command source, refusing if that spot is inside a town.
	 */
	private static int groupeIci(CommandSourceStack src, int n) {
		ServerLevel level = src.getServer().overworld();
		BlockPos lieu = BlockPos.containing(src.getPosition()).offset(6, 0, 0);
		var ville = Villes.villeEn(level, lieu);
		if (ville != null) {
			src.sendFailure(Component.literal("Vous êtes dans la ville « " + ville.nom()
					+ " » : les hors-la-loi y disparaissent aussitôt (zone sûre). Sortez de la ville."));
			return 0;
		}
		int k = groupe(level, lieu, n);
		return ok(src, k + " hors-la-loi apparus.");
	}

	/**
	 * Spawns ten blocks east of the command source, needing room for at least two horse and rider
	 * pairs.
	 */
	private static int cavaliersIci(CommandSourceStack src, int n) {
		ServerLevel level = src.getServer().overworld();
		BlockPos lieu = BlockPos.containing(src.getPosition()).offset(10, 0, 0);
		var ville = Villes.villeEn(level, lieu);
		if (ville != null) {
			src.sendFailure(Component.literal("Vous êtes dans la ville « " + ville.nom()
					+ " » : les hors-la-loi y disparaissent aussitôt (zone sûre). Sortez de la ville."));
			return 0;
		}
		int k = groupeACheval(level, lieu, n);
		if (k == 0) {
			src.sendFailure(Component.literal("Pas assez de place pour au moins 2 cavaliers à 10 blocs à l'est."));
			return 0;
		}
		return ok(src, k + " cavaliers hors-la-loi apparus.");
	}

	/**
	 * Returns 1 for command success; true also sends the message to other operators.
	 */
	private static int ok(CommandSourceStack src, String msg) {
		src.sendSuccess(() -> Component.literal(msg).withStyle(ChatFormatting.GREEN), true);
		return 1;
	}

	/**
	 * Une tente de toile : deux pans, un faîtage, un pignon plein à l'arrière,
	 * deux poteaux à l'entrée, un coffre et un tonneau contre le pignon.
	 *
	 * @param selonZ la tente s'étire selon l'axe Z plutôt que X
	 * @param longueur longueur de la tente
	 * @return la position du coffre, ou null s'il n'a pas pu être posé
	 */
	private static BlockPos tente(ServerLevel level, List<BlockPos> blocs,
								  BlockPos o, boolean selonZ, int longueur, boolean blanc, RandomSource alea) {
		// en maps (distance along the tent, side offset) to a world position, using Z for the
		// length when selonZ. The tent is five wide (-2 to 2) and longueur long, with its ridge at
		// +2.
		java.util.function.BiFunction<Integer, Integer, BlockPos> en =
				(pas, cote) -> selonZ ? o.offset(cote, 0, pas) : o.offset(pas, 0, cote);
		// orientation des marches de chaque pan
		Direction versMoins = selonZ ? Direction.WEST : Direction.NORTH;
		Direction versPlus = versMoins.getOpposite();
		for (int a = 0; a < longueur; a++) {
			// Pans bas, pans hauts, faîtage
			poser(level, blocs, en.apply(a, -2), alea.nextFloat() < 0.25 ? toile(blanc, alea, "plein", null)
					: toile(blanc, alea, "marche", versPlus));
			poser(level, blocs, en.apply(a, 2), alea.nextFloat() < 0.25 ? toile(blanc, alea, "plein", null)
					: toile(blanc, alea, "marche", versMoins));
			poser(level, blocs, en.apply(a, -1).above(), toile(blanc, alea, "marche", versPlus));
			poser(level, blocs, en.apply(a, 1).above(), toile(blanc, alea, "marche", versMoins));
			poser(level, blocs, en.apply(a, 0).above(2), alea.nextFloat() < 0.3
					? toile(blanc, alea, "plein", null) : toile(blanc, alea, "dalle", null));
		}
		// Pignon plein à l'arrière, poteaux à l'entrée
		poser(level, blocs, en.apply(-1, -1), toile(blanc, alea, "plein", null));
		poser(level, blocs, en.apply(-1, 0), toile(blanc, alea, "plein", null));
		poser(level, blocs, en.apply(-1, 1), toile(blanc, alea, "plein", null));
		poser(level, blocs, en.apply(-1, 0).above(), toile(blanc, alea, "plein", null));
		poser(level, blocs, en.apply(longueur, -2), Blocks.SPRUCE_FENCE.defaultBlockState());
		poser(level, blocs, en.apply(longueur, 2), Blocks.SPRUCE_FENCE.defaultBlockState());
		// Coffre et tonneau contre le pignon
		BlockPos coffre = en.apply(0, -1);
		int avant = blocs.size();
		poser(level, blocs, coffre, Blocks.CHEST.defaultBlockState()
				.setValue(ChestBlock.FACING, selonZ ? Direction.EAST : Direction.SOUTH));
		poser(level, blocs, en.apply(0, 1), Blocks.BARREL.defaultBlockState());
		// The chest position is returned only if poser placed something and the block there really
		// is a chest.
		return blocs.size() > avant && level.getBlockState(coffre).is(Blocks.CHEST) ? coffre : null;
	}

	/** Bloc de toile : quartz lisse ou grès lisse (couleur parfois inversée), plein, marche ou dalle. */
	private static BlockState toile(boolean blanc, RandomSource alea, String forme, Direction haut) {
		// One time in five a block takes the other colour, which gives the canvas a patched look.
		boolean b = alea.nextFloat() < 0.2 ? !blanc : blanc;
		// "marche" gives stairs facing haut, "dalle" gives a slab, and any other value a full
		// block.
		return switch (forme) {
			case "marche" -> (b ? Blocks.SMOOTH_QUARTZ_STAIRS
					: Blocks.SMOOTH_SANDSTONE_STAIRS).defaultBlockState()
					.setValue(net.minecraft.world.level.block.StairBlock.FACING, haut);
			case "dalle" -> (b ? Blocks.SMOOTH_QUARTZ_SLAB
					: Blocks.SMOOTH_SANDSTONE_SLAB).defaultBlockState();
			default -> (b ? Blocks.SMOOTH_QUARTZ
					: Blocks.SMOOTH_SANDSTONE).defaultBlockState();
		};
	}

	/**
	 * The single way camp blocks are placed. Every placed position is added to blocs, which
	 * defines what cleanup removes and surCasse protects.
	 */
	private static void poser(ServerLevel level, List<BlockPos> blocs, BlockPos p, BlockState etat) {
		BlockState la = level.getBlockState(p);
		// Ne jamais remplacer un bloc plein ou un liquide
		if (!la.canBeReplaced() && (!la.getCollisionShape(level, p).isEmpty() || !la.getFluidState().isEmpty()))
			return;
		// Plantes hautes : retirées d'abord, pour ne pas laisser une moitié
		if (la.getBlock() instanceof DoublePlantBlock)
			level.removeBlock(p, false);
		level.setBlock(p, etat, Block.UPDATE_ALL);
		// Stored as an immutable position, so the recorded block list cannot be altered through a
		// mutable caller position.
		blocs.add(p.immutable());
	}

	/**
	 * Adds loot only into empty slots of an existing chest block entity, and does nothing
	 * otherwise.
	 */
	private static void remplirCoffre(ServerLevel level, BlockPos p, int gardes) {
		if (!(level.getBlockEntity(p) instanceof ChestBlockEntity coffre))
			return;
		RandomSource r = level.getRandom();
		// Totals are merged per item kind, and insertion order follows the first draw.
		Map<Item, Integer> total = new LinkedHashMap<>();
		Item[] vivres = {Items.BREAD, ObjetsWW.VENAISON_CUITE.get(), Items.COOKED_BEEF, ObjetsWW.PAIN_MAIS.get(), Items.APPLE};
		Item[] balles = {ObjetsWW.BALLE_REVOLVER.get(), ObjetsWW.BALLE_CARABINE.get(), ObjetsWW.CARTOUCHE_FUSIL_CHASSE.get()};
		// Per guard: one gold nugget, 1–2 items of a random food, and 2–3 random ammunition items.
		// Example: 3 guards give 3 nuggets, 3–6 food and 6–9 ammunition.
		for (int g = 0; g < gardes; g++) {
			total.merge(Items.GOLD_NUGGET, 1, Integer::sum);
			total.merge(vivres[r.nextInt(vivres.length)], 1 + r.nextInt(2), Integer::sum);
			int nb = 2 + r.nextInt(2);
			for (int i = 0; i < nb; i++)
				total.merge(balles[r.nextInt(balles.length)], 1, Integer::sum);
		}
		// Une pile par type, découpée en stacks
		List<ItemStack> butin = new ArrayList<>();
		for (var e : total.entrySet()) {
			// Each total is split into stacks no larger than the item's maximum stack size.
			for (int reste = e.getValue(); reste > 0; ) {
				ItemStack st = new ItemStack(e.getKey());
				int q = Math.min(reste, st.getMaxStackSize());
				st.setCount(q);
				butin.add(st);
				reste -= q;
			}
		}
		// Places du coffre mélangées, le butin s'éparpille
		List<Integer> libres = new ArrayList<>();
		for (int i = 0; i < coffre.getContainerSize(); i++)
			if (coffre.getItem(i).isEmpty())
				libres.add(i);
		// Free slots are shuffled so the loot is scattered. Stacks beyond the number of free slots
		// are not placed.
		Collections.shuffle(libres, new Random(r.nextLong()));
		for (int i = 0; i < butin.size() && i < libres.size(); i++)
			coffre.setItem(libres.get(i), butin.get(i));
	}


	/** Un joueur est-il à portée du point ? */
	private static boolean joueurPres(ServerLevel level, double x, double z, double rayon) {
		// Uses the player's own Y in the distance, which makes the test horizontal.
		for (ServerPlayer p : level.players())
			if (!p.isSpectator() && p.distanceToSqr(x, p.getY(), z) < rayon * rayon)
				return true;
		return false;
	}

	/** Un joueur est-il dans la ville (ou à moins de 32 blocs de ses limites) ? */
	private static boolean joueursEnVille(ServerLevel level, Villes.Ville v) {
		// Tests the town rectangle enlarged by 32 blocks on each side, spectators excluded.
		for (ServerPlayer p : level.players())
			if (!p.isSpectator() && p.getX() >= v.x1() - 32 && p.getX() <= v.x2() + 32
					&& p.getZ() >= v.z1() - 32 && p.getZ() <= v.z2() + 32)
				return true;
		return false;
	}

	/**
	 * The town is stored by name and looked up on each pass. fin == 0 marks the travel phase, and
	 * raideurs is empty until the assault.
	 */
	public record Raid(String ville, BlockPos depart, int nombre, long arrivee, List<UUID> raideurs, long fin) {
		public static final Codec<Raid> CODEC = RecordCodecBuilder.create(i -> i.group(
				Codec.STRING.fieldOf("ville").forGetter(Raid::ville),
				BlockPos.CODEC.fieldOf("depart").forGetter(Raid::depart),
				Codec.INT.fieldOf("nombre").forGetter(Raid::nombre),
				Codec.LONG.fieldOf("arrivee").forGetter(Raid::arrivee),
				UUIDUtil.STRING_CODEC.listOf().optionalFieldOf("raideurs", List.of()).forGetter(Raid::raideurs),
				Codec.LONG.optionalFieldOf("fin", 0L).forGetter(Raid::fin)
		).apply(i, Raid::new));
	}

	/**
	 * cree, pille and renfort are wall-clock milliseconds, and pille == 0 means not looted. blocs
	 * lists every placed position, and max is 0 for small camps.
	 */
	public record Camp(BlockPos centre, BlockPos coffre, List<BlockPos> blocs,
					   List<UUID> gardes, long cree, long pille,
					   int type, List<BlockPos> autresCoffres, int max, long renfort) {
		/**
		 * Optional fields use defaults that match a small, unlooted camp.
		 */
		public static final Codec<Camp> CODEC = RecordCodecBuilder.create(i -> i.group(
				BlockPos.CODEC.fieldOf("centre").forGetter(Camp::centre),
				BlockPos.CODEC.fieldOf("coffre").forGetter(Camp::coffre),
				BlockPos.CODEC.listOf().fieldOf("blocs").forGetter(Camp::blocs),
				UUIDUtil.STRING_CODEC.listOf().fieldOf("gardes").forGetter(Camp::gardes),
				Codec.LONG.fieldOf("cree").forGetter(Camp::cree),
				Codec.LONG.optionalFieldOf("pille", 0L).forGetter(Camp::pille),
				Codec.INT.optionalFieldOf("type", PETIT).forGetter(Camp::type),
				BlockPos.CODEC.listOf().optionalFieldOf("autres_coffres", List.of()).forGetter(Camp::autresCoffres),
				Codec.INT.optionalFieldOf("max", 0).forGetter(Camp::max),
				Codec.LONG.optionalFieldOf("renfort", 0L).forGetter(Camp::renfort)
		).apply(i, Camp::new));

		/**
		 * Copy with only the looting time changed.
		 */
		Camp marquerPille(long quand) {
			return new Camp(centre, coffre, blocs, gardes, cree, quand, type, autresCoffres, max, renfort);
		}

		/**
		 * Copy with a fixed copy of the guard list and a new reinforcement time.
		 */
		Camp avecGardes(List<UUID> nouveaux, long dernierRenfort) {
			return new Camp(centre, coffre, blocs, List.copyOf(nouveaux), cree, pille,
					type, autresCoffres, max, dernierRenfort);
		}

		/**
		 * True for the main chest or any extra chest of the camp.
		 */
		boolean estUnCoffre(BlockPos p) {
			return coffre.equals(p) || autresCoffres.contains(p);
		}
	}

	/**
	 * Saves camps, quota, raids and partis. partis is written as a list copy of the set and
	 * rebuilt on load by assembler.
	 */
	public static final Codec<HorsLaLois> CODEC = RecordCodecBuilder.create(i -> i.group(
			Camp.CODEC.listOf().fieldOf("camps").forGetter(h -> h.camps),
			Codec.STRING.optionalFieldOf("jour", "").forGetter(h -> h.jour),
			Codec.INT.optionalFieldOf("camps_du_jour", 0).forGetter(h -> h.campsDuJour),
			Codec.INT.optionalFieldOf("grands_du_jour", 0).forGetter(h -> h.grandsDuJour),
			Raid.CODEC.listOf().optionalFieldOf("raids", List.of()).forGetter(h -> h.raids),
			UUIDUtil.STRING_CODEC.listOf().optionalFieldOf("partis", List.of()).forGetter(h -> List.copyOf(h.partis))
	).apply(i, (camps, jour, cdj, gdj, raids, partis) -> assembler(camps, jour, cdj, gdj, raids, partis)));

	/**
	 * Copies the decoded lists into the instance's own fresh lists and set, so later in-place
	 * updates work on them.
	 */
	private static HorsLaLois assembler(List camps, String jour, Integer campsDuJour,
										Integer grandsDuJour, List raids, List partis) {
		HorsLaLois h = new HorsLaLois();
		h.camps.addAll(camps);
		h.jour = jour;
		h.campsDuJour = campsDuJour;
		h.grandsDuJour = grandsDuJour;
		h.raids.addAll(raids);
		h.partis.addAll(partis);
		return h;
	}

	/**
	 * Saved under the mod's namespace. HorsLaLois::new supplies an empty state when no saved data
	 * exists.
	 */
	public static final SavedDataType<HorsLaLois> TYPE = new SavedDataType<>(
			Identifier.fromNamespaceAndPath("garmefen", "hors_la_loi"), HorsLaLois::new, CODEC);
}
