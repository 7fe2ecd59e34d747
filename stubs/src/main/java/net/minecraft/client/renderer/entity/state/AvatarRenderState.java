// Stand-in of the game's render state of a player-shaped entity, with its skin.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends LivingEntityRenderState {
    public PlayerSkin skin;
}
