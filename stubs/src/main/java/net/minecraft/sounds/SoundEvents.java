// Stand-in of the game's sound events that the mod plays; nothing is heard.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    private SoundEvents() {
    }

    public static final SoundEvent ITEM_FRAME_ADD_ITEM = new SoundEvent("entity.item_frame.add_item");
    public static final SoundEvent ITEM_FRAME_REMOVE_ITEM = new SoundEvent("entity.item_frame.remove_item");
    public static final SoundEvent WOOD_BREAK = new SoundEvent("block.wood.break");
    public static final SoundEvent ROOTED_DIRT_BREAK = new SoundEvent("block.rooted_dirt.break");
    public static final SoundEvent TNT_PRIMED = new SoundEvent("entity.tnt.primed");
    public static final SoundEvent PLAYER_SPLASH = new SoundEvent("entity.player.splash");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent("entity.experience_orb.pickup");
    /**
     * Plain direct holders here; the game's are registry references.
     */
    public static final Holder<SoundEvent> SADDLE_UNEQUIP = Holder.direct(new SoundEvent("item.saddle.unequip"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = Holder.direct(new SoundEvent("item.armor.equip_leather"));
}
