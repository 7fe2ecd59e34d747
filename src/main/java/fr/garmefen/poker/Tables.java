/*
 * Runs poker tables that live only in memory, keyed by dimension and block position, and saves
 * only each player's daily exchange tally. Network intents reach ouvrir and action, which find or
 * create the Table, check the player's distance and hand game moves to Table. partir handles a
 * player leaving: chips above the 500-chip stake are converted into purse money, capped per Paris
 * day, with a cut going to the saloon. A per-tick loop drops tables whose block is gone, unseats
 * players who wander off, advances each Table and sends fresh state when modifie is set.
 * enregistrer must be called so that disconnects, block breaks and bare-hand stair clicks reach
 * these same paths.
 */
package fr.garmefen.poker;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import fr.garmefen.bande.Bandes;
import fr.garmefen.economie.Banque;
import fr.garmefen.economie.Compte;
import fr.garmefen.monde.Villes;
import fr.garmefen.ville.Batiments;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jspecify.annotations.Nullable;

/**
 * Tables de poker, jouées sur les blocs {@link TablePokerBlock}.
 * Seul le plafond d'échange quotidien est sauvegardé dans ce {@link SavedData} ;
 * les tables elles-mêmes ne vivent qu'en mémoire. Jetons :
 * {@link #CENTIMES_PAR_JETON} centimes pièce. La logique de main/tour vit
 * dans {@link Table} ; ce gestionnaire orchestre passage à table, actions,
 * départ des joueurs et versement des gains.
 */
public final class Tables extends SavedData {

	/**
	 * Valeur d'un jeton en centimes de pièce. Les gains (net, au-delà du
	 * capital de départ) sont échangés en bourse du joueur. Les pertes ne
	 * sont jamais débitées.
	 */
	static final long CENTIMES_PAR_JETON = 10;

	/**
	 * Plafond d'échange par joueur et par jour (heure de Paris), en centimes.
	 * Au-delà, les gains de poker ne sont plus échangés.
	 */
	static final long PLAFOND_JOUR = 10_000;

	/** Part du saloon tenu (en % des gains échangés), créditée à son tenancier. */
	static final int PART_SALOON = 5;

	/** Tables actives par position bloc : `dimension|pos`, runtime uniquement. */
	private static final Map<String, Table> TABLES = new HashMap<>();

	/** Échanges comptés par joueur : UUID → [dernier jour (epochDay), centimes du jour]. */
	private final Map<String, List<Long>> echanges = new HashMap<>();

	/**
	 * The echanges map is written under a single field; decoding copies it into a fresh Tables,
	 * and encoding hands over the live map.
	 */
	public static final Codec<Tables> CODEC = Codec.unboundedMap(Codec.STRING, Codec.LONG.listOf())
			.fieldOf("echanges").codec()
			.xmap(m -> {
				Tables t = new Tables();
				t.echanges.putAll(m);
				return t;
			}, t -> t.echanges);
	public static final SavedDataType<Tables> TYPE =
			new SavedDataType<>(Identifier.fromNamespaceAndPath("garmefen", "poker"), Tables::new, CODEC);

	/**
	 * Always taken from the overworld's data storage, whatever the table's dimension, so each
	 * player has one tally across all dimensions.
	 */
	static Tables de(MinecraftServer server) {
		return server.overworld().getDataStorage().computeIfAbsent(TYPE);
	}

	// ---- plafond d'échange quotidien ----

	/** Date du jour, à l'heure de Paris. */
	private static long aujourdhui() {
		// The day rolls over at Paris midnight; restant compares this epoch day with the stored
		// one, so a new day resets the cap.
		return LocalDate.now(ZoneId.of("Europe/Paris")).toEpochDay();
	}

	/** Centimes encore échangeables aujourd'hui pour ce joueur. */
	long restant(UUID joueur) {
		// An entry is [epochDay, cents]; a missing, short or stale entry yields the full cap.
		// Example: [today, 7000] gives 3000, while [yesterday, 9000] gives 10000. Math.max keeps
		// the result at zero if the tally ever exceeds the cap.
		List<Long> e = echanges.get(joueur.toString());
		if (e != null && e.size() >= 2 && e.get(0) == aujourdhui()) return Math.max(0, PLAFOND_JOUR - e.get(1));
		return PLAFOND_JOUR;
	}

	private void compter(UUID joueur, long centimes) {
		// Deriving the earlier total from restant makes a stale day count as 0. Example:
		// [yesterday, 9000] plus 400 stores [today, 400]. setDirty ensures the new tally is saved.
		long deja = PLAFOND_JOUR - restant(joueur);
		echanges.put(joueur.toString(), List.of(aujourdhui(), deja + centimes));
		setDirty();
	}

	/**
	 * Hooks the tick, logout, block-break and right-click handlers onto the NeoForge game bus.
	 */
	static void enregistrer() {
		var bus = NeoForge.EVENT_BUS;
		bus.addListener(Tables::surTick);
		bus.addListener(Tables::surDeconnexion);
		bus.addListener(Tables::surCasse);
		bus.addListener(Tables::surClicEscalier);
	}

	private static String cle(ResourceKey<Level> dim, BlockPos pos) {
		// The packed long position is joined with the dimension identifier, so the same
		// coordinates in two dimensions give two separate tables.
		return dim.identifier() + "|" + pos.asLong();
	}

	/** Table liée à la position ; créée à la première utilisation. */
	static Table table(ServerLevel level, BlockPos pos) {
		// Only the tick loop ever removes entries, so a table created here stays until it empties
		// or its block disappears.
		return TABLES.computeIfAbsent(cle(level.dimension(), pos),
				k -> new Table(level.dimension(), pos));
	}

	/** Table où ce joueur est assis (à n'importe quelle position), ou null. */
	static @Nullable Table tableDe(UUID joueur) {
		// Linear scan over all tables; returns the first seat found. ouvrir and action refuse a
		// second table, so there should be at most one.
		for (Table t : TABLES.values())
			if (t.place(joueur) >= 0) return t;
		return null;
	}

	/** Table existante à cette position, ou null. */
	static @Nullable Table tableA(ServerLevel level, BlockPos pos) {
		// Unlike table, this never creates an entry, so action ignores intents for positions
		// nobody has opened.
		return TABLES.get(cle(level.dimension(), pos));
	}

	// ---- actions joueur (intents réseau) ----

	/** Un joueur ouvre une table : il la regarde en spectateur s'il n'y est pas assis. */
	static void ouvrir(ServerPlayer p, BlockPos pos) {
		ServerLevel level = p.level();
		Table ailleurs = tableDe(p.getUUID());
		// Opening the table you already sit at is allowed; any other table is refused.
		if (ailleurs != null && !ailleurs.pos.equals(pos)) {
			p.sendOverlayMessage(Component.literal("Vous êtes déjà assis à une autre table.")
					.withStyle(ChatFormatting.RED));
			return;
		}
		Table t = table(level, pos);
		// Seated players are never added as spectators; they already receive state through their
		// seat.
		if (t.place(p.getUUID()) < 0) {
			t.spectateurs.add(p.getUUID());
		}
		envoyer(level.getServer(), t, p, true);
	}

	/** Action de jeu ou commande de siège — uniquement pour celui qui s'est approché. */
	static void action(ServerPlayer p, long posLong, String action, int masque) {
		ServerLevel level = p.level();
		BlockPos pos = BlockPos.of(posLong);
		// A table must already exist (created by ouvrir) before any action is accepted.
		Table t = tableA(level, pos);
		if (t == null) return;
		// Confiance bornée à la position : on s'est approché du bloc.
		if (p.distanceToSqr(Vec3.atCenterOf(pos)) > 64) return;

		switch (action) {
			case "asseoir", "entrainement" -> {
				// Le bloc de table doit toujours être là.
				if (!(level.getBlockState(pos).getBlock() instanceof TablePokerBlock)) return;
				Table ailleurs = tableDe(p.getUUID());
				// Stops a player holding seats at two tables.
				if (ailleurs != null && ailleurs != t) return;
				// asseoir returns null on success or an error text; "entrainement" seats the
				// player in practice mode.
				String erreur = t.asseoir(p.getUUID(), p.getName().getString(), action.equals("entrainement"));
				if (erreur != null) {
					p.sendOverlayMessage(Component.literal(erreur).withStyle(ChatFormatting.RED));
				} else {
					// The chair is installed only after seating succeeds.
					Chaise.installer(level, pos, p);
				}
			}
			case "quitter" -> partir(level.getServer(), t, p.getUUID(), p);
			case "fermer" -> t.spectateurs.remove(p.getUUID());
			default -> {
				// Any other action string is a game move; it is only applied for a seated player,
				// using their seat index and masque.
				int i = t.place(p.getUUID());
				if (i >= 0) t.agir(i, action, masque);
			}
		}
		// Set even when the action was rejected, so the next tick resends state to everyone
		// watching.
		t.modifie = true;
	}

	/**
	 * Relève : crédite le gain au-delà du capital de départ (jetons × {@link #CENTIMES_PAR_JETON})
	 * en bourse du joueur, dans la limite du plafond du jour. Les pertes ne
	 * sont jamais débitées.
	 */
	private static void partir(MinecraftServer server, Table t, UUID joueur, @Nullable ServerPlayer p) {
		boolean entrainement = t.entrainement;
		int jetons = t.quitter(joueur);
		// A negative count means the player was not seated, so nothing is paid and no packet is
		// sent.
		if (jetons < 0) return;
		// Dismounts the player and removes the seat entity they were riding.
		if (p != null && p.getVehicle() instanceof Chaise c) {
			p.stopRiding();
			c.discard();
		}
		if (p != null) {
			PacketDistributor.sendToPlayer(p, new Reseau.Fermer());
		}
		// Table.DEPART (500) is the starting stake; only chips beyond it count. Example: leaving
		// with 620 chips gives gains 120, which is 1200 centimes.
		int gains = jetons - Table.DEPART;
		if (!entrainement && gains > 0) {
			Tables donnees = de(server);
			long valeur = (long) gains * CENTIMES_PAR_JETON;
			// Example: with 800 left today, a value of 1200 grants 800, and the message reports
			// 400 as not exchanged.
			long accorde = Math.min(valeur, donnees.restant(joueur));
			if (accorde <= 0) {
				if (p != null) p.sendSystemMessage(Component.literal("Gains de " + gains
						+ " jetons, mais le plafond d'échange du jour ("
						+ Compte.format(PLAFOND_JOUR)
						+ ") est atteint : rien n'est échangé.").withStyle(ChatFormatting.YELLOW));
				return;
			}
			// The whole granted amount counts toward the cap, including the saloon's share.
			donnees.compter(joueur, accorde);
			// Part du saloon, prélevée sur la somme échangée.
			long saloon = accorde * PART_SALOON / 100;
			long joueurPart = accorde - saloon;
			Banque.de(server).ajouterBourse(joueur, joueurPart);
			payerSaloon(server, t, saloon);
			if (p != null) {
				String plafond = accorde < valeur
						? " (plafond du jour atteint : "
								+ Compte.format(valeur - accorde) + " non échangés)"
						: "";
				p.sendSystemMessage(Component.literal("Gains de " + gains + " jetons échangés : "
						+ Compte.format(joueurPart) + " dans votre bourse, "
						+ Compte.format(saloon) + " pour le saloon" + plafond + ".")
						.withStyle(ChatFormatting.GOLD));
			}
		} else if (p != null && !entrainement) {
			// Reached in a real game when gains are zero or negative; the chips stay with the
			// saloon and nothing is debited.
			p.sendSystemMessage(Component.literal("Vous quittez la table sans gain ("
					+ jetons + " jetons rendus au saloon).").withStyle(ChatFormatting.GRAY));
		}
	}

	/** Crédite la part du saloon à son tenancier (joueur ou bande) si la table est dans un saloon tenu. */
	private static void payerSaloon(MinecraftServer server, Table t, long centimes) {
		// Only positive amounts from overworld tables are paid out.
		if (centimes <= 0 || t.dimension != Level.OVERWORLD) return;
		Batiments.Batiment b = Batiments.en(server.overworld(), t.pos);
		// The building must be a saloon that has an owner; otherwise the share is not credited to
		// anyone.
		if (b == null || b.type != Batiments.Type.SALOON || b.libre()) return;
		// A single owner is paid through the building's town account and a gang through its
		// balance; if the town or gang cannot be found, the share is dropped.
		if (b.solo()) {
			Villes.Ville v = b.ville();
			if (v != null) Banque.de(server).encaisser(UUID.fromString(b.joueur), v.nom(), centimes);
		} else {
			Bandes bandes = Bandes.de(server);
			Bandes.Bande bande = bandes.parNom(b.bande);
			if (bande != null) bandes.crediter(bande, centimes);
		}
	}

	private static void envoyer(MinecraftServer server, Table t, ServerPlayer p, boolean ouvrir) {
		// Each recipient gets their own view: their seat index (negative for spectators) and their
		// own remaining cap.
		long plafond = de(server).restant(p.getUUID());
		JsonObject o = t.etat(t.place(p.getUUID()), plafond);
		o.addProperty("ouvrir", ouvrir);
		PacketDistributor.sendToPlayer(p, new Reseau.Etat(o.toString()));
	}

	// ---- tick global : orchestre les tables ----

	private static void surTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		// Distance and block checks run once a second (every 20 ticks); the game itself ticks
		// every tick.
		boolean seconde = server.getTickCount() % 20 == 0;
		Iterator<Table> it = TABLES.values().iterator();
		while (it.hasNext()) {
			Table t = it.next();
			ServerLevel level = server.getLevel(t.dimension);
			// Dimension absente ou table cassée : les joueurs partent, la
			// table disparaît.
			if (level == null || (seconde && level.isLoaded(t.pos)
					&& !(level.getBlockState(t.pos).getBlock() instanceof TablePokerBlock))) {
				// Every human is paid out before the table is dropped; bots are skipped.
				for (Table.Siege s : t.sieges)
					if (s != null && !s.bot)
						partir(server, t, s.joueur, server.getPlayerList().getPlayer(s.joueur));
				it.remove();
				continue;
			}
			if (seconde) {
				// Portée : on se lève seul si l'on s'éloigne.
				for (Table.Siege s : t.sieges) {
					if (s == null || s.bot) continue;
					ServerPlayer p = server.getPlayerList().getPlayer(s.joueur);
					// Players who are offline, dead, in another dimension or more than 8 blocks
					// away are unseated.
					if (p == null || !p.isAlive() || p.level() != level
							|| p.distanceToSqr(Vec3.atCenterOf(t.pos)) > 64) {
						if (p != null) p.sendSystemMessage(Component.literal("Vous vous êtes éloigné de la table de poker.")
								.withStyle(ChatFormatting.GRAY));
						partir(server, t, s.joueur, p);
					}
				}
				// Spectators who leave are dropped silently, with no message.
				t.spectateurs.removeIf(u -> {
					ServerPlayer p = server.getPlayerList().getPlayer(u);
					return p == null || p.level() != level || p.distanceToSqr(Vec3.atCenterOf(t.pos)) > 64;
				});
			}
			t.tick();
			// The flag is cleared before sending, and each seated human and each spectator gets
			// their own state.
			if (t.modifie) {
				t.modifie = false;
				for (Table.Siege s : t.sieges) {
					if (s == null || s.bot) continue;
					ServerPlayer p = server.getPlayerList().getPlayer(s.joueur);
					if (p != null) envoyer(server, t, p, false);
				}
				for (UUID u : t.spectateurs) {
					ServerPlayer p = server.getPlayerList().getPlayer(u);
					if (p != null) envoyer(server, t, p, false);
				}
			}
			// An empty, unwatched table is dropped; the next ouvrir or table call creates a new
			// one.
			if (t.vide() && t.spectateurs.isEmpty()) it.remove();
		}
	}

	/** Déconnexion : le joueur quitte sa table et n'est plus spectateur nulle part. */
	private static void surDeconnexion(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer p)) return;
		Table t = tableDe(p.getUUID());
		// A null player means no dismount, packet or message is sent, but gains are still credited
		// to the account.
		if (t != null) partir(p.level().getServer(), t, p.getUUID(), null);
		// Spectating is cleared on every table, since tableDe finds only a seat.
		for (Table x : TABLES.values()) x.spectateurs.remove(p.getUUID());
	}

	/** Clic main nue sur un escalier proche d'une table : on s'y assoit. */
	private static void surClicEscalier(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getEntity() instanceof ServerPlayer p) || !(event.getLevel() instanceof ServerLevel level)) return;
		// Only a bare main hand, not sneaking and not already riding, counts as sitting down.
		if (event.getHand() != InteractionHand.MAIN_HAND || !event.getItemStack().isEmpty()) return;
		if (p.isSecondaryUseActive() || p.isPassenger()) return;
		BlockPos pos = event.getPos();
		if (!Chaise.escalier(level, pos)) return;
		BlockPos table = Chaise.tableProche(level, pos);
		if (table == null) return;
		// Cancelled as soon as the stair is next to a table, even when the chair is taken, so the
		// normal block interaction never runs.
		event.setCanceled(true);
		if (!Chaise.libre(level, pos)) {
			p.sendOverlayMessage(Component.literal("Cette chaise est prise.").withStyle(ChatFormatting.RED));
			return;
		}
		Chaise.asseoir(level, pos, table, p);
	}

	/** On ne casse pas de table en pleine partie. */
	private static void surCasse(BreakBlockEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		Table t = tableA(level, event.getPos());
		// Only a table with seated players blocks breaking; an empty or missing table can be
		// broken, and the tick loop then drops it.
		if (t != null && !t.vide()) {
			event.setCanceled(true);
			if (event.getPlayer() instanceof ServerPlayer p) {
				p.sendOverlayMessage(Component.literal("Une partie est en cours à cette table.")
						.withStyle(ChatFormatting.RED));
			}
		}
	}
}
