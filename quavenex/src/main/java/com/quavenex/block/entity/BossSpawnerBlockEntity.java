/*
 * Holds one pending boss spawn that waits for a player to come within a range chosen from the
 * entity id. On the server and outside Peaceful it creates the mob one block below, sets it up as
 * a spawner spawn, restricts it to an area around the block and adds it to the world, then removes
 * the block. hasSpawned and entityId are written to and read from the saved tag, so a spawner that
 * has not fired keeps its boss across reloads.
 */
package com.quavenex.block.entity;

import com.quavenex.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BossSpawnerBlockEntity extends BlockEntity {
    // 默认检测范围 - 16格
    private static final int DEFAULT_DETECTION_RANGE = 16;
    
    // 日向专用检测范围 - 25格
    private static final int HINATA_DETECTION_RANGE = 25;
    
    // 兽人灾厄专用检测范围 - 36格
    private static final int ORC_DISASTER_DETECTION_RANGE = 36;
    
    // 光辉专用检测范围 - 30格
    private static final int LUMINOUS_DETECTION_RANGE = 30;
    
    // 魔晶怪像专用检测范围 - 30格
    private static final int ELEMENTAL_COLOSSUS_DETECTION_RANGE = 30;
    
    /**
     * Set only after a successful spawn; once true, tick returns at once.
     */
    private boolean hasSpawned = false;
    private String entityId;

    public BossSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BOSS_SPAWNER.get(), pos, state);
        // Until load reads EntityId the id stays empty, and spawnBoss refuses an empty id, so such
        // an entity never spawns anything.
        this.entityId = "";
    }

    public BossSpawnerBlockEntity(BlockPos pos, BlockState state, String entityId) {
        super(ModBlockEntities.BOSS_SPAWNER.get(), pos, state);
        this.entityId = entityId;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, BossSpawnerBlockEntity blockEntity) {
        if (blockEntity.hasSpawned) return;
        
        // 根据entityId确定检测范围
        int detectionRange = blockEntity.getDetectionRange();
        
        // The check is centred on the middle of the block, so the range acts as a radius around
        // it.
        boolean playerNearby = level.m_45914_(
            pos.m_123341_() + 0.5, 
            pos.m_123342_() + 0.5, 
            pos.m_123343_() + 0.5, 
            detectionRange
        );
        
        if (!playerNearby) return;
        
        // 服务端逻辑
        if (!level.m_5776_() && level.m_46791_() != Difficulty.PEACEFUL) {
            // The block is removed only when spawnBoss returns true, so an unknown id or a type
            // that is not a Mob leaves the spawner in place and the attempt repeats on every tick
            // while a player stays near.
            if (blockEntity.spawnBoss((ServerLevel)level, pos)) {
                // 生成成功后移除方块
                level.m_46961_(pos, false);
                blockEntity.hasSpawned = true;
            }
        }
    }
    
    /**
     * Ids are matched by substring in a fixed order, and the first match wins. Example: an id
     * containing orc_disaster gives 36; one containing both hinata and luminous gives 25; an empty
     * or unmatched id gives 16.
     */
    private int getDetectionRange() {
        // 根据entityId判断使用哪个检测范围
        if (entityId != null && entityId.contains("hinata")) {
            return HINATA_DETECTION_RANGE;
        }
        
        if (entityId != null && entityId.contains("orc_disaster")) {
            return ORC_DISASTER_DETECTION_RANGE;
        }
        
        if (entityId != null && entityId.contains("luminous")) {
            return LUMINOUS_DETECTION_RANGE;
        }
        
        // 魔晶怪像检测范围判断
        if (entityId != null && entityId.contains("elemental_colossus")) {
            return ELEMENTAL_COLOSSUS_DETECTION_RANGE;
        }
        
        return DEFAULT_DETECTION_RANGE;
    }

    /**
     * Returns true only when the mob was added to the level; a null or empty id, an id the entity
     * registry yields null for, or a type whose instance is not a Mob all return false.
     */
    private boolean spawnBoss(ServerLevel level, BlockPos pos) {
        if (entityId == null || entityId.isEmpty()) {
            return false;
        }
        
        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityId));
        if (entityType == null) return false;
        
        Entity entity = entityType.m_20615_(level);
        if (entity instanceof Mob that) {
            // 在方块下方生成Boss
            BlockPos spawnPos = pos.m_7495_(); // 在方块下方一格
            // Centred horizontally on the block below, feet at that block's Y, facing a random yaw
            // between 0 and 360 degrees with zero pitch.
            that.m_7678_(
                spawnPos.m_123341_() + 0.5, 
                spawnPos.m_123342_(), 
                spawnPos.m_123343_() + 0.5, 
                level.m_213780_().m_188501_() * 360, 
                0
            );
            
            // 初始化生物数据
            that.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.SPAWNER, null, null);
            
            // 将Boss的活动范围限制在方块周围50格内
            that.m_21446_(pos, 50);
            
            // 生成实体到世界中
            return level.m_7967_(that);
        }
        
        return false;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Key names must match those read in the load method below.
        tag.m_128379_("HasSpawned", hasSpawned);
        tag.m_128359_("EntityId", entityId);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Missing keys read as false and an empty string, so a tag without EntityId gives a
        // spawner that never spawns.
        this.hasSpawned = tag.m_128471_("HasSpawned");
        this.entityId = tag.m_128461_("EntityId");
    }
}
