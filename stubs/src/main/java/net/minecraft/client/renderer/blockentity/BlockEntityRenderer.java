// Stand-in of the game's block entity renderer: it extracts a render state and submits it.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    S createRenderState();

    default void extractRenderState(T be, S s, float partialTicks, Vec3 camera, ModelFeatureRenderer.CrumblingOverlay casse) {
        // Only the position is filled in here, while the game also sets the block state and light
        // coordinates.
        s.blockPos = be.getBlockPos();
    }

    void submit(S s, PoseStack pose, SubmitNodeCollector collecteur, CameraRenderState camera);

    default AABB getRenderBoundingBox(T be) {
        return new AABB(be.getBlockPos());
    }
}
