// Stand-in of the game's access to scheduled block ticks; the host schedules none.
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
