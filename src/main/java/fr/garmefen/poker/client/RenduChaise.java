/*
 * Renderer for the Chaise entity that adds no drawing of its own: it sets the shadow radius to
 * zero and uses the plain base render state, extracting nothing extra.
 */
package fr.garmefen.poker.client;

import fr.garmefen.poker.Chaise;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class RenduChaise extends EntityRenderer<Chaise, EntityRenderState> {

    public RenduChaise(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.shadowRadius = 0F;
    }

    @Override
    public EntityRenderState createRenderState() {
        return new EntityRenderState();
    }
}
