/*
 * Draws the item held by a display block on the client in two phases. extractRenderState copies
 * the block's facing, whether it holds anything, and a resolved item model into a reusable Etat.
 * submit later reads only that Etat to queue the item with a pose transform. When the entity is
 * empty, the state's item is cleared and submit returns before touching the pose stack.
 */
package fr.garmefen.presentoir.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.garmefen.presentoir.PresentoirBlock;
import fr.garmefen.presentoir.PresentoirEntite;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Affiche l'arme posée sur le présentoir, tournée selon la face du bloc. Vide = rien. L'état est
 * extrait à part, puis soumis à la file de rendu.
 */
public class RenduPresentoir implements BlockEntityRenderer<PresentoirEntite, RenduPresentoir.Etat> {

    /**
     * Uniform scale applied after the forward offset, so the 0.25 offset is in block units while
     * the model-centering shift that follows is in scaled model units.
     */
    private static final float TAILLE = 0.5F; // taille visuelle de l'arme

    private final ItemModelResolver modeles;

    public RenduPresentoir(BlockEntityRendererProvider.Context ctx) {
        this.modeles = ctx.itemModelResolver();
    }

    /**
     * Per-frame snapshot written by extractRenderState and read by submit. face stays NORTH only
     * until the first extraction.
     */
    public static final class Etat extends BlockEntityRenderState {
        final ItemStackRenderState arme = new ItemStackRenderState();
        boolean garni;
        Direction face = Direction.NORTH;
    }

    @Override
    public Etat createRenderState() {
        return new Etat();
    }

    @Override
    public void extractRenderState(PresentoirEntite be, Etat s, float partialTicks, Vec3 camera,
                                   ModelFeatureRenderer.CrumblingOverlay casse) {
        BlockEntityRenderer.super.extractRenderState(be, s, partialTicks, camera, casse);
        s.face = be.getBlockState().getValue(PresentoirBlock.FACING);
        s.garni = !be.vide();
        if (s.garni) {
            // The seed is the block position packed into a long and truncated to int, so it stays
            // the same for a given block from frame to frame.
            modeles.updateForTopItem(s.arme, be.arme(), ItemDisplayContext.NONE, be.getLevel(), null, (int) be.getBlockPos().asLong());
        } else {
            // The item state is reused across frames, so clearing it drops a model resolved while
            // the display was still filled.
            s.arme.clear();
        }
    }

    @Override
    public void submit(Etat s, PoseStack pose, SubmitNodeCollector collecteur, CameraRenderState camera) {
        if (!s.garni) return;
        pose.pushPose();
        // Moves the origin to the block centre so the rotation below pivots around the middle of
        // the block.
        pose.translate(0.5F, 0.5F, 0.5F);
        // on tourne le repère local vers la direction de la face du bloc.
        pose.rotateDegrees(Axis.YP, 180.0F - s.face.toYRot());
        // décalage vers l'avant du bloc, puis réduction de l'arme.
        pose.translate(0.0F, 0.0F, 0.25F);
        pose.scale(TAILLE, TAILLE, TAILLE);
        // centre le modèle en x/z et pose sa base en y=0.
        AABB b = s.arme.getModelBoundingBox();
        // Example: a box with minX 0.2 and maxX 0.8 shifts x by -0.5, and minY 0.1 shifts y by
        // -0.1, so the model's base rests at the block's mid height.
        pose.translate(-(b.minX + b.maxX) / 2.0, -b.minY, -(b.minZ + b.maxZ) / 2.0);
        // lightCoords is the field inherited from BlockEntityRenderState, filled during the super
        // call in extractRenderState.
        s.arme.submit(pose, collecteur, s.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        pose.popPose();
    }

    @Override
    public AABB getRenderBoundingBox(PresentoirEntite be) {
        // Inflating by one block on every side gives a 3×3×3 cube, so an item larger than its own
        // block is not culled early.
        return new AABB(be.getBlockPos()).inflate(1.0);
    }
}
