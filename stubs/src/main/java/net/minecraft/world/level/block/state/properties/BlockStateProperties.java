// Stand-in of the game's shared block state properties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    private BlockStateProperties() {
    }

    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7);
}
