// Stand-in for DataFixerUpper's Decoder: only what this project calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

/** Reads an {@code A} from a serialized value. */
public interface Decoder<A> {

    /** Decodes {@code input}; the pair's second element is the input that was not consumed. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    /** Decodes {@code input} and keeps only the value. */
    default <T> DataResult<A> parse(final DynamicOps<T> ops, final T input) {
        return decode(ops, input).map(Pair::getFirst);
    }
}
