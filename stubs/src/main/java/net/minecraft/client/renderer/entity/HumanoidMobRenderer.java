// Stand-in of the game's renderer of a humanoid mob, which also chooses how its arms are held.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends HumanoidModel<S>>
        extends MobRenderer<T, S, M> {
    protected HumanoidMobRenderer(EntityRendererProvider.Context ctx, M model, float ombre) {
        super(ctx, model, ombre);
    }

    protected HumanoidModel.ArmPose getArmPose(T mob, HumanoidArm bras) {
        return mob.getMainHandItem().isEmpty() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
    }

    /** The host's way in: how the mob holds this arm. */
    public HumanoidModel.ArmPose bras(T mob, HumanoidArm bras) {
        return getArmPose(mob, bras);
    }
}
