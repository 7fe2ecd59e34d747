// Stand-in of NeoForge's data attachment type: default value, optional codec, copy on death.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class AttachmentType<T> {
    final Supplier<T> defaut;
    final MapCodec<T> codec;
    final boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaut, MapCodec<T> codec, boolean copyOnDeath) {
        this.defaut = defaut;
        this.codec = codec;
        this.copyOnDeath = copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaut) {
        return new Builder<>(defaut);
    }

    public static final class Builder<T> {
        private final Supplier<T> defaut;
        private MapCodec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaut) {
            this.defaut = defaut;
        }

        public Builder<T> serialize(MapCodec<T> c) {
            codec = c;
            return this;
        }

        public Builder<T> serialize(Codec<T> c) {
            return serialize(c.fieldOf("valeur"));
        }

        /**
         * Only sets the flag, unlike NeoForge, which throws IllegalStateException when no
         * serializer was given first.
         */
        public Builder<T> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaut, codec, copyOnDeath);
        }
    }
}
