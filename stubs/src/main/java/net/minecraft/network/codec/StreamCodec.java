// Stand-in of the game's stream codec: writes a value to a byte buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.Function;

import com.mojang.datafixers.util.Function3;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> vers, Function<? super O, ? extends V> depuis) {
        StreamCodec<B, V> moi = this;
        return new StreamCodec<>() {
            public O decode(B buf) {
                return vers.apply(moi.decode(buf));
            }

            public void encode(B buf, O value) {
                moi.encode(buf, depuis.apply(value));
            }
        };
    }

    static <B, V> StreamCodec<B, V> unit(V instance) {
        return new StreamCodec<>() {
            public V decode(B buf) {
                return instance;
            }

            // Any value is accepted and nothing is written; the game's unit throws when the value
            // differs from the instance.
            public void encode(B buf, V value) {
            }
        };
    }

    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> f) {
        return new StreamCodec<>() {
            public C decode(B buf) {
                return f.apply(c1.decode(buf));
            }

            public void encode(B buf, C value) {
                c1.encode(buf, g1.apply(value));
            }
        };
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            Function3<T1, T2, T3, C> f) {
        return new StreamCodec<>() {
            public C decode(B buf) {
                T1 a = c1.decode(buf);
                T2 b = c2.decode(buf);
                return f.apply(a, b, c3.decode(buf));
            }

            public void encode(B buf, C value) {
                c1.encode(buf, g1.apply(value));
                c2.encode(buf, g2.apply(value));
                c3.encode(buf, g3.apply(value));
            }
        };
    }
}
