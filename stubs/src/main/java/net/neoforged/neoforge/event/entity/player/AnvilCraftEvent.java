// Stand-in of NeoForge's anvil craft event: the player takes the anvil's output.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AnvilCraftEvent extends PlayerEvent {
    private final ItemStack gauche, droite, sortie;

    protected AnvilCraftEvent(Player player, ItemStack gauche, ItemStack droite, ItemStack sortie) {
        super(player);
        this.gauche = gauche;
        this.droite = droite;
        this.sortie = sortie;
    }

    public ItemStack getLeft() {
        return gauche;
    }

    public ItemStack getRight() {
        return droite;
    }

    public ItemStack getOutput() {
        return sortie;
    }

    public static class Post extends AnvilCraftEvent {
        public Post(Player player, ItemStack gauche, ItemStack droite, ItemStack sortie) {
            super(player, gauche, droite, sortie);
        }
    }
}
