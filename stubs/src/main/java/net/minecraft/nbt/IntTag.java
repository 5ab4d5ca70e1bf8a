// Stand-in for Minecraft's IntTag: only what this project calls.
package net.minecraft.nbt;

/** An immutable int value. */
public final class IntTag extends NumericTag {
    final int value;

    IntTag(int value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_INT;
    }

    @Override
    public IntTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
