// Stand-in of NeoForge's event asking whether a mob may change blocks (the mobGriefing rule).
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public class EntityMobGriefingEvent extends Event {
    private final Entity entite;
    private boolean peut = true;

    public EntityMobGriefingEvent(Entity entite) {
        this.entite = entite;
    }

    public Entity getEntity() {
        return entite;
    }

    public boolean canGrief() {
        return peut;
    }

    public void setCanGrief(boolean peut) {
        this.peut = peut;
    }
}
