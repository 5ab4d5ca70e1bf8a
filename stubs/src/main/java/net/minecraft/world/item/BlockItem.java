// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    /** useOn: places the block */
    @Override
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
        return m_40576_(new net.minecraft.world.item.context.BlockPlaceContext(context));
    }

    /**
     * place: the block's placement state goes where the context says, the block's setPlacedBy runs and one item
     * is used up (not in creative)
     */
    public net.minecraft.world.InteractionResult m_40576_(net.minecraft.world.item.context.BlockPlaceContext context) {
        // No entity-collision check, sound or block-entity tag copy here, unlike Minecraft.
        if (!context.m_7059_()) return net.minecraft.world.InteractionResult.FAIL;
        net.minecraft.world.level.block.state.BlockState state = block.m_5573_(context);
        if (state == null) return net.minecraft.world.InteractionResult.FAIL;
        net.minecraft.world.level.Level level = context.m_43725_();
        net.minecraft.core.BlockPos pos = context.m_8083_();
        if (!level.m_7731_(pos, state, 11)) return net.minecraft.world.InteractionResult.FAIL;
        block.m_6402_(level, pos, level.m_8055_(pos), context.m_43723_(), context.m_43722_());
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return net.minecraft.world.InteractionResult.m_19078_(level.f_46443_);
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }
}
