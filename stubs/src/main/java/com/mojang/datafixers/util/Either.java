// Stand-in for DataFixerUpper's Either: only what this project calls.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/** Holds exactly one of two values: a left one or a right one. */
public abstract class Either<L, R> {

    private Either() {
    }

    public static <L, R> Either<L, R> left(final L value) {
        return new Left<>(value);
    }

    public static <L, R> Either<L, R> right(final R value) {
        return new Right<>(value);
    }

    public abstract Optional<L> left();

    public abstract Optional<R> right();

    public abstract <T> T map(Function<? super L, ? extends T> onLeft, Function<? super R, ? extends T> onRight);

    public <L2> Either<L2, R> mapLeft(final Function<? super L, ? extends L2> function) {
        return map(l -> Either.<L2, R>left(function.apply(l)), Either::right);
    }

    public <R2> Either<L, R2> mapRight(final Function<? super R, ? extends R2> function) {
        return map(Either::left, r -> Either.<L, R2>right(function.apply(r)));
    }

    public Either<L, R> ifLeft(final Consumer<? super L> consumer) {
        left().ifPresent(consumer);
        return this;
    }

    public Either<L, R> ifRight(final Consumer<? super R> consumer) {
        right().ifPresent(consumer);
        return this;
    }

    private static final class Left<L, R> extends Either<L, R> {
        private final L value;

        private Left(final L value) {
            this.value = value;
        }

        @Override
        public Optional<L> left() {
            return Optional.of(value);
        }

        @Override
        public Optional<R> right() {
            return Optional.empty();
        }

        @Override
        public <T> T map(final Function<? super L, ? extends T> onLeft, final Function<? super R, ? extends T> onRight) {
            return onLeft.apply(value);
        }

        @Override
        public boolean equals(final Object obj) {
            return obj instanceof Left && Objects.equals(value, ((Left<?, ?>) obj).value);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(value);
        }

        @Override
        public String toString() {
            return "Left[" + value + "]";
        }
    }

    private static final class Right<L, R> extends Either<L, R> {
        private final R value;

        private Right(final R value) {
            this.value = value;
        }

        @Override
        public Optional<L> left() {
            return Optional.empty();
        }

        @Override
        public Optional<R> right() {
            return Optional.of(value);
        }

        @Override
        public <T> T map(final Function<? super L, ? extends T> onLeft, final Function<? super R, ? extends T> onRight) {
            return onRight.apply(value);
        }

        @Override
        public boolean equals(final Object obj) {
            return obj instanceof Right && Objects.equals(value, ((Right<?, ?>) obj).value);
        }

        @Override
        public int hashCode() {
            return 31 * Objects.hashCode(value) + 1;
        }

        @Override
        public String toString() {
            return "Right[" + value + "]";
        }
    }
}
