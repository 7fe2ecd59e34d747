// Stand-in of the game's path finder of a mob: the host walks it straight to its destination,
// a step each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 but;
    private double vitesse;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always returns true and sets the point as the goal, unlike the game, which returns false
     * when it finds no path.
     */
    public boolean moveTo(double x, double y, double z, double vitesse) {
        but = new Vec3(x, y, z);
        this.vitesse = vitesse;
        return true;
    }

    public boolean isDone() {
        return but == null;
    }

    public void stop() {
        but = null;
    }

    public void tick() {
        if (but == null) return;
        double dx = but.x - mob.getX(), dz = but.z - mob.getZ(), d = Math.sqrt(dx * dx + dz * dz);
        double pas = vitesse * mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue();
        if (d <= pas) {
            mob.setPos(but.x, mob.getY(), but.z);
            but = null;
        } else {
            mob.setPos(mob.getX() + dx / d * pas, mob.getY(), mob.getZ() + dz / d * pas);
        }
    }
}
