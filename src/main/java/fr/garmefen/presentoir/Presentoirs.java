/*
 * Registers the display block, its item and its block entity under the "garmefen" namespace. It
 * also restricts crafting the display to players passing Droits.a for METIER at NIVEAU. Two
 * server-side listeners enforce this: a per-tick sweep empties display results in any open menu,
 * and a crafted-item hook cancels any display that still gets made. Only in that hook does a
 * permitted craft earn job XP. Creative players bypass both checks.
 */
package fr.garmefen.presentoir;

import fr.garmefen.metier.Metier;
import fr.garmefen.metier.ServiceMetier;
import fr.garmefen.objet.ObjetsWW;
import fr.garmefen.regle.Droits;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Le présentoir à fusils : bloc, objet et entité, avec sa fabrication réservée
 * au métier de bûcheron.
 */
public final class Presentoirs {

    private Presentoirs() {}

    private static final DeferredRegister.Blocks BLOCS =
            DeferredRegister.createBlocks("garmefen");
    private static final DeferredRegister.Items OBJETS =
            DeferredRegister.createItems("garmefen");
    private static final DeferredRegister<BlockEntityType<?>> ENTITES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "garmefen");

    public static final DeferredBlock<PresentoirBlock> PRESENTOIR = BLOCS.registerBlock("presentoir_fusil",
            PresentoirBlock::new,
            p -> p.mapColor(MapColor.WOOD).strength(1.0F).sound(SoundType.WOOD).noOcclusion().noCollision());

    public static final DeferredItem<BlockItem> PRESENTOIR_OBJET = OBJETS.registerItem("presentoir_fusil",
            p -> new BlockItem(PRESENTOIR.get(), p.useBlockDescriptionPrefix()));

    /**
     * The type's valid block is looked up when the supplier runs, after the block register has
     * been filled.
     */
    public static final Supplier<BlockEntityType<PresentoirEntite>> ENTITE =
            ENTITES.register("presentoir_fusil", () -> new BlockEntityType<>(
                    PresentoirEntite::new, PRESENTOIR.get()));

    // ----- métier et niveau requis pour fabriquer le présentoir

    private static final Metier METIER = Metier.BUCHERON;
    /**
     * Job level passed to Droits.a and Droits.exige in both checks.
     */
    private static final int NIVEAU = 10;
    /** XP gagnée par présentoir fabriqué. */
    private static final double XP = 2.0;

    /**
     * Must be given the mod event bus during mod setup, so the three deferred registers fill
     * before the registry freezes.
     */
    public static void enregistrer(IEventBus modBus) {
        BLOCS.register(modBus);
        OBJETS.register(modBus);
        ENTITES.register(modBus);

        // Adds the display item only to the ObjetsWW.ONGLET tab; other tabs are left untouched.
        modBus.addListener((BuildCreativeModeTabContentsEvent e) -> {
            if (e.getTabKey() == ObjetsWW.ONGLET.getKey()) e.accept(PRESENTOIR_OBJET.get());
        });

        // The crafting checks listen on the game bus, not the mod bus, because tick and craft
        // events are game events.
        NeoForge.EVENT_BUS.addListener(Presentoirs::surTick);
        NeoForge.EVENT_BUS.addListener(Presentoirs::surFabrication);
    }

    private static boolean presentoir(ItemStack s) {
        return s.is(PRESENTOIR_OBJET.get());
    }

    /** Métier pas au bon niveau : le résultat de la recette s'efface. */
    private static void surTick(PlayerTickEvent.Post event) {
        // Runs after every server player tick, so a result that reappears when the grid changes is
        // cleared again within a tick.
        if (!(event.getEntity() instanceof ServerPlayer p) || p.isCreative()) return;
        AbstractContainerMenu menu = p.containerMenu;
        if (menu == null) return;
        boolean change = false;
        for (Slot slot : menu.slots) {
            if (!(slot instanceof ResultSlot) || !slot.hasItem()) continue;
            // Only result slots holding the display item are cleared, so other recipes in the same
            // menu still work.
            if (presentoir(slot.getItem()) && !Droits.a(p, METIER, NIVEAU)) {
                slot.set(ItemStack.EMPTY);
                change = true;
                // The denial message is sent once per 20 ticks, not every tick, while the
                // forbidden result keeps being produced.
                if (p.tickCount % 20 == 0) Droits.refuser(p, Droits.exige(METIER, NIVEAU));
            }
        }
        // Pushes the emptied result slots to the client so it stops showing the display as
        // craftable.
        if (change) menu.broadcastChanges();
    }

    /** Sans le niveau requis, l'objet fabriqué est annulé ; sinon le joueur gagne de l'XP. */
    private static void surFabrication(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p) || p.isCreative()) return;
        ItemStack s = event.getCrafting();
        if (!presentoir(s)) return;
        if (!Droits.a(p, METIER, NIVEAU)) {
            // Setting the count to zero empties the crafted stack, so no display is handed out.
            s.setCount(0);
            Droits.refuser(p, Droits.exige(METIER, NIVEAU));
            return;
        }
        // The XP scales with the crafted count, with a minimum of one unit: a stack of 3 gives 2.0
        // × 3 = 6.0, and a count of 0 still gives 2.0.
        ServiceMetier.gagnerXp(p, XP * Math.max(1, s.getCount()));
    }
}
