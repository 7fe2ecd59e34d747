/*
 * Declares the poker content under the garmefen namespace through NeoForge deferred registers:
 * the seat entity type, the table block and its item, and a creative tab showing that item.
 * Entries are suppliers resolved only when the registries fire, so enregistrer must attach all
 * four registers to the mod bus before then. Other code reads the entries through get().
 */
package fr.garmefen.poker;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Bloc, entité et onglet créatif du poker. */
public final class Registres {

    private Registres() {}

    private static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks("garmefen");
    private static final DeferredRegister.Items OBJETS = DeferredRegister.createItems("garmefen");
    private static final DeferredRegister<CreativeModeTab> ONGLETS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "garmefen");
    private static final DeferredRegister<EntityType<?>> ENTITES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "garmefen");

    // ---------------------------------------------------------------
    // Entités
    // ---------------------------------------------------------------

    /** Siège du joueur assis à une table de poker — jamais invoquée. */
    public static final Supplier<EntityType<Chaise>> CHAISE = ENTITES.register("chaise", () ->
            EntityType.Builder.of(Chaise::new, MobCategory.MISC)
                    .noLootTable()
                    .noSummon()
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(8)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE,
                            Identifier.fromNamespaceAndPath("garmefen", "chaise"))));

    // ---------------------------------------------------------------
    // Blocs
    // ---------------------------------------------------------------

    /** Table de poker : le jeu s'y déroule. */
    public static final DeferredBlock<TablePokerBlock> TABLE = BLOCS.registerBlock("table_poker",
            TablePokerBlock::new,
            p -> p.mapColor(MapColor.COLOR_GREEN)
                    .strength(2F)
                    .sound(SoundType.WOOD)
                    .noOcclusion());

    /**
     * TABLE.get() is called inside the item factory, which runs after the block is registered.
     * useBlockDescriptionPrefix gives the item the block's translation key.
     */
    public static final DeferredItem<BlockItem> TABLE_OBJET = OBJETS.registerItem("table_poker",
            p -> new BlockItem(TABLE.get(), p.useBlockDescriptionPrefix()));

    // ---------------------------------------------------------------
    // Onglet créatif
    // ---------------------------------------------------------------

    static {
        // Only the registration happens here. The icon and contents are suppliers evaluated later,
        // once TABLE_OBJET exists.
        ONGLETS.register("poker", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.garmefen.poker"))
                .icon(() -> new ItemStack(TABLE_OBJET.get()))
                .displayItems((params, sortie) -> sortie.accept(TABLE_OBJET.get()))
                .build());
    }

    /**
     * Each register must be attached before the mod bus fires its registry events, otherwise its
     * entries are never created.
     */
    static void enregistrer(IEventBus modBus) {
        BLOCS.register(modBus);
        ENTITES.register(modBus);
        OBJETS.register(modBus);
        ONGLETS.register(modBus);
    }
}
