// Stand-in for manascore's BlockTagProvider: a block tags provider whose tags are filled in generate().
package com.github.manasmods.manascore.api.data.gen;

import net.minecraft.core.Registry;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.registries.RegistryManager;

public abstract class BlockTagProvider extends TagsProvider<Block> {
    public BlockTagProvider(GatherDataEvent event, String modId) {
        super(event.getGenerator(), RegistryManager.get(Registry.f_122901_), modId, event.getExistingFileHelper());
    }

    /** Fills the tags. */
    protected abstract void generate();

    @Override
    protected void m_6577_() {
        generate();
    }
}
