// Stand-in of the game's item data components that the mod reads or sets.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemLore;

public final class DataComponents {
    private DataComponents() {
    }

    /**
     * No codec here, so codec() gives null; in the game these six are persistent.
     */
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Component> ITEM_NAME = DataComponentType.<Component>builder().build();
    public static final DataComponentType<ItemLore> LORE = DataComponentType.<ItemLore>builder().build();
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = DataComponentType.<Boolean>builder().build();
    public static final DataComponentType<FoodProperties> FOOD = DataComponentType.<FoodProperties>builder().build();
}
