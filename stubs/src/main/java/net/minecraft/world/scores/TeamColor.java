// Stand-in of the game's team colours.
package net.minecraft.world.scores;

public enum TeamColor { RED, BLUE, GREEN, WHITE }
