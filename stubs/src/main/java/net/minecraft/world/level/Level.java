// Stand-in of the game's level: holds its dimension key; nothing is rendered.
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public abstract class Level {

    public static final ResourceKey<ResourceKey<Level>> DIMENSION_REGISTRY =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(DIMENSION_REGISTRY, Identifier.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }
}
