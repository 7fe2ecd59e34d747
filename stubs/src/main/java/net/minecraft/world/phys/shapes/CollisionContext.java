// Stand-in of the game's collision context: who is asking for a shape.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
