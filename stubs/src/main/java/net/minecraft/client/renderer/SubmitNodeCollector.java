// Stand-in of the game's collector of what a renderer submits to draw; the host draws nothing.
package net.minecraft.client.renderer;

public interface SubmitNodeCollector {
}
