/*
 * Draws the mod's NPCs (and, through peau, the outlaws) with the player model and the skin they
 * are given: a texture under textures/entity/pnj/ named after the NPC's skin.
 */
package fr.garmefen.client;

import fr.garmefen.pnj.Pnj;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

/** Rendu des PNJ. */
public class PnjRenderer extends HumanoidMobRenderer<Pnj, AvatarRenderState, PlayerModel> {

    public PnjRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
    }

    /** Peau de joueur (bras larges) tirée de cette texture. */
    public static PlayerSkin peau(Identifier texture) {
        return new PlayerSkin(texture, false);
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(Pnj pnj, AvatarRenderState etat, float partialTicks) {
        super.extractRenderState(pnj, etat, partialTicks);
        etat.skin = peau(Identifier.fromNamespaceAndPath("garmefen", "textures/entity/pnj/" + pnj.peau() + ".png"));
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState etat) {
        return etat.skin.body();
    }
}
