// Stand-in for Minecraft's Path: the block positions a mob walks through, and how far along it is.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.List;

public class Path {
    private final List<BlockPos> nodes;
    private final BlockPos target;
    private int nextNodeIndex;

    public Path(List<BlockPos> nodes, BlockPos target) {
        this.nodes = List.copyOf(nodes);
        this.target = target;
    }

    /** isDone */
    public boolean m_77392_() {
        return nextNodeIndex >= nodes.size();
    }

    /** getNextEntityPos: the centre-bottom of the next node */
    public Vec3 m_77380_(Entity entity) {
        // Offset 0.5 whatever the entity's width, unlike Minecraft.
        BlockPos pos = nodes.get(nextNodeIndex);
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /** getTarget */
    public BlockPos m_77406_() {
        return target;
    }

}
