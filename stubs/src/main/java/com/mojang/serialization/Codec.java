// Stand-in for DataFixerUpper's Codec: only what this project calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Decodes and encodes values of type {@code A} through any DynamicOps, e.g.
 * {@code codec.parse(JsonOps.INSTANCE, json)} and {@code codec.encodeStart(JsonOps.INSTANCE, value)}.
 */
public interface Codec<A> extends Encoder<A>, Decoder<A> {

    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Boolean> read(final DynamicOps<T> ops, final T input) {
            return ops.getBooleanValue(input);
        }

        @Override
        public <T> T write(final DynamicOps<T> ops, final Boolean value) {
            return ops.createBoolean(value);
        }

        @Override
        public String toString() {
            return "Bool";
        }
    };

    PrimitiveCodec<Integer> INT = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Integer> read(final DynamicOps<T> ops, final T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }

        @Override
        public <T> T write(final DynamicOps<T> ops, final Integer value) {
            return ops.createInt(value);
        }

        @Override
        public String toString() {
            return "Int";
        }
    };

    PrimitiveCodec<Long> LONG = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Long> read(final DynamicOps<T> ops, final T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }

        @Override
        public <T> T write(final DynamicOps<T> ops, final Long value) {
            return ops.createLong(value);
        }

        @Override
        public String toString() {
            return "Long";
        }
    };

    PrimitiveCodec<Float> FLOAT = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Float> read(final DynamicOps<T> ops, final T input) {
            return ops.getNumberValue(input).map(Number::floatValue);
        }

        @Override
        public <T> T write(final DynamicOps<T> ops, final Float value) {
            return ops.createFloat(value);
        }

        @Override
        public String toString() {
            return "Float";
        }
    };

    PrimitiveCodec<Double> DOUBLE = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Double> read(final DynamicOps<T> ops, final T input) {
            return ops.getNumberValue(input).map(Number::doubleValue);
        }

        @Override
        public <T> T write(final DynamicOps<T> ops, final Double value) {
            return ops.createDouble(value);
        }

        @Override
        public String toString() {
            return "Double";
        }
    };

    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<String> read(final DynamicOps<T> ops, final T input) {
            return ops.getStringValue(input);
        }

        @Override
        public <T> T write(final DynamicOps<T> ops, final String value) {
            return ops.createString(value);
        }

        @Override
        public String toString() {
            return "String";
        }
    };

    // ---------------------------------------------------------------- factories

    static <A> Codec<A> of(final Encoder<A> encoder, final Decoder<A> decoder) {
        return of(encoder, decoder, "Codec[" + encoder + " " + decoder + "]");
    }

    static <A> Codec<A> of(final Encoder<A> encoder, final Decoder<A> decoder, final String name) {
        return new Codec<A>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(final DynamicOps<T> ops, final T input) {
                return decoder.decode(ops, input);
            }

            @Override
            public <T> DataResult<T> encode(final A input, final DynamicOps<T> ops, final T prefix) {
                return encoder.encode(input, ops, prefix);
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    /** A codec with no fields: decodes any map to {@code defaultValue}, encodes to an empty map. */
    static <A> Codec<A> unit(final A defaultValue) {
        return MapCodec.unit(defaultValue).codec();
    }

    /** Like {@link #unit(Object)}, asking the supplier on every decode. */
    static <A> Codec<A> unit(final Supplier<A> defaultValue) {
        return MapCodec.unit(defaultValue).codec();
    }

    /** INT restricted to {@code [minInclusive, maxInclusive]}; both decode and encode fail outside it. */
    static Codec<Integer> intRange(final int minInclusive, final int maxInclusive) {
        final Function<Integer, DataResult<Integer>> check = checkRange(minInclusive, maxInclusive);
        return INT.flatXmap(check, check);
    }

    static Codec<Float> floatRange(final float minInclusive, final float maxInclusive) {
        final Function<Float, DataResult<Float>> check = checkRange(minInclusive, maxInclusive);
        return FLOAT.flatXmap(check, check);
    }

    static Codec<Double> doubleRange(final double minInclusive, final double maxInclusive) {
        final Function<Double, DataResult<Double>> check = checkRange(minInclusive, maxInclusive);
        return DOUBLE.flatXmap(check, check);
    }

    private static <N extends Number & Comparable<N>> Function<N, DataResult<N>> checkRange(final N min, final N max) {
        return value -> value.compareTo(min) >= 0 && value.compareTo(max) <= 0
                ? DataResult.success(value)
                : DataResult.error("Value " + value + " outside of range [" + min + ":" + max + "]", value);
    }

    /**
     * A JSON-array-style list of elements. Elements that fail are left out of the partial result
     * and their messages are joined.
     */
    static <E> Codec<List<E>> list(final Codec<E> elementCodec) {
        return new Codec<List<E>>() {
            @Override
            public <T> DataResult<Pair<List<E>, T>> decode(final DynamicOps<T> ops, final T input) {
                return ops.getStream(input).flatMap(stream -> {
                    final List<E> elements = new ArrayList<>();
                    final List<String> errors = new ArrayList<>();
                    stream.forEach(element -> elementCodec.parse(ops, element).get().map(
                            elements::add,
                            error -> {
                                error.partialResult().ifPresent(elements::add);
                                return errors.add(error.message());
                            }));
                    // The remainder here is always ops.empty(), unlike DataFixerUpper's list
                    // codec, which returns the inputs of the elements that failed as a list made
                    // by the ops (an empty list when none failed).
                    final Pair<List<E>, T> result = Pair.of(Collections.unmodifiableList(elements), ops.empty());
                    return errors.isEmpty()
                            ? DataResult.success(result)
                            : DataResult.error(String.join("; ", errors), result);
                });
            }

            @Override
            public <T> DataResult<T> encode(final List<E> input, final DynamicOps<T> ops, final T prefix) {
                final List<T> encoded = new ArrayList<>();
                final List<String> errors = new ArrayList<>();
                for (final E element : input) {
                    elementCodec.encodeStart(ops, element).get().map(
                            encoded::add,
                            error -> {
                                error.partialResult().ifPresent(encoded::add);
                                return errors.add(error.message());
                            });
                }
                final DataResult<T> merged = ops.mergeToList(prefix, encoded);
                if (errors.isEmpty()) {
                    return merged;
                }
                final String message = String.join("; ", errors);
                return merged.result().map(v -> DataResult.error(message, v)).orElseGet(() -> DataResult.error(message));
            }

            @Override
            public String toString() {
                return "ListCodec[" + elementCodec + "]";
            }
        };
    }

    /** Tries {@code first}; if that fails, tries {@code second}. */
    static <F, S> Codec<Either<F, S>> either(final Codec<F> first, final Codec<S> second) {
        return new Codec<Either<F, S>>() {
            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(final DynamicOps<T> ops, final T input) {
                final DataResult<Pair<F, T>> left = first.decode(ops, input);
                if (left.result().isPresent()) {
                    return DataResult.success(left.result().get().mapFirst(Either::left));
                }
                final DataResult<Pair<S, T>> right = second.decode(ops, input);
                if (right.result().isPresent()) {
                    return DataResult.success(right.result().get().mapFirst(Either::right));
                }
                return DataResult.error("Failed to parse either. First: " + left.error().get().message()
                        + "; Second: " + right.error().get().message());
            }

            @Override
            public <T> DataResult<T> encode(final Either<F, S> input, final DynamicOps<T> ops, final T prefix) {
                return input.map(l -> first.encode(l, ops, prefix), r -> second.encode(r, ops, prefix));
            }

            @Override
            public String toString() {
                return "EitherCodec[" + first + ", " + second + "]";
            }
        };
    }

    // ---------------------------------------------------------------- instance helpers

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default <S> Codec<S> xmap(final Function<? super A, ? extends S> to, final Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    /** Decoding may fail ({@code to} returns a DataResult); encoding always succeeds. */
    default <S> Codec<S> comapFlatMap(final Function<? super A, ? extends DataResult<? extends S>> to,
            final Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    /** Decoding always succeeds; encoding may fail ({@code from} returns a DataResult). */
    default <S> Codec<S> flatComapMap(final Function<? super A, ? extends S> to,
            final Function<? super S, ? extends DataResult<? extends A>> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), from);
    }

    /** Both directions may fail. */
    default <S> Codec<S> flatXmap(final Function<? super A, ? extends DataResult<? extends S>> to,
            final Function<? super S, ? extends DataResult<? extends A>> from) {
        final Codec<A> self = this;
        return new Codec<S>() {
            @Override
            public <T> DataResult<Pair<S, T>> decode(final DynamicOps<T> ops, final T input) {
                return self.decode(ops, input).flatMap(pair ->
                        Codec.<S>widen(to.apply(pair.getFirst())).map(s -> Pair.of(s, pair.getSecond())));
            }

            @Override
            public <T> DataResult<T> encode(final S input, final DynamicOps<T> ops, final T prefix) {
                return Codec.<A>widen(from.apply(input)).flatMap(a -> self.encode(a, ops, prefix));
            }

            @Override
            public String toString() {
                return self + "[flatXmapped]";
            }
        };
    }

    private static <R> DataResult<R> widen(final DataResult<? extends R> result) {
        return result.map(Function.identity());
    }

    /** This codec as a required field {@code name} of a map. */
    default MapCodec<A> fieldOf(final String name) {
        final Codec<A> self = this;
        return new MapCodec<A>() {
            @Override
            public <T> DataResult<A> decode(final DynamicOps<T> ops, final MapLike<T> input) {
                final T value = input.get(name);
                if (value == null) {
                    return DataResult.error("No key " + name + " in " + input);
                }
                return self.parse(ops, value).mapError(message -> name + ": " + message);
            }

            @Override
            public <T> RecordBuilder<T> encode(final A input, final DynamicOps<T> ops, final RecordBuilder<T> prefix) {
                return prefix.add(name, self.encodeStart(ops, input));
            }

            @Override
            public String toString() {
                return "Field[" + name + ": " + self + "]";
            }
        };
    }

    /**
     * This codec as an optional field {@code name}: a missing key decodes to Optional.empty(), and
     * so does a value that fails to decode (as in the 1.19 library). Optional.empty() encodes to
     * no key at all.
     */
    default MapCodec<Optional<A>> optionalFieldOf(final String name) {
        final Codec<A> self = this;
        return new MapCodec<Optional<A>>() {
            @Override
            public <T> DataResult<Optional<A>> decode(final DynamicOps<T> ops, final MapLike<T> input) {
                final T value = input.get(name);
                if (value == null) {
                    return DataResult.success(Optional.empty());
                }
                return DataResult.success(self.parse(ops, value).result());
            }

            @Override
            public <T> RecordBuilder<T> encode(final Optional<A> input, final DynamicOps<T> ops,
                    final RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, self.encodeStart(ops, input.get())) : prefix;
            }

            @Override
            public String toString() {
                return "OptionalField[" + name + ": " + self + "]";
            }
        };
    }

    /** Like {@link #optionalFieldOf(String)}, using {@code defaultValue} when absent; the default is not written. */
    default MapCodec<A> optionalFieldOf(final String name, final A defaultValue) {
        return optionalFieldOf(name).xmap(
                o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
