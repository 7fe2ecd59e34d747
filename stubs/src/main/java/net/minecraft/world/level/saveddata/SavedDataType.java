// Stand-in of the game's saved data type: its id, how to make a fresh one and its codec.
package net.minecraft.world.level.saveddata;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec) {
}
