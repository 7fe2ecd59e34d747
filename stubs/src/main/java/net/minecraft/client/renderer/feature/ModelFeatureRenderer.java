// Stand-in of the game's model feature renderer and its block-breaking overlay.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public static class CrumblingOverlay {
    }
}
