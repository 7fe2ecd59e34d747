/*
 * Keeps an idle player from earning the hourly prestige recovery: a player who has neither moved
 * nor turned for INACTIF ticks is idle, and each of his idle ticks is taken back off the counter
 * Prestige advances.
 */
package fr.garmefen.prestige;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** Anti-AFK du prestige. */
final class AntiAfk {
    private AntiAfk() {}

    /** Immobile depuis 5 minutes : absent. */
    static final int INACTIF = 6000;

    private record Pose(Vec3 pos, float lacet, int depuis) {
    }

    private static final Map<UUID, Pose> POSES = new HashMap<>();

    static void surTick(ServerPlayer p) {
        Pose avant = POSES.get(p.getUUID());
        if (avant == null || !avant.pos().equals(p.position()) || avant.lacet() != p.getYRot()) {
            POSES.put(p.getUUID(), new Pose(p.position(), p.getYRot(), p.tickCount));
            return;
        }
        Prestige.Donnees d = p.getData(Prestige.PRESTIGE);
        if (p.tickCount - avant.depuis() >= INACTIF && d.valeur() < 0 && d.ticksActifs() > 0) {
            p.setData(Prestige.PRESTIGE, new Prestige.Donnees(d.valeur(), d.ticksActifs() - 1, d.derniereDeconnexion()));
        }
    }

    static void reinitialiser(ServerPlayer p) {
        POSES.remove(p.getUUID());
    }
}
