// Stand-in of NeoForge's fall event: the distance and the damage multiplier.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingFallEvent extends LivingEvent implements ICancellableEvent {
    /**
     * The distance is fixed here, while NeoForge's event also has setDistance.
     */
    private float distance;
    private float multiplicateur;

    public LivingFallEvent(LivingEntity entity, float distance, float multiplicateur) {
        super(entity);
        this.distance = distance;
        this.multiplicateur = multiplicateur;
    }

    public float getDistance() {
        return distance;
    }

    public float getDamageMultiplier() {
        return multiplicateur;
    }

    public void setDamageMultiplier(float m) {
        multiplicateur = m;
    }
}
