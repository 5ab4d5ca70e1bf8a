/*
 * Block entity with no fields of its own. Its update tag is the base tag plus whatever the save
 * hook writes, and its update packet is built from this entity, so clients receive the same data
 * that is saved.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class IllusionaryBlockEntity extends BlockEntity {
    
    public IllusionaryBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BeyondBlockEntities.ILLUSIONARY_BLOCK.get(), pPos, pBlockState);
    }
    
    /**
     * Save and load only delegate, so any field added later must be written here and read in the
     * load method below.
     */
    @Override
    protected void m_183515_(CompoundTag pTag) {
        super.m_183515_(pTag);
    }
    
    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
    }
    
    public ClientboundBlockEntityDataPacket getUpdatePacket(){
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    
    public CompoundTag m_5995_(){
        CompoundTag tag = super.m_5995_();
        // Running the save hook into the update tag is what puts saved fields into client updates.
        m_183515_(tag);
        return tag;
    }
    
    @Override
    public Packet<ClientGamePacketListener> m_58483_(){
        return getUpdatePacket();
    }
}
