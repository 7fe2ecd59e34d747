// Stand-in of NeoForge's breeding event; cancelling stops the baby from being born.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BabyEntitySpawnEvent extends Event implements ICancellableEvent {
    private final Mob parentA, parentB;
    private final Player cause;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, Player cause) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.cause = cause;
    }

    public Mob getParentA() {
        return parentA;
    }

    public Mob getParentB() {
        return parentB;
    }

    public Player getCausedByPlayer() {
        return cause;
    }
}
