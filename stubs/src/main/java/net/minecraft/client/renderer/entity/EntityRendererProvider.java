// Stand-in of the game's entity renderer factory and its context, which bakes the registered
// model layers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        /** The layers registered by the layer event, with the game's own player layer. */
        public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> COUCHES =
                new HashMap<>(Map.of(ModelLayers.PLAYER, ModelLayers::humanoide));

        public ModelPart bakeLayer(ModelLayerLocation couche) {
            Supplier<LayerDefinition> d = COUCHES.get(couche);
            if (d == null) throw new IllegalArgumentException("No model for layer " + couche);
            return d.get().bakeRoot();
        }
    }
}
