// Stand-in of the game's item data component type: a named slot of typed data on an item stack.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
    private final Codec<T> codec;

    private DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    /** The codec the value is saved with, or null when it is not saved. */
    public Codec<T> codec() {
        return codec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super io.netty.buffer.ByteBuf, T> codec) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
    }
}
