/*
 * Renders `HorsLaLoi` mobs with the wide-armed player model and one of three skins picked from the
 * mob's variant. Each frame, `extractRenderState` copies the mob into an `AvatarRenderState` and
 * sets its skin. `getArmPose` raises the main arm into the bow pose while the mob is aggressive
 * and holds a firearm.
 */
package fr.garmefen.client;

import fr.garmefen.horslaloi.HorsLaLoi;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;

public class HorsLaLoiRenderer extends HumanoidMobRenderer<HorsLaLoi, AvatarRenderState, PlayerModel> {

    /** `TEXTURE` is the first entry of the variant table. */
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("garmefen", "textures/entity/hors_la_loi.png");
    private static final Identifier[] TEXTURES = {
            TEXTURE,
            Identifier.fromNamespaceAndPath("garmefen", "textures/entity/hors_la_loi_2.png"),
            Identifier.fromNamespaceAndPath("garmefen", "textures/entity/hors_la_loi_3.png")
    };

    public HorsLaLoiRenderer(EntityRendererProvider.Context ctx) {
        // `false` selects the wide-arm player model; 0.5 is the shadow radius.
        super(ctx, new PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(HorsLaLoi mob, AvatarRenderState etat, float partialTicks) {
        super.extractRenderState(mob, etat, partialTicks);
        // The variant wraps around the table length; for example, variant 4 gives index 1 and the
        // `hors_la_loi_2` texture, turned into a skin by `PnjRenderer.peau`.
        etat.skin = PnjRenderer.peau(TEXTURES[mob.variante() % TEXTURES.length]);
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        return state.skin.body();
    }

    @Override
    protected HumanoidModel.ArmPose getArmPose(HorsLaLoi mob, HumanoidArm bras) {
        // Only the main arm gets the aiming pose, and only while aggressive with a non-null
        // `armeFeu`; every other case keeps the poses the superclass derives.
        if (mob.isAggressive() && mob.armeFeu() != null && mob.getMainArm() == bras) {
            return HumanoidModel.ArmPose.BOW_AND_ARROW;
        }
        return super.getArmPose(mob, bras);
    }
}
