// Stand-in for Minecraft's EntityDataSerializers: only the serializers this project names.
package net.minecraft.network.syncher;

/**
 * These serializers only copy values; Minecraft's also write and read them on a FriendlyByteBuf.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() { };
    /** ITEM_STACK: values are copied */
    public static final EntityDataSerializer<net.minecraft.world.item.ItemStack> f_135033_ = new EntityDataSerializer<>() {
        @Override
        public net.minecraft.world.item.ItemStack m_7020_(net.minecraft.world.item.ItemStack value) {
            return value.m_41777_();
        }
    };
    /** BLOCK_POS */
    public static final EntityDataSerializer<net.minecraft.core.BlockPos> f_135038_ = new EntityDataSerializer<>() { };
    /** DIRECTION */
    public static final EntityDataSerializer<net.minecraft.core.Direction> f_135040_ = new EntityDataSerializer<>() { };
}
