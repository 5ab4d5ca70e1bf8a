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

    /** tick: the level tick events around the block entity and entity ticks. */
    public void m_8793_(java.util.function.BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        gameTime++;
        tickBlockEntities();
        for (Entity entity : allEntities()) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
    }
}
