// Stand-in of the game's integer block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.IntStream;

public final class IntegerProperty extends Property<Integer> {
    public final int min, max;

    private IntegerProperty(String name, int min, int max) {
        super(name, IntStream.rangeClosed(min, max).boxed().toList());
        this.min = min;
        this.max = max;
    }

    public static IntegerProperty create(String name, int min, int max) {
        // No range check, where the game rejects min below 0 or max not above min.
        return new IntegerProperty(name, min, max);
    }
}
