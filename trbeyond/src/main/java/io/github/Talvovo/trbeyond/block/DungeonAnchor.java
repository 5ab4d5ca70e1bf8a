/*
 * Block that holds an AnchorBlockEntity and a boolean GENERATED state, which is false on every
 * newly placed anchor.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.AnchorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.Nullable;

public class DungeonAnchor extends BaseEntityBlock implements EntityBlock {
    public static final BooleanProperty GENERATED = BooleanProperty.m_61465_("generated");

    public DungeonAnchor() {
        // Built with no loot table, so breaking it drops nothing.
        super(Properties.m_60939_(Material.f_76282_).m_222994_());
        this.m_49959_((BlockState)this.m_49966_().m_61124_(GENERATED, false));
    }

    /**
     * GENERATED has to be registered here before the constructor can set its default.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{GENERATED});
    }

    /**
     * Each anchor gets a new AnchorBlockEntity bound to its position and state.
     */
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AnchorBlockEntity(pos, state);
    }


}
