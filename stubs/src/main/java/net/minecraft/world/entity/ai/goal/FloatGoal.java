// Stand-in of the game's goal of swimming up in water; the host has no water physics.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
    }
}
