// Stand-in for DataFixerUpper's Encoder: only what this project calls.
package com.mojang.serialization;

/** Writes an {@code A} into a serialized value. */
public interface Encoder<A> {

    /** Encodes {@code input} on top of {@code prefix} (ops.empty() to start from nothing). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final A input) {
        return encode(input, ops, ops.empty());
    }
}
