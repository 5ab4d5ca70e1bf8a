// Stand-in for Minecraft's FloatTag: only what this project calls.
package net.minecraft.nbt;

/** An immutable float value. */
public final class FloatTag extends NumericTag {
    final float value;

    FloatTag(float value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_FLOAT;
    }

    @Override
    public FloatTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return value + "f";
    }
}
