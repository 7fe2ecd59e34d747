// Stand-in of the game's prediction mode for dropped items.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY, CLIENT_PREDICTED
}
