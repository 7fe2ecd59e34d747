// Stand-in of NeoForge's mod-bus event where mods give their entity types a spawn rule.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
    public enum Operation { REPLACE, AND, OR }

    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementTypes.SpawnPlacementType placement,
            Heightmap.Types hauteur, SpawnPlacements.SpawnPredicate<T> regle, Operation operation) {
        // Keeps only the predicate and always replaces, unlike NeoForge, which also records
        // placement and heightmap and merges by operation.
        SpawnPlacements.REGLES.put(type, regle);
    }
}
