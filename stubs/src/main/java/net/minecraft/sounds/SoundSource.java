// Stand-in of the game's sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, NEUTRAL, PLAYERS, BLOCKS, HOSTILE, AMBIENT
}
