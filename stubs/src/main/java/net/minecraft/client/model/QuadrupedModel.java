// Stand-in of the game's four-legged model: a head, a body and four legs, which it looks up.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

public class QuadrupedModel<S extends LivingEntityRenderState> extends EntityModel<S> {
    protected final ModelPart head, body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;

    protected QuadrupedModel(ModelPart root) {
        super(root);
        head = root.getChild("head");
        body = root.getChild("body");
        rightHindLeg = root.getChild("right_hind_leg");
        leftHindLeg = root.getChild("left_hind_leg");
        rightFrontLeg = root.getChild("right_front_leg");
        leftFrontLeg = root.getChild("left_front_leg");
    }

    @Override
    public void setupAnim(S s) {
        head.xRot = s.xRot * Mth.DEG_TO_RAD;
        head.yRot = s.yRot * Mth.DEG_TO_RAD;
        float p = s.walkAnimationPos, v = s.walkAnimationSpeed;
        rightHindLeg.xRot = Mth.cos(p * 0.6662F) * 1.4F * v;
        leftHindLeg.xRot = Mth.cos(p * 0.6662F + Mth.PI) * 1.4F * v;
        rightFrontLeg.xRot = Mth.cos(p * 0.6662F + Mth.PI) * 1.4F * v;
        leftFrontLeg.xRot = Mth.cos(p * 0.6662F) * 1.4F * v;
    }
}
