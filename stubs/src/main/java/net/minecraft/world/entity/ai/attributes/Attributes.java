// Stand-in of the game's entity attributes that the mod reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    private Attributes() {
    }

    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute(20));
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = Holder.direct(new Attribute(0));
    public static final Holder<Attribute> ARMOR = Holder.direct(new Attribute(0));
    public static final Holder<Attribute> FOLLOW_RANGE = Holder.direct(new Attribute(32));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute(2));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute(0.7));
}
