// Stand-in for Minecraft's Level: blocks, block entities and entities kept in maps; no chunks, light or physics.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import java.util.*;

public abstract class Level extends net.minecraftforge.common.capabilities.CapabilityProvider<Level> implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> DIMENSION_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION_REGISTRY, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION_REGISTRY, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(DIMENSION_REGISTRY, new ResourceLocation("the_end"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;
    protected long dayTime;
    private GameRules localRules;
    private final net.minecraft.world.level.border.WorldBorder worldBorder = new net.minecraft.world.level.border.WorldBorder();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long tickSequence;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        super(Level.class);
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        gatherCapabilities();
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDifficulty */
    public Difficulty m_46791_() {
        return m_7654_() == null ? Difficulty.NORMAL : m_7654_().difficulty();
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Minecraft passes the day time, the chunk's inhabited time and the moon brightness; this
        // stub passes the game time and two zeros.
        return new DifficultyInstance(m_46791_(), gameTime, 0, 0);
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Any unset position reads as air, even outside the build height, where Minecraft returns
        // void air.
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * setBlock: replaces the state; a block entity whose block changed is removed, and an entity block gets a
     * new one.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, so no neighbour or client updates happen, and positions outside the
        // build height are stored rather than refused.
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
            BlockEntity removed = blockEntities.remove(pos);
            tickers.remove(pos);
            if (removed != null) removed.m_7651_();
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock && m_7702_(pos) == null) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            if (blockEntity != null) m_151523_(blockEntity);
        }
        if (old.m_60734_() != state.m_60734_()) state.m_60734_().m_6807_(state, this, pos, old, false);
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock: no drops are made here (no loot tables) */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        if (m_8055_(pos).m_60795_()) return false;
        // The block is always replaced by air, even one holding a fluid; Minecraft leaves the
        // fluid's block.
        return m_7471_(pos, false);
    }

    /** setBlockEntity */
    @SuppressWarnings("unchecked")
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        blockEntity.m_142339_(this);
        blockEntities.put(pos, blockEntity);
        BlockState state = m_8055_(pos);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) entityBlock.m_142354_(this, state, blockEntity.m_58903_());
            if (ticker != null) tickers.put(pos, ticker);
        }
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        tickers.remove(pos);
        if (removed != null) removed.m_7651_();
    }

    /** Runs the tickers of the block entities, as the level's tick does. */
    protected void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity blockEntity = blockEntities.get(e.getKey());
            if (blockEntity != null && !blockEntity.m_58901_()) {
                e.getValue().m_155252_(this, e.getKey(), m_8055_(e.getKey()), blockEntity);
            }
        }
    }

    /** addFreshEntity: fires EntityJoinLevelEvent, which may cancel the join */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        entity.f_19853_ = this;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    /** Stops keeping a removed entity: it leaves the level, and Forge's EntityLeaveLevelEvent is posted. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.m_20148_(), entity)) MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityLeaveLevelEvent(entity, this));
    }

    /** Every entity in the level, players included. */
    public List<Entity> allEntities() {
        entities.values().removeIf(Entity::m_213877_);
        return new ArrayList<>(entities.values());
    }

    /** getGameRules: the server's rules; a level without a server keeps its own */
    public GameRules m_46469_() {
        MinecraftServer server = m_7654_();
        if (server != null) return server.m_129900_();
        if (localRules == null) localRules = new GameRules();
        return localRules;
    }

    /** getWorldBorder */
    public net.minecraft.world.level.border.WorldBorder m_6857_() {
        return worldBorder;
    }

    @Override
    public int m_141937_() {
        // Fixed for every dimension; Minecraft takes the range from the dimension type, where the
        // nether and end start at 0.
        return -64;
    }

    @Override
    public int m_141928_() {
        return 384;
    }

    /** getDayTime */
    public long m_46468_() {
        return dayTime;
    }

    /** isDay */
    public boolean m_46461_() {
        // A fixed time window decides day here; in Minecraft it follows sky darkness, so weather
        // and fixed-time dimensions change it.
        long t = dayTime % 24000L;
        return t < 13000L || t >= 23000L;
    }

    /** isNight */
    public boolean m_46462_() {
        return !m_46461_();
    }

    /** scheduleTick: the block gets a tick after the delay, if it is still there then */
    @Override
    public void m_186460_(BlockPos pos, net.minecraft.world.level.block.Block block, int delay) {
        // A repeat tick for the same block and position is queued again; Minecraft ignores it
        // while one is pending.
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + Math.max(0, delay), tickSequence++));
    }

    /** scheduleTick (fluid): fluids do not flow here, so nothing is scheduled */
    @Override
    public void m_186469_(BlockPos pos, net.minecraft.world.level.material.Fluid fluid, int delay) {
    }

    /** Runs the block ticks that are due, in the order they were scheduled. */
    protected void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (java.util.Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.time <= gameTime) {
                due.add(tick);
                it.remove();
            }
        }
        due.sort(java.util.Comparator.comparingLong((ScheduledTick t) -> t.time).thenComparingLong(t -> t.sequence));
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos);
            if (state.m_60713_(tick.block) && this instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                tick.block.m_213897_(state, serverLevel, tick.pos, f_46441_);
            }
        }
    }

    /** The block ticks still to run. */
    public int pendingBlockTicks() {
        return scheduledTicks.size();
    }

    private record ScheduledTick(BlockPos pos, net.minecraft.world.level.block.Block block, long time, long sequence) {
    }

    /** blockEvent: the block (and through it the block entity) handles the event at once */
    public void m_7696_(BlockPos pos, net.minecraft.world.level.block.Block block, int id, int param) {
        BlockState state = m_8055_(pos);
        if (state.m_60713_(block)) block.m_8133_(state, this, pos, id, param);
    }

    /** blockUpdated: neighbours are told of a change; the stand-in host does no neighbour updates */
    public void m_6289_(BlockPos pos, net.minecraft.world.level.block.Block block) {
    }

    /** updateNeighbourForOutputSignal: no redstone here */
    public void m_46717_(BlockPos pos, net.minecraft.world.level.block.Block block) {
    }

    /** destroyBlock, by an entity */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity entity) {
        return m_46961_(pos, dropBlock);
    }

    /** getFluidState */
    @Override
    public net.minecraft.world.level.material.FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** playSound: no sounds are played by the stand-in host */
    public void m_6263_(Player player, double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
    }

    /** playSound at a block: no sounds are played by the stand-in host */
    @Override
    public void m_5594_(Player player, BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
    }

    /** playSound from an entity: no sounds are played by the stand-in host */
    public void m_6269_(Player player, Entity entity, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
    }

    /** playLocalSound: client only; nothing is played */
    public void m_7785_(double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    /** levelEvent: effects for nearby clients; none here */
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    /** levelEvent, by a player */
    @Override
    public void m_5898_(Player player, int type, BlockPos pos, int data) {
    }

    /** addParticle: client only; nothing is shown */
    public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** gameEvent: nothing listens here */
    public void m_214171_(net.minecraft.world.level.gameevent.GameEvent event, net.minecraft.world.phys.Vec3 pos, net.minecraft.world.level.gameevent.GameEvent.Context context) {
    }

    /** gameEvent at a block, by an entity */
    @Override
    public void m_220400_(Entity entity, net.minecraft.world.level.gameevent.GameEvent event, BlockPos pos) {
    }

    /** broadcastEntityEvent: the entity handles the event at once */
    public void m_7605_(Entity entity, byte event) {
        entity.m_7822_(event);
    }

    /** mayInteract */
    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    /** isInSpawnableBounds: inside the horizontal world limit and the build height range */
    public static boolean m_46741_(BlockPos pos) {
        return pos.m_123342_() >= -20000000 && pos.m_123342_() < 20000000 && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000;
    }

    /** getMaxLocalRawBrightness: full light by day, dark by night (no light engine) */
    public int m_46803_(BlockPos pos) {
        return m_46461_() ? 15 : 4;
    }

    /** explode */
    public Explosion m_46511_(Entity source, double x, double y, double z, float radius, Explosion.BlockInteraction interaction) {
        return m_46518_(source, x, y, z, radius, false, interaction);
    }

    /** explode, maybe setting fires (no fire is set here) */
    public Explosion m_46518_(Entity source, double x, double y, double z, float radius, boolean fire, Explosion.BlockInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, interaction);
        explosion.m_46061_();
        explosion.m_46075_(true);
        return explosion;
    }

    /** getEntity by network id */
    public Entity m_6815_(int id) {
        for (Entity entity : allEntities()) if (entity.m_19879_() == id) return entity;
        return null;
    }

    /** getEntities: every other entity whose box meets the area and passes the test */
    @Override
    public List<Entity> m_6249_(Entity except, net.minecraft.world.phys.AABB area, java.util.function.Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : allEntities()) {
            if (entity != except && entity.m_20191_().m_82381_(area) && predicate.test(entity)) found.add(entity);
        }
        return found;
    }

    /** getEntitiesOfClass, with a test */
    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, net.minecraft.world.phys.AABB area, java.util.function.Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : allEntities()) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(area)) {
                T t = type.cast(entity);
                if (predicate.test(t)) found.add(t);
            }
        }
        return found;
    }

    /** getNearestEntity: the entity of the list nearest the point that the conditions allow */
    public <T extends net.minecraft.world.entity.LivingEntity> T m_45982_(List<? extends T> entities, net.minecraft.world.entity.ai.targeting.TargetingConditions conditions,
            net.minecraft.world.entity.LivingEntity source, double x, double y, double z) {
        T nearest = null;
        double best = -1.0;
        for (T entity : entities) {
            if (!conditions.m_26885_(source, entity)) continue;
            double d = entity.m_20275_(x, y, z);
            if (best == -1.0 || d < best) {
                best = d;
                nearest = entity;
            }
        }
        return nearest;
    }

    /** noCollision: no solid block meets the entity's box */
    public boolean m_45786_(Entity entity) {
        net.minecraft.world.phys.AABB box = entity.m_20191_();
        // Only block shapes are checked; Minecraft also counts colliding entities and the world
        // border.
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = m_8055_(pos);
                    for (net.minecraft.world.phys.AABB part : state.m_60742_(this, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82750_(entity)).m_83299_()) {
                        if (part.m_82386_(x, y, z).m_82381_(box)) return false;
                    }
                }
        return true;
    }

    /** isUnobstructed: no other entity that blocks building is in the way */
    public boolean m_45784_(Entity entity) {
        for (Entity other : allEntities()) {
            if (other != entity && !other.m_213877_() && other.f_19850_ && other.m_20191_().m_82381_(entity.m_20191_())) return false;
        }
        return true;
    }

    /** players */
    @Override
    public abstract List<? extends Player> m_6907_();

    /** registryAccess */
    public net.minecraft.core.RegistryAccess m_5962_() {
        return net.minecraft.core.RegistryAccess.ALL;
    }

    /** hasNearbyAlivePlayer */
    public boolean m_45914_(double x, double y, double z, double range) {
        for (Player player : m_6907_()) {
            // A negative range is squared like any other here; in Minecraft it means no distance
            // limit.
            if (!player.m_5833_() && player.m_6084_() && player.m_20275_(x, y, z) < range * range) return true;
        }
        return false;
    }
}
