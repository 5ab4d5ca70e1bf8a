// Stand-in for Minecraft's Tag: only what this project calls.
package net.minecraft.nbt;

/**
 * A value held by a {@link CompoundTag} or {@link ListTag}. The TAG_* constants are the type ids
 * used by {@link CompoundTag#m_128425_(String, int)}, {@link CompoundTag#m_128437_(String, int)}
 * and the binary format of {@link NbtIo}.
 */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;

    /** getId: this tag's type id, one of the TAG_* constants. */
    byte m_7060_();

    /** copy: a deep copy for containers; immutable values may return themselves. */
    Tag m_6426_();
}
