/*
 * Declares every block entity type of the trbeyond mod in one Forge DeferredRegister and binds
 * each type to its constructor and to the blocks from BeyondBlocks that carry it. Each entry is a
 * supplier that runs only when Forge fires the block entity registry event. Because of that delay,
 * the BeyondBlocks.get() calls inside run after the blocks exist, so the block register must also
 * be hooked to the bus. The register method is the single entry point that attaches all of this to
 * the mod event bus.
 */
package io.github.Talvovo.trbeyond.registry.blocks;

import io.github.Talvovo.trbeyond.block.entity.AnchorBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.AnimateDoorBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.BenchPressBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.BronzeChestBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.DumbbellRackBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.DungeonGateBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.GoldChestBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.IllusionaryBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.InsideGateBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.LanthornBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.RespawnBossBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.ShrineBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.SilverChestBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.SlimeCeilingBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.SlimeFloorBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.StellarChestBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state: the register plus one RegistryObject per type, which other code reads
 * through get() once registration has run.
 */
public class BeyondBlockEntities {
    /**
     * The "trbeyond" namespace gives each name below a full id such as trbeyond:bronze_chest. That
     * id is what saved block entities are looked up by, so renaming an entry orphans existing
     * world data.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "trbeyond");

    // Chests

    public static final RegistryObject<BlockEntityType<BronzeChestBlockEntity>> BRONZE_CHEST =
            BLOCK_ENTITIES.register("bronze_chest",
                    () -> BlockEntityType.Builder.m_155273_(BronzeChestBlockEntity::new,
                            BeyondBlocks.BRONZE_CHEST.get(), BeyondBlocks.BRONZE_TNT_CHEST.get(), BeyondBlocks.BRONZE_PARALYSIS_CHEST.get()).m_58966_(null));

    /**
     * Silver and gold chests list four blocks because they include a mimic variant, while bronze
     * and stellar list only three. A new chest variant only shares this type if it is added to the
     * matching argument list.
     */
    public static final RegistryObject<BlockEntityType<SilverChestBlockEntity>> SILVER_CHEST =
            BLOCK_ENTITIES.register("silver_chest",
                    () -> BlockEntityType.Builder.m_155273_(SilverChestBlockEntity::new,
                            BeyondBlocks.SILVER_CHEST.get(), BeyondBlocks.SILVER_TNT_CHEST.get(), BeyondBlocks.SILVER_PARALYSIS_CHEST.get(),
                            BeyondBlocks.SILVER_MIMIC_CHEST.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GoldChestBlockEntity>> GOLD_CHEST =
            BLOCK_ENTITIES.register("gold_chest",
                    () -> BlockEntityType.Builder.m_155273_(GoldChestBlockEntity::new,
                            BeyondBlocks.GOLD_CHEST.get(), BeyondBlocks.GOLD_TNT_CHEST.get(), BeyondBlocks.GOLD_PARALYSIS_CHEST.get(),
                            BeyondBlocks.GOLD_MIMIC_CHEST.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<StellarChestBlockEntity>> STELLAR_CHEST =
            BLOCK_ENTITIES.register("stellar_chest",
                    () -> BlockEntityType.Builder.m_155273_(StellarChestBlockEntity::new,
                            BeyondBlocks.STELLAR_CHEST.get(), BeyondBlocks.STELLAR_TNT_CHEST.get(), BeyondBlocks.STELLAR_PARALYSIS_CHEST.get()).m_58966_(null));

    // Gates and whatnot
    // : dungeon entity


    public static final RegistryObject<BlockEntityType<DungeonGateBlockEntity>> DUNGEON_GATE = BLOCK_ENTITIES.register(
            "dungeon_gate", () -> BlockEntityType.Builder.m_155273_(DungeonGateBlockEntity::new, BeyondBlocks.DUNGEON_GATE.get()).m_58966_(null));

    /**
     * Gate, inside-gate and anchor types each serve exactly one block, so every one of them gets a
     * distinct block entity class.
     */
    public static final RegistryObject<BlockEntityType<InsideGateBlockEntity>> INSIDE_GATE =  BLOCK_ENTITIES.register(
            "inside_gate", () -> BlockEntityType.Builder.m_155273_(InsideGateBlockEntity::new, BeyondBlocks.INSIDE_GATE.get()).m_58966_(null));

    /**
     * The field is named DUNGEON_ANCHOR and the id is dungeon_anchor, but the class is
     * AnchorBlockEntity. Code elsewhere must use this field name.
     */
    public static final RegistryObject<BlockEntityType<AnchorBlockEntity>> DUNGEON_ANCHOR =  BLOCK_ENTITIES.register(
            "dungeon_anchor", () -> BlockEntityType.Builder.m_155273_(AnchorBlockEntity::new, BeyondBlocks.DUNGEON_ANCHOR.get()).m_58966_(null));

    /**
     * The id and class say animate door, but the only block bound is DUNGEON_UNLOCKER_BLOCK. The
     * registry name and the block name therefore cannot be assumed to match.
     */
    public static final RegistryObject<BlockEntityType<AnimateDoorBlockEntity>> ANIMATE_DOOR =  BLOCK_ENTITIES.register(
            "animate_door", () -> BlockEntityType.Builder.m_155273_(AnimateDoorBlockEntity::new, BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get()).m_58966_(null));

    // : fields entity

    public static final RegistryObject<BlockEntityType<SlimeCeilingBlockEntity>> SLIME_CEILING = BLOCK_ENTITIES.register(
            "slime_ceiling_entity", () -> BlockEntityType.Builder.m_155273_(SlimeCeilingBlockEntity::new, BeyondBlocks.SLIME_CEILING.get()).m_58966_(null));

    /**
     * The slime ids end in _entity, unlike most other ids here. Renaming them to fit the others
     * would change the saved id.
     */
    public static final RegistryObject<BlockEntityType<SlimeFloorBlockEntity>> SLIME_FLOOR = BLOCK_ENTITIES.register(
            "slime_floor_entity", () -> BlockEntityType.Builder.m_155273_(SlimeFloorBlockEntity::new, BeyondBlocks.SLIME_FLOOR.get()).m_58966_(null));

    /**
     * One IllusionaryBlockEntity type serves three blocks: illusionary, moving tile and rotating
     * tile. Its class must handle all three, and world.getBlockEntity on any of them yields this
     * same type.
     */
    public static final RegistryObject<BlockEntityType<IllusionaryBlockEntity>> ILLUSIONARY_BLOCK = BLOCK_ENTITIES.register(
            "illusionary_block_entity",
            () -> BlockEntityType.Builder.m_155273_(IllusionaryBlockEntity::new,
                    BeyondBlocks.ILLUSIONARY_BLOCK.get(), BeyondBlocks.MOVING_TILE_BLOCK.get(), BeyondBlocks.ROTATING_TILE_BLOCK.get()).m_58966_(null));

    // : other entity

    public static final RegistryObject<BlockEntityType<LanthornBlockEntity>> LANTHORN_BLOCK = BLOCK_ENTITIES.register(
            "lanthorn_block", () -> BlockEntityType.Builder.m_155273_(LanthornBlockEntity::new,
                    BeyondBlocks.LANTHORN_BLOCK.get()).m_58966_(null));

    /**
     * The field keeps the spelling DUMBELL_RACK, matching BeyondBlocks.DUMBELL_RACK, while the id
     * is dumbbell_rack. Correcting only one side would break references.
     */
    public static final RegistryObject<BlockEntityType<DumbbellRackBlockEntity>> DUMBELL_RACK = BLOCK_ENTITIES.register(
            "dumbbell_rack", () -> BlockEntityType.Builder.m_155273_(DumbbellRackBlockEntity::new,
                    BeyondBlocks.DUMBELL_RACK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BenchPressBlockEntity>> BENCH_PRESS = BLOCK_ENTITIES.register(
            "bench_press", () -> BlockEntityType.Builder.m_155273_(BenchPressBlockEntity::new, BeyondBlocks.BENCH_PRESS.get()).m_58966_(null));

    /**
     * All four shrine tiers share one type and one id, "shrine". Any tier-specific behaviour must
     * come from the block state, not from the type.
     */
    public static final RegistryObject<BlockEntityType<ShrineBlockEntity>> SHRINE = BLOCK_ENTITIES.register(
            "shrine", () -> BlockEntityType.Builder.m_155273_(ShrineBlockEntity::new, BeyondBlocks.BRONZE_SHRINE.get(),
                    BeyondBlocks.SILVER_SHRINE.get(), BeyondBlocks.GOLD_SHRINE.get(), BeyondBlocks.STELLAR_SHRINE.get()).m_58966_(null));

    /**
     * The field is BOSS_SPAWNER, but the id is boss_respawner and the class is
     * RespawnBossBlockEntity.
     */
    public static final RegistryObject<BlockEntityType<RespawnBossBlockEntity>> BOSS_SPAWNER = BLOCK_ENTITIES.register(
            "boss_respawner", () -> BlockEntityType.Builder.m_155273_(RespawnBossBlockEntity::new,
                    BeyondBlocks.BOSS_SPAWNER.get()).m_58966_(null));


    /**
     * Must be called with the mod event bus during mod construction, before registry events fire.
     * If it is not, no supplier above ever runs, and calling get() on any of these RegistryObjects
     * fails.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);

    }

}
