// Stand-in for Forge's ModelProvider: builds models under a folder (item or block) of one mod and writes
// them to assets/NAMESPACE/models/ in a data run.
package net.minecraftforge.client.model.generators;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final DataGenerator generator;
    protected final String modid;
    protected final String folder;
    protected final ExistingFileHelper existingFileHelper;
    private final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(DataGenerator generator, String modid, String folder, BiFunction<ResourceLocation, ExistingFileHelper, T> factory, ExistingFileHelper existingFileHelper) {
        this.generator = generator;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    /** The builder of the model at the path ("name", "folder/name" or "namespace:path"), made once. */
    public T getBuilder(String path) {
        ResourceLocation outputLoc = extendWithFolder(path.contains(":") ? new ResourceLocation(path) : new ResourceLocation(modid, path));
        // Forge also marks this location as generated in the ExistingFileHelper, so other
        // providers' existence checks find it; this stub records it only in this provider.
        return generatedModels.computeIfAbsent(outputLoc, loc -> factory.apply(loc, existingFileHelper));
    }

    private ResourceLocation extendWithFolder(ResourceLocation rl) {
        return rl.m_135815_().contains("/") ? rl : new ResourceLocation(rl.m_135827_(), folder + "/" + rl.m_135815_());
    }

    public ResourceLocation modLoc(String name) {
        return new ResourceLocation(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return new ResourceLocation(name);
    }

    public T withExistingParent(String name, String parent) {
        return withExistingParent(name, mcLoc(parent));
    }

    public T withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(getExistingFile(parent));
    }

    /** A model that was generated in this run or exists in the resources. */
    public ModelFile getExistingFile(ResourceLocation path) {
        ResourceLocation loc = extendWithFolder(path);
        // Forge returns a new ExistingModelFile even for a model generated in this run; this stub
        // hands back the builder itself.
        if (generatedModels.containsKey(loc)) return generatedModels.get(loc);
        ModelFile file = new ModelFile.ExistingModelFile(loc, existingFileHelper);
        file.assertExistence();
        return file;
    }

    @Override
    public void m_213708_(CachedOutput cache) throws IOException {
        generatedModels.clear();
        registerModels();
        writeModels(cache);
    }

    void writeModels(CachedOutput cache) throws IOException {
        for (T model : generatedModels.values()) {
            ResourceLocation loc = model.location;
            DataProvider.m_236072_(cache, model.toJson(), generator.m_123916_().resolve("assets/" + loc.m_135827_() + "/models/" + loc.m_135815_() + ".json"));
        }
    }
}
