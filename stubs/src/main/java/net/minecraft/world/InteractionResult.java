// Stand-in of the game's interaction result.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL, TRY_WITH_EMPTY_HAND;

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
