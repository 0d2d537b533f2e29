// Stand-in for DataFixerUpper.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <O> Codec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return Codec.of(value -> {
            var o = new JsonObject();
            // Writes every field, even one equal to its default; DataFixerUpper's optionalFieldOf
            // leaves such a field out.
            for (RecordCodecBuilder f : fields) o.add(f.field.name(), f.field.codec().encode(f.getter.apply(value)));
            return o;
        }, json -> {
            var o = json.getAsJsonObject();
            var args = new Object[fields.size()];
            for (int i = 0; i < args.length; i++) {
                var f = fields.get(i).field;
                var e = o.get(f.name());
                // A missing required field throws here, where DataFixerUpper returns an error
                // result instead.
                if (e == null && f.defaultValue() == null) throw new IllegalArgumentException("Missing field " + f.name());
                args[i] = e == null ? f.defaultValue() : f.codec().decode(e);
            }
            return constructor.apply(args);
        });
    }
    public interface F3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
    public interface F8<A, B, C, D, E, F, G, H, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h); }
    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        /**
         * Only groups of two, three, five and eight fields exist here; DataFixerUpper offers every
         * size from one to sixteen.
         */
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(List.of(a, b)); }
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(List.of(a, b, c));
        }
        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new P5<>(List.of(a, b, c, d, e));
        }
        public <A, B, C, D, E, F, G, H> P8<O, A, B, C, D, E, F, G, H> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f,
                RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h) {
            return new P8<>(List.of(a, b, c, d, e, f, g, h));
        }
        public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> f) {
            public Codec<O> apply(Instance<O> i, BiFunction<A, B, O> fn) { return build(f, x -> fn.apply((A) x[0], (B) x[1])); }
        }
        public record P3<O, A, B, C>(List<RecordCodecBuilder<O, ?>> f) {
            public Codec<O> apply(Instance<O> i, F3<A, B, C, O> fn) { return build(f, x -> fn.apply((A) x[0], (B) x[1], (C) x[2])); }
        }
        public record P5<O, A, B, C, D, E>(List<RecordCodecBuilder<O, ?>> f) {
            public Codec<O> apply(Instance<O> i, F5<A, B, C, D, E, O> fn) {
                return build(f, x -> fn.apply((A) x[0], (B) x[1], (C) x[2], (D) x[3], (E) x[4]));
            }
        }
        public record P8<O, A, B, C, D, E, F, G, H>(List<RecordCodecBuilder<O, ?>> f) {
            public Codec<O> apply(Instance<O> i, F8<A, B, C, D, E, F, G, H, O> fn) {
                return build(f, x -> fn.apply((A) x[0], (B) x[1], (C) x[2], (D) x[3], (E) x[4], (F) x[5], (G) x[6], (H) x[7]));
            }
        }
    }
}
