// Stand-in of the game's UUID helpers: a codec writing UUIDs as strings.
package net.minecraft.core;

import java.util.UUID;

import com.mojang.serialization.Codec;

public final class UUIDUtil {
    private UUIDUtil() {
    }

    public static final Codec<UUID> STRING_CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
}
