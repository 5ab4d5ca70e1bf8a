// Stand-in for Minecraft's LidBlockEntity.
package net.minecraft.world.level.block.entity;

public interface LidBlockEntity {
    /** getOpenNess */
    float m_6683_(float partialTicks);
}
