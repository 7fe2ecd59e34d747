// Stand-in of datafixerupper's RecordCodecBuilder: a record written as one JSON object, one key
// per field, and rebuilt from them.
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/**
 * Its groups' apply returns a plain Built holding the field list and constructor. In
 * DataFixerUpper, group.apply returns an applicative App value that create then consumes.
 */
@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    /**
     * When decoding, the first field that fails throws out of the whole record. DataFixerUpper's
     * record codec would gather field errors into a DataResult.
     */
    public static <O> Codec<O> create(Function<Instance<O>, Built<O>> builder) {
        Built<O> b = builder.apply(new Instance<>());
        return Codec.of(v -> {
            JsonObject o = new JsonObject();
            for (RecordCodecBuilder<O, ?> f : b.fields) f.write(v, o);
            return o;
        }, j -> {
            Object[] a = new Object[b.fields.size()];
            for (int k = 0; k < a.length; k++) a[k] = b.fields.get(k).codec.decode(j.getAsJsonObject());
            return b.ctor.apply(a);
        });
    }

    /** The same record written under keys of an enclosing object. */
    public static <O> com.mojang.serialization.MapCodec<O> mapCodec(Function<Instance<O>, Built<O>> builder) {
        Codec<O> c = create(builder);
        return new com.mojang.serialization.MapCodec<>() {
            @Override
            public void encode(O value, JsonObject into) {
                c.encode(value).getAsJsonObject().entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
            }

            @Override
            public O decode(JsonObject from) {
                return c.decode(from);
            }
        };
    }

    private void write(O v, JsonObject o) {
        codec.encode(getter.apply(v), o);
    }

    /** The fields and constructor a group's apply hands back. */
    public record Built<O>(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
    }

    public static final class Instance<O> {
        /**
         * Only groups of one to ten fields exist here, while DataFixerUpper's Instance.group goes
         * up to sixteen.
         */
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            return new P1<>(f1);
        }
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(f1, f2);
        }
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {
            return new P3<>(f1, f2, f3);
        }
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new P6<>(f1, f2, f3, f4, f5, f6);
        }
        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7) {
            return new P7<>(f1, f2, f3, f4, f5, f6, f7);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
            return new P8<>(f1, f2, f3, f4, f5, f6, f7, f8);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9) {
            return new P9<>(f1, f2, f3, f4, f5, f6, f7, f8, f9);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10) {
            return new P10<>(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10);
        }
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> f1) {
        /**
         * The Instance argument is ignored here, as it is in every Pn.apply below. In
         * DataFixerUpper it is the applicative that joins the fields' results.
         */
        public Built<O> apply(Instance<O> i, java.util.function.Function<T1, O> fn) {
            return new Built<>(List.of(f1), a -> fn.apply((T1) a[0]));
        }
    }
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
        public Built<O> apply(Instance<O> i, java.util.function.BiFunction<T1, T2, O> fn) {
            return new Built<>(List.of(f1, f2), a -> fn.apply((T1) a[0], (T2) a[1]));
        }
    }
    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {
        public Built<O> apply(Instance<O> i, com.mojang.datafixers.util.Function3<T1, T2, T3, O> fn) {
            return new Built<>(List.of(f1, f2, f3), a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }
    }
    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
        public Built<O> apply(Instance<O> i, com.mojang.datafixers.util.Function4<T1, T2, T3, T4, O> fn) {
            return new Built<>(List.of(f1, f2, f3, f4), a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }
    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
        public Built<O> apply(Instance<O> i, com.mojang.datafixers.util.Function5<T1, T2, T3, T4, T5, O> fn) {
            return new Built<>(List.of(f1, f2, f3, f4, f5), a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
        }
    }
    public record P6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
        public Built<O> apply(Instance<O> i, com.mojang.datafixers.util.Function6<T1, T2, T3, T4, T5, T6, O> fn) {
            return new Built<>(List.of(f1, f2, f3, f4, f5, f6), a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
        }
    }
    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7) {
        public Built<O> apply(Instance<O> i, com.mojang.datafixers.util.Function7<T1, T2, T3, T4, T5, T6, T7, O> fn) {
            return new Built<>(List.of(f1, f2, f3, f4, f5, f6, f7), a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]));
        }
    }
    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
        public Built<O> apply(Instance<O> i, com.mojang.datafixers.util.Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> fn) {
            return new Built<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8), a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]));
        }
    }
    public record P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9) {
        public Built<O> apply(Instance<O> i, com.mojang.datafixers.util.Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, O> fn) {
            return new Built<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9), a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8]));
        }
    }
    public record P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10) {
        public Built<O> apply(Instance<O> i, com.mojang.datafixers.util.Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, O> fn) {
            return new Built<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10), a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9]));
        }
    }
}
