// Stand-in of NeoForge's grindstone events; cancelling refuses the item.
package net.neoforged.neoforge.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class GrindstoneEvent extends Event {
    private final ItemStack haut, bas;

    protected GrindstoneEvent(ItemStack haut, ItemStack bas) {
        this.haut = haut;
        this.bas = bas;
    }

    public ItemStack getTopItem() {
        return haut;
    }

    public ItemStack getBottomItem() {
        return bas;
    }

    public static class OnPlaceItem extends GrindstoneEvent implements ICancellableEvent {
        public OnPlaceItem(ItemStack haut, ItemStack bas) {
            super(haut, bas);
        }
    }
}
