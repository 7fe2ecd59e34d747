// Stand-in of the game's renderer of a mob with a model: it fills the render state, poses the
// model and applies its scale to a pose stack, which the host returns instead of drawing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> {
    protected final M model;

    protected MobRenderer(EntityRendererProvider.Context ctx, M model, float ombre) {
        super(ctx);
        this.model = model;
        this.shadowRadius = ombre;
    }

    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    protected void scale(S state, PoseStack pose) {
    }

    @Override
    public void extractRenderState(T mob, S s, float partialTicks) {
        s.ageInTicks = mob.tickCount + partialTicks;
        s.isBaby = mob.isBaby();
        s.yRot = mob.getYRot();
        s.xRot = mob.getXRot();
    }

    /** The host's way in: the pose this mob would be drawn with. */
    public PoseStack.Pose rendre(T mob) {
        S s = createRenderState();
        extractRenderState(mob, s, 0F);
        model.setupAnim(s);
        PoseStack pose = new PoseStack();
        scale(s, pose);
        return pose.last();
    }
}
