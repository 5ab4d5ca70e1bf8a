// Stand-in for Minecraft's ByteTag: only what this project calls.
package net.minecraft.nbt;

/** An immutable byte value. */
public final class ByteTag extends NumericTag {
    final byte value;

    ByteTag(byte value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }

    @Override
    public ByteTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
