// Stand-in of the game's mouse click, in screen coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
