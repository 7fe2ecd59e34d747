// Stand-in of the game's AI goal; nothing steers mobs in the host.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
