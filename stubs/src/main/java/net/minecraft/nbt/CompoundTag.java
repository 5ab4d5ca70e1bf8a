// Stand-in for Minecraft's CompoundTag: only what this project calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * A map from string keys to tags, kept in insertion order. Getters of a missing key, or of a key
 * holding another type, give the type's default: 0, false, "", or a new empty compound or list.
 * Number getters convert from whatever number type is stored.
 */
public class CompoundTag implements Tag {
    private static final Pattern BARE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    private static final Number ZERO = 0;

    final Map<String, Tag> tags;

    public CompoundTag() {
        // Keys keep insertion order here. The real CompoundTag uses a HashMap, so its key order is
        // not fixed.
        this(new LinkedHashMap<>());
    }

    CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    // ---- put ----

    /** put: stores {@code tag} under {@code key}; returns the tag it replaced, or null. */
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(Objects.requireNonNull(key, "Null key not allowed"), Objects.requireNonNull(tag, "Null tag not allowed"));
    }

    /** putByte. */
    public void m_128344_(String key, byte value) {
        m_128365_(key, new ByteTag(value));
    }

    /** putShort. */
    public void m_128376_(String key, short value) {
        m_128365_(key, new ShortTag(value));
    }

    /** putInt. */
    public void m_128405_(String key, int value) {
        m_128365_(key, new IntTag(value));
    }

    /** putLong. */
    public void m_128356_(String key, long value) {
        m_128365_(key, new LongTag(value));
    }

    /** putFloat. */
    public void m_128350_(String key, float value) {
        m_128365_(key, new FloatTag(value));
    }

    /** putDouble. */
    public void m_128347_(String key, double value) {
        m_128365_(key, new DoubleTag(value));
    }

    /** putString; a null value throws, as a string tag cannot hold null. */
    public void m_128359_(String key, String value) {
        m_128365_(key, new StringTag(value));
    }

    /** putIntArray: stores the array itself, not a copy. */
    public void m_128385_(String key, int[] value) {
        m_128365_(key, new IntArrayTag(value));
    }

    /** putBoolean: stored as a byte, 1 or 0. */
    public void m_128379_(String key, boolean value) {
        m_128365_(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    // ---- get ----

    /** get: the tag under {@code key}, or null. */
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.number() : ZERO;
    }

    /** getByte. */
    public byte m_128445_(String key) {
        return number(key).byteValue();
    }

    /** getShort. */
    public short m_128448_(String key) {
        return number(key).shortValue();
    }

    /** getInt. */
    public int m_128451_(String key) {
        return number(key).intValue();
    }

    /** getLong. */
    public long m_128454_(String key) {
        return number(key).longValue();
    }

    /** getFloat. */
    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    /** getDouble. */
    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    /** getBoolean: true when the stored number, read as a byte, is not 0. */
    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    /** getString: the stored string, or "" if absent or not a string. */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.value : "";
    }

    /** getCompound: the stored compound (live), or a new empty one if absent or not a compound. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * getList: the stored list (live) when it is empty or its elements have type id
     * {@code elementType}; otherwise a new empty list.
     */
    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.type == elementType) ? l : new ListTag();
    }

    // ---- keys ----

    /** contains. */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains with type: true when {@code key} holds a tag whose type id is {@code type}. */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        // Type 99 matches no tag here; the real method treats 99 as any numeric tag.
        return tag != null && tag.m_7060_() == type;
    }

    /** remove. */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    /** getAllKeys: the live key set; removing keys while iterating it throws. */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** isEmpty. */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    // ---- Tag ----

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    /** copy: deep, nested compounds and lists are copied too. */
    @Override
    public CompoundTag m_6426_() {
        Map<String, Tag> copy = new LinkedHashMap<>();
        tags.forEach((key, tag) -> copy.put(key, tag.m_6426_()));
        return new CompoundTag(copy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && tags.equals(c.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    /** SNBT-like text, e.g. {@code {Slot:0b,id:"minecraft:stone"}}. */
    @Override
    public String toString() {
        return tags.entrySet().stream()
                .map(e -> (BARE_KEY.matcher(e.getKey()).matches() ? e.getKey() : StringTag.quote(e.getKey())) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
