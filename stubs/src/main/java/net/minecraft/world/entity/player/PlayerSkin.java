// Stand-in of the game's player skin: its texture.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Identifier body, boolean fin) {
}
