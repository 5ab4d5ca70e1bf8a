// Stand-in for Minecraft's FriendlyByteBuf: typed reads and writes on a real netty ByteBuf (which it wraps).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Minecraft's FriendlyByteBuf is itself a netty ByteBuf. This one wraps a ByteBuf and offers only
 * these methods, so other buffer calls go through unwrap().
 */
public class FriendlyByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** The netty buffer underneath. */
    public ByteBuf unwrap() {
        return source;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public short readUnsignedByte() {
        return source.readUnsignedByte();
    }

    public boolean release() {
        return source.release();
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Only the character count is checked, and the error is IllegalArgumentException.
        // Minecraft's throws netty's EncoderException and also caps the encoded byte length.
        if (value.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = m_130242_();
        if (length < 0 || length > MAX_STRING_LENGTH * 4) throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
        if (length > source.readableBytes()) throw new IllegalStateException("The received string is longer than the buffer");
        String value = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.readerIndex(source.readerIndex() + length);
        return value;
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Writes three ints, unlike Minecraft's, which packs the position into one long.
        source.writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return new BlockPos(source.readInt(), source.readInt(), source.readInt());
    }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID id) {
        source.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
        return this;
    }

    /** readUUID */
    public UUID m_130259_() {
        return new UUID(source.readLong(), source.readLong());
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeNbt: a null tag is written as TAG_END */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) {
            source.writeByte(0);
            return this;
        }
        try {
            NbtIo.writeRoot(tag, new ByteBufOutputStream(source));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** readNbt: null when a null tag was written */
    public CompoundTag m_130260_() {
        try {
            return NbtIo.readRoot(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** writeItem: a presence flag, then the stack's saved tag */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // The flag is followed by the whole saved tag. Minecraft's writes the item id as a VarInt,
        // a count byte, then the stack's tag.
        source.writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) m_130079_(stack.m_41739_(new CompoundTag()));
        return this;
    }

    /** readItem */
    public ItemStack m_130267_() {
        return source.readBoolean() ? ItemStack.m_41712_(m_130260_()) : ItemStack.f_41583_;
    }
}
