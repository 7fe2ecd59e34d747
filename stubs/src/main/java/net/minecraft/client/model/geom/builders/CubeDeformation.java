// Stand-in of the game's growth of a model cube.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float croissance) {
    public static final CubeDeformation NONE = new CubeDeformation(0);
}
