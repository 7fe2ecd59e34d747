// Stand-in of the game's difficulty levels.
package net.minecraft.world;

import java.util.Locale;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
