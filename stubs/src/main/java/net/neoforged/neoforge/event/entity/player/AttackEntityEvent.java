// Stand-in of NeoForge's event posted when a player attacks an entity; cancelling stops the hit.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

public class AttackEntityEvent extends PlayerEvent implements ICancellableEvent {
    private final Entity cible;

    public AttackEntityEvent(Player player, Entity cible) {
        super(player);
        this.cible = cible;
    }

    public Entity getTarget() {
        return cible;
    }
}
