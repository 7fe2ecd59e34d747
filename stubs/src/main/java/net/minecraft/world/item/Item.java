// Stand-in of the game's item: its default components and what using it does; nothing is drawn.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;

public class Item implements net.minecraft.world.level.ItemLike {
    public final Set<TagKey<Item>> tags = new HashSet<>();
    final Map<DataComponentType<?>, Object> composants;
    final int maxStack;

    public Item(Properties properties) {
        composants = properties.composants;
        maxStack = properties.stacksTo;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The item's name, here its id. */
    public net.minecraft.network.chat.Component getName() {
        return net.minecraft.network.chat.Component.literal(toString());
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> composants = new HashMap<>();
        int stacksTo = 64;

        public Properties stacksTo(int n) {
            stacksTo = n;
            return this;
        }

        /**
         * Unlike the game, this does not also set a DAMAGE component of 0 on the item.
         */
        public Properties durability(int n) {
            stacksTo = 1;
            composants.put(DataComponents.MAX_DAMAGE, n);
            return this;
        }

        public Properties food(FoodProperties food) {
            composants.put(DataComponents.FOOD, food);
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            composants.put(type, value);
            return this;
        }

        /**
         * Does nothing here, while the game switches the item's description key to its block's.
         */
        public Properties useBlockDescriptionPrefix() {
            return this;
        }
    }
}
