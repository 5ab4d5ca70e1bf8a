/*
 * Declares the mod's blocks through one deferred block register under the "trbeyond" namespace.
 * For every block except the boss respawner, it also adds a block item with the same name to
 * BeyondItems.ITEMS. Each static field is filled in textual order when the class initializes. A
 * helper stores the block supplier in BLOCKS and adds an item supplier that later resolves the
 * block through its RegistryObject. No block is built here: the suppliers run only when Forge
 * fires the registry events, after register(eventBus) has attached BLOCKS to the mod bus.
 */
package io.github.Talvovo.trbeyond.registry.blocks;

import io.github.Talvovo.trbeyond.block.BenchPressBlock;
import io.github.Talvovo.trbeyond.block.BossSpiderEggBlock;
import io.github.Talvovo.trbeyond.block.BronzeChestBlock;
import io.github.Talvovo.trbeyond.block.BronzeShrineBlock;
import io.github.Talvovo.trbeyond.block.DumbbellRackBlock;
import io.github.Talvovo.trbeyond.block.DungeonAnchor;
import io.github.Talvovo.trbeyond.block.DungeonChestBlock;
import io.github.Talvovo.trbeyond.block.DungeonEntryBlock;
import io.github.Talvovo.trbeyond.block.DungeonGateBlock;
import io.github.Talvovo.trbeyond.block.DungeonGateTeleporterBlock;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.block.GoldChestBlock;
import io.github.Talvovo.trbeyond.block.GoldShrineBlock;
import io.github.Talvovo.trbeyond.block.IllusionaryBlock;
import io.github.Talvovo.trbeyond.block.InsideGateBlock;
import io.github.Talvovo.trbeyond.block.LanthornBlock;
import io.github.Talvovo.trbeyond.block.MovingTileBlock;
import io.github.Talvovo.trbeyond.block.RespawnBossBlock;
import io.github.Talvovo.trbeyond.block.RoomEntryBlock;
import io.github.Talvovo.trbeyond.block.RotatingTileBlock;
import io.github.Talvovo.trbeyond.block.SealingAirBlock;
import io.github.Talvovo.trbeyond.block.SilverChestBlock;
import io.github.Talvovo.trbeyond.block.SilverShrineBlock;
import io.github.Talvovo.trbeyond.block.SlimeCeilingBlock;
import io.github.Talvovo.trbeyond.block.SlimeFloorBlock;
import io.github.Talvovo.trbeyond.block.StellarChestBlock;
import io.github.Talvovo.trbeyond.block.StellarShrineBlock;
import io.github.Talvovo.trbeyond.block.ThreadBlock;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

public class BeyondBlocks {
    /**
     * Must stay declared above every field that registers a block. Static fields initialize in
     * order, so a field placed earlier would find BLOCKS still null.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "trbeyond");

    /**
     * Like every entry here, the lambda builds a new Block each time it runs. The registry calls
     * it once, and other code reaches the result through PURE_BLACK_BLOCK.get().
     */
    public static final RegistryObject<Block> PURE_BLACK_BLOCK = registerBlock("pure_black_block",
            () -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76275_).m_60913_(-1f, 3600000f)),
            BeyondItemGroup.BEYOND_ITEMS);

    public static final RegistryObject<Block> POLISHED_DIORITE_WALL = registerBlock("polished_diorite_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60978_(5.0f)),
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> ANDESITE_TRAPDOOR = registerBlock("andesite_trapdoor",
            () -> new TrapDoorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60978_(3.0f).m_60955_()),
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> BRICK_TRAPDOOR = registerBlock("brick_trapdoor",
            () -> new TrapDoorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60978_(3.0f).m_60955_()),
            BeyondItemGroup.BEYOND_ITEMS);
    /**
     * The three gate entries repeat the same property chain. Each supplier builds its own
     * Properties, so editing one chain leaves the other two unchanged.
     */
    public static final RegistryObject<Block> DUNGEON_GATE = registerBlock("dungeon_gate",
            () -> new DungeonGateBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(6.0f).m_60999_().m_60955_()),
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> DUNGEON_GATE_TELEPORTER = registerBlock("dungeon_gate_teleporter",
            () -> new DungeonGateTeleporterBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(6.0f).m_60999_().m_60955_()),

            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> INSIDE_GATE = registerBlock("inside_gate",
            () -> new InsideGateBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(6.0f).m_60999_().m_60955_()),
            BeyondItemGroup.BEYOND_ITEMS);
    /**
     * Method references to no-argument constructors leave the properties to each block class,
     * unlike the lambdas above that pass them in.
     */
    public static final RegistryObject<Block> DUNGEON_ENTRY = registerBlock("dungeon_entry",
            DungeonEntryBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> ROOM_ENTRY = registerBlock("room_entry",
            RoomEntryBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);

    /**
     * The chest entries pair each tier class with an optional DungeonChestType. The plain entries
     * use the no-argument constructor, and the variants pass TNT, PARALYSIS or MIMIC.
     */
    public static final RegistryObject<Block> BRONZE_CHEST = registerBlock("bronze_chest",
            BronzeChestBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> SILVER_CHEST = registerBlock("silver_chest",
            SilverChestBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> GOLD_CHEST = registerBlock("gold_chest",
            GoldChestBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> BRONZE_TNT_CHEST = registerBlock("bronze_tnt_chest",
            () -> new BronzeChestBlock(DungeonChestBlock.DungeonChestType.TNT),
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> SILVER_TNT_CHEST = registerBlock("silver_tnt_chest",
            () -> new SilverChestBlock(DungeonChestBlock.DungeonChestType.TNT),
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> GOLD_TNT_CHEST = registerBlock("gold_tnt_chest",
            () -> new GoldChestBlock(DungeonChestBlock.DungeonChestType.TNT),
            BeyondItemGroup.BEYOND_ITEMS);

    public static final RegistryObject<Block> BRONZE_PARALYSIS_CHEST = registerBlock("bronze_paralysis_chest",
            () -> new BronzeChestBlock(DungeonChestBlock.DungeonChestType.PARALYSIS),
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> SILVER_PARALYSIS_CHEST = registerBlock("silver_paralysis_chest",
            () -> new SilverChestBlock(DungeonChestBlock.DungeonChestType.PARALYSIS),
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> GOLD_PARALYSIS_CHEST = registerBlock("gold_paralysis_chest",
            () -> new GoldChestBlock(DungeonChestBlock.DungeonChestType.PARALYSIS),
            BeyondItemGroup.BEYOND_ITEMS);

    /**
     * In this registry, mimic variants exist for the silver and gold tiers only; there is no
     * bronze or stellar mimic entry.
     */
    public static final RegistryObject<Block> SILVER_MIMIC_CHEST = registerBlock("silver_mimic_chest",
            () -> new SilverChestBlock(DungeonChestBlock.DungeonChestType.MIMIC),
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> GOLD_MIMIC_CHEST = registerBlock("gold_mimic_chest",
            () -> new GoldChestBlock(DungeonChestBlock.DungeonChestType.MIMIC),
            BeyondItemGroup.BEYOND_ITEMS);

    public static final RegistryObject<Block> STELLAR_CHEST = registerBlock("stellar_chest",
            StellarChestBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);

    public static final RegistryObject<Block> STELLAR_TNT_CHEST = registerBlock("stellar_tnt_chest",
            () -> new StellarChestBlock(DungeonChestBlock.DungeonChestType.TNT),
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> STELLAR_PARALYSIS_CHEST = registerBlock("stellar_paralysis_chest",
            () -> new StellarChestBlock(DungeonChestBlock.DungeonChestType.PARALYSIS),
            BeyondItemGroup.BEYOND_ITEMS);

    /**
     * StairBlock takes a base block state as its first argument. Here it is read from the vanilla
     * Blocks field each time the supplier runs.
     */
    public static final RegistryObject<Block> SMOOTH_SANDSTONE_STAIRS = registerBlock("smooth_sandstone_stairs",
            () -> new StairBlock(Blocks.f_50471_.m_49966_(), BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(2f, 6f)),
            BeyondItemGroup.BEYOND_ITEMS);

    /**
     * These fields keep the concrete type in the RegistryObject, so callers get an
     * IllusionaryBlock from get() without a cast. The generic T of registerBlock carries the type
     * through.
     */
    public static final RegistryObject<IllusionaryBlock> ILLUSIONARY_BLOCK = registerBlock("illusionary_block",
            IllusionaryBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<MovingTileBlock> MOVING_TILE_BLOCK = registerBlock("moving_tile_block",
            MovingTileBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<RotatingTileBlock> ROTATING_TILE_BLOCK = registerBlock("rotating_tile_block",
            RotatingTileBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> SEALING_AIR = registerBlock("sealing_air",
            SealingAirBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);

    public static final RegistryObject<SlimeCeilingBlock> SLIME_CEILING = registerBlock("slime_ceiling",
            SlimeCeilingBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<SlimeFloorBlock> SLIME_FLOOR = registerBlock("slime_floor",
            SlimeFloorBlock::new,
            BeyondItemGroup.BEYOND_ITEMS);

    /**
     * Both thread entries use the same constructor reference, but each supplier call yields a
     * separate instance. In this file the two blocks differ only in their registry id.
     */
    public static final RegistryObject<Block> STEEL_THREAD = registerBlock("steel_thread", ThreadBlock::new, BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> STEEL_THREAD_DIAGONAL = registerBlock("steel_thread_diagonal", ThreadBlock::new, BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> BOSS_SPIDER_EGG = registerBlock("boss_spider_egg", BossSpiderEggBlock::new, BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> LANTHORN_BLOCK = registerBlock("lanthorn_block", LanthornBlock::new, BeyondItemGroup.BEYOND_ITEMS);

    /**
     * These two call the two-argument overload declared further down, which fixes the tab to
     * BEYOND_ITEMS, so their items land in the same tab as the rest. The field is named
     * DUMBELL_RACK while its registry id is dumbbell_rack.
     */
    public static final RegistryObject<Block> DUMBELL_RACK = registerBlock("dumbbell_rack",
            () -> new DumbbellRackBlock(Material.f_76279_, props -> props.m_60913_(3.0f, 1200.0f).m_60918_(SoundType.f_56749_).m_60955_().m_60999_()));
    public static final RegistryObject<Block> BENCH_PRESS = registerBlock("bench_press",
            () -> new BenchPressBlock(Material.f_76279_, props -> props.m_60913_(3.0f, 1200.0f).m_60918_(SoundType.f_56749_).m_60955_().m_60999_()));

    public static final RegistryObject<Block> BRONZE_SHRINE = registerBlock("bronze_shrine", BronzeShrineBlock::new, BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> SILVER_SHRINE = registerBlock("silver_shrine", SilverShrineBlock::new, BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> GOLD_SHRINE = registerBlock("gold_shrine", GoldShrineBlock::new, BeyondItemGroup.BEYOND_ITEMS);
    public static final RegistryObject<Block> STELLAR_SHRINE = registerBlock("stellar_shrine", StellarShrineBlock::new, BeyondItemGroup.BEYOND_ITEMS);

    /**
     * Registered straight on BLOCKS, so unlike every other entry it gets no BlockItem and has no
     * item form. Its registry id, boss_respawner, differs from the field name.
     */
    public static final RegistryObject<Block> BOSS_SPAWNER = BLOCKS.register("boss_respawner",
            () -> new RespawnBossBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(3.5f).m_60999_()));

    /**
     * Registers the block first and the item second under the same name, so a name must be free in
     * both registers. The item supplier receives the RegistryObject rather than a block, and it
     * calls get() only when items are built, which Forge does after blocks.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block, @Nullable CreativeModeTab tab) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn, tab);
        return toReturn;
    }

    /**
     * A null tab gives a BlockItem with default properties and no tab. Otherwise the tab is passed
     * into the item properties. The returned RegistryObject is discarded by registerBlock.
     */
    private static <T extends Block> RegistryObject<Item> registerBlockItem(String name, Supplier<T> block, @Nullable CreativeModeTab tab) {
        if (tab == null) {
            return BeyondItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        }
        return BeyondItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().m_41491_(tab)));
    }

    /**
     * Static methods can be called from initializers wherever they are declared, so these late
     * fields still register. Because they come last, they are added to BLOCKS after every entry
     * above.
     */
    public static final RegistryObject<DungeonAnchor> DUNGEON_ANCHOR = registerBlock("dungeon_anchor", DungeonAnchor::new);
    public static final RegistryObject<DungeonUnlockerBlock> DUNGEON_UNLOCKER_BLOCK = registerBlock("dungeon_unlocker", DungeonUnlockerBlock::new);

    /**
     * Gives the same result as the three-argument overload called with BEYOND_ITEMS, written
     * inline. The item lambda captures obj and resolves it only when the item is built.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        RegistryObject<T> obj = BLOCKS.register(name, block);
        BeyondItems.ITEMS.register(name, () -> new BlockItem(obj.get(), new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
        return obj;
    }

    /**
     * Call this once during mod construction, with the mod event bus. BeyondItems.ITEMS is not
     * attached here, so the block items register only if that register is hooked to the bus as
     * well.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
