// Stand-in of datafixerupper's MapCodec: a value written under keys of a JSON object.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Has no DynamicOps or DataResult and reads and writes Gson objects directly.
 */
public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject into);

    public abstract A decode(JsonObject from);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        return Codec.of(v -> {
            JsonObject o = new JsonObject();
            encode(v, o);
            return o;
        }, j -> decode(j.getAsJsonObject()));
    }
}
