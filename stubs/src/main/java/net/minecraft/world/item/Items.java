// Stand-in of the game's items: the vanilla items the mod and the host example name, each
// registered under its id, with the block items of the stand-in's blocks.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Items {
    private Items() {
    }

    public static final Item AIR = objet("air", new Item.Properties());
    public static final Item STICK = objet("stick", new Item.Properties());
    public static final Item IRON_AXE = objet("iron_axe", new Item.Properties().durability(250));
    public static final Item STONE_AXE = objet("stone_axe", new Item.Properties().durability(131));
    public static final Item IRON_PICKAXE = objet("iron_pickaxe", new Item.Properties().durability(250));
    public static final Item STONE_PICKAXE = objet("stone_pickaxe", new Item.Properties().durability(131));
    public static final Item IRON_SHOVEL = objet("iron_shovel", new Item.Properties().durability(250));
    public static final Item IRON_HOE = objet("iron_hoe", new Item.Properties().durability(250));
    public static final Item STONE_SWORD = objet("stone_sword", new Item.Properties().durability(131));
    public static final Item SHEARS = objet("shears", new Item.Properties().durability(238));
    public static final Item BOW = objet("bow", new Item.Properties().durability(384));
    public static final Item FLINT_AND_STEEL = objet("flint_and_steel", new Item.Properties().durability(64));
    public static final Item ARMOR_STAND = objet("armor_stand", new ArmorStandItem(new Item.Properties()));
    public static final Item PAINTING = objet("painting", new HangingEntityItem(new Item.Properties()));
    public static final Item BONE_MEAL = objet("bone_meal", new Item.Properties());
    public static final Item FIRE_CHARGE = objet("fire_charge", new Item.Properties());
    public static final Item BOWL = objet("bowl", new Item.Properties());
    public static final Item BUCKET = objet("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = objet("water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().stacksTo(1)));
    public static final Item LAVA_BUCKET = objet("lava_bucket", new BucketItem(Fluids.LAVA, new Item.Properties().stacksTo(1)));
    public static final Item MILK_BUCKET = objet("milk_bucket", new Item.Properties().stacksTo(1));
    public static final Item POTION = objet("potion", new Item.Properties().stacksTo(1));
    public static final Item SADDLE = objet("saddle", new Item.Properties().stacksTo(1));
    public static final Item LEATHER = objet("leather", new Item.Properties());
    public static final Item RABBIT_HIDE = objet("rabbit_hide", new Item.Properties());
    public static final Item FEATHER = objet("feather", new Item.Properties());
    public static final Item GOLD_NUGGET = objet("gold_nugget", new Item.Properties());
    public static final Item IRON_NUGGET = objet("iron_nugget", new Item.Properties());
    public static final Item IRON_INGOT = objet("iron_ingot", new Item.Properties());
    public static final Item GOLD_INGOT = objet("gold_ingot", new Item.Properties());
    public static final Item COAL = objet("coal", new Item.Properties());
    public static final Item RAW_IRON = objet("raw_iron", new Item.Properties());
    public static final Item WHEAT_SEEDS = objet("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item WHEAT = objet("wheat", new Item.Properties());
    public static final Item COBBLESTONE = objet("cobblestone", new Item.Properties());
    public static final Item COBBLED_DEEPSLATE = objet("cobbled_deepslate", new Item.Properties());
    public static final Item WHITE_DYE = objet("white_dye", new Item.Properties());
    public static final Item APPLE = nourriture("apple", 4);
    public static final Item BREAD = nourriture("bread", 5);
    public static final Item CARROT = nourriture("carrot", 3);
    public static final Item POTATO = nourriture("potato", 1);
    public static final Item GOLDEN_CARROT = nourriture("golden_carrot", 6);
    public static final Item GOLDEN_APPLE = nourriture("golden_apple", 4);
    public static final Item ENCHANTED_GOLDEN_APPLE = nourriture("enchanted_golden_apple", 4);
    public static final Item BEEF = nourriture("beef", 3);
    public static final Item COOKED_BEEF = nourriture("cooked_beef", 8);
    public static final Item PORKCHOP = nourriture("porkchop", 3);
    public static final Item CHICKEN = nourriture("chicken", 2);
    public static final Item MUTTON = nourriture("mutton", 2);
    public static final Item RABBIT = nourriture("rabbit", 3);
    public static final Item COOKED_CHICKEN = nourriture("cooked_chicken", 6);
    public static final Item COOKED_PORKCHOP = nourriture("cooked_porkchop", 8);
    public static final Item BAKED_POTATO = nourriture("baked_potato", 5);
    public static final Item COOKED_RABBIT = nourriture("cooked_rabbit", 5);
    public static final Item RABBIT_STEW = nourriture("rabbit_stew", 10);

    static {
        // These four are the only item tag memberships set here, so the pickaxes and the sword
        // carry none; in the game item tags come from data pack tag files.
        IRON_AXE.tags.add(ItemTags.AXES);
        STONE_AXE.tags.add(ItemTags.AXES);
        IRON_SHOVEL.tags.add(ItemTags.SHOVELS);
        IRON_HOE.tags.add(ItemTags.HOES);
        Block air = Blocks.AIR;
        for (Block b : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(b);
            // Every block registered so far gets a block item under its own id unless that id is
            // taken. Water, lava, nether_portal, carrots, potatoes and water_cauldron thus get
            // items, which the game does not give them; wheat keeps its plain item because its id
            // was registered first.
            if (b != air && !BuiltInRegistries.ITEM.containsKey(id)) {
                BuiltInRegistries.ITEM.register(id, new BlockItem(b, new Item.Properties()));
            }
        }
    }

    private static Item nourriture(String nom, int nutrition) {
        // Every food gets a saturation modifier of 0.6, while in the game it differs by food (1.2
        // for the golden carrot, for example), and golden apples carry no effects here.
        return objet(nom, new Item.Properties().food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(0.6f).build()));
    }

    private static Item objet(String nom, Item.Properties p) {
        return objet(nom, new Item(p));
    }

    private static Item objet(String nom, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(nom), item);
    }
}
