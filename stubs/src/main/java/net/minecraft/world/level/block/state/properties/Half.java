// Stand-in of the game's half of a stair or trapdoor.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP, BOTTOM
}
