// Stand-in for Forge's BlockStateProvider: blockstate files of one mod plus the block and item models they
// use, all written in a data run.
package net.minecraftforge.client.model.generators;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BlockStateProvider implements DataProvider {
    private final DataGenerator generator;
    private final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;
    private final Map<Block, VariantBlockStateBuilder> registeredBlocks = new LinkedHashMap<>();

    public BlockStateProvider(DataGenerator generator, String modid, ExistingFileHelper exFileHelper) {
        this.generator = generator;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(generator, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
        // In Forge, item models here may take a block model generated by models() as parent; in
        // this stub, getExistingFile of the item provider sees only its own models and the
        // resources.
        this.itemModels = new ItemModelProvider(generator, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() {
        return blockModels;
    }

    public ItemModelProvider itemModels() {
        return itemModels;
    }

    public ResourceLocation modLoc(String name) {
        return new ResourceLocation(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return new ResourceLocation(name);
    }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        return registeredBlocks.computeIfAbsent(block, VariantBlockStateBuilder::new);
    }

    @Override
    public void m_213708_(CachedOutput cache) throws IOException {
        blockModels.generatedModels.clear();
        itemModels.generatedModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        blockModels.writeModels(cache);
        itemModels.writeModels(cache);
        for (Map.Entry<Block, VariantBlockStateBuilder> entry : registeredBlocks.entrySet()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(entry.getKey());
            DataProvider.m_236072_(cache, entry.getValue().toJson(),
                    generator.m_123916_().resolve("assets/" + id.m_135827_() + "/blockstates/" + id.m_135815_() + ".json"));
        }
    }

    @Override
    public String m_6055_() {
        return "Block States: " + modid;
    }
}
