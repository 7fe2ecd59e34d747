// Stand-in of the game's block rotations around the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction rotate(Direction d) {
        if (!d.getAxis().isHorizontal()) return d;
        // The turns clockwise are the ordinal: a quarter turn back is three forward.
        Direction r = d;
        for (int i = 0; i < ordinal(); i++) r = r.getClockWise();
        return r;
    }
}
