// Stand-in of the game's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Only these six keys exist here; the game's class holds many more.
 */
public final class Registries {
    private Registries() {
    }

    public static final ResourceKey<Registry<Block>> BLOCK = cle("block");
    public static final ResourceKey<Registry<Item>> ITEM = cle("item");
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = cle("entity_type");
    public static final ResourceKey<Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>>> BLOCK_ENTITY_TYPE = cle("block_entity_type");
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = cle("creative_mode_tab");
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = cle("data_component_type");

    private static <T> ResourceKey<Registry<T>> cle(String nom) {
        return ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(nom));
    }
}
