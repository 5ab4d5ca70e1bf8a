// Stand-in for DataFixerUpper's DynamicOps: only what this project calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Reads and builds values of one serialized format {@code T} (for example JsonElement), so codecs
 * can work without knowing the format.
 */
public interface DynamicOps<T> {

    /** The "nothing here yet" value; encoding starts from it. */
    T empty();

    T createNumeric(Number number);

    default T createByte(final byte value) {
        return createNumeric(value);
    }

    default T createShort(final short value) {
        return createNumeric(value);
    }

    default T createInt(final int value) {
        return createNumeric(value);
    }

    default T createLong(final long value) {
        return createNumeric(value);
    }

    default T createFloat(final float value) {
        return createNumeric(value);
    }

    default T createDouble(final double value) {
        return createNumeric(value);
    }

    T createBoolean(boolean value);

    T createString(String value);

    /** Builds a list from the given elements. */
    T createList(Stream<T> elements);

    /** Builds a map from the given key/value pairs; keys must be strings for most formats. */
    T createMap(Stream<Pair<T, T>> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    /** The elements of a list value, or an error when {@code input} is not a list. */
    DataResult<Stream<T>> getStream(T input);

    /** A view of a map value, or an error when {@code input} is not a map. */
    DataResult<MapLike<T>> getMap(T input);

    /** Returns {@code value}, or an error when {@code prefix} already holds something. */
    default DataResult<T> mergeToPrimitive(final T prefix, final T value) {
        if (!Objects.equals(prefix, empty())) {
            return DataResult.error("Do not know how to append a primitive value " + value + " to " + prefix);
        }
        return DataResult.success(value);
    }

    /** Appends {@code values} to the list {@code list} (empty() counts as an empty list). */
    DataResult<T> mergeToList(T list, List<T> values);

    /** Adds {@code values} to the map {@code map} (empty() counts as an empty map). */
    DataResult<T> mergeToMap(T map, Map<T, T> values);
}
