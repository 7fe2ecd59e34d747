// Stand-in of the game's block mirrors.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirrors a block facing this way. */
    public Rotation getRotation(Direction d) {
        boolean retourne = (this == LEFT_RIGHT && d.getAxis() == Direction.Axis.Z)
                || (this == FRONT_BACK && d.getAxis() == Direction.Axis.X);
        return retourne ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
