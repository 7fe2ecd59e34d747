// Stand-in of the game's render state of a living entity.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float ageInTicks, walkAnimationPos, walkAnimationSpeed, xRot, yRot;
    public boolean isBaby;
}
