/*
 * Generates block-state, block-model and item-model data under the "trbeyond" id for the dungeon
 * unlocker block. registerUnlockerBlock builds one thin, portal-textured model and maps every
 * state to it with a Y rotation taken from FACING. It then points the item model at that same
 * model.
 */
package io.github.Talvovo.trbeyond.data;

import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;

import net.minecraft.core.Direction;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.client.model.generators.ConfiguredModel;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

public class BeyondBlockStateProvider extends BlockStateProvider {
    public BeyondBlockStateProvider(DataGenerator gen, ExistingFileHelper exFileHelper) {
        super(gen, "trbeyond", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        registerUnlockerBlock();
    }

    private void registerUnlockerBlock(){
        RegistryObject<DungeonUnlockerBlock> block = BeyondBlocks.DUNGEON_UNLOCKER_BLOCK;
        ResourceLocation texture = mcLoc(blockPrefix("nether_portal"));
        // The model is a single 16x16x4 slab centred in depth (z 6 to 10) with only north and
        // south faces. Both faces draw the vanilla nether_portal texture, which also serves as the
        // particle texture, and ambient occlusion is off.
        ModelFile model = models().withExistingParent(blockPrefix(name(block.get())), mcLoc(blockPrefix("block"))).renderType("solid").texture("portal",texture).texture("particle",texture).ao(false).element().from(0,0,6).to(16,16,10).face(Direction.NORTH).texture("#portal").end().face(Direction.SOUTH).texture("#portal").end().end();
        this.getVariantBuilder(block.get()).forAllStates((state -> {
            Direction dir = state.m_61143_(DungeonUnlockerBlock.FACING);
            // Rotation is 90 times dir.m_122416_(). For example, a value of 2 turns the model 180
            // degrees and 3 turns it 270 degrees.
            return ConfiguredModel.builder().modelFile(model).rotationY(90 * dir.m_122416_()).build();
        }));
        // The item model has no geometry of its own. It inherits the block model built above, so
        // changing that model changes the item too.
        itemModels().getBuilder(itemPrefix(name(block.get()))).parent(model);
    }


    @NotNull
    private String itemPrefix(String path) {
        return "item/" + path;
    }

    @NotNull
    private String blockPrefix(String path) {
        return "block/" + path;
    }
    @NotNull
    private String name(Block block) {
        // Model and item file names come from the block's registry key. The block must therefore
        // be registered before data generation asks for it.
        return ForgeRegistries.BLOCKS.getKey(block).m_135815_();
    }

    @Override
    public @NotNull String m_6055_() {
        return "TR Beyong BlockStates";
    }
}
