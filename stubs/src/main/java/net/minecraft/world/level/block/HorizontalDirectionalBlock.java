// Stand-in of the game's block that faces one of the four horizontal directions.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);

    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }
}
