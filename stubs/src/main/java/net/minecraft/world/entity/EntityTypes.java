// Stand-in of the game's entity type constants the mod names here.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.equine.Horse;

public final class EntityTypes {
    private EntityTypes() {
    }

    public static final EntityType<Horse> HORSE = EntityType.HORSE;
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = EntityType.BLOCK_DISPLAY;
}
