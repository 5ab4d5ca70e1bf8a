// Stand-in for Minecraft's LongTag: only what this project calls.
package net.minecraft.nbt;

/** An immutable long value. */
public final class LongTag extends NumericTag {
    final long value;

    LongTag(long value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_LONG;
    }

    @Override
    public LongTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
