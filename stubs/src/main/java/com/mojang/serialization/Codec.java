// Stand-in of datafixerupper's Codec: turns a value into JSON (Gson) and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Works only with Gson trees and throws on bad input. DataFixerUpper's Codec instead works over
 * any DynamicOps and reports failures as DataResult errors.
 */
public interface Codec<A> {
    JsonElement encode(A value);

    A decode(JsonElement json);

    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Double> DOUBLE = of(JsonPrimitive::new, JsonElement::getAsDouble);
    Codec<Float> FLOAT = of(JsonPrimitive::new, JsonElement::getAsFloat);
    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

    static <A> Codec<A> of(Function<A, JsonElement> enc, Function<JsonElement, A> dec) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return enc.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return dec.apply(json);
            }
        };
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), j -> to.apply(decode(j)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray a = new JsonArray();
            for (A v : list) a.add(encode(v));
            return a;
        }, j -> {
            List<A> l = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) l.add(decode(e));
            return l;
        });
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(map -> {
            JsonObject o = new JsonObject();
            map.forEach((k, v) -> o.add(keys.encode(k).getAsString(), values.encode(v)));
            return o;
        }, j -> {
            Map<K, V> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) {
                m.put(keys.decode(new JsonPrimitive(e.getKey())), values.decode(e.getValue()));
            }
            return m;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                into.add(name, self.encode(value));
            }

            @Override
            public A decode(JsonObject from) {
                JsonElement e = from.get(name);
                if (e == null) throw new IllegalStateException("No key " + name);
                return self.decode(e);
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaut) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                if (!value.equals(defaut)) into.add(name, self.encode(value));
            }

            @Override
            public A decode(JsonObject from) {
                JsonElement e = from.get(name);
                return e == null ? defaut : self.decode(e);
            }
        };
    }
}
