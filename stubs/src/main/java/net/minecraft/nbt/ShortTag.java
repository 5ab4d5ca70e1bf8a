// Stand-in for Minecraft's ShortTag: only what this project calls.
package net.minecraft.nbt;

/** An immutable short value. */
public final class ShortTag extends NumericTag {
    final short value;

    ShortTag(short value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_SHORT;
    }

    @Override
    public ShortTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return value + "s";
    }
}
