// Stand-in for Minecraft's MapItemSavedData: a map's centre, scale and dimension; target decorations are kept
// on the map stack's tag.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class MapItemSavedData extends SavedData {
    public final int f_77885_;
    public final int f_77886_;
    public final byte f_77890_;
    public final ResourceKey<Level> f_77887_;

    private MapItemSavedData(int x, int z, byte scale, ResourceKey<Level> dimension) {
        this.f_77885_ = x;
        this.f_77886_ = z;
        this.f_77890_ = scale;
        this.f_77887_ = dimension;
    }

    /** createFresh: the centre snaps to the grid of the scale, as on a real map */
    public static MapItemSavedData m_164780_(double x, double z, byte scale, boolean trackingPosition, boolean unlimitedTracking, ResourceKey<Level> dimension) {
        int size = 128 * (1 << scale);
        int centerX = (int) (Math.floor((x + 64.0) / size) * size + size / 2 - 64);
        int centerZ = (int) (Math.floor((z + 64.0) / size) * size + size / 2 - 64);
        return new MapItemSavedData(centerX, centerZ, scale, dimension);
    }

    /** addTargetDecoration */
    public static void m_77925_(ItemStack stack, BlockPos pos, String id, MapDecoration.Type type) {
        ListTag decorations = stack.m_41782_() && stack.m_41783_().m_128425_("Decorations", 9)
                ? stack.m_41783_().m_128437_("Decorations", 10) : new ListTag();
        CompoundTag decoration = new CompoundTag();
        decoration.m_128344_("type", type.m_98415_());
        decoration.m_128359_("id", id);
        decoration.m_128347_("x", pos.m_123341_());
        decoration.m_128347_("z", pos.m_123343_());
        decoration.m_128347_("rot", 180.0);
        // Unlike Minecraft's method, this one adds no display MapColor for types that carry a map
        // colour.
        decorations.add(decoration);
        stack.m_41784_().m_128365_("Decorations", decorations);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Only these four keys are written here, while Minecraft's map data also saves its
        // colours, tracking flags, lock, banners and frames.
        tag.m_128359_("dimension", f_77887_.m_135782_().toString());
        tag.m_128405_("xCenter", f_77885_);
        tag.m_128405_("zCenter", f_77886_);
        tag.m_128344_("scale", f_77890_);
        return tag;
    }
}
