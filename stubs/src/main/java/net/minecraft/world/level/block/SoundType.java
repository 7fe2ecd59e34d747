// Stand-in of the game's block sound set; nothing is heard.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType WOOD = new SoundType();
    public static final SoundType STONE = new SoundType();
    public static final SoundType WOOL = new SoundType();
    public static final SoundType CROP = new SoundType();
}
