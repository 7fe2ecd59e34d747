// Stand-in of the game's sound events that the mod plays; nothing is heard.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    private SoundEvents() {
    }

    public static final SoundEvent PLAYER_SPLASH = new SoundEvent("entity.player.splash");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent("entity.experience_orb.pickup");
    public static final Holder<SoundEvent> SADDLE_UNEQUIP = Holder.direct(new SoundEvent("item.saddle.unequip"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = Holder.direct(new SoundEvent("item.armor.equip_leather"));
}
