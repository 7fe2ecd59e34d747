// Stand-in of the game's container menu: the slots a player sees in an open screen.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** Sends changed slots to the client; the stand-in has no client screen to update. */
    public void broadcastChanges() {
    }
}
