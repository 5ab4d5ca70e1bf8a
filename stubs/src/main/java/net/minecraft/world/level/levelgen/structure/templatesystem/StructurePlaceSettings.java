// Stand-in for Minecraft's StructurePlaceSettings: mirror, rotation, pivot and processors of a placement.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

import java.util.ArrayList;
import java.util.List;

public class StructurePlaceSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    private BlockPos rotationPivot = BlockPos.f_121853_;
    /**
     * This flag is stored but has no getter in this stub, unlike Minecraft's class, which exposes
     * it through isIgnoreEntities.
     */
    private boolean ignoreEntities;
    private final List<StructureProcessor> processors = new ArrayList<>();

    /** setMirror */
    public StructurePlaceSettings m_74377_(Mirror mirror) {
        this.mirror = mirror;
        return this;
    }

    /** setRotation */
    public StructurePlaceSettings m_74379_(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    /** setRotationPivot */
    public StructurePlaceSettings m_74385_(BlockPos pivot) {
        this.rotationPivot = pivot;
        return this;
    }

    /** setIgnoreEntities */
    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    /** addProcessor */
    public StructurePlaceSettings m_74383_(StructureProcessor processor) {
        processors.add(processor);
        return this;
    }

    /** getMirror */
    public Mirror m_74401_() {
        return mirror;
    }

    /** getRotation */
    public Rotation m_74404_() {
        return rotation;
    }

    /** getRotationPivot */
    public BlockPos m_74407_() {
        return rotationPivot;
    }

    /** getProcessors */
    public List<StructureProcessor> m_74411_() {
        return processors;
    }
}
