/*
 * Fires a firearm: each ball leaves the shooter's eyes towards the target (or along his look),
 * spread at random, and travels up to the weapon's range. It stops at the first block that is
 * not air, or hits the first living entity on its way, which takes the weapon's damage times the
 * factor. Friends of a SansTirAmi shooter are passed through.
 */
package fr.garmefen.arme;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Tir d'une arme à feu. */
public final class Tir {
    private Tir() {}

    /** Pas de progression d'une balle, en blocs. */
    private static final double PAS = 0.25;

    /** Tire {@code arme} depuis {@code tireur} vers {@code cible} (ou droit devant si null). */
    public static void tirerSur(ServerLevel level, LivingEntity tireur, ArmeFeu arme, @Nullable LivingEntity cible,
            double dispersion, float facteur) {
        Vec3 depart = tireur.position().add(new Vec3(0, 1.5, 0));
        Vec3 visee = cible != null
                ? cible.position().add(new Vec3(0, 1.0, 0)).subtract(depart)
                : tireur.getLookAngle();
        // Who may be hit is looked up once per shot, not at each step of each ball.
        List<LivingEntity> proches = level.getEntitiesOfClass(LivingEntity.class, tireur.getBoundingBox().inflate(arme.portee));
        for (int i = 0; i < arme.plombs; i++) {
            Vec3 dir = visee.normalize().add(new Vec3(tireur.getRandom().nextGaussian() * dispersion,
                    tireur.getRandom().nextGaussian() * dispersion, tireur.getRandom().nextGaussian() * dispersion)).normalize();
            LivingEntity touche = balle(level, tireur, proches, depart, dir, arme.portee);
            if (touche != null) touche.hurt(new DamageSource(tireur, tireur), arme.degats * facteur);
        }
    }

    private static @Nullable LivingEntity balle(ServerLevel level, LivingEntity tireur, List<LivingEntity> proches, Vec3 depart,
            Vec3 dir, double portee) {
        for (double d = PAS; d <= portee; d += PAS) {
            Vec3 p = depart.add(dir.scale(d));
            if (!level.getBlockState(BlockPos.containing(p.x, p.y, p.z)).isAir()) return null;
            for (LivingEntity e : proches) {
                if (e == tireur || !e.isAlive() || !e.getBoundingBox().contains(p)) continue;
                if (tireur instanceof SansTirAmi s && s.ami(e)) continue;
                return e;
            }
        }
        return null;
    }
}
