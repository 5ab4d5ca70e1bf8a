// Stand-in for Minecraft's StructureTemplate: a block palette and positions read from NBT and placed into a level
// (mirrored and rotated about the pivot, through the processors). Entities of the template are not placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    /** load: "size", "palette" (Name, Properties) and "blocks" (pos, state, nbt) */
    public void m_74638_(CompoundTag tag) {
        blocks.clear();
        ListTag sizeTag = tag.m_128437_("size", Tag.TAG_INT);
        size = new Vec3i(sizeTag.m_128763_(0), sizeTag.m_128763_(1), sizeTag.m_128763_(2));
        // Only the single "palette" list is read here, while Minecraft's class also accepts a
        // "palettes" list of alternatives and picks one at placement.
        ListTag paletteTag = tag.m_128437_("palette", Tag.TAG_COMPOUND);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) palette.add(readState(paletteTag.m_128728_(i)));
        ListTag blockTags = tag.m_128437_("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockTags.size(); i++) {
            CompoundTag b = blockTags.m_128728_(i);
            ListTag pos = b.m_128437_("pos", Tag.TAG_INT);
            int state = b.m_128451_("state");
            BlockState blockState = state >= 0 && state < palette.size() ? palette.get(state) : Blocks.f_50016_.m_49966_();
            blocks.add(new StructureBlockInfo(new BlockPos(pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2)), blockState,
                    b.m_128425_("nbt", Tag.TAG_COMPOUND) ? b.m_128469_("nbt") : null));
        }
    }

    private static BlockState readState(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
        Block block = id == null ? null : ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) return Blocks.f_50016_.m_49966_();
        BlockState state = block.m_49966_();
        CompoundTag properties = tag.m_128469_("Properties");
        for (String name : properties.m_128431_()) {
            Property<?> property = block.m_49965_().m_61081_(name);
            if (property != null) state = withValue(state, property, properties.m_128461_(name));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        for (T candidate : property.m_6908_()) {
            String name = candidate instanceof StringRepresentable s ? s.m_7912_() : String.valueOf(candidate);
            if (name.equals(value)) return state.m_61124_(property, candidate);
        }
        return state;
    }

    /** transform: a template position mirrored, then rotated about the pivot */
    public static BlockPos m_74593_(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        if (mirror == Mirror.LEFT_RIGHT) z = -z;
        else if (mirror == Mirror.FRONT_BACK) x = -x;
        int px = pivot.m_123341_(), pz = pivot.m_123343_();
        return switch (rotation) {
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(px + px - x, y, pz + pz - z);
            default -> new BlockPos(x, y, z);
        };
    }

    /** placeInWorld: sets the template's blocks at the offset; false when the template is empty */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        // Here only an empty block list gives false, while Minecraft's class also returns false
        // when any side of the template's size is below 1.
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo info : blocks) {
            BlockPos pos = m_74593_(info.f_74675_, settings.m_74401_(), settings.m_74404_(), settings.m_74407_()).m_121955_(offset);
            StructureBlockInfo placed = new StructureBlockInfo(pos, info.f_74676_, info.f_74677_);
            for (StructureProcessor processor : settings.m_74411_()) {
                placed = processor.process(level, offset, pivot, info, placed, settings, this);
                if (placed == null) break;
            }
            if (placed == null) continue;
            BlockState state = placed.f_74676_.m_60715_(settings.m_74401_()).m_60717_(settings.m_74404_());
            // Unlike Minecraft's class, this stub adds no loot-table seed to container NBT, and it
            // skips waterlogging and neighbour shape updates.
            if (level.m_7731_(placed.f_74675_, state, flags) && placed.f_74677_ != null) {
                BlockEntity blockEntity = level.m_7702_(placed.f_74675_);
                if (blockEntity != null) {
                    CompoundTag nbt = placed.f_74677_.m_6426_();
                    nbt.m_128405_("x", placed.f_74675_.m_123341_());
                    nbt.m_128405_("y", placed.f_74675_.m_123342_());
                    nbt.m_128405_("z", placed.f_74675_.m_123343_());
                    blockEntity.m_142466_(nbt);
                }
            }
        }
        return true;
    }

    public static class StructureBlockInfo {
        public final BlockPos f_74675_;
        public final BlockState f_74676_;
        public final CompoundTag f_74677_;

        public StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
            this.f_74675_ = pos;
            this.f_74676_ = state;
            this.f_74677_ = nbt;
        }
    }
}
