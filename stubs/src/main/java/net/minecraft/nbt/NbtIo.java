// Stand-in for Minecraft's NbtIo: only what this project calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip-compressed binary files holding one compound. Layout: the root is a named tag (type byte,
 * UTF name "", payload). A compound payload is entries (type byte, UTF key, payload) ended by a
 * TAG_END byte; a list payload is its element type byte, an int count and the payloads; an int
 * array is an int length and the ints; numbers are big-endian; strings are modified UTF-8.
 */
public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    /** writeCompressed: writes {@code tag} to {@code file}, replacing its content. */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            write(tag, out);
        }
    }

    /** readCompressed: reads a compound written by {@link #m_128944_}. */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            byte type = in.readByte();
            if (type != Tag.TAG_COMPOUND) {
                throw new IOException("Root tag must be a compound, found type " + type);
            }
            in.readUTF();
            return (CompoundTag) read(type, in, 0);
        }
    }

    /** Writes a compound as a named root tag to a stream (the network form used by FriendlyByteBuf). */
    public static void writeRoot(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        write(tag, out);
    }

    /** Reads a compound written by {@link #writeRoot}; null when the root is TAG_END. */
    public static CompoundTag readRoot(DataInput in) throws IOException {
        // No size limit applies here; FriendlyByteBuf.readNbt caps a real read at 2097152 bytes.
        byte type = in.readByte();
        if (type == Tag.TAG_END) return null;
        if (type != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound, found type " + type);
        in.readUTF();
        return (CompoundTag) read(type, in, 0);
    }

    private static void write(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof ByteTag t) {
            out.writeByte(t.value);
        } else if (tag instanceof ShortTag t) {
            out.writeShort(t.value);
        } else if (tag instanceof IntTag t) {
            out.writeInt(t.value);
        } else if (tag instanceof LongTag t) {
            out.writeLong(t.value);
        } else if (tag instanceof FloatTag t) {
            out.writeFloat(t.value);
        } else if (tag instanceof DoubleTag t) {
            out.writeDouble(t.value);
        } else if (tag instanceof StringTag t) {
            out.writeUTF(t.value);
        } else if (tag instanceof IntArrayTag t) {
            out.writeInt(t.value.length);
            for (int v : t.value) {
                out.writeInt(v);
            }
        } else if (tag instanceof ListTag t) {
            out.writeByte(t.type);
            out.writeInt(t.size());
            for (Tag element : t) {
                write(element, out);
            }
        } else if (tag instanceof CompoundTag t) {
            for (Map.Entry<String, Tag> e : t.tags.entrySet()) {
                out.writeByte(e.getValue().m_7060_());
                out.writeUTF(e.getKey());
                write(e.getValue(), out);
            }
            out.writeByte(Tag.TAG_END);
        } else {
            throw new IOException("Cannot write tag " + tag.getClass().getName());
        }
    }

    private static Tag read(byte type, DataInput in, int depth) throws IOException {
        // Too deep a nesting gives an IOException here; the real reader throws a RuntimeException
        // instead.
        if (depth > MAX_DEPTH) {
            throw new IOException("NBT nested deeper than " + MAX_DEPTH);
        }
        switch (type) {
            case Tag.TAG_BYTE: return new ByteTag(in.readByte());
            case Tag.TAG_SHORT: return new ShortTag(in.readShort());
            case Tag.TAG_INT: return new IntTag(in.readInt());
            case Tag.TAG_LONG: return new LongTag(in.readLong());
            case Tag.TAG_FLOAT: return new FloatTag(in.readFloat());
            case Tag.TAG_DOUBLE: return new DoubleTag(in.readDouble());
            case Tag.TAG_STRING: return new StringTag(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int[] values = new int[length(in)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                return new IntArrayTag(values);
            }
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int size = length(in);
                if (elementType == Tag.TAG_END && size > 0) {
                    throw new IOException("List of TAG_END with " + size + " elements");
                }
                List<Tag> list = new ArrayList<>(Math.min(size, 1024));
                for (int i = 0; i < size; i++) {
                    list.add(read(elementType, in, depth + 1));
                }
                return new ListTag(list, size == 0 ? Tag.TAG_END : elementType);
            }
            case Tag.TAG_COMPOUND: {
                Map<String, Tag> tags = new LinkedHashMap<>();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
                    String key = in.readUTF();
                    tags.put(key, read(t, in, depth + 1));
                }
                return new CompoundTag(tags);
            }
            // Byte and long arrays (types 7 and 12) end up here; the real reader accepts them.
            default:
                throw new IOException("Unsupported tag type " + type);
        }
    }

    private static int length(DataInput in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative length " + length);
        }
        return length;
    }
}
