/*
 * The mod's shared block and item registers and its creative tab. Parts register their entries on
 * BLOCS and OBJETS and list items in the tab through ajouter; enregistrer attaches the registers
 * to the mod bus. Holds the items the other parts read: the steel axe, the master saddle, the
 * whisky, the foods and bullets, the scrapers and one hide per animal and quality; registers the
 * other items the rules name (steel tools, knives, casings, leather gear, raw game meat), corn and
 * the two town signs with their block entity.
 */
package fr.garmefen.objet;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import fr.garmefen.ville.EnseigneBlock;
import fr.garmefen.ville.EnseigneEntite;
import fr.garmefen.ville.FormatEnseigne;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Blocs, objets et onglet créatif du mod. */
public final class ObjetsWW {

    private ObjetsWW() {
    }

    public static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks("garmefen");
    public static final DeferredRegister.Items OBJETS = DeferredRegister.createItems("garmefen");
    private static final DeferredRegister<CreativeModeTab> ONGLETS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "garmefen");

    /** Objets listés dans l'onglet, dans l'ordre d'ajout. */
    private static final List<DeferredItem<? extends Item>> DANS_ONGLET = new ArrayList<>();

    public static final DeferredItem<Item> HACHE_ACIER = ajouter(OBJETS.registerItem("hache_acier",
            p -> new Item(p.durability(500))));
    public static final DeferredItem<Item> SELLE_MAITRE = ajouter(OBJETS.registerItem("selle_maitre",
            p -> new Item(p.durability(Selles.USURE_MAITRE))));

    public static final DeferredItem<Item> WHISKY = ajouter(OBJETS.registerItem("whisky",
            p -> new Item(p.stacksTo(16).food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.1f)
                    .alwaysEdible().build()))));
    public static final DeferredItem<Item> VENAISON_CUITE = ajouter(OBJETS.registerItem("venaison_cuite",
            p -> new Item(p.food(new FoodProperties.Builder().nutrition(8).saturationModifier(0.8f).build()))));
    public static final DeferredItem<Item> PAIN_MAIS = ajouter(OBJETS.registerItem("pain_mais",
            p -> new Item(p.food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.6f).build()))));
    public static final DeferredItem<Item> BALLE_REVOLVER = ajouter(OBJETS.registerItem("balle_revolver", Item::new));
    public static final DeferredItem<Item> BALLE_CARABINE = ajouter(OBJETS.registerItem("balle_carabine", Item::new));
    public static final DeferredItem<Item> CARTOUCHE_FUSIL_CHASSE =
            ajouter(OBJETS.registerItem("cartouche_fusil_chasse", Item::new));

    static {
        ajouter(OBJETS.registerItem("racloir_pierre", p -> new RacloirItem(0, p.durability(131))));
        ajouter(OBJETS.registerItem("racloir_cuivre", p -> new RacloirItem(10, p.durability(190))));
        ajouter(OBJETS.registerItem("racloir_fer", p -> new RacloirItem(22, p.durability(250))));
        ajouter(OBJETS.registerItem("racloir_acier", p -> new RacloirItem(35, p.durability(500))));
    }

    static {
        // Outils, couteaux et lance, usés comme la hache d'acier.
        for (String outil : List.of("pioche_acier", "pelle_acier", "houe_acier", "couteau_acier", "lance_acier")) {
            ajouter(OBJETS.registerItem(outil, p -> new Item(p.durability(500))));
        }
        ajouter(OBJETS.registerItem("couteau_pierre", p -> new Item(p.durability(131))));
        ajouter(OBJETS.registerItem("couteau_cuivre", p -> new Item(p.durability(190))));
        ajouter(OBJETS.registerItem("couteau_fer", p -> new Item(p.durability(250))));
        for (String objet : List.of("lingot_acier", "douille_cuivre", "douille_fer", "douille_or", "douille_acier",
                "balle_precision", "carquois", "sacoches_selle", "cartouchiere")) {
            ajouter(OBJETS.registerItem(objet, Item::new));
        }
        // Viandes crues du gibier du mod, à cuire.
        for (String viande : List.of("venaison_crue", "dinde_crue", "bison_cru", "bouquetin_cru", "puma_cru")) {
            ajouter(OBJETS.registerItem(viande,
                    p -> new Item(p.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.3f).build()))));
        }
        ajouter(OBJETS.registerItem("ragout_gibier", p -> new Item(p.stacksTo(1)
                .food(new FoodProperties.Builder().nutrition(10).saturationModifier(0.6f).build()))));
        ajouter(OBJETS.registerItem("epi_mais",
                p -> new Item(p.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.6f).build()))));
    }

    /** Le maïs : une culture plantée avec son objet, qui donne des épis une fois mûre. */
    public static final DeferredBlock<CropBlock> MAIS = BLOCS.registerBlock("mais", CropBlock::new,
            p -> p.noCollision().instabreak().sound(SoundType.CROP));

    static {
        ajouter(OBJETS.registerItem("mais", p -> new BlockItem(MAIS.get(), p)));
    }

    /** Les enseignes des villes, petite et grande, et leur entité qui garde le texte. */
    public static final DeferredBlock<EnseigneBlock> PETITE_ENSEIGNE = BLOCS.registerBlock("petite_enseigne",
            p -> new EnseigneBlock(FormatEnseigne.PETITE, p), p -> p.noCollision().strength(1.0F).sound(SoundType.WOOD));
    public static final DeferredBlock<EnseigneBlock> GRANDE_ENSEIGNE = BLOCS.registerBlock("grande_enseigne",
            p -> new EnseigneBlock(FormatEnseigne.GRANDE, p), p -> p.noCollision().strength(1.0F).sound(SoundType.WOOD));

    static {
        ajouter(OBJETS.registerItem("petite_enseigne", p -> new BlockItem(PETITE_ENSEIGNE.get(), p.stacksTo(16))));
        ajouter(OBJETS.registerItem("grande_enseigne", p -> new BlockItem(GRANDE_ENSEIGNE.get(), p.stacksTo(16))));
    }

    private static final DeferredRegister<BlockEntityType<?>> ENTITES_BLOCS =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "garmefen");
    public static final Supplier<BlockEntityType<EnseigneEntite>> ENSEIGNE = ENTITES_BLOCS.register("enseigne",
            () -> new BlockEntityType<>(EnseigneEntite::new, PETITE_ENSEIGNE.get(), GRANDE_ENSEIGNE.get()));

    /** Peaux de gibier, par animal puis par qualité. */
    private static final Map<Peaux.Animal, Map<Peaux.Qualite, DeferredItem<PeauItem>>> PEAUX =
            new EnumMap<>(Peaux.Animal.class);

    static {
        for (Peaux.Animal a : Peaux.Animal.values()) {
            Map<Peaux.Qualite, DeferredItem<PeauItem>> parQualite = new EnumMap<>(Peaux.Qualite.class);
            for (Peaux.Qualite q : Peaux.Qualite.values()) {
                parQualite.put(q, ajouter(OBJETS.registerItem(Peaux.idObjet(a, q), p -> new PeauItem(a, q, p))));
            }
            PEAUX.put(a, parQualite);
        }
    }

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ONGLET = ONGLETS.register("garmefen",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.garmefen"))
                    .icon(() -> new ItemStack(SELLE_MAITRE.get()))
                    .displayItems((params, sortie) -> DANS_ONGLET.forEach(o -> sortie.accept(o.get())))
                    .build());

    /** Range l'objet dans l'onglet du mod. */
    public static <I extends Item> DeferredItem<I> ajouter(DeferredItem<I> objet) {
        DANS_ONGLET.add(objet);
        return objet;
    }

    /** La peau de l'animal nommé par les règles ({@code "cerf"}) dans cette qualité. */
    public static Item peau(String animal, Peaux.Qualite qualite) {
        return PEAUX.get(Peaux.Animal.parId(animal)).get(qualite).get();
    }

    public static void enregistrer(IEventBus modBus) {
        BLOCS.register(modBus);
        OBJETS.register(modBus);
        ONGLETS.register(modBus);
        ENTITES_BLOCS.register(modBus);
    }
}
