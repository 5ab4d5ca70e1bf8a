// Stand-in for Forge's BlockModelProvider: block models of one mod.
package net.minecraftforge.client.model.generators;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class BlockModelProvider extends ModelProvider<BlockModelBuilder> {
    public BlockModelProvider(DataGenerator generator, String modid, ExistingFileHelper existingFileHelper) {
        super(generator, modid, "block", BlockModelBuilder::new, existingFileHelper);
    }

    @Override
    public String m_6055_() {
        return "Block Models: " + modid;
    }
}
