// Stand-in of the game's stair block: which way it faces and which half it fills.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;

public class StairBlock extends Block {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);
    public static final EnumProperty<Half> HALF = EnumProperty.create("half", Half.class);

    public StairBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, java.util.Map.of(FACING, Direction.NORTH, HALF, Half.BOTTOM)));
    }
}
