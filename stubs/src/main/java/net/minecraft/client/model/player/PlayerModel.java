// Stand-in of the game's player model, wide or slim armed.
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends HumanoidModel<AvatarRenderState> {
    public final boolean fin;

    public PlayerModel(ModelPart root, boolean fin) {
        super(root);
        this.fin = fin;
    }
}
