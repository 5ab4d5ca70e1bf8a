// Stand-in for DataFixerUpper's RecordBuilder: only what this project calls.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** Collects the fields written by MapCodecs, then builds one map value (or the collected errors). */
public interface RecordBuilder<T> {

    DynamicOps<T> ops();

    RecordBuilder<T> add(String key, T value);

    RecordBuilder<T> add(String key, DataResult<T> value);

    /** Records an error (if any) from {@code result} without adding a field. */
    RecordBuilder<T> withErrorsFrom(DataResult<?> result);

    /** Merges the collected fields into {@code prefix}; fails if any field failed. */
    DataResult<T> build(T prefix);

    /** Keeps fields in insertion order. */
    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final Map<T, T> fields = new LinkedHashMap<>();
        private Optional<String> errors = Optional.empty();

        public MapBuilder(final DynamicOps<T> ops) {
            this.ops = ops;
        }

        @Override
        public DynamicOps<T> ops() {
            return ops;
        }

        @Override
        public RecordBuilder<T> add(final String key, final T value) {
            fields.put(ops.createString(key), value);
            return this;
        }

        @Override
        public RecordBuilder<T> add(final String key, final DataResult<T> value) {
            value.result().ifPresent(v -> add(key, v));
            return withErrorsFrom(value);
        }

        @Override
        public RecordBuilder<T> withErrorsFrom(final DataResult<?> result) {
            final Optional<String> message = result.error().map(DataResult.PartialResult::message);
            if (message.isPresent()) {
                errors = Optional.of(DataResult.joinMessages(errors, message));
            }
            return this;
        }

        @Override
        public DataResult<T> build(final T prefix) {
            final DataResult<T> merged = ops.mergeToMap(prefix, fields);
            if (errors.isEmpty()) {
                return merged;
            }
            final String message = DataResult.joinMessages(errors, merged.error().map(DataResult.PartialResult::message));
            return merged.result().map(v -> DataResult.error(message, v)).orElseGet(() -> DataResult.error(message));
        }
    }
}
