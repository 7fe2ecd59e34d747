// Stand-in of NeoForge's client mod-bus events for model layers and renderers; the renderers a mod
// registers are kept by type for the host.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Renderers built from what mods registered. */
    public static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDUS = new HashMap<>();
    public static final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> RENDUS_BLOCS = new HashMap<>();

    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public void registerLayerDefinition(ModelLayerLocation couche, Supplier<LayerDefinition> mesh) {
            EntityRendererProvider.Context.COUCHES.put(couche, mesh);
        }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> fabrique) {
            // Builds the renderer at once with a new context, unlike NeoForge, which only records
            // the provider for the game to build later; a second registration for one type
            // replaces the first.
            RENDUS.put(type, fabrique.create(new EntityRendererProvider.Context()));
        }

        public <T extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(
                BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> fabrique) {
            RENDUS_BLOCS.put(type, fabrique.create(new BlockEntityRendererProvider.Context()));
        }
    }
}
