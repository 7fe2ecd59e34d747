// Stand-in helper of the host's goals: moves a mob a step towards or away from a point (the game
// finds paths; the host walks straight).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

final class Deplacements {
    private Deplacements() {
    }

    /** One tick of walking at speed times the mob's movement speed, away when sens is -1. */
    static void pas(Mob mob, Vec3 cible, double vitesse, int sens) {
        double dx = cible.x - mob.getX(), dz = cible.z - mob.getZ(), d = Math.sqrt(dx * dx + dz * dz);
        if (d < 1e-6) return;
        double l = vitesse * mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue() * sens / d;
        mob.setPos(mob.getX() + dx * l, mob.getY(), mob.getZ() + dz * l);
    }
}
