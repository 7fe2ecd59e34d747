// Stand-in of the game's local difficulty, which the host keeps at normal.
package net.minecraft.world;

public class DifficultyInstance {
}
