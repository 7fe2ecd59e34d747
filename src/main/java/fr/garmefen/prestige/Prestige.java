/*
 * Tracks a per-player reputation score kept in a serialized attachment that is copied on death,
 * clamped to [-50, 50], and changed from server events. Incoming damage records who hit whom.
 * Deaths reward killing negative-score players or penalise other kills. Each tick advances an
 * hourly recovery counter, pushes the value to the client, and expels wanted players from towns.
 * Login applies absence decay and logout timestamps the disconnect. Every change of the value goes
 * through ajouter, which also keeps the scoreboard team in step when the sign crosses zero. Three
 * static UUID-keyed maps hold kill cooldowns, recent aggressions and last out-of-town positions in
 * memory only.
 */
package fr.garmefen.prestige;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.garmefen.bande.ProtectionBande;
import fr.garmefen.braquage.Braquage;
import fr.garmefen.economie.Banque;
import fr.garmefen.monde.Villes;
import fr.garmefen.ville.Batiments;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.TeamColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Réputation du joueur, de -50 (hors-la-loi) à +50. À {@link #BANNI_DES_VILLES} ou moins, le joueur
 * est recherché : il est repoussé hors des villes.
 *
 * <p>Variations : de +1 à +5 pour l'abattage d'un hors-la-loi (une fois par cible et par 24 h),
 * -5 par meurtre d'innocent, +2 par heure de jeu quand le prestige est négatif, -2 par jour
 * d'absence quand il est positif. Le prestige module aussi les intérêts bancaires.
 *
 * <p>Affichage :
 * <ul>
 *   <li>une <b>équipe scoreboard</b> rouge « [Hors-la-loi] » pour les prestiges négatifs,</li>
 *   <li>une <b>synchro client</b> de la valeur via {@link ReseauPrestige}.</li>
 * </ul>
 * L'anti-macro/AFK vit dans {@link AntiAfk}.
 */
public final class Prestige {
    public static final int MIN = -50;
    public static final int MAX = 50;
    /**
     * A player is wanted at or below this value, so -45 counts while -44.9 does not.
     */
    public static final int BANNI_DES_VILLES = -45;

    private Prestige() {
    }

    /**
     * ticksActifs counts player ticks spent with a negative score. derniereDeconnexion is epoch
     * milliseconds, and 0 means no logout has been recorded, which makes surConnexion skip the
     * absence decay.
     */
    public record Donnees(double valeur, int ticksActifs, long derniereDeconnexion) {
        public static final Donnees BASE = new Donnees(0, 0, 0);

        /**
         * Missing fields decode to zero, so data saved without them loads with the same values as
         * BASE.
         */
        public static final MapCodec<Donnees> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.DOUBLE.optionalFieldOf("valeur", 0D).forGetter(Donnees::valeur),
                Codec.INT.optionalFieldOf("ticks_actifs", 0).forGetter(Donnees::ticksActifs),
                Codec.LONG.optionalFieldOf("derniere_deconnexion", 0L).forGetter(Donnees::derniereDeconnexion)
        ).apply(i, Donnees::new));
    }

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "garmefen");

    /**
     * copyOnDeath carries the score over to the respawned player.
     */
    public static final Supplier<AttachmentType<Donnees>> PRESTIGE = ATTACHMENTS.register("prestige",
            () -> AttachmentType.builder(() -> Donnees.BASE).serialize(Donnees.CODEC).copyOnDeath().build());

    // dernier gain de prestige par (tueur, cible)
    private static final Map<UUID, Map<UUID, Long>> DERNIERS_GAINS = new HashMap<>();
    // (agresseur, cible) → dernière attaque qu'il a portée à la cible
    private static final Map<UUID, Map<UUID, Long>> AGRESSIONS = new HashMap<>();
    // dernière position connue hors des villes (pour repousser l'intrus)
    private static final Map<UUID, Vec3> HORS_VILLE = new HashMap<>();

    /**
     * Attachment types are registered on the mod bus, while game events go to NeoForge.EVENT_BUS.
     * This call also installs modificateurBanque as the bank's interest hook.
     */
    public static void enregistrer(IEventBus modBus) {
        ATTACHMENTS.register(modBus);
        Banque.MODIFICATEUR_PRESTIGE = Prestige::modificateurBanque;

        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener(Prestige::surDegats);
        bus.addListener(Prestige::surMort);
        bus.addListener(Prestige::surTick);
        bus.addListener(Prestige::surConnexion);
        bus.addListener(Prestige::surDeconnexion);
        bus.addListener(CommandesPrestige::enregistrer);
    }

    public static double valeur(Player p) {
        return p.getData(PRESTIGE).valeur();
    }

    public static boolean horsLaLoi(Player p) {
        return valeur(p) < 0;
    }

    /** Vrai si le joueur est recherché et se trouve en ville, hors d'un bâtiment qui lui appartient. */
    public static boolean banniEnVille(ServerPlayer p) {
        // Quick exits: a score above -45, or a position outside every town.
        if (valeur(p) > BANNI_DES_VILLES || !Villes.estEnVille(p.level(), p.blockPosition())) {
            return false;
        }
        Batiments.Batiment b = Batiments.en(p.level(), p.blockPosition());
        // A wanted player in town is exempt only inside a building where libre() is false and
        // appartientA(p) is true.
        return b == null || b.libre() || !b.appartientA(p);
    }

    public static void ajouter(ServerPlayer p, double delta, String raison) {
        Donnees d = p.getData(PRESTIGE);
        double avant = d.valeur();
        // Clamping example: a score of -48 with a delta of -5 gives -53, which is clamped to -50,
        // so the stored change is only -2.
        double apres = Math.max(MIN, Math.min(MAX, avant + delta));
        p.setData(PRESTIGE, new Donnees(apres, d.ticksActifs(), d.derniereDeconnexion()));
        // A null raison silences the message, and so does a change too small to move the rounded
        // value.
        if (raison != null && Math.round(apres) != Math.round(avant)) {
            p.sendSystemMessage(Component.literal(
                    String.format("Prestige %+d (%s) : %d", Math.round(apres - avant), raison, Math.round(apres)))
                    .withStyle(apres < avant ? ChatFormatting.RED : ChatFormatting.GREEN));
        }
        // The team is refreshed only when the sign flips: -1 to +1 triggers it, 3 to 5 does not.
        if ((avant < 0) != (apres < 0)) {
            mettreAJourEquipe(p);
        }
    }

    /**
     * The target still passes through ajouter, so it is clamped. The team is refreshed
     * unconditionally because ajouter skips it when the sign does not change.
     */
    public static void definir(ServerPlayer p, double v) {
        ajouter(p, v - valeur(p), null);
        mettreAJourEquipe(p);
    }

    /**
     * Multiplicateur des intérêts bancaires : ×1,1 au prestige maximal, ×1 à 0, et ×0,9 à -44
     * ou moins.
     */
    public static double modificateurBanque(Player p) {
        // Examples: v=50 gives 1.1, v=25 gives 1.05, v=-22 gives 1 + 0.1×(-22)/44 = 0.95, and
        // v=-50 is floored to -44, giving 0.9.
        double v = valeur(p);
        return v >= 0
                ? 1.0 + 0.1 * v / MAX
                : 1.0 + 0.1 * Math.max(v, BANNI_DES_VILLES + 1) / -(BANNI_DES_VILLES + 1);
    }

    private static void mettreAJourEquipe(ServerPlayer p) {
        Scoreboard sb = p.level().getServer().getScoreboard();
        // The team is created lazily on first use, with a red colour and a prefix.
        PlayerTeam equipe = sb.getPlayerTeam("hors_la_loi");
        if (equipe == null) {
            equipe = sb.addPlayerTeam("hors_la_loi");
            equipe.setColor(Optional.of(TeamColor.RED));
            equipe.setPlayerPrefix(Component.literal("[Hors-la-loi] ").withStyle(ChatFormatting.DARK_RED));
        }
        String nom = p.getScoreboardName();
        if (horsLaLoi(p)) {
            sb.addPlayerToTeam(nom, equipe);
        } else if (sb.getPlayersTeam(nom) == equipe) {
            sb.removePlayerFromTeam(nom, equipe);
        }
    }

    private static void surDegats(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer cible
                && event.getSource().getEntity() instanceof ServerPlayer agresseur
                && cible != agresseur) {
            // Stores the time of the latest hit under attacker → target. Self-inflicted damage is
            // excluded.
            AGRESSIONS.computeIfAbsent(agresseur.getUUID(), k -> new HashMap<>())
                    .put(cible.getUUID(), System.currentTimeMillis());
        }
    }

    private static boolean aAttaqueEnPremier(ServerPlayer agresseur, ServerPlayer cible) {
        Long t = AGRESSIONS.getOrDefault(agresseur.getUUID(), Map.of()).get(cible.getUUID());
        // A hit counts as aggression for 60,000 ms, one minute.
        return t != null && System.currentTimeMillis() - t < 60_000;
    }

    private static void surMort(LivingDeathEvent event) {
        // Deaths cancelled by another listener change nothing.
        if (event.isCanceled()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer victime)
                || !(event.getSource().getEntity() instanceof ServerPlayer tueur) || tueur == victime) {
            return;
        }
        if (Braquage.estHostile(victime) || Braquage.estHostile(tueur)) {
            return; // pendant un braquage, les morts ne comptent pas
        }
        double pv = valeur(victime);
        if (pv < 0) {
            // hors-la-loi abattu : gain de prestige, une fois par cible et par 24 h.
            Map<UUID, Long> gains = DERNIERS_GAINS.computeIfAbsent(tueur.getUUID(), k -> new HashMap<>());
            Long dernier = gains.get(victime.getUUID());
            // 86,400,000 ms is 24 h. The timestamp is refreshed only when a gain is actually
            // granted.
            if (dernier != null && System.currentTimeMillis() - dernier < 86_400_000L) {
                return;
            }
            gains.put(victime.getUUID(), System.currentTimeMillis());
            // la « prime » dépend du prestige du hors-la-loi abattu : 1 par 10 de malus, de 1 à 5.
            int gain = (int) Math.max(1, Math.min(5, Math.ceil(-pv / 10.0)));
            ajouter(tueur, gain, "hors-la-loi abattu");
        } else if (!aAttaqueEnPremier(victime, tueur) && !Exceptions.meurtreToleré(tueur, victime)
                && !banniEnVille(victime)) {
            // meurtre d'innocent (pas d'agression de la victime depuis moins d'une minute, pas
            // d'exception) : -5.
            ajouter(tueur, -5, "meurtre");
        }
    }

    private static void surTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) {
            return;
        }
        // +2 prestige par heure de jeu quand le prestige est négatif.
        Donnees d = p.getData(PRESTIGE);
        if (d.valeur() < 0) {
            // The counter advances only while the score is negative, and it is not reset when the
            // score becomes non-negative. 72,000 ticks is one hour at 20 ticks per second.
            int t = d.ticksActifs() + 1;
            if (t >= 72_000) {
                // The counter is reset before ajouter runs, because ajouter re-reads the
                // attachment and copies ticksActifs. In the reverse order it would write the old
                // count back.
                p.setData(PRESTIGE, new Donnees(d.valeur(), 0, d.derniereDeconnexion()));
                ajouter(p, 2, "une heure d'honnêteté");
            } else {
                p.setData(PRESTIGE, new Donnees(d.valeur(), t, d.derniereDeconnexion()));
            }
        }

        // l'anti-macro/AFK tient son propre compteur.
        AntiAfk.surTick(p);
        // la valeur n'est renvoyée au client qu'une fois par seconde, et seulement si elle a changé.
        if (p.tickCount % 20 == 7) {
            ReseauPrestige.envoyerSiChange(p);
        }

        // les lois de la ville ne s'appliquent pas en mode créatif.
        if (p.tickCount % 10 != 0 || p.isCreative()) {
            return;
        }
        if (!Villes.estEnVille(p.level(), p.blockPosition())) {
            // The position is stored only while outside a town, so it is always the last spot seen
            // outside.
            HORS_VILLE.put(p.getUUID(), p.position());
        } else if (valeur(p) <= BANNI_DES_VILLES && !Braquage.participe(p)) {
            // recherché en ville : renvoyé à sa dernière position connue hors des villes.
            Vec3 dehors = HORS_VILLE.get(p.getUUID());
            // HORS_VILLE is emptied at logout, so a player who logs in inside a town gets only the
            // message until they have been seen outside.
            if (dehors != null) {
                // The player is dismounted before the teleport.
                if (p.isPassenger()) {
                    p.stopRiding();
                }
                p.teleportTo(dehors.x, dehors.y, dehors.z);
            }
            // banniEnVille is evaluated after any teleport. A player moved out sees the second
            // text, and one still in town outside an owned building sees the first.
            p.sendOverlayMessage(Component.literal(banniEnVille(p)
                    ? "Recherché et en ville : n'importe qui peut vous abattre !"
                    : "Vous êtes recherché : la ville vous est interdite.").withStyle(ChatFormatting.DARK_RED));
        }
    }

    private static void surConnexion(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) {
            return;
        }
        Donnees d = p.getData(PRESTIGE);
        // -2 prestige par jour d'absence quand le prestige est positif, sans descendre sous 0
        if (d.valeur() > 0 && d.derniereDeconnexion() > 0) {
            // Integer division counts only whole days, so 47 hours gives 1.
            long jours = (System.currentTimeMillis() - d.derniereDeconnexion()) / 86_400_000L;
            if (jours > 0) {
                // The loss is capped at the current value, so the score never drops below 0: a
                // score of 3 after 2 days loses min(3, 4) = 3.
                ajouter(p, -Math.min(d.valeur(), 2.0 * jours), jours + " jour(s) d'absence");
            }
        }
        // Team membership is recomputed at each login from the stored score.
        mettreAJourEquipe(p);
        // l'anti-macro repart d'un état vierge à chaque connexion
        AntiAfk.reinitialiser(p);
        // Forgetting the last sent value makes the next call send unconditionally.
        ReseauPrestige.oublier(p.getUUID());
        ReseauPrestige.envoyerSiChange(p);
    }

    private static void surDeconnexion(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) {
            return;
        }
        Donnees d = p.getData(PRESTIGE);
        // This timestamp drives the absence decay at the next login.
        p.setData(PRESTIGE, new Donnees(d.valeur(), d.ticksActifs(), System.currentTimeMillis()));
        // Dropping the position means nobody is teleported to a spot recorded in an earlier
        // session.
        HORS_VILLE.remove(p.getUUID());
        ReseauPrestige.oublier(p.getUUID());
    }

    /** Vrai si {@code tueur} a le droit de tuer {@code victime} sans perdre de prestige. */
    public static final class Exceptions {
        private Exceptions() {
        }

        /**
         * A kill is tolerated during a gang war between the two players, or when the victim is
         * hostile in a robbery.
         */
        public static boolean meurtreToleré(ServerPlayer tueur, ServerPlayer victime) {
            return ProtectionBande.enGuerre(tueur, victime)
                    || Braquage.estHostile(victime);
        }
    }
}
