// Stand-in of the game's level: its dimension key, its chunks and whether it is client side;
// nothing is rendered.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level {

    public static final ResourceKey<ResourceKey<Level>> DIMENSION_REGISTRY =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(DIMENSION_REGISTRY, Identifier.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return false;
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        int cx = pos.getX() >> 4, cz = pos.getZ() >> 4;
        return chunks.computeIfAbsent(((long) cx << 32) ^ (cz & 0xFFFFFFFFL), k -> new LevelChunk(cx, cz));
    }
}
