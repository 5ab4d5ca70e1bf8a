// Stand-in for Minecraft's Entity: position, motion, rotation, identity, tags, persistent data, riding and saving; no physics.
package net.minecraft.world.entity;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity extends net.minecraftforge.common.capabilities.CapabilityProvider<Entity> implements net.minecraft.commands.CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public Level f_19853_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    /** xo, yo, zo: the position at the start of the tick */
    public double f_19854_, f_19855_, f_19856_;
    /** xOld, yOld, zOld */
    public double f_19790_, f_19791_, f_19792_;
    /** yRotO, xRotO */
    public float f_19859_, f_19860_;
    /** maxUpStep */
    public float f_19793_ = 0.6F;
    /** invulnerableTime: ticks left in which further hurts are ignored */
    public int f_19802_;
    /** hasImpulse */
    public boolean f_19812_;
    /** blocksBuilding */
    public boolean f_19850_;
    /** horizontalCollision, verticalCollision */
    public boolean f_19861_, f_19862_;
    /** hurtMarked: motion changed by a hit and must be sent */
    public boolean f_19864_;
    /** fallDistance */
    public float f_19789_;
    private boolean onGround;
    private boolean noGravity;
    private boolean silent;
    private boolean invisible;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean invulnerable;
    private boolean customNameVisible;
    private int airSupply = 300;
    private int remainingFireTicks;
    private Pose pose = Pose.STANDING;
    private EntityDimensions dimensions;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Collection<ItemEntity> capturedDrops;
    private final Set<String> tags = new LinkedHashSet<>();
    private Component customName;

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        /** shouldDestroy */
        public boolean m_146965_() {
            return destroy;
        }
    }

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.f_19853_ = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.dimensions = type.m_20680_();
        m_8097_();
        gatherCapabilities();
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** onSyncedDataUpdated */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    /** sendSystemMessage: entities other than players ignore messages */
    @Override
    public void m_213846_(Component message) {
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** setId */
    public void m_20234_(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return f_19820_;
    }

    /** setUUID */
    public void m_20084_(UUID uuid) {
        this.f_19820_ = uuid;
    }

    /** getStringUUID */
    public String m_20149_() {
        return f_19820_.toString();
    }

    /** getLevel */
    public Level m_9236_() {
        return f_19853_;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return f_19853_ == null ? null : f_19853_.m_7654_();
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos(x, y, z);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** moveTo */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        // Wraps and clamps the angles and leaves the old position alone; Minecraft's moveTo keeps
        // the angles and copies them into the old ones.
        this.yRot = yRot % 360.0F;
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)) % 360.0F;
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        // No finite check here; Minecraft ignores a NaN or infinite angle.
        this.yRot = yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** tick */
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick: remembers the old position and rotation, counts ticks and burns down fire */
    public void m_6075_() {
        m_146867_();
        // Fire only counts down here; Minecraft also hurts a burning entity once a second.
        if (remainingFireTicks > 0) remainingFireTicks--;
        f_19797_++;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !m_213877_();
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** getRemovalReason */
    public RemovalReason m_146911_() {
        return removalReason;
    }

    /** remove: the entity leaves its level (killed, discarded, unloaded or changing dimension) */
    public void m_142687_(RemovalReason reason) {
        this.removalReason = reason;
        if (f_19853_ != null) f_19853_.removeEntity(this);
        if (reason.m_146965_()) invalidateCaps();
    }

    /** unsetRemoved: brings a removed entity back, as when it moves to another level */
    public void m_146912_() {
        this.removalReason = null;
        reviveCaps();
    }

    /** discard */
    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** getTags */
    public Set<String> m_19880_() {
        return tags;
    }

    /** addTag */
    public boolean m_20049_(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    /** removeTag */
    public boolean m_20137_(String tag) {
        return tags.remove(tag);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** getName: the custom name, else the type's name */
    public Component m_7755_() {
        return customName != null ? customName : type.m_20676_();
    }

    /** getDisplayName */
    public Component m_5446_() {
        // Plain name here; Minecraft adds team formatting, a hover event and the UUID as insertion
        // text.
        return m_7755_();
    }

    /** getCustomName */
    public Component m_7770_() {
        return customName;
    }

    /** hasCustomName */
    public boolean m_8077_() {
        return customName != null;
    }

    /** setCustomName */
    public void m_6593_(Component name) {
        this.customName = name;
    }

    /** position changes: setPosRaw */
    public void m_20343_(double x, double y, double z) {
        // Goes through setPos here, the reverse of Minecraft, where setPos calls setPosRaw; an
        // override of setPos also runs on raw sets.
        m_6034_(x, y, z);
    }

    /** moveTo a point, keeping the rotation */
    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    /** moveTo a point, keeping the rotation */
    public void m_146884_(Vec3 pos) {
        m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** teleportToWithTicket */
    public void m_20324_(double x, double y, double z) {
        m_6021_(x, y, z);
    }

    /** setOldPosAndRot */
    public void m_146867_() {
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    /** setRot */
    protected void m_19915_(float yRot, float xRot) {
        m_146922_(yRot % 360.0F);
        m_146926_(xRot % 360.0F);
    }

    /** getBlockX, getBlockY, getBlockZ */
    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    /** getY at a fraction of the height */
    public double m_20227_(double scale) {
        return y + m_20206_() * scale;
    }

    /** getEyeY */
    public double m_20188_() {
        return y + m_20192_();
    }

    /** getEyeHeight */
    public float m_20192_() {
        return m_6380_(pose, m_6972_(pose));
    }

    /** getStandingEyeHeight */
    protected float m_6380_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** getEyePosition between the last and this tick */
    public Vec3 m_20299_(float partialTicks) {
        // partialTicks is ignored and the current eye position given; Minecraft blends from the
        // old position.
        return m_146892_();
    }

    /** getPosition between the last and this tick */
    public Vec3 m_20318_(float partialTicks) {
        return m_20182_();
    }

    /** getOnPos: the block below the feet */
    public BlockPos m_20097_() {
        // No fence or wall check here; Minecraft looks one block lower for fences, walls and gates
        // under air.
        return new BlockPos(x, y - 0.2, z);
    }

    /** getFeetBlockState */
    public BlockState m_146900_() {
        return f_19853_.m_8055_(m_20183_());
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        float w = m_20205_() / 2.0F;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    /** getBbWidth */
    public float m_20205_() {
        return dimensions.f_20377_;
    }

    /** getBbHeight */
    public float m_20206_() {
        return dimensions.f_20378_;
    }

    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    /** refreshDimensions */
    public void m_6210_() {
        dimensions = m_6972_(pose);
    }

    /** getPose */
    public Pose m_20089_() {
        return pose;
    }

    /** setPose */
    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    /** getLookAngle */
    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTicks) {
        // partialTicks is ignored here; Minecraft blends the rotation from the old one.
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        double h = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * h, -Math.sin(pitch), Math.cos(yaw) * h);
    }

    /** getUpVector */
    public Vec3 m_20289_(float partialTicks) {
        float pitch = (xRot - 90.0F) * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        double h = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * h, -Math.sin(pitch), Math.cos(yaw) * h);
    }

    /** getDirection: the horizontal facing */
    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }

    /** getYHeadRot */
    public float m_6080_() {
        return 0.0F;
    }

    /** setYHeadRot */
    public void m_5616_(float rot) {
    }

    /** setYBodyRot */
    public void m_5618_(float rot) {
    }

    /** getVisualRotationYInDegrees */
    public float m_213816_() {
        return yRot;
    }

    /** rotate: the yaw after a structure rotation */
    public float m_7890_(Rotation rotation) {
        // Wraps to 0..360, not Minecraft's -180..180, so a yaw of -90 gives 270 here and -90
        // there: the same facing, another number.
        float wrapped = ((yRot % 360.0F) + 360.0F) % 360.0F;
        return switch (rotation) {
            case CLOCKWISE_180 -> wrapped + 180.0F;
            case COUNTERCLOCKWISE_90 -> wrapped + 270.0F;
            case CLOCKWISE_90 -> wrapped + 90.0F;
            default -> wrapped;
        };
    }

    /** lookAt a point, from the feet or eyes */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        double fromY = anchor == EntityAnchorArgument.Anchor.EYES ? m_20188_() : y;
        double dx = target.f_82479_ - x, dy = target.f_82480_ - fromY, dz = target.f_82481_ - z;
        double h = Math.sqrt(dx * dx + dz * dz);
        // Angles are not wrapped to -180..180 here, unlike Minecraft's lookAt.
        m_146926_((float) -(Math.atan2(dy, h) * 180.0 / Math.PI));
        m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        m_5616_(yRot);
        f_19860_ = xRot;
        f_19859_ = yRot;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** push: adds to the motion */
    public void m_5997_(double x, double y, double z) {
        m_20256_(m_20184_().m_82520_(x, y, z));
        f_19812_ = true;
    }

    /** push: nudges this and another entity apart */
    public void m_7334_(Entity other) {
    }

    /**
     * move: the stand-in moves straight, with no collisions; then, as Minecraft's move does, the block under an
     * entity on the ground is stepped on (stepOn) and the blocks its box is in act on it (checkInsideBlocks)
     */
    public void m_6478_(MoverType type, Vec3 motion) {
        if (f_19865_.m_82556_() > 1.0E-7) {
            motion = motion.m_82559_(f_19865_);
            f_19865_ = Vec3.f_82478_;
            m_20256_(Vec3.f_82478_);
        }
        m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
        if (f_19853_ == null || m_213877_()) return;
        BlockPos on = m_20097_();
        if (m_20096_()) f_19853_.m_8055_(on).m_60734_().m_141947_(f_19853_, on, f_19853_.m_8055_(on), this);
        m_20101_();
    }

    /** checkInsideBlocks: entityInside of every block the bounding box (shrunk by 0.001) is in */
    protected void m_20101_() {
        net.minecraft.world.phys.AABB box = m_20191_();
        BlockPos min = new BlockPos(box.f_82288_ + 0.001, box.f_82289_ + 0.001, box.f_82290_ + 0.001);
        BlockPos max = new BlockPos(box.f_82291_ - 0.001, box.f_82292_ - 0.001, box.f_82293_ - 0.001);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (m_213877_()) return;
            pos = pos.m_7949_();
            f_19853_.m_8055_(pos).m_60682_(f_19853_, pos, this);
        }
    }

    /** moveRelative: accelerates along the facing */
    public void m_19920_(float speed, Vec3 input) {
        double len = input.m_82553_();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        float sin = (float) Math.sin(yRot * ((float) Math.PI / 180F));
        float cos = (float) Math.cos(yRot * ((float) Math.PI / 180F));
        m_20256_(m_20184_().m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin));
    }

    /** stuckSpeedMultiplier: set by makeStuckInBlock, used up by the next move */
    protected Vec3 f_19865_ = Vec3.f_82478_;

    /** makeStuckInBlock */
    public void m_7601_(BlockState state, Vec3 speedMultiplier) {
        f_19789_ = 0.0F;
        f_19865_ = speedMultiplier;
    }

    /** distanceToSqr */
    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** isOnGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** setOnGround */
    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    /** resetFallDistance */
    public void m_183634_() {
        f_19789_ = 0.0F;
    }

    /** causeFallDamage: true when damage was taken */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Passengers get no fall damage through this here; Minecraft passes the fall on to each
        // passenger.
        return false;
    }

    /** checkFallDamage */
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        // Landing only resets the distance here; Minecraft first calls the block's fallOn, where
        // fall damage starts.
        if (onGround) f_19789_ = 0.0F;
        else if (y < 0.0) f_19789_ -= (float) y;
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** isSilent */
    public boolean m_20067_() {
        return silent;
    }

    /** setSilent */
    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    /** isInvisible */
    public boolean m_20145_() {
        return invisible;
    }

    /** setInvisible */
    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /** isSprinting */
    public boolean m_20142_() {
        return sprinting;
    }

    /** setSprinting */
    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    /** isCrouching */
    public boolean m_6047_() {
        return pose == Pose.CROUCHING;
    }

    /** isCustomNameVisible */
    public boolean m_20151_() {
        return customNameVisible;
    }

    /** setCustomNameVisible */
    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    /** isInvulnerable */
    public boolean m_20147_() {
        return invulnerable;
    }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** isInvulnerableTo: removed or invulnerable entities ignore damage that does not bypass it */
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.m_19378_() && !(source.m_7639_() instanceof Player p && p.m_7500_());
    }

    /** hurt: a plain entity is only marked as hurt */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        f_19864_ = true;
        return false;
    }

    /** is: the same entity */
    public boolean m_7306_(Entity other) {
        return this == other;
    }

    /** isAlliedTo */
    public boolean m_7307_(Entity other) {
        // True for the entity itself here; Minecraft answers false whenever the entity has no
        // team.
        return other == this;
    }

    /** getTeam: no scoreboard teams in the stand-in */
    public Team m_5647_() {
        return null;
    }

    /** getAirSupply */
    public int m_20146_() {
        return airSupply;
    }

    /** setAirSupply */
    public void m_20301_(int air) {
        this.airSupply = air;
    }

    /** getMaxAirSupply */
    public int m_6062_() {
        return 300;
    }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    /** getRemainingFireTicks */
    public int m_20094_() {
        return remainingFireTicks;
    }

    /** isOnFire */
    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    /** clearFire */
    public void m_20095_() {
        remainingFireTicks = 0;
    }

    /** isEyeInFluid: no fluids are tracked in the stand-in */
    public boolean m_204029_(TagKey<Fluid> fluid) {
        return false;
    }

    /** updateInWaterStateAndDoFluidPushing */
    public boolean m_20073_() {
        return false;
    }

    /** spawnSprintParticle */
    protected void m_20076_() {
    }

    /** isPickable */
    public boolean m_6087_() {
        return false;
    }

    /** isPushable */
    public boolean m_6094_() {
        return false;
    }

    /** canBeCollidedWith */
    public boolean m_5829_() {
        return false;
    }

    /** isAttackable */
    public boolean m_6097_() {
        return true;
    }

    /** canChangeDimensions */
    public boolean m_6072_() {
        return true;
    }

    /** getMovementEmission */
    protected MovementEmission m_142319_() {
        return MovementEmission.ALL;
    }

    /** handleEntityEvent */
    public void m_7822_(byte id) {
    }

    /** playerTouch */
    public void m_6123_(Player player) {
    }

    /** thunderHit */
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        m_20254_(8);
    }

    /** interact: what a player's use on this entity does (Player.interactOn calls it) */
    public net.minecraft.world.InteractionResult m_6096_(Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** startSeenByPlayer */
    public void m_6457_(ServerPlayer player) {
    }

    /** stopSeenByPlayer */
    public void m_6452_(ServerPlayer player) {
    }

    /** getAddEntityPacket */
    public Packet<?> m_5654_() {
        return null;
    }

    /** getSoundSource */
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /** playSound: the stand-in has no sound */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    /** playSound at default volume and pitch */
    public void m_216990_(SoundEvent sound) {
        m_5496_(sound, 1.0F, 1.0F);
    }

    /** doEnchantDamageEffects */
    public void m_19970_(LivingEntity attacker, Entity target) {
    }

    /** spawnAtLocation: drops a stack as an item entity here */
    public ItemEntity m_19983_(ItemStack stack) {
        return m_5552_(stack, 0.0F);
    }

    /** spawnAtLocation a little above the feet */
    public ItemEntity m_5552_(ItemStack stack, float offsetY) {
        if (stack.m_41619_() || f_19853_ == null || f_19853_.f_46443_) return null;
        ItemEntity item = new ItemEntity(f_19853_, x, y + offsetY, z, stack);
        item.m_32060_();
        if (capturedDrops != null) capturedDrops.add(item);
        else f_19853_.m_7967_(item);
        return item;
    }

    /** captureDrops (Forge): while set, spawnAtLocation collects the items here instead of adding them; returns the old value */
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) {
        Collection<ItemEntity> old = capturedDrops;
        capturedDrops = value;
        return old;
    }

    /** getCommandSenderWorld */
    public Level m_20193_() {
        return f_19853_;
    }

    /** createHoverEvent */
    protected HoverEvent m_20190_() {
        return new HoverEvent(HoverEvent.Action.f_130831_, m_7755_());
    }

    /** startRiding */
    public boolean m_7998_(Entity vehicle, boolean force) {
        // force is ignored and no ride cycle or passenger limit is checked here, unlike Minecraft.
        if (vehicle == this.vehicle || vehicle == this) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    /** stopRiding */
    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** unRide: stops riding and drops all passengers */
    public void m_19877_() {
        m_20153_();
        m_8127_();
    }

    /** ejectPassengers */
    public void m_20153_() {
        for (Entity passenger : new ArrayList<>(passengers)) passenger.m_8127_();
    }

    /** isPassenger */
    public boolean m_20159_() {
        return vehicle != null;
    }

    /** isVehicle */
    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    /** getVehicle */
    public Entity m_20202_() {
        return vehicle;
    }

    /** getPassengers */
    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    /** getFirstPassenger */
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    /** hasPassenger */
    public boolean m_20363_(Entity entity) {
        return passengers.contains(entity);
    }

    /** getControllingPassenger */
    public Entity m_6688_() {
        return null;
    }

    /** positionRider */
    public void m_7332_(Entity passenger) {
        if (m_20363_(passenger)) passenger.m_6034_(x, y + m_6048_() + passenger.m_6049_(), z);
    }

    /** getPassengersRidingOffset */
    public double m_6048_() {
        return m_20206_() * 0.75;
    }

    /** getMyRidingOffset */
    public double m_6049_() {
        return 0.0;
    }

    /** getBlockSpeedFactor */
    protected float m_6041_() {
        // Always 1 here; Minecraft uses the speed factor of the block in or under the entity.
        return 1.0F;
    }

    /** getBlockJumpFactor */
    protected float m_20098_() {
        return 1.0F;
    }

    /** lerpTo: the client's smooth move; the stand-in moves at once */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        m_6034_(x, y, z);
        m_19915_(yRot, xRot);
    }

    /** recreateFromPacket: a client copy takes the id, UUID, position and rotation of the sent entity */
    public void m_141965_(net.minecraft.network.protocol.game.ClientboundAddEntityPacket packet) {
        Entity source = packet.entity();
        m_20234_(source.m_19879_());
        m_20084_(source.m_20148_());
        m_7678_(source.x, source.y, source.z, source.yRot, source.xRot);
        m_20256_(source.m_20184_());
    }

    /** isEffectiveAi: the server side runs the entity's logic */
    public boolean m_6142_() {
        return f_19853_ != null && !f_19853_.f_46443_;
    }

    /** Forge: isInFluidType (no fluids are tracked in the stand-in) */
    public boolean isInFluidType() {
        return false;
    }

    /** rideableUnderWater */
    public boolean m_6146_() {
        return false;
    }

    /** playStepSound: no sound in the stand-in */
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    /** Forge: called when the entity has been added to a level */
    public void onAddedToWorld() {
    }

    /** Forge: called when the entity has been removed from a level */
    public void onRemovedFromWorld() {
    }

    /** Forge: whether a rider stays sitting */
    public boolean shouldRiderSit() {
        return true;
    }

    public enum MovementEmission { NONE, SOUNDS, EVENTS, ALL }


    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Own keys here (PosX, a UUID string, Tags as a compound, CustomName as plain text),
        // unlike Minecraft's Pos list, int-array UUID and JSON name, so saves do not match.
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Silent", silent);
        tag.m_128379_("CustomNameVisible", customNameVisible);
        tag.m_128359_("UUID", f_19820_.toString());
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        CompoundTag tagList = new CompoundTag();
        tags.forEach(t -> tagList.m_128379_(t, true));
        tag.m_128365_("Tags", tagList);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        deltaMovement = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.m_128451_("Air");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        noGravity = tag.m_128471_("NoGravity");
        silent = tag.m_128471_("Silent");
        customNameVisible = tag.m_128471_("CustomNameVisible");
        if (tag.m_128441_("UUID")) f_19820_ = UUID.fromString(tag.m_128461_("UUID"));
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        tags.clear();
        tags.addAll(tag.m_128469_("Tags").m_128431_());
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    /** Forge: the entity saved with its type id */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        net.minecraft.resources.ResourceLocation id = EntityType.m_20613_(type);
        if (id != null) tag.m_128359_("id", id.toString());
        return m_20240_(tag);
    }

    /** Forge: loads what serializeNBT saved */
    public void deserializeNBT(CompoundTag tag) {
        m_20258_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
