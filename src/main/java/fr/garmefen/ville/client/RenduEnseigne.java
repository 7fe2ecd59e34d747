/*
 * Draws a town sign's text on the client: the sign's style (from its appearance) lays the text
 * out for its format, one or two lines at a scale, and each line is submitted in the style's font
 * and colour, centred on the board and raised by Mise.decalage().
 */
package fr.garmefen.ville.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.garmefen.ville.EnseigneBlock;
import fr.garmefen.ville.EnseigneEntite;
import fr.garmefen.ville.StyleEnseigne;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.Direction;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.phys.Vec3;

/** Rendu du texte des enseignes. */
public class RenduEnseigne implements BlockEntityRenderer<EnseigneEntite, RenduEnseigne.Etat> {

    /** Blocs par pixel de texte à l'échelle 1, comme dans StyleEnseigne. */
    private static final float PIXEL = 0.025F;
    /** Hauteur d'une ligne en pixels. */
    private static final int LIGNE = 10;

    private final Font police;

    public RenduEnseigne(BlockEntityRendererProvider.Context ctx) {
        this.police = ctx.font();
    }

    public static final class Etat extends BlockEntityRenderState {
        StyleEnseigne style = StyleEnseigne.BOIS_NATUREL;
        StyleEnseigne.Mise mise;
        Direction face = Direction.NORTH;
        boolean murale;
    }

    @Override
    public Etat createRenderState() {
        return new Etat();
    }

    @Override
    public void extractRenderState(EnseigneEntite be, Etat s, float partialTicks, Vec3 camera,
                                   ModelFeatureRenderer.CrumblingOverlay casse) {
        BlockEntityRenderer.super.extractRenderState(be, s, partialTicks, camera, casse);
        s.style = StyleEnseigne.de(be.apparence());
        s.mise = s.style.mise(be.texte(), be.format());
        s.face = be.getBlockState().getValue(EnseigneBlock.FACING);
        s.murale = be.getBlockState().getValue(EnseigneBlock.MURALE);
    }

    @Override
    public void submit(Etat s, PoseStack pose, SubmitNodeCollector collecteur, CameraRenderState camera) {
        if (s.mise == null || s.mise.texte().isEmpty()) return;
        pose.pushPose();
        pose.translate(0.5F, 0.5F, 0.5F);
        pose.rotateDegrees(Axis.YP, 180.0F - s.face.toYRot());
        // Le panneau d'une enseigne murale est contre le mur, celui d'une enseigne debout au milieu.
        pose.translate(0.0, s.mise.decalage(), s.murale ? -0.43 : 0.05);
        float e = s.mise.echelle() * PIXEL;
        pose.scale(e, -e, e);
        String[] lignes = s.mise.texte().split("\n");
        for (int i = 0; i < lignes.length; i++) {
            FormattedCharSequence ligne = s.style.texte(lignes[i]).getVisualOrderText();
            collecteur.submitText(pose, -police.width(ligne) / 2F, i * LIGNE, ligne, false,
                    Font.DisplayMode.POLYGON_OFFSET, s.lightCoords, s.style.couleur, 0, 0);
        }
        pose.popPose();
    }
}
