// Stand-in for Minecraft's StructureTemplateManager: templates by id, read from data/<namespace>/structures/<path>.nbt
// on the classpath; an id with no such file has no template.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> structureRepository = new ConcurrentHashMap<>();

    /** get */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return structureRepository.computeIfAbsent(id, this::load);
    }

    private Optional<StructureTemplate> load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = loader == null ? null : loader.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            CompoundTag tag = NbtIo.readRoot(new DataInputStream(new GZIPInputStream(in)));
            if (tag == null) return Optional.empty();
            StructureTemplate template = new StructureTemplate();
            template.m_74638_(tag);
            return Optional.of(template);
        } catch (Exception e) {
            // Here any read failure silently gives an empty template, while Minecraft's class logs
            // the failure before returning empty.
            return Optional.empty();
        }
    }
}
