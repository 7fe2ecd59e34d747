// Stand-in of the game's math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180F;
    public static final float HALF_PI = PI / 2F;

    public static float sin(float a) {
        // Exact here, unlike the game's table lookup.
        return (float) Math.sin(a);
    }

    public static float cos(float a) {
        return (float) Math.cos(a);
    }
}
