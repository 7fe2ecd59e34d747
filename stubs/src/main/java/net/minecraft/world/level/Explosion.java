// Stand-in of the game's explosion: where it goes off, how big, and what set it off.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(Entity source, Vec3 centre, float rayon) {
}
