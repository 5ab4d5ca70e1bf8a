// Stand-in for tensura's SpiderEggBlock: a spider egg, laid only on web blocks.
package com.github.manasmods.tensura.block;

import com.github.manasmods.tensura.data.TensuraTags;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public class SpiderEggBlock extends AllSidesDirectionalBlock {
    public SpiderEggBlock(Properties properties) {
        super(properties);
    }

    /** Whether an egg may be laid on the block at pos: it must be a web block. */
    public static boolean canLayEgg(LevelReader level, BlockPos pos) {
        return level.m_8055_(pos).m_204336_(TensuraTags.Blocks.WEB_BLOCKS);
    }
}
