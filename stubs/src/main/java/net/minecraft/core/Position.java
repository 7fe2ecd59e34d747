// Stand-in of the game's point in space.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
