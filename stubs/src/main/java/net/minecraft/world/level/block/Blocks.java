// Stand-in for Minecraft's Blocks: only the vanilla blocks this project names, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new AirBlock(BlockBehaviour.Properties.m_60939_(Material.f_76296_).m_60910_().m_222994_()));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(1.5F, 6.0F)));
    /**
     * Minecraft's grass block is a GrassBlock that ticks randomly and spreads onto dirt; here it
     * is a plain SnowyDirtBlock.
     */
    public static final Block f_50440_ = register("grass_block", new SnowyDirtBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(0.6F, 0.6F)));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(0.5F, 0.5F)));
    public static final Block f_50074_ = register("gold_block", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60913_(3.0F, 6.0F)));
    public static final Block f_50375_ = register("barrier", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76281_).m_60913_(-1.0F, 3600000.8F).m_222994_().m_60955_()));
    public static final Block f_50471_ = register("smooth_sandstone", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(2.0F, 6.0F)));
    public static final Block f_50706_ = register("shroomlight", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60978_(1.0F)));
    public static final Block f_50723_ = register("crying_obsidian", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(50.0F, 1200.0F)));
    public static final Block f_50729_ = register("lodestone", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76281_).m_60978_(3.5F)));

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(id, block);
        return block;
    }
}
