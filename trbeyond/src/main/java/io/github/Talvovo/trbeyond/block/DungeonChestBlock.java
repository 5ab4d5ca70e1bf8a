/*
 * Defines an abstract two-block dungeon chest whose halves are placed, dropped and restored
 * together, found from one another through TYPE, FACING and getConnectedDirection. The placement
 * and landing callbacks build the partner half, and combine hands both block entities to
 * DoubleBlockCombiner to form one container, menu or lid-openness function. A server-side
 * right-click branches on the DungeonChestType given to the constructor. DEFAULT opens a loot
 * chest that refills on a real-clock timer kept in each block entity's persistent data, with a
 * per-player cooldown in DungeonSaveData. TNT, PARALYSIS and MIMIC set off traps, and the TNT and
 * mimic traps clear both halves and queue a TaskScheduler task that puts them back.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import io.github.Talvovo.trbeyond.block.entity.DungeonChestBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.GoldChestBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.SilverChestBlockEntity;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.entity.misc.MimicChestEntity;
import io.github.Talvovo.trbeyond.entity.misc.PrimedDungeonChestEntity;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.BeyondDamageSources;
import io.github.Talvovo.trbeyond.util.TaskScheduler;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;

import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoubleBlockCombiner;
import net.minecraft.world.level.block.Fallable;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.LidBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

/**
 * Concrete chests pass in a block entity type supplier and a DungeonChestType; per-chest data
 * lives in the block entities and DungeonSaveData, not in this class.
 */
public abstract class DungeonChestBlock extends BaseEntityBlock implements SimpleWaterloggedBlock, Fallable {
    /**
     * Marks which half a block is; getConnectedDirection and getBlockType read it together with
     * FACING.
     */
    public static final EnumProperty<ChestType> TYPE = BlockStateProperties.f_61392_;
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Assigned in the static block at the end of the class.
     */
    public static final BooleanProperty WATERLOGGED;
    /**
     * Kept as a Supplier and resolved at each use, in blockEntityType() and combine, rather than
     * in the constructor.
     */
    protected final Supplier<BlockEntityType<? extends DungeonChestBlockEntity>> blockEntityType;
    /**
     * Fixed at construction; m_6227_ switches on it and the mimic scan compares it.
     */
    private final DungeonChestBlock.DungeonChestType type;

    public DungeonChestBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<? extends DungeonChestBlockEntity>> blockEntityType, DungeonChestType type) {
        super(properties);
        this.blockEntityType = blockEntityType;
        // The default state faces NORTH, has TYPE LEFT and is not waterlogged; these are the three
        // properties m_7926_ registers.
        this.m_49959_((BlockState)((BlockState)((BlockState)((BlockState)this.f_49792_.m_61090_()).m_61124_(FACING, Direction.NORTH)).m_61124_(TYPE, ChestType.LEFT)).m_61124_(WATERLOGGED, false));
        this.type = type;
    }

    /**
     * Maps TYPE for DoubleBlockCombiner: RIGHT becomes FIRST, while LEFT and SINGLE both become
     * SECOND.
     */
    public static DoubleBlockCombiner.BlockType getBlockType(BlockState blockState) {
        ChestType chesttype = (ChestType)blockState.m_61143_(TYPE);
        return chesttype == ChestType.RIGHT ? DoubleBlockCombiner.BlockType.FIRST : DoubleBlockCombiner.BlockType.SECOND;
    }


    /**
     * ENTITYBLOCK_ANIMATED leaves drawing the chest and its lid to the block entity renderer.
     */
    @NotNull
    public RenderShape m_7514_(@NotNull BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    /**
     * Runs for the neighbour in a given direction: a waterlogged chest first schedules a tick for
     * Fluids.f_76193_, then the chest may join or leave a pair.
     */
    @Deprecated
    @NotNull
    public BlockState m_7417_(BlockState state, @NotNull Direction direction, @NotNull BlockState facingState, @NotNull LevelAccessor levelAccessor, @NotNull BlockPos currentPos, @NotNull BlockPos facingPos) {
        if ((Boolean)state.m_61143_(WATERLOGGED)) {
            levelAccessor.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(levelAccessor));
        }

        // A SINGLE half beside the same block on a horizontal side joins it when both share FACING
        // and the neighbour's connected direction points back here; its TYPE becomes the
        // neighbour's TYPE passed through m_61486_.
        if (facingState.m_60713_(this) && direction.m_122434_().m_122479_()) {
            ChestType chesttype = (ChestType)facingState.m_61143_(TYPE);
            if (state.m_61143_(TYPE) == ChestType.SINGLE && chesttype != ChestType.SINGLE && state.m_61143_(FACING) == facingState.m_61143_(FACING) && getConnectedDirection(facingState) == direction.m_122424_()) {
                return (BlockState)state.m_61124_(TYPE, chesttype.m_61486_());
            }
        } else if (getConnectedDirection(state) == direction) {
            return (BlockState)state.m_61124_(TYPE, ChestType.SINGLE);
        }

        return super.m_7417_(state, direction, facingState, levelAccessor, currentPos, facingPos);
    }

    @Deprecated
    @NotNull
    public VoxelShape m_5940_(@NotNull BlockState blockState, @NotNull BlockGetter blockGetter, @NotNull BlockPos blockPos, @NotNull CollisionContext context) {
        // The 14-high box is inset one pixel on every side except the connected one, where it
        // reaches the block edge so the two boxes meet; a connected direction of SOUTH gives x 1
        // to 15, z 1 to 16. Any other direction, NORTH included, takes the default box reaching z
        // 0.
        VoxelShape shape;
        switch (getConnectedDirection(blockState)) {
            case SOUTH -> shape = Block.m_49796_(1.0, 0.0, 1.0, 15.0, 14.0, 16.0);
            case WEST -> shape = Block.m_49796_(0.0, 0.0, 1.0, 15.0, 14.0, 15.0);
            case EAST -> shape = Block.m_49796_(1.0, 0.0, 1.0, 16.0, 14.0, 15.0);
            default -> shape = Block.m_49796_(1.0, 0.0, 0.0, 15.0, 14.0, 15.0);
        }

        return shape;
    }

    /**
     * LEFT halves look toward FACING.m_122427_(), every other TYPE toward FACING.m_122428_(); each
     * partner lookup in this class is pos.m_121945_ of this result.
     */
    public static Direction getConnectedDirection(BlockState state) {
        Direction direction = (Direction)state.m_61143_(FACING);
        return state.m_61143_(TYPE) == ChestType.LEFT ? direction.m_122427_() : direction.m_122428_();
    }

    /**
     * Only ever yields a LEFT half, whose partner position direction.m_122427_() is exactly what
     * getConnectedDirection gives for LEFT; null refuses the placement when that spot is outside
     * the world border or fails m_60629_ for this context.
     */
    public BlockState m_5573_(BlockPlaceContext pContext) {
        Level level = pContext.m_43725_();
        BlockPos blockpos = pContext.m_8083_();
        Direction direction = pContext.m_8125_().m_122424_();
        BlockPos other = blockpos.m_121945_(direction.m_122427_());

        if (level.m_6857_().m_61937_(other) && level.m_8055_(other).m_60629_(pContext)) {
            return (BlockState)((BlockState)((BlockState)this.m_49966_().m_61124_(FACING, direction)).m_61124_(TYPE, ChestType.LEFT)).m_61124_(WATERLOGGED, pContext.m_43725_().m_6425_(blockpos).m_76152_() == Fluids.f_76193_);
        } else {
            return null;
        }
    }

    @NotNull
    public FluidState m_5888_(BlockState blockState) {
        // Waterlogged states report Fluids.f_76193_ via m_76068_(false); others defer to the
        // parent.
        return (Boolean)blockState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(blockState);
    }

    /**
     * After this half is placed, its block entity is told the placer and item and takes the item's
     * name when m_41788_ holds; only then, on the server, the partner half is built.
     */
    public void m_6402_(Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable LivingEntity livingEntity, @NotNull ItemStack itemStack) {
        BlockEntity blockEntity = pLevel.m_7702_(pPos);
        if (blockEntity instanceof DungeonChestBlockEntity) {
            DungeonChestBlockEntity entity = (DungeonChestBlockEntity)blockEntity;
            entity.wasPlaced(livingEntity, itemStack);
            if (itemStack.m_41788_()) {
                entity.m_58638_(itemStack.m_41786_());
            }
        }

        if (!pLevel.m_5776_()) {
            BlockPos blockpos = pPos.m_121945_(getConnectedDirection(pState));
            // The partner keeps FACING, takes this half's TYPE passed through m_61486_, and is
            // waterlogged when its own position holds Fluids.f_76193_; m_7731_ gets flag 3.
            pLevel.m_7731_(blockpos, (BlockState)((BlockState)pState.m_61124_(TYPE, ((ChestType)pState.m_61143_(TYPE)).m_61486_())).m_61124_(WATERLOGGED, pLevel.m_6425_(blockpos).m_192917_(Fluids.f_76193_)), 3);
            // Both calls on pPos run after the partner is already set.
            pLevel.m_6289_(pPos, Blocks.f_50016_);
            pState.m_60701_(pLevel, pPos, 3);
        }
    }

    public void m_6810_(BlockState blockState, @NotNull Level level, @NotNull BlockPos blockPos, BlockState newState, boolean isMoving) {
        // Only a change to a different block drops contents; a state change within this block,
        // such as TYPE or WATERLOGGED, keeps the items.
        if (!blockState.m_60713_(newState.m_60734_())) {
            BlockEntity blockentity = level.m_7702_(blockPos);
            if (blockentity instanceof Container) {
                // The items spill before the parent call, while the block entity is still there to
                // read.
                Containers.m_19002_(level, blockPos, (Container)blockentity);
                level.m_46717_(blockPos, this);
            }

            super.m_6810_(blockState, level, blockPos, newState, isMoving);
        }
    }

    /**
     * Receives a FallingBlockEntity as the Fallable callback; its body matches the server part of
     * the placement callback, rebuilding the partner beside the landing position.
     */
    public void m_48792_(Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, @NotNull BlockState pReplaceableState, @NotNull FallingBlockEntity pFallingBlock) {
        if (!pLevel.m_5776_()) {
            BlockPos blockpos = pPos.m_121945_(getConnectedDirection(pState));
            pLevel.m_7731_(blockpos, (BlockState)((BlockState)pState.m_61124_(TYPE, ((ChestType)pState.m_61143_(TYPE)).m_61486_())).m_61124_(WATERLOGGED, pLevel.m_6425_(blockpos).m_192917_(Fluids.f_76193_)), 3);
            pLevel.m_6289_(pPos, Blocks.f_50016_);
            pState.m_60701_(pLevel, pPos, 3);
        }
    }

    /**
     * After the parent's handling, the server passes the partner position to m_46953_ with false
     * and the breaking player.
     */
    public void m_5707_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, @NotNull Player pPlayer) {
        super.m_5707_(pLevel, pPos, pState, pPlayer);
        if (!pLevel.m_5776_()) {
            BlockPos blockpos = pPos.m_121945_(getConnectedDirection(pState));
            pLevel.m_46953_(blockpos, false, pPlayer);
        }
    }

    @NotNull
    public InteractionResult m_6227_(@NotNull BlockState blockState, Level pLevel, @NotNull BlockPos pPos, @NotNull Player player, @NotNull InteractionHand interactionHand, @NotNull BlockHitResult blockHitResult) {
        // The client only reports SUCCESS; all effects below run on the server, and every server
        // branch ends in CONSUME.
        if (pLevel.f_46443_) {
            return InteractionResult.SUCCESS;
        } else {
switch (this.getType()) {
case DEFAULT:
boolean noLock;
// Calendar fields 5, 11 and 12 are day of month, hour of day and minute in the JVM's default time
// zone, so the refill timer follows real time, not game time.
int day = Calendar.getInstance().get(5);
int hour = Calendar.getInstance().get(11);
int minute = Calendar.getInstance().get(12);
// time counts minutes since midnight, 0 to 1439; day 7 at 13:05 gives time 785 and packedTime
// 70785, and since time stays below 10000 the two parts never overlap.
int time = hour * 60 + minute;
// Day of month and minute of day combined into one value for the per-player cooldown
long packedTime = (long)(time + day * 10000);
// A null provider, from combine with the blocked-chest check on, skips the whole branch, so no
// menu opens.
MenuProvider menuProvider = this.m_7246_(blockState, pLevel, pPos);
if (menuProvider != null) {
    if (pLevel.m_7702_(pPos) instanceof DungeonChestBlockEntity) {
        DungeonChestBlockEntity chest = (DungeonChestBlockEntity)pLevel.m_7702_(pPos);
        BlockEntity blockEntity = pLevel.m_7702_(pPos.m_121945_(getConnectedDirection(blockState)));
        // A missing partner block entity stops the opening without a menu.
        if (blockEntity == null) {
            return InteractionResult.CONSUME;
        }

        // A noLock key in either half's persistent data skips the cooldown write, the refill and
        // the partner stamping below.
        noLock = chest.getPersistentData().m_128441_("noLock") || blockEntity.getPersistentData().m_128441_("noLock");
        // DungeonSaveData, taken from the overworld, decides for this player whether each half may
        // open at packedTime; a refusal returns CONSUME.
        if (!DungeonSaveData.getOverworld(pLevel).canOpenChest(player, pPos, packedTime) || !DungeonSaveData.getOverworld(pLevel).canOpenChest(player, pPos.m_121945_(getConnectedDirection(blockState)), packedTime) && !noLock) {
            return InteractionResult.CONSUME;
        }

        if (!noLock) {
            // Records the cooldown for this player against this half's position only.
            DungeonSaveData.getOverworld(pLevel).setChestCooldown(player, pPos, packedTime);
            CompoundTag tag = chest.getPersistentData();
            int openedTime;
            if (tag.m_128441_("openedTime")) {
                openedTime = tag.m_128451_("openedTime");
            } else {
                // Missing tags default to openedTime -chestLootTime and openedDay -1; since a day
                // of month is at least 1, day equals neither -1 nor 0, so a first opening always
                // refills.
                openedTime = -(Integer)ServerConfig.INSTANCE.dungeonConfig.chestLootTime.get();
            }

            int openedDay;
            if (tag.m_128441_("openedDay")) {
                openedDay = tag.m_128451_("openedDay");
            } else {
                openedDay = -1;
            }

            // Loot is regenerated once the configured number of minutes has passed since the last refill, also across midnight
            boolean refill;
            if (day == openedDay) {
                refill = time >= openedTime + (Integer)ServerConfig.INSTANCE.dungeonConfig.chestLootTime.get();
            } else {
                // With chestLootTime 60 and a last fill on day 7 at 1420 (23:40), an opening on
                // day 8 at 30 checks 1470 >= 1480 and does not refill, while at 40 it does; a gap
                // of two or more days, or a month turning from day 31 to day 1, refills at once.
                refill = day != openedDay + 1 || time + 24 * 60 >= openedTime + (Integer)ServerConfig.INSTANCE.dungeonConfig.chestLootTime.get();
            }

            if (refill) {
                // The new fill time is stored on this half here; the partner is stamped further
                // down.
                tag.m_128405_("openedTime", time);
                tag.m_128405_("openedDay", day);
                ResourceLocation lootTable = getResourceLocation(chest);

                // Each slot index below this half's container size is emptied in this half and,
                // when it is a DungeonChestBlockEntity, in the partner too, before new loot is
                // set.
                for(int i = 0; i < chest.m_6643_(); ++i) {
                    chest.m_6836_(i, ItemStack.f_41583_);
                    if (pLevel.m_7702_(pPos.m_121945_(getConnectedDirection(blockState))) instanceof DungeonChestBlockEntity) {
                        DungeonChestBlockEntity connected = (DungeonChestBlockEntity)pLevel.m_7702_(pPos.m_121945_(getConnectedDirection(blockState)));
                        connected.m_6836_(i, ItemStack.f_41583_);
                    }
                }

                // The table from getResourceLocation goes to m_59626_ with a fresh random long,
                // then m_59640_ is called with the player; only this half receives the table.
                chest.m_59626_(lootTable, pLevel.m_213780_().m_188505_());
                chest.m_59640_(player);
            }

            // The partner's tag gets the current day and time on every opening without noLock,
            // whether or not a refill happened.
            if (pLevel.m_7702_(pPos.m_121945_(getConnectedDirection(blockState))) instanceof DungeonChestBlockEntity) {
                DungeonChestBlockEntity connected = (DungeonChestBlockEntity)pLevel.m_7702_(pPos.m_121945_(getConnectedDirection(blockState)));
                CompoundTag otherTag = connected.getPersistentData();
                otherTag.m_128405_("openedDay", day);
                otherTag.m_128405_("openedTime", time);
            }
        }
    }

    // Reached whenever a menu provider exists, including when noLock skipped the bookkeeping or
    // the block entity was not a DungeonChestBlockEntity.
    player.m_5893_(menuProvider);
    // Uses getOpenChestStat, which subclasses may override.
    player.m_36246_(this.getOpenChestStat());
    BlockState state = pLevel.m_8055_(pPos);
    ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
    // This step applies only to the block registered as trbeyond:gold_chest, read back from the
    // state now at pPos.
    if (blockId != null && blockId.equals(new ResourceLocation("trbeyond", "gold_chest")) && player instanceof ServerPlayer) {
        ServerPlayer serverPlayer = (ServerPlayer)player;
        MinecraftServer server = serverPlayer.m_20194_();
        if (server != null) {
            ResourceLocation advId = new ResourceLocation("trbeyond", "loot");
            Advancement advancement = server.m_129889_().m_136041_(advId);
            if (advancement != null) {
                AdvancementProgress progress = serverPlayer.m_8960_().m_135996_(advancement);

                // Each criterion name from the player's progress on trbeyond:loot goes to
                // m_135988_; a null server or an unknown advancement skips this quietly.
                for (String criterion : progress.m_8219_()) {
                    serverPlayer.m_8960_().m_135988_(advancement, criterion);
                }
            }
        }
    }
}

break;
case TNT:
    // The primed chest starts at the horizontal centre of pPos, at the block's bottom y, carrying
    // this block's default item and its FACING.
    PrimedDungeonChestEntity chest = new PrimedDungeonChestEntity(pLevel, (double)pPos.m_123341_() + 0.5, (double)pPos.m_123342_(), (double)pPos.m_123343_() + 0.5);
    chest.setSourceItem(this.m_5456_().m_7968_());
    chest.setSpawnDirection((Direction)blockState.m_61143_(FACING));
    pLevel.m_7967_(chest);
    TensuraParticleHelper.addServerParticlesAroundSelf(chest, ParticleTypes.f_123755_);
    TensuraParticleHelper.addServerParticlesAroundSelf(chest, ParticleTypes.f_123762_);
    pLevel.m_6263_((Player)null, chest.m_20185_(), chest.m_20186_(), chest.m_20189_(), SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0F, 1.0F);
    // The partner position is taken before both halves are cleared, as the scheduled task still
    // needs it.
    BlockPos relative = pPos.m_121945_(getConnectedDirection(blockState));
    pLevel.m_7471_(pPos, false);
    pLevel.m_7471_(pPos.m_121945_(getConnectedDirection(blockState)), false);
    // After TaskScheduler's delay of 6000 the original state returns at pPos and the partner is
    // rebuilt as in the placement callback.
    TaskScheduler.scheduleTask(new TaskScheduler.ScheduledTask(6000, () -> {
        pLevel.m_7731_(pPos, blockState, 3);
        pLevel.m_7731_(relative, (BlockState)((BlockState)blockState.m_61124_(TYPE, ((ChestType)blockState.m_61143_(TYPE)).m_61486_())).m_61124_(WATERLOGGED, pLevel.m_6425_(relative).m_192917_(Fluids.f_76193_)), 3);
    }));
    break;

case PARALYSIS:
    BlockPos relative1 = pPos.m_121945_(getConnectedDirection(blockState));
    // The centre lies midway between the halves, 1.25 above them and offset 0.5 to block centres;
    // halves at (10, 64, 20) and (11, 64, 20) give (11.0, 65.25, 20.5).
    Vec3 center = new Vec3(((double)relative1.m_123341_() + (double)pPos.m_123341_()) / 2.0 + 0.5, (double)pPos.m_123342_() + 1.25, ((double)relative1.m_123343_() + (double)pPos.m_123343_()) / 2.0 + 0.5);
    AABB box = new AABB(center.m_82520_(-0.5, -0.5, -0.5), center.m_82520_(0.5, 0.5, 0.5));
    // A unit box around the centre grown by 9 on every side makes a 19-block cube; the player who
    // opened the chest is inside it and gets hit unless exempted below.
    List<LivingEntity> list = pLevel.m_45976_(LivingEntity.class, box.m_82400_(9.0));
    if (!list.isEmpty()) {
        for (LivingEntity target : list) {
            if (target instanceof Player) {
                Player pPlayer = (Player)target;
                // Players whose m_150110_().f_35934_ flag is set are skipped.
                if (pPlayer.m_150110_().f_35934_) {
                    continue;
                }
            }

            // Each remaining living entity takes 4.0 damage from BeyondDamageSources.PARALYSIS
            // plus the paralysis effect with duration 200 and amplifier 4; the chest itself stays
            // in place.
            target.m_6469_(BeyondDamageSources.PARALYSIS, 4.0F);
            target.m_7292_(new MobEffectInstance((MobEffect) TensuraMobEffects.PARALYSIS.get(), 200, 4));
            TensuraParticleHelper.addServerParticlesAroundSelf(target, (ParticleOptions)TensuraParticles.YELLOW_LIGHTNING_SPARK.get(), 2.0);
        }
    }

    // The flash, sparks and sound play at the centre even when nothing was hit.
    TensuraParticleHelper.addServerParticlesAroundPos(pLevel.m_213780_(), pLevel, center, (ParticleOptions)TensuraParticles.SOLAR_FLASH.get(), 1.0);
    TensuraParticleHelper.spawnServerParticles(player.f_19853_, (ParticleOptions)TensuraParticles.YELLOW_LIGHTNING_SPARK.get(), center.m_7096_(), center.m_7098_(), center.m_7094_(), 60, 0.08, 0.08, 0.08, 0.5, true);
    player.m_9236_().m_6263_((Player)null, center.m_7096_(), center.m_7098_(), center.m_7094_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 3.0F, 1.0F);
    break;

case MIMIC:
    // The clicked chest becomes a mimic before the nearby search.
    spawnMimic(pLevel, pPos, player, blockState);

    // Mimic entities within 10 blocks of the player get the same m_6710_ call that spawnMimic
    // makes on its new mimic.
    for (Entity entity : pLevel.m_45933_(player, player.m_20191_().m_82400_(10.0))) {
        if (entity instanceof MimicChestEntity) {
            MimicChestEntity mimic = (MimicChestEntity)entity;
            mimic.m_6710_(player);
        }
    }

    // Every other mimic chest nearby wakes up as well
    for(int x = -10; x < 10; ++x) {
        // With x, y and z each running -10 to 9, the scan covers 8000 positions, one block farther
        // on the negative side of each axis.
        for(int y = -10; y < 10; ++y) {
            for(int z = -10; z < 10; ++z) {
                if (pLevel.m_8055_(pPos.m_7918_(x, y, z)).m_60734_() instanceof DungeonChestBlock) {
                    DungeonChestBlock chest1 = (DungeonChestBlock)pLevel.m_8055_(pPos.m_7918_(x, y, z)).m_60734_();
                    // Only blocks of this class with type MIMIC turn into mimics, each passing its
                    // own state to spawnMimic.
                    if (chest1.getType() == DungeonChestType.MIMIC) {
                        spawnMimic(pLevel, pPos.m_7918_(x, y, z), player, pLevel.m_8055_(pPos.m_7918_(x, y, z)));
                    }
                }
            }
        }
    }
    break;

default:
    break;
}

            return InteractionResult.CONSUME;
        }
    }

    /**
     * Picks a trbeyond loot table by block entity class: gold_1, silver_1, and bronze_1 for any
     * other DungeonChestBlockEntity.
     */
    @NotNull
    private static ResourceLocation getResourceLocation(DungeonChestBlockEntity chest) {
        ResourceLocation lootTable;
        if (chest instanceof GoldChestBlockEntity) {
            lootTable = new ResourceLocation("trbeyond", "gold_1");
        } else if (chest instanceof SilverChestBlockEntity) {
            lootTable = new ResourceLocation("trbeyond", "silver_1");
        } else {
            lootTable = new ResourceLocation("trbeyond", "bronze_1");
        }

        return lootTable;
    }

    /**
     * Gold block entities give GOLD_MIMIC_CHEST and every other chest SILVER_MIMIC_CHEST; the type
     * is read before the two halves are cleared at the end.
     */
    public static void spawnMimic(Level level, BlockPos blockPos, Player player, BlockState blockState) {
        EntityType<MimicChestEntity> entityType;
        if (level.m_7702_(blockPos) instanceof GoldChestBlockEntity) {
            entityType = (EntityType) BeyondEntities.GOLD_MIMIC_CHEST.get();
        } else {
            entityType = (EntityType)BeyondEntities.SILVER_MIMIC_CHEST.get();
        }

        MimicChestEntity mimic = new MimicChestEntity(entityType, level, true);
        // Position and rotation follow FACING from the block's corner: NORTH and SOUTH add 0.5 to
        // z, EAST and WEST add it to x; NORTH turns 180, EAST 90 counterclockwise, WEST 90
        // clockwise. Facing NORTH at (10, 64, 20) puts the mimic at (10.0, 64.0, 20.5).
        if (blockState.m_61143_(FACING) == Direction.NORTH) {
            mimic.m_6034_((double)blockPos.m_123341_(), (double)blockPos.m_123342_(), (double)blockPos.m_123343_() + 0.5);
            mimic.m_7890_(Rotation.CLOCKWISE_180);
        } else if (blockState.m_61143_(FACING) == Direction.SOUTH) {
            mimic.m_6034_((double)blockPos.m_123341_(), (double)blockPos.m_123342_(), (double)blockPos.m_123343_() + 0.5);
        } else if (blockState.m_61143_(FACING) == Direction.EAST) {
            mimic.m_6034_((double)blockPos.m_123341_() + 0.5, (double)blockPos.m_123342_(), (double)blockPos.m_123343_());
            mimic.m_7890_(Rotation.COUNTERCLOCKWISE_90);
        } else if (blockState.m_61143_(FACING) == Direction.WEST) {
            mimic.m_6034_((double)blockPos.m_123341_() + 0.5, (double)blockPos.m_123342_(), (double)blockPos.m_123343_());
            mimic.m_7890_(Rotation.CLOCKWISE_90);
        }

        // The respawn flag is stored as false in the mimic's persistent data before it joins the
        // level.
        mimic.getPersistentData().m_128379_("respawn", false);
        level.m_7967_(mimic);
        mimic.m_6710_(player);
        // The task captures blockState, so after the delay both halves come back with their
        // original FACING and TYPE.
        TaskScheduler.scheduleTask(new TaskScheduler.ScheduledTask(6000, () -> {
            level.m_7731_(blockPos, blockState, 3);
            level.m_7731_(blockPos.m_121945_(getConnectedDirection(blockState)), (BlockState)((BlockState)blockState.m_61124_(TYPE, ((ChestType)blockState.m_61143_(TYPE)).m_61486_())).m_61124_(WATERLOGGED, level.m_6425_(blockPos.m_121945_(getConnectedDirection(blockState))).m_192917_(Fluids.f_76193_)), 3);
        }));
        // The partner is cleared first, then this half.
        level.m_7471_(blockPos.m_121945_(getConnectedDirection(blockState)), false);
        level.m_7471_(blockPos, false);
    }

    /**
     * Returns Stats.f_12968_ under Stats.f_12988_; subclasses can return another stat.
     */
    protected Stat<ResourceLocation> getOpenChestStat() {
        return Stats.f_12988_.m_12902_(Stats.f_12968_);
    }

    public BlockEntityType<? extends DungeonChestBlockEntity> blockEntityType() {
        return this.blockEntityType.get();
    }

    /**
     * Runs combine through chestCombiner: a pair gives one CompoundContainer, a lone half gives
     * itself, otherwise null.
     */
    @Nullable
    public static Container getContainer(DungeonChestBlock chestBlock, BlockState blockState, Level level, BlockPos blockPos, boolean ignoreBlockedChest) {
        return (Container)((Optional)chestBlock.combine(blockState, level, blockPos, ignoreBlockedChest).m_5649_(chestCombiner())).orElse(null);
    }

    /**
     * When ignoreBlockedChest is false, isChestBlockedAt is the blocked test handed to
     * DoubleBlockCombiner; when true, no position counts as blocked.
     */
    public DoubleBlockCombiner.NeighborCombineResult<? extends DungeonChestBlockEntity> combine(BlockState blockState, Level level, BlockPos blockPos, boolean ignoreBlockedChest) {
        BiPredicate<LevelAccessor, BlockPos> conditional;
        if (ignoreBlockedChest) {
            conditional = (levelAccessor, pos) -> {
                return false;
            };
        } else {
            conditional = DungeonChestBlock::isChestBlockedAt;
        }

        return DoubleBlockCombiner.m_52822_(this.blockEntityType.get(), DungeonChestBlock::getBlockType, DungeonChestBlock::getConnectedDirection, FACING, blockState, level, blockPos, conditional);
    }

    /**
     * Goes through combine with the blocked check on, then menuCombiner; null when the combiner
     * yields nothing.
     */
    @Nullable
    public MenuProvider m_7246_(@NotNull BlockState blockState, @NotNull Level level, @NotNull BlockPos blockPos) {
        return (MenuProvider)((Optional)this.combine(blockState, level, blockPos, false).m_5649_(menuCombiner())).orElse(null);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, @NotNull BlockState blockState, @NotNull BlockEntityType<T> blockEntityType) {
        // Only the client gets a ticker, which drives lidAnimateTick; the server gets null, and
        // m_152132_ compares the requested type with blockEntityType().
        return level.f_46443_ ? m_152132_(blockEntityType, this.blockEntityType(), (tickLevel, tickPos, tickState, tickEntity) -> {
            DungeonChestBlockEntity.lidAnimateTick(tickLevel, tickPos, tickState, (DungeonChestBlockEntity)tickEntity);
        }) : null;
    }

    public static boolean isChestBlockedAt(LevelAccessor levelAccessor, BlockPos blockPos) {
        return isBlockedChestByBlock(levelAccessor, blockPos);
    }

    /**
     * A chest counts as blocked when the state above it passes m_60796_ at that position.
     */
    private static boolean isBlockedChestByBlock(BlockGetter blockGetter, BlockPos blockPos) {
        BlockPos above = blockPos.m_7494_();
        return blockGetter.m_8055_(above).m_60796_(blockGetter, above);
    }

    /**
     * Returns true for every state; m_6782_ below supplies the value from the combined container.
     */
    public boolean m_7278_(@NotNull BlockState blockState) {
        return true;
    }

    public int m_6782_(@NotNull BlockState blockState, @NotNull Level level, @NotNull BlockPos blockPos) {
        // Hands AbstractContainerMenu.m_38938_ the combined container, or null when getContainer
        // finds none.
        return AbstractContainerMenu.m_38938_(getContainer(this, blockState, level, blockPos, false));
    }

    /**
     * Only FACING turns; TYPE is kept, so a LEFT half stays LEFT and its partner direction turns
     * with it.
     */
    public BlockState rotate(BlockState state, LevelAccessor level, BlockPos pos, Rotation direction) {
        return (BlockState)state.m_61124_(FACING, direction.m_55954_((Direction)state.m_61143_(FACING)));
    }

    @NotNull
    public BlockState m_6943_(BlockState blockState, Mirror mirror) {
        // Mirroring uses the rotation Mirror gives for the current FACING.
        return blockState.m_60717_(mirror.m_54846_((Direction)blockState.m_61143_(FACING)));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> blockBlockStateBuilder) {
        // These are the three properties the constructor's default state sets.
        blockBlockStateBuilder.m_61104_(new Property[]{FACING, WATERLOGGED, TYPE});
    }

    public boolean m_7357_(@NotNull BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull PathComputationType pType) {
        // Returns false for every path type.
        return false;
    }

    /**
     * On this server tick the block entity re-checks its open state through recheckOpen.
     */
    public void m_213897_(@NotNull BlockState blockState, ServerLevel serverLevel, @NotNull BlockPos blockPos, @NotNull RandomSource random) {
        BlockEntity blockEntity = serverLevel.m_7702_(blockPos);
        if (blockEntity instanceof DungeonChestBlockEntity) {
            DungeonChestBlockEntity entity = (DungeonChestBlockEntity)blockEntity;
            entity.recheckOpen();
        }
    }

    /**
     * For a pair, each progress value maps to the larger of the two halves' values; a lone half
     * uses its own, and with no match the given lidBlockEntity is used.
     */
    public static DoubleBlockCombiner.Combiner<DungeonChestBlockEntity, Float2FloatFunction> opennessCombiner(LidBlockEntity lidBlockEntity) {
        return new DoubleBlockCombiner.Combiner<DungeonChestBlockEntity, Float2FloatFunction>() {
            @NotNull
            public Float2FloatFunction m_6959_(@NotNull DungeonChestBlockEntity blockEntityOne, @NotNull DungeonChestBlockEntity blockEntityTwo) {
                return (progress) -> {
                    return Math.max(blockEntityOne.m_6683_(progress), blockEntityTwo.m_6683_(progress));
                };
            }

            @NotNull
            public Float2FloatFunction m_7693_(@NotNull DungeonChestBlockEntity blockEntity) {
                return blockEntity::m_6683_;
            }

            @NotNull
            public Float2FloatFunction m_6502_() {
                return lidBlockEntity::m_6683_;
            }

        };
    }

    /**
     * A pair becomes one CompoundContainer with entity first, a lone half is its own container,
     * and no match gives empty.
     */
    public static DoubleBlockCombiner.Combiner<DungeonChestBlockEntity, Optional<Container>> chestCombiner() {
        return new DoubleBlockCombiner.Combiner<DungeonChestBlockEntity, Optional<Container>>() {
            @NotNull
            public Optional<Container> m_6959_(@NotNull DungeonChestBlockEntity entity, @NotNull DungeonChestBlockEntity entity2) {
                return Optional.of(new CompoundContainer(entity, entity2));
            }

            @NotNull
            public Optional<Container> m_7693_(@NotNull DungeonChestBlockEntity entity) {
                return Optional.of(entity);
            }

            @NotNull
            public Optional<Container> m_6502_() {
                return Optional.empty();
            }
        };
    }

    public static DoubleBlockCombiner.Combiner<DungeonChestBlockEntity, Optional<MenuProvider>> menuCombiner() {
        return new DoubleBlockCombiner.Combiner<DungeonChestBlockEntity, Optional<MenuProvider>>() {
            @NotNull
            public Optional<MenuProvider> m_6959_(@NotNull DungeonChestBlockEntity entity, @NotNull DungeonChestBlockEntity entity2) {
                // One CompoundContainer is built with the provider and shared by every menu it
                // creates.
                Container container = new CompoundContainer(entity, entity2);
                return Optional.of(new MenuProvider() {
                    @Nullable
                    public AbstractContainerMenu m_7208_(int i, @NotNull Inventory inventory, @NotNull Player player) {
                        // The menu opens only when both halves pass m_7525_ for the player; each
                        // half then gets m_59640_ with the inventory's player before
                        // ChestMenu.m_39246_ builds the menu over both.
                        if (entity.m_7525_(player) && entity2.m_7525_(player)) {
                            entity.m_59640_(inventory.f_35978_);
                            entity2.m_59640_(inventory.f_35978_);
                            return ChestMenu.m_39246_(i, inventory, container);
                        } else {
                            return null;
                        }
                    }

                    @NotNull
                    public Component m_5446_() {
                        // The title is the first half's name when m_8077_ holds for it, else the
                        // second half's when it holds there, else the first half's m_7755_ name.
                        if (entity.m_8077_()) {
                            return entity.m_5446_();
                        } else {
                            return (Component)(entity2.m_8077_() ? entity2.m_5446_() : entity.m_7755_());
                        }
                    }
                });
            }

            @NotNull
            public Optional<MenuProvider> m_7693_(@NotNull DungeonChestBlockEntity entity) {
                // A lone half serves as its own provider; no match gives empty, which m_7246_
                // turns into null.
                return Optional.of(entity);
            }

            @NotNull
            public Optional<MenuProvider> m_6502_() {
                return Optional.empty();
            }
        };
    }

    public DungeonChestType getType() {
        return this.type;
    }

    static {
        // A static initializer runs before any instance exists, so the constructor's default state
        // can use WATERLOGGED.
        WATERLOGGED = BlockStateProperties.f_61362_;
    }

    /**
     * DEFAULT opens the loot chest; TNT, PARALYSIS and MIMIC each set off a trap in m_6227_
     * instead of opening a menu.
     */
    public static enum DungeonChestType {
        DEFAULT,
        TNT,
        PARALYSIS,
        MIMIC;

        private DungeonChestType() {
        }
    }
}
