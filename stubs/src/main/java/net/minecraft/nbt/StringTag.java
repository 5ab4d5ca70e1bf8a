// Stand-in for Minecraft's StringTag: only what this project calls.
package net.minecraft.nbt;

import java.util.Objects;

/** An immutable, non-null string value. */
public final class StringTag implements Tag {
    final String value;

    StringTag(String value) {
        this.value = Objects.requireNonNull(value, "Null string not allowed");
    }

    @Override
    public byte m_7060_() {
        return TAG_STRING;
    }

    @Override
    public StringTag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && value.equals(s.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return quote(value);
    }

    /** The SNBT form of a string: double-quoted, with backslashes and double quotes escaped. */
    static String quote(String s) {
        // Always double-quoted, unlike Minecraft, which may single-quote.
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
