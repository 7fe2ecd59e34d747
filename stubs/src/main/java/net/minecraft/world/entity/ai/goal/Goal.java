// Stand-in of the game's AI goal: whether it may run now, and one tick of it.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean canUse() {
        return false;
    }

    public void tick() {
    }
}
