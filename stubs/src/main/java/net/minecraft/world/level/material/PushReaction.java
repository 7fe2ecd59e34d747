// Stand-in of the game's reactions of a block to a piston.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY, POPPED }
