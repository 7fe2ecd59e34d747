// Stand-in of the game's status effects that the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    private MobEffects() {
    }

    public static final Holder<MobEffect> NAUSEA = Holder.direct(new MobEffect("nausea"));
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect("darkness"));
}
