// Stand-in of the game's humanoid model and the poses its arms take.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class HumanoidModel<S extends LivingEntityRenderState> extends EntityModel<S> {
    /**
     * Only three poses here, while the game's enum has more, such as CROSSBOW_HOLD.
     */
    public enum ArmPose { EMPTY, ITEM, BOW_AND_ARROW }

    public final ModelPart head, body, rightArm, leftArm;

    public HumanoidModel(ModelPart root) {
        super(root);
        head = root.getChild("head");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
    }
}
