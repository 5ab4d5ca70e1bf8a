/*
 * Shrine fixed at DungeonShrineTier.STELLAR that passes ShrineBlock its block properties and the
 * shared SHRINE block entity type supplier.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Material;

public class StellarShrineBlock extends ShrineBlock {

    public StellarShrineBlock() {
        super(Properties.m_60939_(Material.f_76279_).m_222994_().m_60978_(100.0F).m_60918_(SoundType.f_56743_).m_60955_(), BeyondBlockEntities.SHRINE::get, DungeonShrineTier.STELLAR);
    }
}
