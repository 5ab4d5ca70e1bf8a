// Stand-in for Minecraft's ServerLevel: a level of the running server, ticked by it.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

import java.util.ArrayList;
import java.util.List;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private int nextMapId;
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    private final java.util.Map<Entity, java.util.Set<ServerPlayer>> seenBy = new java.util.HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getSharedSpawnPos */
    public BlockPos m_220360_() {
        return spawnPos;
    }

    /** setDefaultSpawnPos */
    public void m_8733_(BlockPos pos, float angle) {
        this.spawnPos = pos;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** getMapData */
    public MapItemSavedData m_7489_(String id) {
        return server.m_129783_().m_8895_().m_164858_(tag -> null, id);
    }

    /** setMapData */
    public void m_142325_(String id, MapItemSavedData data) {
        server.m_129783_().m_8895_().m_164855_(id, data);
    }

    /** getFreeMapId */
    public int m_7354_() {
        // Counts from 0 in memory, while vanilla keeps this counter in the saved "idcounts" data.
        return server.m_129783_().nextMapId++;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }

    /**
     * findNearestMapStructure: the stand-in host generates no world, so no structure is ever found.
     */
    public BlockPos m_215011_(TagKey<Structure> structureTag, BlockPos pos, int searchRadius, boolean skipKnownStructures) {
        return null;
    }

    /** getStructureManager: the templates this level places */
    public net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager m_215082_() {
        return server.m_236738_();
    }

    /** getEntity by UUID */
    public Entity m_8791_(java.util.UUID uuid) {
        for (Entity entity : allEntities()) if (entity.m_20148_().equals(uuid)) return entity;
        return null;
    }

    /** getEntities: the level's entity lookup */
    public net.minecraft.world.level.entity.LevelEntityGetter<Entity> m_142646_() {
        return this::allEntities;
    }

    /** tryAddFreshEntityWithPassengers: false when an entity with the same UUID is already here */
    public boolean m_8860_(Entity entity) {
        // Only this entity's UUID is checked, while vanilla also checks its passengers' UUIDs.
        if (m_8791_(entity.m_20148_()) != null) return false;
        m_47205_(entity);
        return true;
    }

    /** sendParticles: to the players nearby; the stand-in host shows none, so no player is counted */
    public <T extends net.minecraft.core.particles.ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }

    /** tick: the level tick events around the block entity and entity ticks. */
    public void m_8793_(java.util.function.BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        gameTime++;
        // Day time advances regardless of the doDaylightCycle rule, unlike vanilla.
        dayTime++;
        runScheduledTicks();
        tickRandomBlocks();
        tickBlockEntities();
        for (Entity entity : allEntities()) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        updateTracking();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
    }

    /** The chunks' random ticks: each randomly ticking block gets one with a chance of 3 (randomTickSpeed) in 4096 a tick. */
    private void tickRandomBlocks() {
        for (java.util.Map.Entry<BlockPos, net.minecraft.world.level.block.state.BlockState> e : new java.util.ArrayList<>(blocks.entrySet())) {
            // The chance is fixed at 3, so the randomTickSpeed game rule is never read, unlike
            // vanilla.
            if (e.getValue().m_60823_() && f_46441_.m_188503_(4096) < 3 && m_8055_(e.getKey()) == e.getValue()) {
                e.getValue().m_222972_(this, e.getKey(), f_46441_);
            }
        }
    }

    /**
     * The chunk map's entity tracking: a player within an entity's tracking range (in chunks) starts seeing it
     * (startSeenByPlayer, then PlayerEvent.StartTracking), and stops (stopSeenByPlayer) when out of range, removed or gone from the level.
     */
    private void updateTracking() {
        List<ServerPlayer> players = m_6907_();
        for (Entity entity : allEntities()) {
            if (entity instanceof ServerPlayer) continue;
            double range = entity.m_6095_().m_20681_() * 16.0;
            for (ServerPlayer player : players) {
                if (player.m_20280_(entity) <= range * range) {
                    if (seenBy.computeIfAbsent(entity, e -> new java.util.HashSet<>()).add(player)) {
                        entity.m_6457_(player);
                        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StartTracking(player, entity));
                    }
                }
            }
        }
        for (var it = seenBy.entrySet().iterator(); it.hasNext(); ) {
            var e = it.next();
            Entity entity = e.getKey();
            boolean gone = entity.m_213877_() || entity.f_19853_ != this;
            e.getValue().removeIf(player -> {
                double range = entity.m_6095_().m_20681_() * 16.0;
                if (!gone && !player.m_213877_() && player.f_19853_ == this && player.m_20280_(entity) <= range * range) return false;
                entity.m_6452_(player);
                return true;
            });
            if (gone) it.remove();
        }
    }
}
