package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;
import io.github.Talvovo.trbeyond.util.RespawnEventHandler;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Watches the boss of its room (the nearest living entity tagged "isBoss" within RANGE blocks).
 * When that boss is killed it takes over the respawn from RespawnEventHandler (by clearing the
 * boss's "respawn" tag) and after RESPAWN_DELAY ticks calls RespawnEventHandler.spawnBoss at the
 * boss's last place: Gozul comes back as Mezul and the reverse, any other boss as itself. The new
 * boss carries no respawn tags, so the respawner keeps the room's boss coming back for good.
 */
public class RespawnBossBlockEntity extends BlockEntity {
    /**
     * Half-width of the search box. The box starts as the block's own cube and grows 48 on every
     * side, so it spans 97 blocks on each axis.
     */
    private static final int RANGE = 48;
    /**
     * The same 36000 ticks RespawnEventHandler waits before a boss comes back.
     */
    private static final int RESPAWN_DELAY = 36000;

    @Nullable
    private LivingEntity boss;
    /**
     * -1 means no countdown is running. A positive value is the ticks left until the respawn.
     */
    private int respawnIn = -1;
    /**
     * Registry name of the dead boss. If it is empty, respawn spawns nothing.
     */
    private String bossType = "";
    /**
     * The boss's last position packed into one long, unpacked again in respawn.
     */
    private long bossPos;

    public RespawnBossBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BeyondBlockEntities.BOSS_SPAWNER.get(), pPos, pBlockState);
    }

    /**
     * Runs once a second (every 20 game ticks).
     */
    public static void tick(Level level, BlockPos pos, BlockState state, RespawnBossBlockEntity blockEntity) {
        // The test uses world time, so every respawner acts on the same ticks.
        if (!(level instanceof ServerLevel serverLevel) || level.m_46467_() % 20 != 0) return;

        if (blockEntity.respawnIn > 0) {
            // Each run counts as 20 ticks, so the 36000-tick delay takes 1800 runs, which is 30
            // minutes at 20 ticks a second.
            blockEntity.respawnIn -= 20;
            if (blockEntity.respawnIn <= 0) {
                blockEntity.respawnIn = -1;
                // Someone else (a command, the timed handler) may have brought a boss back already.
                if (findBoss(serverLevel, pos) == null) blockEntity.respawn(serverLevel);
            }
            // Marked changed on every run so the remaining time is saved. While the countdown
            // runs, no boss is tracked.
            blockEntity.m_6596_();
            return;
        }

        LivingEntity boss = blockEntity.boss;
        if (boss == null) {
            blockEntity.boss = findBoss(serverLevel, pos);
        } else if (boss.m_21224_()) {
            ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(boss.m_6095_());
            blockEntity.bossType = type == null ? "" : type.toString();
            blockEntity.bossPos = boss.m_20183_().m_121878_();
            boss.getPersistentData().m_128379_("respawn", false);
            blockEntity.respawnIn = RESPAWN_DELAY;
            // Only the type and place are kept, and the dead entity is not held on to.
            blockEntity.boss = null;
            blockEntity.m_6596_();
        } else if (boss.m_213877_()) {
            // Unloaded or discarded without dying: look for the boss again later.
            blockEntity.boss = null;
        }
    }

    @Nullable
    private static LivingEntity findBoss(ServerLevel level, BlockPos pos) {
        List<LivingEntity> bosses = level.m_6443_(LivingEntity.class, new AABB(pos).m_82400_(RANGE),
                e -> e.m_6084_() && e.getPersistentData().m_128471_("isBoss"));
        LivingEntity nearest = null;
        for (LivingEntity e : bosses) {
            // The strict less-than keeps the first entity found when two are at equal distance.
            if (nearest == null || e.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < nearest.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())) {
                nearest = e;
            }
        }
        return nearest;
    }

    /**
     * spawnBoss only reads the type and the place of the entity it is given, so a fresh entity of
     * the dead boss's type at its last place stands in for it (the dead one is gone after a reload).
     */
    private void respawn(ServerLevel level) {
        EntityType<?> type = this.bossType.isEmpty() ? null : ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(this.bossType));
        Entity template = type == null ? null : type.m_20615_(level);
        if (template instanceof LivingEntity living) {
            BlockPos at = BlockPos.m_122022_(this.bossPos);
            // Centred on the block horizontally. The height is the block's own Y.
            living.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
            RespawnEventHandler.spawnBoss(level, living);
        }
    }

    /**
     * The tracked boss is not saved. After a load it is null, and tick finds it again with
     * findBoss.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("RespawnIn", this.respawnIn);
        tag.m_128359_("BossType", this.bossType);
        tag.m_128356_("BossPos", this.bossPos);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without the keys reads 0 and "", which leaves the respawner idle.
        this.respawnIn = tag.m_128441_("RespawnIn") ? tag.m_128451_("RespawnIn") : -1;
        this.bossType = tag.m_128461_("BossType");
        this.bossPos = tag.m_128454_("BossPos");
    }
}
