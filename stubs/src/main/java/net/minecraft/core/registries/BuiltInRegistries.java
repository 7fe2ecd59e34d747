// Stand-in of the game's built-in registries, looked up by their key.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

@SuppressWarnings("unchecked")
public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> PAR_CLE = new HashMap<>();

    public static final Registry<Block> BLOCK = de(Registries.BLOCK);
    public static final Registry<Item> ITEM = de(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = de(Registries.ENTITY_TYPE);

    private BuiltInRegistries() {
    }

    /** The registry of this key, made on first ask. */
    public static <T> Registry<T> de(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) PAR_CLE.computeIfAbsent(key, k -> new Registry<>(key));
    }
}
