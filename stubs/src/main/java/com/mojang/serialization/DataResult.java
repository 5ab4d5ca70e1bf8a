// Stand-in for DataFixerUpper's DataResult: only what this project calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;

import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * The outcome of a decode or encode: either a value, or an error message that may carry a
 * partial (best-effort) value.
 */
public final class DataResult<R> {
    /**
     * This stub holds only the value or the error, while DataFixerUpper's DataResult also carries
     * a Lifecycle.
     */
    private final Either<R, PartialResult<R>> result;

    private DataResult(final Either<R, PartialResult<R>> result) {
        this.result = result;
    }

    public static <R> DataResult<R> success(final R result) {
        return new DataResult<>(Either.left(result));
    }

    public static <R> DataResult<R> error(final String message) {
        return new DataResult<>(Either.right(new PartialResult<>(message, Optional.empty())));
    }

    public static <R> DataResult<R> error(final String message, final R partialResult) {
        return new DataResult<>(Either.right(new PartialResult<>(message, Optional.of(partialResult))));
    }

    private static <R> DataResult<R> error(final String message, final Optional<R> partialResult) {
        return new DataResult<>(Either.right(new PartialResult<>(message, partialResult)));
    }

    public Either<R, PartialResult<R>> get() {
        return result;
    }

    /** The value when this is a success; empty on error (even when a partial value exists). */
    public Optional<R> result() {
        return result.left();
    }

    /** The error when this is not a success. */
    public Optional<PartialResult<R>> error() {
        return result.right();
    }

    /** The value on success, or the partial value on error. */
    private Optional<R> valueOrPartial() {
        return result.map(Optional::of, PartialResult::partialResult);
    }

    /**
     * Returns the value on success. On error, passes the message to {@code onError} first, then
     * returns the partial value when {@code allowPartial} is set and one exists, else throws a
     * RuntimeException carrying the message.
     */
    public R getOrThrow(final boolean allowPartial, final Consumer<String> onError) {
        return result.map(value -> value, error -> {
            onError.accept(error.message());
            if (allowPartial && error.partialResult().isPresent()) {
                return error.partialResult().get();
            }
            throw new RuntimeException(error.message());
        });
    }

    /** On error, passes the message to {@code onError} and returns the partial value, if any. */
    public Optional<R> resultOrPartial(final Consumer<String> onError) {
        return result.map(Optional::of, error -> {
            onError.accept(error.message());
            return error.partialResult();
        });
    }

    /** On error with a partial value, reports the message and turns the partial into a success. */
    public DataResult<R> promotePartial(final Consumer<String> onError) {
        return result.map(value -> this, error -> {
            onError.accept(error.message());
            return error.partialResult().map(DataResult::success).orElseGet(() -> error(error.message()));
        });
    }

    public <T> DataResult<T> map(final Function<? super R, ? extends T> function) {
        return result.map(
                value -> success(function.apply(value)),
                error -> error(error.message(), error.partialResult().map(function)));
    }

    /**
     * Chains another step. An error with a partial value still runs the step on that partial
     * value, keeping the earlier message; an error without one stops here.
     */
    public <R2> DataResult<R2> flatMap(final Function<? super R, ? extends DataResult<R2>> function) {
        return result.map(function::apply, error -> {
            if (error.partialResult().isEmpty()) {
                return error(error.message());
            }
            final DataResult<R2> next = function.apply(error.partialResult().get());
            return next.result.map(
                    value -> error(error.message(), value),
                    nextError -> error(error.message() + "; " + nextError.message(), nextError.partialResult()));
        });
    }

    /** Combines two results; messages of both errors are joined. */
    public <R2, S> DataResult<S> apply2(final BiFunction<R, R2, S> function, final DataResult<R2> second) {
        final Optional<R> first = valueOrPartial();
        final Optional<R2> other = second.valueOrPartial();
        final Optional<S> combined = first.isPresent() && other.isPresent()
                ? Optional.of(function.apply(first.get(), other.get()))
                : Optional.empty();
        final String message = joinMessages(error().map(PartialResult::message), second.error().map(PartialResult::message));
        return message == null ? success(combined.get()) : error(message, combined);
    }

    public DataResult<R> mapError(final UnaryOperator<String> function) {
        return result.map(value -> this, error -> error(function.apply(error.message()), error.partialResult()));
    }

    public DataResult<R> setPartial(final R partial) {
        return result.map(value -> this, error -> error(error.message(), partial));
    }

    public DataResult<R> setPartial(final Supplier<R> partial) {
        return result.map(value -> this, error -> error(error.message(), partial.get()));
    }

    static String joinMessages(final Optional<String> a, final Optional<String> b) {
        if (a.isPresent() && b.isPresent()) {
            return a.get() + "; " + b.get();
        }
        return a.orElse(b.orElse(null));
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof DataResult && result.equals(((DataResult<?>) obj).result);
    }

    @Override
    public int hashCode() {
        return result.hashCode();
    }

    @Override
    public String toString() {
        return "DataResult[" + result + "]";
    }

    /** The error side of a DataResult: a message and maybe a best-effort value. */
    public static final class PartialResult<R> {
        private final String message;
        private final Optional<R> partialResult;

        public PartialResult(final String message, final Optional<R> partialResult) {
            this.message = message;
            this.partialResult = partialResult;
        }

        public String message() {
            return message;
        }

        public Optional<R> partialResult() {
            return partialResult;
        }

        @Override
        public boolean equals(final Object obj) {
            if (!(obj instanceof PartialResult)) {
                return false;
            }
            final PartialResult<?> other = (PartialResult<?>) obj;
            return message.equals(other.message) && partialResult.equals(other.partialResult);
        }

        @Override
        public int hashCode() {
            return Objects.hash(message, partialResult);
        }

        @Override
        public String toString() {
            return "DataResult.Error['" + message + "'" + partialResult.map(p -> ": " + p).orElse("") + "]";
        }
    }
}
