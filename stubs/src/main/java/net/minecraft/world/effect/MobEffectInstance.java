// Stand-in of the game's running status effect: its kind and the ticks it has left.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effet;
    private int duree;

    public MobEffectInstance(Holder<MobEffect> effet, int duree, int amplificateur, boolean ambiant, boolean visible) {
        this.effet = effet;
        this.duree = duree;
    }

    public Holder<MobEffect> getEffect() {
        return effet;
    }

    public int getDuration() {
        return duree;
    }

    /** One tick passes; false once the effect has run out. */
    public boolean tick() {
        return --duree > 0;
    }
}
