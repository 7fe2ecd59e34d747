// Stand-in of NeoForge's anvil update event: the two inputs decide the output, its cost and the
// material used; a cancelled event gives no output.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class AnvilUpdateEvent extends Event implements ICancellableEvent {
    private final ItemStack gauche, droite;
    private final Player player;
    private ItemStack sortie = ItemStack.EMPTY;
    private long cout;
    private int materiau;

    public AnvilUpdateEvent(ItemStack gauche, ItemStack droite, Player player) {
        this.gauche = gauche;
        this.droite = droite;
        this.player = player;
    }

    public ItemStack getLeft() {
        return gauche;
    }

    public ItemStack getRight() {
        return droite;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getOutput() {
        return sortie;
    }

    public void setOutput(ItemStack s) {
        sortie = s;
    }

    public long getXpCost() {
        return cout;
    }

    public void setXpCost(long c) {
        cout = c;
    }

    public int getMaterialCost() {
        return materiau;
    }

    public void setMaterialCost(int m) {
        materiau = m;
    }
}
