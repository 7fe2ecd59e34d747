// Stand-in of the game's blocks: the vanilla blocks the mod and the host example name, each
// registered under its id with its tags.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

public final class Blocks {
    private Blocks() {
    }

    public static final Block AIR = bloc("air");
    public static final Block STONE = bloc("stone");
    public static final Block DEEPSLATE = bloc("deepslate");
    public static final Block DIRT = bloc("dirt");
    public static final Block GRASS_BLOCK = bloc("grass_block");
    public static final Block SAND = bloc("sand");
    /**
     * Water and lava are plain Block instances here, while the game makes them liquid blocks.
     */
    public static final Block WATER = bloc("water");
    public static final Block LAVA = bloc("lava");
    public static final Block SNOW_BLOCK = bloc("snow_block");
    public static final Block FARMLAND = bloc("farmland");
    public static final Block DIRT_PATH = bloc("dirt_path");
    public static final Block OBSIDIAN = bloc("obsidian");
    public static final Block NETHER_PORTAL = bloc("nether_portal");
    public static final Block ICE = bloc("ice");
    public static final Block COAL_ORE = bloc("coal_ore");
    public static final Block IRON_ORE = bloc("iron_ore");
    public static final Block GOLD_ORE = bloc("gold_ore");
    public static final Block DIAMOND_ORE = bloc("diamond_ore");
    public static final Block REDSTONE_ORE = bloc("redstone_ore");
    public static final Block DEEPSLATE_REDSTONE_ORE = bloc("deepslate_redstone_ore");
    /**
     * This is a plain block with no axis property, unlike the spruce logs here and every log in
     * the game, which are pillar blocks.
     */
    public static final Block OAK_LOG = bloc("oak_log", BlockTags.LOGS);
    public static final Block SPRUCE_LOG = enregistrer("spruce_log", new RotatedPillarBlock(Block.Properties.of()), BlockTags.LOGS);
    public static final Block DARK_OAK_LOG = bloc("dark_oak_log", BlockTags.LOGS);
    public static final Block STRIPPED_OAK_LOG = bloc("stripped_oak_log", BlockTags.LOGS);
    public static final Block STRIPPED_SPRUCE_LOG = enregistrer("stripped_spruce_log", new RotatedPillarBlock(Block.Properties.of()), BlockTags.LOGS);
    public static final Block OAK_LEAVES = enregistrer("oak_leaves", new LeavesBlock(Block.Properties.of()), BlockTags.LEAVES);
    public static final Block SPRUCE_LEAVES = enregistrer("spruce_leaves", new LeavesBlock(Block.Properties.of()), BlockTags.LEAVES);
    public static final Block SPRUCE_PLANKS = bloc("spruce_planks");
    public static final Block SPRUCE_SLAB = bloc("spruce_slab");
    public static final Block SPRUCE_FENCE = bloc("spruce_fence");
    public static final Block DARK_OAK_FENCE = bloc("dark_oak_fence");
    public static final Block WHEAT = culture("wheat");
    public static final Block CARROTS = culture("carrots");
    public static final Block POTATOES = culture("potatoes");
    public static final Block CAULDRON = bloc("cauldron", BlockTags.CAULDRONS);
    public static final Block WATER_CAULDRON = enregistrer("water_cauldron", new LayeredCauldronBlock(Block.Properties.of()), BlockTags.CAULDRONS);
    public static final Block CAMPFIRE = bloc("campfire", BlockTags.CAMPFIRES);
    public static final Block CHEST = enregistrer("chest", new ChestBlock(Block.Properties.of()));
    public static final Block BARREL = enregistrer("barrel", new ChestBlock(Block.Properties.of()));
    public static final Block CRAFTING_TABLE = bloc("crafting_table");
    public static final Block HAY_BLOCK = bloc("hay_block");
    public static final Block LADDER = enregistrer("ladder", new LadderBlock(Block.Properties.of()));
    public static final Block LANTERN = bloc("lantern");
    public static final Block TARGET = bloc("target");
    /** The wool blocks, by colour. */
    public static final Couleurs WOOL = new Couleurs(bloc("white_wool"));

    public record Couleurs(Block white) {
    }
    public static final Block SMOOTH_QUARTZ = bloc("smooth_quartz");
    public static final Block SMOOTH_QUARTZ_SLAB = bloc("smooth_quartz_slab");
    public static final Block SMOOTH_QUARTZ_STAIRS = enregistrer("smooth_quartz_stairs", new StairBlock(Block.Properties.of()));
    public static final Block OAK_STAIRS = enregistrer("oak_stairs", new StairBlock(Block.Properties.of()));
    public static final Block SMOOTH_SANDSTONE = bloc("smooth_sandstone");
    public static final Block SMOOTH_SANDSTONE_SLAB = bloc("smooth_sandstone_slab");
    public static final Block SMOOTH_SANDSTONE_STAIRS = enregistrer("smooth_sandstone_stairs", new StairBlock(Block.Properties.of()));

    @SafeVarargs
    private static Block bloc(String nom, TagKey<Block>... tags) {
        return enregistrer(nom, new Block(Block.Properties.of()), tags);
    }

    private static Block culture(String nom) {
        return enregistrer(nom, new CropBlock(Block.Properties.of()));
    }

    @SafeVarargs
    private static Block enregistrer(String nom, Block b, TagKey<Block>... tags) {
        // Tags come only from this call, so stone, dirt and the ores carry none; in the game block
        // tags come from data pack tag files.
        b.tags.addAll(java.util.List.of(tags));
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(nom), b);
    }
}
