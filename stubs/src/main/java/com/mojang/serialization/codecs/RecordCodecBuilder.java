// Stand-in for DataFixerUpper's RecordCodecBuilder: only what this project calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * One part of a record codec for objects of type {@code O}: it decodes an {@code F} from a map,
 * and encodes its part of an {@code O} into a map. A field made by
 * {@code someCodec.fieldOf("x").forGetter(o -> o.x)} is one; so is the result of
 * {@code instance.group(...).apply(instance, ctor)}, which decodes a whole {@code O}.
 *
 * <pre>
 * Codec&lt;Foo&gt; CODEC = RecordCodecBuilder.create(instance -&gt; instance.group(
 *         Codec.INT.fieldOf("a").forGetter(Foo::a),
 *         Codec.STRING.optionalFieldOf("b").forGetter(Foo::b)
 * ).apply(instance, Foo::new));
 * </pre>
 */
public final class RecordCodecBuilder<O, F> {

    private final Decoding<F> decoder;
    private final Encoding<O> encoder;

    private RecordCodecBuilder(final Decoding<F> decoder, final Encoding<O> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    private interface Decoding<F> {
        <T> DataResult<F> decode(DynamicOps<T> ops, MapLike<T> input);
    }

    private interface Encoding<O> {
        <T> RecordBuilder<T> encode(O object, DynamicOps<T> ops, RecordBuilder<T> prefix);
    }

    /** A field group read with {@code codec} and written from {@code getter.apply(object)}. */
    public static <O, F> RecordCodecBuilder<O, F> of(final Function<O, F> getter, final MapCodec<F> codec) {
        return new RecordCodecBuilder<>(
                new Decoding<F>() {
                    @Override
                    public <T> DataResult<F> decode(final DynamicOps<T> ops, final MapLike<T> input) {
                        return codec.decode(ops, input);
                    }
                },
                new Encoding<O>() {
                    @Override
                    public <T> RecordBuilder<T> encode(final O object, final DynamicOps<T> ops, final RecordBuilder<T> prefix) {
                        return codec.encode(getter.apply(object), ops, prefix);
                    }
                });
    }

    public static <O, F> RecordCodecBuilder<O, F> of(final Function<O, F> getter, final String name, final Codec<F> fieldCodec) {
        return of(getter, fieldCodec.fieldOf(name));
    }

    public static <O> Instance<O> instance() {
        return new Instance<>();
    }

    /** Builds a Codec from {@code builder}, which must return {@code instance.group(...).apply(instance, ctor)}. */
    public static <O> Codec<O> create(final Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    /** Like {@link #create}, giving the MapCodec (its fields can be merged into a bigger record). */
    public static <O> MapCodec<O> mapCodec(final Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        final RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new MapCodec<O>() {
            @Override
            public <T> DataResult<O> decode(final DynamicOps<T> ops, final MapLike<T> input) {
                return record.decoder.decode(ops, input);
            }

            @Override
            public <T> RecordBuilder<T> encode(final O input, final DynamicOps<T> ops, final RecordBuilder<T> prefix) {
                return record.encoder.encode(input, ops, prefix);
            }

            @Override
            public String toString() {
                return "RecordCodec";
            }
        };
    }

    /**
     * Combines field groups: decoding reads every field (joining all error messages) and passes the
     * values, in order, to {@code constructor}; encoding writes every field of the object.
     * Used by the {@code apply} methods of {@link Products}.
     */
    public static <O, R> RecordCodecBuilder<O, R> combine(final List<RecordCodecBuilder<O, ?>> fields,
            final Function<Object[], R> constructor) {
        final List<RecordCodecBuilder<O, ?>> parts = List.copyOf(fields);
        return new RecordCodecBuilder<>(
                new Decoding<R>() {
                    @Override
                    public <T> DataResult<R> decode(final DynamicOps<T> ops, final MapLike<T> input) {
                        final Object[] values = new Object[parts.size()];
                        final List<String> errors = new ArrayList<>();
                        boolean complete = true;
                        for (int i = 0; i < parts.size(); i++) {
                            final DataResult<?> result = parts.get(i).decoder.decode(ops, input);
                            final Optional<?> value = result.result();
                            if (value.isPresent()) {
                                values[i] = value.get();
                                continue;
                            }
                            final DataResult.PartialResult<?> error = result.error().get();
                            errors.add(error.message());
                            if (error.partialResult().isPresent()) {
                                values[i] = error.partialResult().get();
                            } else {
                                complete = false;
                            }
                        }
                        if (errors.isEmpty()) {
                            return DataResult.success(constructor.apply(values));
                        }
                        final String message = String.join("; ", errors);
                        return complete ? DataResult.error(message, constructor.apply(values)) : DataResult.error(message);
                    }
                },
                new Encoding<O>() {
                    @Override
                    public <T> RecordBuilder<T> encode(final O object, final DynamicOps<T> ops, final RecordBuilder<T> prefix) {
                        RecordBuilder<T> builder = prefix;
                        for (final RecordCodecBuilder<O, ?> part : parts) {
                            builder = part.encoder.encode(object, ops, builder);
                        }
                        return builder;
                    }
                });
    }

    /** Handed to the builder lambda of {@link #create}/{@link #mapCodec}; groups 1 to 8 field groups. */
    public static final class Instance<O> {

        public Instance() {
        }

        public <T1> Products.P1<O, T1> group(final RecordCodecBuilder<O, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<O, T1, T2> group(final RecordCodecBuilder<O, T1> t1,
                final RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(final RecordCodecBuilder<O, T1> t1,
                final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> Products.P4<O, T1, T2, T3, T4> group(final RecordCodecBuilder<O, T1> t1,
                final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3,
                final RecordCodecBuilder<O, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5> Products.P5<O, T1, T2, T3, T4, T5> group(final RecordCodecBuilder<O, T1> t1,
                final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3,
                final RecordCodecBuilder<O, T4> t4, final RecordCodecBuilder<O, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }

        public <T1, T2, T3, T4, T5, T6> Products.P6<O, T1, T2, T3, T4, T5, T6> group(
                final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2,
                final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4,
                final RecordCodecBuilder<O, T5> t5, final RecordCodecBuilder<O, T6> t6) {
            return new Products.P6<>(t1, t2, t3, t4, t5, t6);
        }

        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<O, T1, T2, T3, T4, T5, T6, T7> group(
                final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2,
                final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4,
                final RecordCodecBuilder<O, T5> t5, final RecordCodecBuilder<O, T6> t6,
                final RecordCodecBuilder<O, T7> t7) {
            return new Products.P7<>(t1, t2, t3, t4, t5, t6, t7);
        }

        /**
         * Eight field groups is the most this stub's group accepts; the library's Instance.group
         * goes up to sixteen.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2,
                final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4,
                final RecordCodecBuilder<O, T5> t5, final RecordCodecBuilder<O, T6> t6,
                final RecordCodecBuilder<O, T7> t7, final RecordCodecBuilder<O, T8> t8) {
            return new Products.P8<>(t1, t2, t3, t4, t5, t6, t7, t8);
        }
    }
}
