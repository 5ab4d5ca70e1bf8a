// Stand-in for Minecraft's DoubleTag: only what this project calls.
package net.minecraft.nbt;

/** An immutable double value. */
public final class DoubleTag extends NumericTag {
    final double value;

    DoubleTag(double value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_DOUBLE;
    }

    @Override
    public DoubleTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
