/*
 * Declares the gold tier's shrine block, which adds no behaviour of its own and only fixes the
 * arguments handed to ShrineBlock.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

public class GoldShrineBlock extends ShrineBlock {

    /**
     * Shrine bound to the GOLD tier; its entity type is the shared SHRINE registration.
     */
    public GoldShrineBlock() {
        // This property chain repeats GoldChestBlock's call for call, with m_60955_() as the one
        // addition.
        super(BlockBehaviour.Properties
                .m_60939_(Material.f_76279_)
                .m_222994_()
                .m_60978_(100.0F)
                .m_60918_(SoundType.f_56743_)
                .m_60955_(),
                BeyondBlockEntities.SHRINE::get,
                DungeonShrineTier.GOLD);
    }
}
