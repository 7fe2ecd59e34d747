// Stand-in of the game's random source (java.util.Random underneath).
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random r;

    private RandomSource(Random r) {
        this.r = r;
    }

    public long nextLong() {
        return r.nextLong();
    }

    public static RandomSource create() {
        return new RandomSource(new Random());
    }

    public static RandomSource create(long seed) {
        return new RandomSource(new Random(seed));
    }

    public int nextInt(int bound) {
        return r.nextInt(bound);
    }

    public int nextInt(int min, int max) {
        return r.nextInt(min, max);
    }

    public float nextFloat() {
        return r.nextFloat();
    }

    public double nextDouble() {
        return r.nextDouble();
    }

    public boolean nextBoolean() {
        return r.nextBoolean();
    }

    public double nextGaussian() {
        return r.nextGaussian();
    }
}
