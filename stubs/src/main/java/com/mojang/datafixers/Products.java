// Stand-in for DataFixerUpper's Products: only what this project calls.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * What {@code instance.group(...)} returns: the grouped field builders of a record of type
 * {@code O}, waiting for {@code apply(instance, constructor)}. Here the first type parameter is the
 * record type itself (the real library uses a higher-kinded marker type).
 */
public final class Products {

    private Products() {
    }

    public static final class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> t1;

        public P1(final RecordCodecBuilder<O, T1> t1) {
            this.t1 = t1;
        }

        public RecordCodecBuilder<O, T1> t1() {
            return t1;
        }

        /** Decodes every field, then calls {@code function} with the values in group order. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(final RecordCodecBuilder.Instance<O> instance,
                final Function<T1, R> function) {
            // The instance argument is ignored in this stub: the fields are joined by
            // RecordCodecBuilder.combine, and the function receives the decoded values from an
            // Object array cast back to T1. DataFixerUpper instead combines the fields through the
            // given applicative instance.
            return RecordCodecBuilder.combine(List.of(t1),
                    v -> function.apply((T1) v[0]));
        }
    }

    public static final class P2<O, T1, T2> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;

        public P2(final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        public RecordCodecBuilder<O, T1> t1() {
            return t1;
        }

        public RecordCodecBuilder<O, T2> t2() {
            return t2;
        }

        /** Decodes every field, then calls {@code function} with the values in group order. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(final RecordCodecBuilder.Instance<O> instance,
                final BiFunction<T1, T2, R> function) {
            return RecordCodecBuilder.combine(List.of(t1, t2),
                    v -> function.apply((T1) v[0], (T2) v[1]));
        }
    }

    public static final class P3<O, T1, T2, T3> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;

        public P3(final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
        }

        public RecordCodecBuilder<O, T1> t1() {
            return t1;
        }

        public RecordCodecBuilder<O, T2> t2() {
            return t2;
        }

        public RecordCodecBuilder<O, T3> t3() {
            return t3;
        }

        /** Decodes every field, then calls {@code function} with the values in group order. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(final RecordCodecBuilder.Instance<O> instance,
                final Function3<T1, T2, T3, R> function) {
            return RecordCodecBuilder.combine(List.of(t1, t2, t3),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    public static final class P4<O, T1, T2, T3, T4> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;

        public P4(final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
        }

        public RecordCodecBuilder<O, T1> t1() {
            return t1;
        }

        public RecordCodecBuilder<O, T2> t2() {
            return t2;
        }

        public RecordCodecBuilder<O, T3> t3() {
            return t3;
        }

        public RecordCodecBuilder<O, T4> t4() {
            return t4;
        }

        /** Decodes every field, then calls {@code function} with the values in group order. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(final RecordCodecBuilder.Instance<O> instance,
                final Function4<T1, T2, T3, T4, R> function) {
            return RecordCodecBuilder.combine(List.of(t1, t2, t3, t4),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }

    public static final class P5<O, T1, T2, T3, T4, T5> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;
        private final RecordCodecBuilder<O, T5> t5;

        public P5(final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4, final RecordCodecBuilder<O, T5> t5) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
        }

        public RecordCodecBuilder<O, T1> t1() {
            return t1;
        }

        public RecordCodecBuilder<O, T2> t2() {
            return t2;
        }

        public RecordCodecBuilder<O, T3> t3() {
            return t3;
        }

        public RecordCodecBuilder<O, T4> t4() {
            return t4;
        }

        public RecordCodecBuilder<O, T5> t5() {
            return t5;
        }

        /** Decodes every field, then calls {@code function} with the values in group order. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(final RecordCodecBuilder.Instance<O> instance,
                final Function5<T1, T2, T3, T4, T5, R> function) {
            return RecordCodecBuilder.combine(List.of(t1, t2, t3, t4, t5),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }

    public static final class P6<O, T1, T2, T3, T4, T5, T6> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;
        private final RecordCodecBuilder<O, T5> t5;
        private final RecordCodecBuilder<O, T6> t6;

        public P6(final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4, final RecordCodecBuilder<O, T5> t5, final RecordCodecBuilder<O, T6> t6) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
            this.t6 = t6;
        }

        public RecordCodecBuilder<O, T1> t1() {
            return t1;
        }

        public RecordCodecBuilder<O, T2> t2() {
            return t2;
        }

        public RecordCodecBuilder<O, T3> t3() {
            return t3;
        }

        public RecordCodecBuilder<O, T4> t4() {
            return t4;
        }

        public RecordCodecBuilder<O, T5> t5() {
            return t5;
        }

        public RecordCodecBuilder<O, T6> t6() {
            return t6;
        }

        /** Decodes every field, then calls {@code function} with the values in group order. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(final RecordCodecBuilder.Instance<O> instance,
                final Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return RecordCodecBuilder.combine(List.of(t1, t2, t3, t4, t5, t6),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }

    public static final class P7<O, T1, T2, T3, T4, T5, T6, T7> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;
        private final RecordCodecBuilder<O, T5> t5;
        private final RecordCodecBuilder<O, T6> t6;
        private final RecordCodecBuilder<O, T7> t7;

        public P7(final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4, final RecordCodecBuilder<O, T5> t5, final RecordCodecBuilder<O, T6> t6, final RecordCodecBuilder<O, T7> t7) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
            this.t6 = t6;
            this.t7 = t7;
        }

        public RecordCodecBuilder<O, T1> t1() {
            return t1;
        }

        public RecordCodecBuilder<O, T2> t2() {
            return t2;
        }

        public RecordCodecBuilder<O, T3> t3() {
            return t3;
        }

        public RecordCodecBuilder<O, T4> t4() {
            return t4;
        }

        public RecordCodecBuilder<O, T5> t5() {
            return t5;
        }

        public RecordCodecBuilder<O, T6> t6() {
            return t6;
        }

        public RecordCodecBuilder<O, T7> t7() {
            return t7;
        }

        /** Decodes every field, then calls {@code function} with the values in group order. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(final RecordCodecBuilder.Instance<O> instance,
                final Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return RecordCodecBuilder.combine(List.of(t1, t2, t3, t4, t5, t6, t7),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
        }
    }

    public static final class P8<O, T1, T2, T3, T4, T5, T6, T7, T8> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;
        private final RecordCodecBuilder<O, T5> t5;
        private final RecordCodecBuilder<O, T6> t6;
        private final RecordCodecBuilder<O, T7> t7;
        private final RecordCodecBuilder<O, T8> t8;

        public P8(final RecordCodecBuilder<O, T1> t1, final RecordCodecBuilder<O, T2> t2, final RecordCodecBuilder<O, T3> t3, final RecordCodecBuilder<O, T4> t4, final RecordCodecBuilder<O, T5> t5, final RecordCodecBuilder<O, T6> t6, final RecordCodecBuilder<O, T7> t7, final RecordCodecBuilder<O, T8> t8) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
            this.t6 = t6;
            this.t7 = t7;
            this.t8 = t8;
        }

        public RecordCodecBuilder<O, T1> t1() {
            return t1;
        }

        public RecordCodecBuilder<O, T2> t2() {
            return t2;
        }

        public RecordCodecBuilder<O, T3> t3() {
            return t3;
        }

        public RecordCodecBuilder<O, T4> t4() {
            return t4;
        }

        public RecordCodecBuilder<O, T5> t5() {
            return t5;
        }

        public RecordCodecBuilder<O, T6> t6() {
            return t6;
        }

        public RecordCodecBuilder<O, T7> t7() {
            return t7;
        }

        public RecordCodecBuilder<O, T8> t8() {
            return t8;
        }

        /** Decodes every field, then calls {@code function} with the values in group order. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(final RecordCodecBuilder.Instance<O> instance,
                final Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
            // As in the smaller groups, the instance argument is ignored here. The eight field
            // builders go straight to RecordCodecBuilder.combine, and the function receives the
            // decoded values by array index in group order, where DataFixerUpper goes through the
            // instance.
            return RecordCodecBuilder.combine(List.of(t1, t2, t3, t4, t5, t6, t7, t8),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]));
        }
    }
}
