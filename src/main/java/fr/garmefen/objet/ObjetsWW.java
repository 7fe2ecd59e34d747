/*
 * The mod's shared block and item registers and its creative tab. Parts register their entries on
 * BLOCS and OBJETS and list items in the tab through ajouter; enregistrer attaches the registers
 * to the mod bus. Holds the items the other parts read: the steel axe, the master saddle, the
 * whisky, the foods and bullets, the scrapers and one hide per animal and quality.
 */
package fr.garmefen.objet;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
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
    }
}
