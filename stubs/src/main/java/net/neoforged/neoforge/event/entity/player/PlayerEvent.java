// Stand-in of NeoForge's player events.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    /** The player comes back to life after dying. */
    public static class PlayerRespawnEvent extends PlayerEvent {
        /**
         * Only the player is passed here, while NeoForge's respawn event also reports
         * isEndConquered.
         */
        public PlayerRespawnEvent(Player player) {
            super(player);
        }
    }

    /** The player takes a crafted item out of a result slot. */
    public static class ItemCraftedEvent extends PlayerEvent {
        private final ItemStack crafting;
        private final Container grille;

        public ItemCraftedEvent(Player player, ItemStack crafting, Container grille) {
            super(player);
            this.crafting = crafting;
            this.grille = grille;
        }

        public ItemStack getCrafting() {
            return crafting;
        }

        public Container getInventory() {
            return grille;
        }
    }

    /** The player takes smelted items out of a furnace. */
    public static class ItemSmeltedEvent extends PlayerEvent {
        private final ItemStack smelting;
        private final int retires;

        public ItemSmeltedEvent(Player player, ItemStack smelting, int retires) {
            super(player);
            this.smelting = smelting;
            this.retires = retires;
        }

        public ItemStack getSmelting() {
            return smelting;
        }

        public int getAmountRemoved() {
            return retires;
        }
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }
}
