/*
 * Tracks each player's whisky drinks and turns recent heavy drinking into vanilla nausea and
 * darkness effects, all on the server. Drinking whisky appends a timestamp to the player's queue
 * in VERRES. Drinking milk, logging out or respawning clears both the queue and the EN_EFFET mark.
 * Once a second, surTick prunes the queue through verres(), decides whether the player is drunk,
 * and refreshes or strips the effects. enregistrer must run once for any of this to take place.
 */
package fr.garmefen.pnj;

import fr.garmefen.objet.ObjetsWW;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Système d'ivresse du saloon : trois verres de whisky en cinq minutes et c'est la
 * titube — nausée, tant que le dernier verre date de moins de trente secondes ; à
 * partir du cinquième verre, l'écran s'assombrit aussi et le joueur a, à chaque
 * vérification (une par seconde), une chance de partir en arrière (impulsion en sens
 * inverse du regard). Le seau de lait dessoûle : il annule les effets et remet le
 * compteur des verres à zéro. Tout se fait sur le serveur avec des effets vanilla.
 */
public final class Ivresse {
    private Ivresse() {}

    /** Verres en {@link #FENETRE} ms à partir desquels on titube. */
    public static final int SEUIL_VISION = 3;
    /** Verres à partir desquels on glisse et on tombe, de temps à autre. */
    public static final int SEUIL_DEPLACEMENT = 5;
    /**
     * Sliding window of 300000 ms (five minutes). Timestamps older than this are dropped by
     * verres() and no longer count.
     */
    private static final long FENETRE = 5 * 60_000L;
    /**
     * The effects stay active only while the newest drink is under 30000 ms old, even when older
     * drinks still count in the window.
     */
    private static final long DUREE_EFFETS = 30_000L;

    /**
     * Players who currently carry effects applied by this class. surTick uses it so it only strips
     * nausea or darkness that it gave itself.
     */
    private static final Set<UUID> EN_EFFET = new HashSet<>();
    /** Verres récents de chaque joueur (fenêtre glissante de {@link #FENETRE}). */
    private static final Map<UUID, Deque<Long>> VERRES = new HashMap<>();

    /**
     * Logout and respawn drop both the queue and the mark. A respawned player therefore starts
     * sober, and a returning player starts with no stored drinks.
     */
    static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(Ivresse::surBoire);
        NeoForge.EVENT_BUS.addListener(Ivresse::surTick);
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> {
            VERRES.remove(e.getEntity().getUUID());
            EN_EFFET.remove(e.getEntity().getUUID());
        });
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent e) -> {
            VERRES.remove(e.getEntity().getUUID());
            EN_EFFET.remove(e.getEntity().getUUID());
        });
    }

    /** Seau de lait (vanilla). */
    private static boolean estLait(ItemStack st) {
        return st.is(Items.MILK_BUCKET);
    }

    private static void surBoire(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Milk is detected on either the consumed stack or the result stack. In that case the
        // drink counter is reset as well as the effects.
        if (estLait(event.getItem()) || estLait(event.getResultStack())) {
            dessouler(p);
        } else if (event.getItem().is(ObjetsWW.WHISKY.get())) {
            // Timestamps are appended at the tail, so each queue stays in chronological order.
            // verres() relies on that order to prune from the head only.
            VERRES.computeIfAbsent(p.getUUID(), k -> new ArrayDeque<>()).addLast(System.currentTimeMillis());
        }
    }

    /** Efface la titubée et remet le compteur des verres à zéro. */
    public static void dessouler(ServerPlayer p) {
        VERRES.remove(p.getUUID());
        EN_EFFET.remove(p.getUUID());
        p.removeEffect(MobEffects.NAUSEA);
        p.removeEffect(MobEffects.DARKNESS);
    }

    /** Verres encore « ressentis » sur {@link #FENETRE}. */
    public static int verres(ServerPlayer p) {
        Deque<Long> d = VERRES.get(p.getUUID());
        if (d == null) return 0;
        // Example: at t = 400000 ms the limit is 100000 ms, so drinks taken at 50000 and 90000 are
        // polled off and one taken at 120000 stays.
        long limite = System.currentTimeMillis() - FENETRE;
        while (!d.isEmpty() && d.peekFirst() < limite) d.pollFirst();
        // An emptied queue is removed from the map, so VERRES.containsKey in surTick also means
        // "has at least one recent drink".
        if (d.isEmpty()) VERRES.remove(p.getUUID());
        return d.size();
    }

    private static void surTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // The check runs on one tick in twenty, roughly once a second.
        if (p.tickCount % 20 != 0) return;
        UUID id = p.getUUID();
        // Titubée en cours mais nausée disparue : la lâcher.
        if (EN_EFFET.contains(id) && !p.hasEffect(MobEffects.NAUSEA)) {
            // The nausea given here lasts 3 s and is renewed every second while active. If it has
            // gone, it was removed by something else, such as milk, and the drinks are cleared
            // too.
            dessouler(p);
            return;
        }
        if (!VERRES.containsKey(id)) return;
        int n = verres(p);
        Deque<Long> d = VERRES.get(id);
        // Example: drinks at 0 s, 60 s and 120 s give n = 3. The effects are active until 150 s,
        // then stop, yet n stays 3 until 300 s. A fourth drink before then reactivates them at
        // once.
        boolean actif = n >= SEUIL_VISION && d != null && !d.isEmpty()
                && System.currentTimeMillis() - d.peekLast() < DUREE_EFFETS;
        if (!actif) {
            // Effects are removed only if this class applied them, so nausea or darkness from
            // other sources is left alone.
            if (EN_EFFET.remove(id)) {
                p.removeEffect(MobEffects.NAUSEA);
                p.removeEffect(MobEffects.DARKNESS);
            }
            return;
        }
        EN_EFFET.add(id);
        // 60 ticks is 3 s and is refreshed every 20 ticks, so the effect stays on continuously
        // while the player is drunk. The two false flags hide particles and the icon.
        p.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 60, 0, false, false));
        if (n >= SEUIL_DEPLACEMENT) {
            // Au-delà du seuil, l'écran s'assombrit aussi.
            p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 60, 0, false, false));
            // Glisse et chute en arrière de temps à autre (~1 vérification sur 4).
            if (p.getRandom().nextInt(4) == 0 && p.onGround() && !p.isPassenger()) {
                Vec3 v = p.getLookAngle();
                // The push goes along the horizontal view direction with the sign reversed, scaled
                // by 0.7, plus 0.15 upward. Looking straight along +X, the push is (-0.7, 0.15,
                // 0).
                p.setDeltaMovement(-v.x * 0.7, 0.15, -v.z * 0.7);
                p.hurtMarked = true;
            }
        }
    }
}
