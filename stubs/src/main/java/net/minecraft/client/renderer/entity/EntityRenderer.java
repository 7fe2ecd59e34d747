// Stand-in of the game's entity renderer: its shadow and its render state; nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius = 0.5F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTicks) {
    }

    public float ombre() {
        return shadowRadius;
    }
}
