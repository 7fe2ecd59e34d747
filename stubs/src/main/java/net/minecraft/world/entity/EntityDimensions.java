// Stand-in of the game's entity size.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {
}
