// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Encodes and decodes only Gson JSON and throws on bad input, unlike DataFixerUpper, which works
 * through DynamicOps and returns a DataResult.
 */
public interface Codec<A> {
    JsonElement encode(A value);
    A decode(JsonElement json);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);
    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), j -> to.apply(decode(j)));
    }
    default Codec<List<A>> listOf() {
        return of(list -> {
            var a = new JsonArray();
            list.forEach(v -> a.add(encode(v)));
            return a;
        }, j -> {
            var out = new ArrayList<A>();
            j.getAsJsonArray().forEach(e -> out.add(decode(e)));
            return out;
        });
    }
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(this, name, null); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(this, name, defaultValue); }
}
