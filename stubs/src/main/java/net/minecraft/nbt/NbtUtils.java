// Stand-in for Minecraft's NbtUtils: only what this project calls.
package net.minecraft.nbt;

import java.util.UUID;

/** Conversions between UUIDs and tags; a UUID is an int array of four ints, most significant first. */
public final class NbtUtils {
    private NbtUtils() {
    }

    /** createUUID: the UUID as a four-int array tag. */
    public static IntArrayTag m_129226_(UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** loadUUID: reads back what {@link #m_129226_} wrote; any other tag throws IllegalArgumentException. */
    public static UUID m_129233_(Tag tag) {
        if (!(tag instanceof IntArrayTag array)) {
            throw new IllegalArgumentException("Expected UUID tag to be an int array, found " + tag);
        }
        int[] v = array.value;
        if (v.length != 4) {
            throw new IllegalArgumentException("Expected UUID array of length 4, found length " + v.length);
        }
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }
}
