// Stand-in of the game's block: its default state, its tags and the item it drops; nothing is drawn.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class Block implements net.minecraft.world.level.ItemLike {
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private BlockState defaut;

    public Block(Properties properties) {
        defaut = new BlockState(this, java.util.Map.of());
    }

    public final BlockState defaultBlockState() {
        return defaut;
    }

    protected final void registerDefaultState(BlockState state) {
        defaut = state;
    }

    /** The item of the same id, or air. */
    @Override
    public Item asItem() {
        Item item = BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(this));
        return item != null ? item : net.minecraft.world.item.Items.AIR;
    }

    /** What breaking this state drops: its own item. */
    public List<ItemStack> getDrops(BlockState state) {
        Item item = asItem();
        return item == net.minecraft.world.item.Items.AIR ? List.of() : List.of(new ItemStack(item));
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }
    }
}
