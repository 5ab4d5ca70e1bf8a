// Stand-in for DataFixerUpper's Function3: only what this project calls.
package com.mojang.datafixers.util;

/** A function of 3 arguments, used by RecordCodecBuilder groups of 3 fields. */
@FunctionalInterface
public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
