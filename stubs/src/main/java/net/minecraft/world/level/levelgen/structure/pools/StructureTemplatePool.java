// Stand-in for Minecraft's StructureTemplatePool: only the codec of a reference to a pool.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplatePool {
    public static final Codec<Holder<StructureTemplatePool>> f_210555_ = ResourceLocation.f_135803_.xmap(
            Holder.Reference::new, holder -> ((Holder.Reference<StructureTemplatePool>) holder).id());
}
