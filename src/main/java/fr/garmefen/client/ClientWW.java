/*
 * Registers, on the client only, the model layers and renderers for the mod's entities and one
 * block entity. `couches` binds each fauna layer key from `RendusFaune` to its mesh factory in
 * `ModelesFaune`. `rendus` then ties each entity type to a renderer factory, and the fauna
 * factories bake those same layer keys. The game fires the layer event before renderers are built,
 * so every layer a `RendusFaune` factory bakes must be registered in `couches`, or baking it
 * fails.
 */
package fr.garmefen.client;

import fr.garmefen.dynamite.Dynamite;
import fr.garmefen.faune.Faune;
import fr.garmefen.horslaloi.HorsLaLois;
import fr.garmefen.objet.ObjetsWW;
import fr.garmefen.pnj.Pnjs;
import fr.garmefen.poker.Registres;
import fr.garmefen.poker.client.RenduChaise;
import fr.garmefen.presentoir.Presentoirs;
import fr.garmefen.presentoir.client.RenduPresentoir;
import fr.garmefen.ville.client.RenduEnseigne;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * With `value = Dist.CLIENT`, the static handlers below are subscribed only on the physical
 * client, so a dedicated server never loads these renderer classes.
 */
@EventBusSubscriber(modid = "garmefen", value = Dist.CLIENT)
public final class ClientWW {

    private ClientWW() {}

    @SubscribeEvent
    public static void couches(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each key here must be the same one the matching `RendusFaune` factory bakes; the mesh
        // supplied decides which child parts the model constructors can look up.
        event.registerLayerDefinition(RendusFaune.DINDE, ModelesFaune::dinde);
        event.registerLayerDefinition(RendusFaune.CERF, ModelesFaune::cerf);
        event.registerLayerDefinition(RendusFaune.BISON, ModelesFaune::bison);
        event.registerLayerDefinition(RendusFaune.OURS, ModelesFaune::ours);
        event.registerLayerDefinition(RendusFaune.PUMA, ModelesFaune::puma);
        event.registerLayerDefinition(RendusFaune.BOUQUETIN, ModelesFaune::bouquetin);
    }

    @SubscribeEvent
    public static void rendus(EntityRenderersEvent.RegisterRenderers event) {
        // `ThrownItemRenderer` draws the entity as a flat item sprite, which requires
        // `DynamiteAllumee` to supply that item.
        event.registerEntityRenderer(Dynamite.ENTITE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(HorsLaLois.HORS_LA_LOI.get(), HorsLaLoiRenderer::new);
        event.registerEntityRenderer(Faune.DINDE.get(), RendusFaune::dinde);
        event.registerEntityRenderer(Faune.CERF.get(), RendusFaune::cerf);
        event.registerEntityRenderer(Faune.BISON.get(), RendusFaune::bison);
        event.registerEntityRenderer(Faune.OURS.get(), RendusFaune::ours);
        event.registerEntityRenderer(Faune.PUMA.get(), RendusFaune::puma);
        event.registerEntityRenderer(Faune.BOUQUETIN.get(), RendusFaune::bouquetin);
        // The two block entity renderers; every other line here registers a renderer for an
        // entity type.
        event.registerBlockEntityRenderer(Presentoirs.ENTITE.get(), RenduPresentoir::new);
        event.registerBlockEntityRenderer(ObjetsWW.ENSEIGNE.get(), RenduEnseigne::new);
        event.registerEntityRenderer(Registres.CHAISE.get(), RenduChaise::new);
        // The five NPC types share one renderer class, but each type gets its own renderer
        // instance from the constructor reference.
        event.registerEntityRenderer(Pnjs.BARMAN.get(), PnjRenderer::new);
        event.registerEntityRenderer(Pnjs.RECRUTEUR.get(), PnjRenderer::new);
        event.registerEntityRenderer(Pnjs.MARCHAND.get(), PnjRenderer::new);
        event.registerEntityRenderer(Pnjs.FIGURANT.get(), PnjRenderer::new);
        event.registerEntityRenderer(Pnjs.ACHETEUR.get(), PnjRenderer::new);
    }
}
