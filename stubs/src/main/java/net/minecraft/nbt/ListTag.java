// Stand-in for Minecraft's ListTag: only what this project calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * A list of tags that all share one type. It is a real {@code java.util.List<Tag>}: callers use
 * add, get, size, iteration and stream. The element type is fixed by the first element and goes
 * back to TAG_END when the list becomes empty; adding a tag of another type throws.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    byte type;

    public ListTag() {
        this(new ArrayList<>(), TAG_END);
    }

    ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    private void accept(Tag tag, boolean replacing) {
        Objects.requireNonNull(tag, "Null tag not allowed in a list");
        byte id = tag.m_7060_();
        // Here, setting the only element can change the list's type. The real ListTag throws on
        // any type mismatch, even then.
        if (type == TAG_END || (replacing && list.size() == 1)) {
            type = id;
        } else if (type != id) {
            throw new UnsupportedOperationException("Trying to add tag of type " + id + " to list of " + type);
        }
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        Objects.checkIndex(index, list.size());
        accept(tag, true);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        accept(tag, false);
        list.add(index, tag);
        modCount++;
    }

    @Override
    public Tag remove(int index) {
        Tag removed = list.remove(index);
        modCount++;
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return removed;
    }

    @Override
    public void clear() {
        list.clear();
        modCount++;
        type = TAG_END;
    }

    /** getCompound: the compound at {@code index}, or a new empty one if out of range or not a compound. */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getInt: the int at {@code index}, or 0 if out of range or not an int. */
    public int m_128763_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof IntTag t ? t.value : 0;
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public ListTag m_6426_() {
        List<Tag> copy = new ArrayList<>(list.size());
        for (Tag tag : list) {
            copy.add(tag.m_6426_());
        }
        return new ListTag(copy, type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && list.equals(l.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]"));
    }
}
