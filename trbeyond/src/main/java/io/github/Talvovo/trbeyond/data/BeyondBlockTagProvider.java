/*
 * Generates block tag data that adds this mod's dungeon blocks to Tensura's trap, treasure, web
 * and SKILL_UNBREAKABLE tags and to the mod's own DUNGEON_PLACEABLE tag. All entries are made in
 * generate, which appends registered blocks to each tag obtained through m_206424_. A block may
 * sit in several tags at once.
 */
package io.github.Talvovo.trbeyond.data;

import com.github.manasmods.manascore.api.data.gen.BlockTagProvider;
import com.github.manasmods.tensura.data.TensuraTags;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.data.event.GatherDataEvent;

public class BeyondBlockTagProvider extends BlockTagProvider {
    public BeyondBlockTagProvider(GatherDataEvent gatherDataEvent) {
        // Constructed with the "tensura" id, not the "trbeyond" id used by the block-state
        // provider.
        super(gatherDataEvent,"tensura");
    }

    @Override
    protected void generate() {
        // Traps cover the trapdoors, slime floor and ceiling, moving and rotating tiles,
        // illusionary block, sealing air, both steel threads, the spider boss egg, and the TNT and
        // paralysis chests of the bronze, silver and gold tiers. The stellar-tier chests appear
        // only in the unbreakable list below.
        this.m_206424_(TensuraTags.Blocks.TRAP_BLOCKS).m_126584_(new Block[]{
                //Traps
                BeyondBlocks.ANDESITE_TRAPDOOR.get(),
                BeyondBlocks.BRICK_TRAPDOOR.get(),
                BeyondBlocks.SLIME_CEILING.get(),
                BeyondBlocks.ROTATING_TILE_BLOCK.get(),
                BeyondBlocks.MOVING_TILE_BLOCK.get(),
                BeyondBlocks.ILLUSIONARY_BLOCK.get(),
                BeyondBlocks.SLIME_FLOOR.get(),
                BeyondBlocks.SEALING_AIR.get(),
                BeyondBlocks.STEEL_THREAD.get(),
                BeyondBlocks.STEEL_THREAD_DIAGONAL.get(),
                BeyondBlocks.BOSS_SPIDER_EGG.get(),
                //TNTs
                BeyondBlocks.BRONZE_TNT_CHEST.get(),
                BeyondBlocks.SILVER_TNT_CHEST.get(),
                BeyondBlocks.GOLD_TNT_CHEST.get(),
                //Paralysis
                BeyondBlocks.BRONZE_PARALYSIS_CHEST.get(),
                BeyondBlocks.SILVER_PARALYSIS_CHEST.get(),
                BeyondBlocks.GOLD_PARALYSIS_CHEST.get()

        });


        // Only the plain bronze, silver and gold chests count as treasure. Their TNT and paralysis
        // variants are tagged as traps instead.
        this.m_206424_(TensuraTags.Blocks.TREASURE_BLOCKS).m_126584_(new Block[]{
                //Chests
                BeyondBlocks.BRONZE_CHEST.get(),
                BeyondBlocks.SILVER_CHEST.get(),
                BeyondBlocks.GOLD_CHEST.get()
        });

        // Single-block additions use m_126582_, while the longer lists pass an array to m_126584_.
        // BOSS_SPIDER_EGG ends up in three tags: traps, webs and DUNGEON_PLACEABLE.
        this.m_206424_(TensuraTags.Blocks.WEB_BLOCKS).m_126582_(
                BeyondBlocks.BOSS_SPIDER_EGG.get()
        );

        this.m_206424_(BeyondTags.DUNGEON_PLACEABLE).m_126582_(
                BeyondBlocks.BOSS_SPIDER_EGG.get()
        );
        // This is the widest list, covering all four chest tiers with their trapped variants,
        // GOLD_MIMIC_CHEST, all four shrines and the gate, entry, anchor and teleporter blocks.
        // The trap-tag members absent here are the two trapdoors, STEEL_THREAD_DIAGONAL and
        // BOSS_SPIDER_EGG.
        this.m_206424_(TensuraTags.Blocks.SKILL_UNBREAKABLE).m_126584_(new Block[]{
                BeyondBlocks.DUNGEON_GATE_TELEPORTER.get(),
                BeyondBlocks.ILLUSIONARY_BLOCK.get(),
                BeyondBlocks.BENCH_PRESS.get(),
                BeyondBlocks.BRONZE_CHEST.get(),
                BeyondBlocks.BRONZE_PARALYSIS_CHEST.get(),
                BeyondBlocks.BRONZE_TNT_CHEST.get(),
                BeyondBlocks.BRONZE_SHRINE.get(),
                BeyondBlocks.DUMBELL_RACK.get(),
                BeyondBlocks.DUNGEON_ANCHOR.get(),
                BeyondBlocks.DUNGEON_ENTRY.get(),
                BeyondBlocks.DUNGEON_GATE.get(),
                BeyondBlocks.GOLD_CHEST.get(),
                BeyondBlocks.GOLD_TNT_CHEST.get(),
                BeyondBlocks.GOLD_PARALYSIS_CHEST.get(),
                BeyondBlocks.GOLD_MIMIC_CHEST.get(),
                BeyondBlocks.SILVER_CHEST.get(),
                BeyondBlocks.SILVER_PARALYSIS_CHEST.get(),
                BeyondBlocks.SILVER_TNT_CHEST.get(),
                BeyondBlocks.SEALING_AIR.get(),
                BeyondBlocks.SILVER_SHRINE.get(),
                BeyondBlocks.GOLD_SHRINE.get(),
                BeyondBlocks.SLIME_CEILING.get(),
                BeyondBlocks.SLIME_FLOOR.get(),
                BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get(),
                BeyondBlocks.INSIDE_GATE.get(),
                BeyondBlocks.LANTHORN_BLOCK.get(),
                BeyondBlocks.MOVING_TILE_BLOCK.get(),
                BeyondBlocks.ROOM_ENTRY.get(),
                BeyondBlocks.ROTATING_TILE_BLOCK.get(),
                BeyondBlocks.STELLAR_TNT_CHEST.get(),
                BeyondBlocks.STELLAR_PARALYSIS_CHEST.get(),
                BeyondBlocks.STELLAR_SHRINE.get(),
                BeyondBlocks.STELLAR_CHEST.get(),
                BeyondBlocks.STEEL_THREAD.get()
        });
    }
}
