// Stand-in of the game's overlay texture coordinates.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    private OverlayTexture() {
    }

    public static final int NO_OVERLAY = 0;
}
