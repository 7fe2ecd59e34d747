// Stand-in of NeoForge's mod-bus event where mods give their entity types an attribute table;
// living entities of those types start from these base values.
package net.neoforged.neoforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public static final Map<EntityType<?>, AttributeSupplier> TABLES = new HashMap<>();

    public void put(EntityType<?> type, AttributeSupplier table) {
        TABLES.put(type, table);
    }
}
