// Stand-in of NeoForge's event posted when bone meal is used on a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BonemealEvent extends Event implements ICancellableEvent {
    private final Player joueur;
    private final Level level;
    private final BlockPos pos;
    private final BlockState etat;
    /**
     * The stack is stored but has no getter, while NeoForge's event has getStack.
     */
    private final ItemStack pile;

    public BonemealEvent(Player joueur, Level level, BlockPos pos, BlockState etat, ItemStack pile) {
        this.joueur = joueur;
        this.level = level;
        this.pos = pos;
        this.etat = etat;
        this.pile = pile;
    }

    public Player getPlayer() {
        return joueur;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return etat;
    }
}
