// Stand-in for Brigadier's StringRange: only what this project calls.
package com.mojang.brigadier.context;

/** A span of the input, from start (inclusive) to end (exclusive). */
public class StringRange {
    private final int start;
    private final int end;

    public StringRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static StringRange at(int pos) {
        return new StringRange(pos, pos);
    }

    public static StringRange between(int start, int end) {
        return new StringRange(start, end);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String get(String string) {
        return string.substring(start, end);
    }

    public boolean isEmpty() {
        return start == end;
    }

    /**
     * This stub does not override equals, unlike Brigadier, so equal spans are compared by
     * identity.
     */
    @Override
    public String toString() {
        return "StringRange{start=" + start + ", end=" + end + "}";
    }
}
