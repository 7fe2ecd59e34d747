// Stand-in of the game's placement context: who places, where.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Player player;
    private final Level level;
    private final BlockPos pos;

    public BlockPlaceContext(Player player, Level level, BlockPos pos) {
        this.player = player;
        this.level = level;
        this.pos = pos;
    }

    public Player getPlayer() {
        return player;
    }

    public Level getLevel() {
        return level;
    }

    /** The directions the player looks along, nearest first. */
    public net.minecraft.core.Direction[] getNearestLookingDirections() {
        // Only the look decides this order; the game also puts the opposite of the clicked face
        // first unless the clicked block is replaced.
        var v = player.getLookAngle();
        return net.minecraft.core.Direction.parProximite(v.x, v.y, v.z);
    }

    public BlockPos getClickedPos() {
        return pos;
    }
}
