/*
 * Defines a boss monster that spawns with up to five OgreSubEntity escorts, shows a boss bar, and
 * runs three timed special attacks. The attack goal picks an attack by distance and chance and
 * writes its number into the synced MISC_ANIMATION value. The tick handler then counts
 * miscAnimationTicks and fires hits, a leap and slam, particles and a flare circle at fixed counts
 * until the length from getAnimationTick is reached and the value returns to 0, while the GeckoLib
 * attacks controller plays the matching clip. FLARE_POS and MAGIC_ID carry the ogre-flame spot and
 * the spawned circle's entity id between ticks, spawn setup replaces attributes with server config
 * values, and death hands out a first-kill coin reward and a chance at rare gear.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import com.github.manasmods.tensura.api.entity.subclass.IGiantMob;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.barrier.BarrierEntity;
import com.github.manasmods.tensura.entity.magic.barrier.FlareCircleEntity;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestFxSpawningPacket;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.magic.SpiritualMagics;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;

import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.boss.IBeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.PlayerVariablesHandler;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondArmorItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class OgreLordEntity extends Monster implements IAnimatable, IGiantMob {
    /**
     * Created from this entity and returned by getFactory so GeckoLib can keep this entity's
     * controller state.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Players are added to and removed from this bar in the two tracking hooks below, and its
     * progress is refreshed from health in m_8024_.
     */
    private final ServerBossEvent bossEvent;
    /**
     * Block where the ogre flame lands: set to the target's position at count 72 of attack 3 and
     * read by flareCircle from count 90 on. It is synced and saved, so both sides and a reload see
     * the same spot.
     */
    protected static final EntityDataAccessor<BlockPos> FLARE_POS = SynchedEntityData.m_135353_(OgreLordEntity.class, EntityDataSerializers.f_135038_);
    /**
     * Entity id of the flare circle spawned by flareCircle, or 0 when there is none; 0 makes the
     * next flareCircle call spawn a new circle, and any other value is looked up and extended.
     */
    private static final EntityDataAccessor<Integer> MAGIC_ID = SynchedEntityData.m_135353_(OgreLordEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Which special attack is running: 0 none, 1 double swing, 2 meteor smash, 3 ogre flame,
     * matching the clip names in miscPredicate and the lengths in getAnimationTick. Being synced
     * lets the animation controller see the value that the attack goal sets.
     */
    private static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(OgreLordEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Calls elapsed in the current special attack; a plain field that is neither synced nor saved,
     * reset to 0 together with MISC_ANIMATION when the attack's length is reached.
     */
    public int miscAnimationTicks = 0;


    public OgreLordEntity(EntityType<? extends OgreLordEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Health is filled from the default attributes here; m_6518_ fills it again after the
        // config values replace those attributes.
        this.m_21153_(this.m_21233_());
        this.f_21364_ = 100;
        // The PROGRESS overlay given to the constructor is replaced on the next line by NOTCHED_6,
        // so the bar shows six notches.
        this.bossEvent = (ServerBossEvent) (new ServerBossEvent(Component.m_237113_("Ogre Lord"), ServerBossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS)).m_7003_(true).m_7005_(true);
        this.bossEvent.m_5648_(ServerBossEvent.BossBarOverlay.NOTCHED_6);
    }

    /**
     * Builds the name from the translation key entity.trbeyond.ogreboss, passed through m_83348_
     * with this entity's team and styled with two values taken from this entity. m_6593_ copies
     * this result onto the boss bar, replacing the literal title given in the constructor.
     */
    public Component m_5446_() {
        return PlayerTeam.m_83348_(this.m_5647_(), Component.m_237115_("entity.trbeyond.ogreboss")).m_130938_((style) -> {
            return style.m_131144_(this.m_20190_()).m_131138_(this.m_20149_());
        });
    }


    /**
     * Registers starting values for the three synced entries: no special attack, the f_121853_
     * flare position and no flare circle id.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
        this.f_19804_.m_135372_(FLARE_POS, BlockPos.f_121853_);
        this.f_19804_.m_135372_(MAGIC_ID, 0);
    }

    /**
     * Writes the attack number, the flare position as three numbers and the circle id under the
     * keys m_7378_ reads back. miscAnimationTicks is not written, so after a reload during an
     * attack MISC_ANIMATION is restored but the count starts again from 0.
     */
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("MiscAnimation", this.getMiscAnimation());
        compound.m_128347_("FlareX", this.getFlarePos().m_123341_());
        compound.m_128347_("FlareY", this.getFlarePos().m_123342_());
        compound.m_128347_("FlareZ", this.getFlarePos().m_123343_());
        compound.m_128405_("MagicID", this.getMagicID());
    }

    public void m_7378_(@NotNull CompoundTag compound) {

        super.m_7378_(compound);
        // Written directly rather than through setMiscAnimation, so the idle-only gate there is
        // bypassed.
        this.f_19804_.m_135381_(MISC_ANIMATION, compound.m_128451_("MiscAnimation"));
        // The coordinates were saved from an integer block position, so building a BlockPos from
        // them yields that same block.
        setFlarePos(compound.m_128459_("FlareX"), compound.m_128459_("FlareY"), compound.m_128459_("FlareZ"));
        setMagicID(compound.m_128451_("MagicID"));
    }

    public BlockPos getFlarePos() {
        return this.f_19804_.m_135370_(FLARE_POS);

    }

    /**
     * Takes doubles, as read from a Vec3, and stores the block that contains them; a target at
     * (10.7, 64.0, -3.2) becomes block (10, 64, -4).
     */
    public void setFlarePos(double x, double y, double z) {
        this.f_19804_.m_135381_(FLARE_POS, new BlockPos(x, y, z));
    }

    public int getMagicID() {
        return this.f_19804_.m_135370_(MAGIC_ID);
    }

    public void setMagicID(int id) {
        this.f_19804_.m_135381_(MAGIC_ID, id);
    }

    /**
     * Returns true for three fixed DamageSource constants, for anything the superclass already
     * refuses, and for damage whose m_7639_ is an OgreLordEntity or OgreSubEntity. The last check
     * means damage credited to another ogre lord or to an escort is refused.
     */
    public boolean m_6673_(@NotNull DamageSource source) {
        if (source == DamageSource.f_19305_ || source == DamageSource.f_19310_ || source == DamageSource.f_19322_ || super.m_6673_(source)) {
            return true;
        }
        if (source.m_7639_() instanceof OgreLordEntity || source.m_7639_() instanceof OgreSubEntity) {
            return true;
        }
        return false;

    }


    /**
     * Returns false for every fall distance and never calls the superclass version.
     */
    public boolean m_142535_(float pFallDistance, float pMultiplier, @NotNull DamageSource pSource) {
        return false;
    }

    // Never despawns on its own
    public void m_6043_() {
    }

    /**
     * Returns false only when the entity's level is BeyondDungeon.DUNGEON_LEVEL_KEY; every other
     * level yields true.
     */
    public boolean cantBreakBlock(LivingEntity entity, boolean ignoreCollision) {
        Level level = entity.m_9236_();
        if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return false;
        }
        if (!ForgeEventFactory.getMobGriefingEvent(entity.f_19853_, entity)) {
            return true;
        }
        return true;
    }

    public void m_6593_(@Nullable Component pName) {
        super.m_6593_(pName);
        // Keeps the boss bar title in step with the display name each time a name is set.
        this.bossEvent.m_6456_(this.m_5446_());
    }

    public int getMiscAnimation() {
        return this.f_19804_.m_135370_(MISC_ANIMATION);
    }

    /**
     * A new attack starts only when none is running, while 0 is always accepted so that an attack
     * can end. For example, with 1 running a request for 3 is ignored, and a request for 0 clears
     * it.
     */
    public void setMiscAnimation(int animation) {
        if (this.getMiscAnimation() == 0 || animation == 0) {
            this.f_19804_.m_135381_(MISC_ANIMATION, animation);
        }
    }

    /**
     * These are the default attribute values. At spawn, m_6518_ replaces each one with the
     * matching server config value, and it replaces spiritual health a second time with twice the
     * max health.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22288_, 1.5)
                .m_22268_(Attributes.f_22276_, 250)
                .m_22268_(Attributes.f_22281_, 100.0f)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22284_, 30.0f)
                .m_22268_(Attributes.f_22285_, 25.0F)
                .m_22268_(Attributes.f_22283_, 5.0F)
                .m_22268_(Attributes.f_22282_, 5.0F)
                .m_22268_(Attributes.f_22277_, 40.0F)
                .m_22268_(Attributes.f_22279_, 0.4f)
                .m_22268_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get(), 500.0f).m_22265_();
    }

    /**
     * Lower numbers rank first, so the custom attack goal outranks the look and stroll goals.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new OgreLordAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 40.0F));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        // Targets any LivingEntity whose exact class is neither this class nor OgreSubEntity, so
        // the boss skips other ogre lords and its escorts while players and other mobs remain
        // candidates.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, false, target -> target.getClass() != this.getClass() && target.getClass() != OgreSubEntity.class));
    }

    /**
     * Movement controller: it loops the walk clip while the event reports movement and the idle
     * clip otherwise, and keeps running beside the attacks controller.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (!(event.isMoving())) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ogrelord.idle", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ogrelord.walk", ILoopType.EDefaultLoopTypes.LOOP));

        }

        return PlayState.CONTINUE;
    }

    /**
     * Attack controller: it acts only once its current clip has stopped, then marks itself for
     * reload and picks the one-shot clip for the current MISC_ANIMATION value. At 0 no new clip is
     * set.
     */
    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
        if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            System.out.println("-------------------- ATTACK ANIMATION INSIDE -------------------");
            event.getController().markNeedsReload();
            System.out.println(this.getMiscAnimation());
            if (this.getMiscAnimation() == 1) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ogrelord.double_swing", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (this.getMiscAnimation() == 2) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ogrelord.meteor_smash", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (this.getMiscAnimation() == 3) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ogrelord.ogre_flame", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }

        }

        return PlayState.CONTINUE;
    }


    /**
     * Registers both controllers with a 5-tick transition each; movement runs under predicate and
     * attacks under miscPredicate.
     */
    public void registerControllers(AnimationData animationData) {
        animationData.addAnimationController(new AnimationController(this, "movement", 5, this::predicate));
        animationData.addAnimationController(new AnimationController(this, "attacks", 5, this::miscPredicate));


    }

    /**
     * Adds the player who starts seeing the boss to the bossbar
     */
    public void m_6457_(@NotNull ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        this.bossEvent.m_6543_(pPlayer);
    }

    /**
     * Removes the player who stops seeing the boss from the bossbar
     */
    public void m_6452_(@NotNull ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        this.bossEvent.m_6539_(pPlayer);
    }

    /**
     * We update the bossbar progress (health)
     */
    protected void m_8024_() {
        super.m_8024_();
        // Progress is health divided by max health, so 125 out of 250 gives 0.5.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }


    /**
     * Updates the killer's boss capability and player variables and hands out the rewards
     */
    public void m_6667_(@NotNull DamageSource cause) {
        super.m_6667_(cause);
        this.bossEvent.m_7706_();

        // Rewards depend on whether m_7639_ of the killing source is a player; any other killer,
        // or none, goes to the else branch, which only drops coins.
        if (cause.m_7639_() instanceof Player player) {
            //BEYOND BOSS CAPABILITY
            BeyondBossCapability.getFrom(player).ifPresent(bossCap -> {
                IBeyondBossCapability cap = bossCap;
                int killedOgre = cap.killedOgre();
                cap.setKilledOgre(killedOgre + 1);
            });
            BeyondBossCapability.sync(player);
            player.getCapability(PlayerVariablesHandler.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVars) -> {
                PlayerVariablesHandler.PlayerVariables capability = playerVars;

                // KilledOgre marks that the player already received the first-kill coins, so each
                // player gets the 10 coins once across all kills.
                if (!capability.KilledOgre) {
                    int coinsRemaining = 10;
                    Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
                    // The stack limit is read from the coin item, so the loops below split coins
                    // by whatever limit that item has.
                    int maxStackSize = new ItemStack(coinItem).m_41741_();

                    // Try to add coins to existing stacks
                    for (int i = 0; i < 36 && coinsRemaining > 0; i++) {
                        ItemStack slotItem = player.m_150109_().m_8020_(i);
                        if (!slotItem.m_41619_() && slotItem.m_150930_(coinItem) && slotItem.m_41613_() < maxStackSize) {
                            int spaceLeft = maxStackSize - slotItem.m_41613_();
                            int amountToAdd = Math.min(spaceLeft, coinsRemaining);
                            slotItem.m_41769_(amountToAdd);
                            player.m_150109_().m_6836_(i, slotItem);
                            coinsRemaining -= amountToAdd;
                        }
                    }

                    // Try to fill empty slots with new stacks
                    if (coinsRemaining > 0) {
                        // Pass two puts the remainder into empty slots in the same range, up to
                        // one full stack each; with 6 left, the first empty slot gets a stack of
                        // 6.
                        for (int i = 0; i < 36 && coinsRemaining > 0; i++) {
                            ItemStack slotItem = player.m_150109_().m_8020_(i);
                            if (slotItem.m_41619_()) {
                                int amountToAdd = Math.min(maxStackSize, coinsRemaining);
                                ItemStack newCoinStack = new ItemStack(coinItem, amountToAdd);
                                player.m_150109_().m_6836_(i, newCoinStack);
                                coinsRemaining -= amountToAdd;
                            }
                        }
                    }

                    // Drop entity stacks if remaining
                    if (coinsRemaining > 0) {
                        // Whatever did not fit is dropped at the boss's position in stacks no
                        // larger than the limit.
                        while (coinsRemaining > 0) {
                            int dropAmount = Math.min(coinsRemaining, maxStackSize);
                            ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                            this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));
                            coinsRemaining -= dropAmount;
                        }
                    }
                    // Set and synced only after every coin is placed or dropped, so a later kill
                    // by this player skips the coin block.
                    capability.KilledOgre = true;
                    capability.syncPlayerVariables(player);
                }

                // Four rare gear pieces; when a unique drop is earned, one is picked by a random
                // index into this array.
                ItemStack[] uniqueDrops = {
                        new ItemStack(BeyondArmorItems.OGRE_CHESTPLATE_RARE.get()),
                        new ItemStack(BeyondArmorItems.OGRE_LEGGINGS_RARE.get()),
                        new ItemStack(BeyondArmorItems.OGRE_BOOTS_RARE.get()),
                        new ItemStack(BeyondToolItems.OGRE_AXE_RARE.get())
                };

                // The gear drops on a 5% roll, or always when the boss has the elite flag. It goes
                // into the inventory and falls at the boss's position when m_36054_ returns false.
                // This runs inside the player-variables lambda, so it needs that capability as
                // well as the elite capability to be present.
                EliteMobCapability.getFrom(this).ifPresent(cap -> {
                    if (this.f_19796_.m_188501_() < 0.05f || cap.isElite()) {
                        ItemStack drop = uniqueDrops[this.f_19796_.m_188503_(uniqueDrops.length)];
                        if (!player.m_150109_().m_36054_(drop)) {
                            this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), drop));
                        }
                    }
                });

            });

        } else {
            // Drop coins for non-player kills
            Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
            int maxStackSize = new ItemStack(coinItem).m_41741_();
            // Ten coins are split into stacks no larger than the item's limit; with a limit of 64
            // this is a single stack of 10.
            int totalCoinsToDrop = 10;

            while (totalCoinsToDrop > 0) {
                int dropAmount = Math.min(totalCoinsToDrop, maxStackSize);
                ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));
                totalCoinsToDrop -= dropAmount;
            }
        }
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        this.m_5496_(SoundEvents.f_12010_, 0.25F, 0.5F);
    }

    @NotNull
    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_11915_;
    }

    @NotNull
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11910_;
    }

    @Override
    protected float m_6121_() {
        return (float) 0.8;
    }


    /**
     * Spawn setup places the escorts first and then runs the superclass. After that, every
     * attribute is replaced by its server config value and health is refilled to match the new
     * maximum.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        summonSubsRandomPos();
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        this.m_21051_(Attributes.f_22288_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordJumpStrength.get());
        this.m_21051_(Attributes.f_22276_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordMaxHealth.get());
        this.m_21051_(Attributes.f_22281_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordAttackDamage.get());
        this.m_21051_(Attributes.f_22278_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordKnockbackResistance.get());
        this.m_21051_(Attributes.f_22284_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordArmor.get());
        this.m_21051_(Attributes.f_22285_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordArmorToughness.get());
        this.m_21051_(Attributes.f_22283_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordAttackSpeed.get());
        this.m_21051_(Attributes.f_22282_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordAttackKnockback.get());
        this.m_21051_(Attributes.f_22277_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordFollowRange.get());
        this.m_21051_(Attributes.f_22279_).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordMovementSpeed.get());
        this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()).m_22100_(ServerConfig.INSTANCE.bossConfig.ogreLordMaxSpiritualHealth.get());
        // Refills health to the config maximum that was just set.
        this.m_21153_((float) this.m_21233_());

        AttributeInstance spiritualHP = this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
        AttributeInstance maxHP = this.m_21051_(Attributes.f_22276_);
        // Spiritual health becomes twice the max health, overriding the config value set above; a
        // max health of 250 gives 500.
        double sHP = (maxHP.m_22135_() * 2);

        if (spiritualHP != null) {
            spiritualHP.m_22100_(sHP);
            TensuraEPCapability.setSpiritualHealth(this, sHP);
        }

        getPersistentData().m_128379_("isBoss", true);
        // With the NIGHTMARE_MODE gamerule on, the boss learns every registered ResistSkill of
        // RESISTANCE type that it lacks. Then each such learned skill, including ones it already
        // had, is set to mastery 0, toggled on and written back through updateSkill.
        if (this.f_19853_.m_46469_().m_46207_(BeyondGamerules.NIGHTMARE_MODE)) {
            SkillStorage storage = SkillAPI.getSkillsFrom(this);

            for (ManasSkill manasSkill : SkillAPI.getSkillRegistry()) {
                if (manasSkill instanceof ResistSkill resist && resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
                    Optional<ManasSkillInstance> existing = storage.getSkill(manasSkill);
                    if (existing.isEmpty()) {
                        ManasSkillInstance instance = manasSkill.createDefaultInstance();
                        storage.learnSkill(instance);
                    }
                }
            }

            for (ManasSkillInstance instance : storage.getLearnedSkills()) {
                ManasSkill skill = instance.getSkill();
                if (skill instanceof ResistSkill resist && resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
                    instance.setMastery(0);
                    instance.setToggled(true);
                    storage.updateSkill(instance);
                }
            }
        }

        return data;
    }

    /**
     * Tries to place five OgreSubEntity escorts around the boss's block position, on server levels
     * only. Each escort gets up to 50 random positions: the first that passes every check is used
     * and the inner loop breaks. An escort whose 50 tries all fail is never added.
     */
    protected void summonSubsRandomPos() {
        Level level = this.m_9236_();
        if (level instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) level;

            int i = Mth.m_14107_(this.m_20185_());
            int j = Mth.m_14107_(this.m_20186_());
            int k = Mth.m_14107_(this.m_20189_());

            for (int subs = 0; subs < 5; subs++) {
                OgreSubEntity sub = new OgreSubEntity(BeyondEntities.OGRE_SUB.get(), serverLevel);

                for (int l = 0; l < 50; ++l) {
                    // Each axis offset is a value drawn between 0 and 7 multiplied by one drawn
                    // between -1 and 1, so the offset can be negative, zero or positive; a zero
                    // factor keeps that axis on the boss's own coordinate.
                    int i1 = i + Mth.m_216271_(this.f_19796_, 0, 7) * Mth.m_216271_(this.f_19796_, -1, 1);
                    int j1 = j + Mth.m_216271_(this.f_19796_, 0, 7) * Mth.m_216271_(this.f_19796_, -1, 1);
                    int k1 = k + Mth.m_216271_(this.f_19796_, 0, 7) * Mth.m_216271_(this.f_19796_, -1, 1);
                    BlockPos blockpos = new BlockPos(i1, j1, k1);
                    EntityType<?> entitytype = BeyondEntities.OGRE_SUB.get();
                    SpawnPlacements.Type type = SpawnPlacements.m_21752_(entitytype);
                    // Both the placement-type check and the entity type's registered placement
                    // rule must pass, the latter checked as a REINFORCEMENT spawn.
                    if (NaturalSpawner.m_47051_(type, serverLevel, blockpos, entitytype)
                            && SpawnPlacements.m_217074_(entitytype, serverLevel, MobSpawnType.REINFORCEMENT, blockpos, serverLevel.f_46441_)) {
                        sub.m_6034_(i1, j1, k1);
                        // Two more level checks on the sub must pass before it is finalized as
                        // MOB_SUMMONED, given the boss's current target, added to the level and
                        // given flame attack resistance switched on.
                        if (serverLevel.m_45784_(sub) && serverLevel.m_45786_(sub)) {
                            sub.m_6518_(serverLevel, serverLevel.m_6436_(sub.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                            sub.m_6710_(this.m_5448_());
                            serverLevel.m_47205_(sub);
                            SkillUtils.learnSkill(sub, ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                            ManasSkillInstance instance = SkillUtils.getSkillOrNull(sub, ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                            if (instance != null && instance.canBeToggled(sub)) {
                                instance.setToggled(true);
                            }
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Spirals RED_FIRE particles around the entity with 10 particles per turn. Each particle sits
     * 0.1 higher than the last, starting 1.0 above the entity's position, and the spiral is
     * rotated by stateTimer × 0.2 radians so it turns between calls. At a timer of 20 it draws 10
     * particles (one turn); at 70 it draws 35, reaching about 4.4 up.
     */
    private void createHelixParticles(Level pLevel, LivingEntity pLivingEntity, int stateTimer) {
        double baseRadius = 1.5;
        double heightIncrement = 0.1;
        int maxParticlesCount = Math.min(100, stateTimer / 2);

        for (int i = 0; i < maxParticlesCount; i++) {
            double angle = i * 2 * Math.PI / 10.0 + stateTimer * 0.2;
            double x = baseRadius * Math.cos(angle);
            double y = i * heightIncrement + 1.0;
            double z = baseRadius * Math.sin(angle);

            // Random offsets
            x += randomOffset();
            y += randomOffset();
            z += randomOffset();

            double particleX = pLivingEntity.m_20185_() + x;
            double particleY = pLivingEntity.m_20186_() + y;
            double particleZ = pLivingEntity.m_20189_() + z;

            TensuraParticleHelper.spawnServerParticles(pLevel, (ParticleOptions) TensuraParticles.RED_FIRE.get(), particleX, particleY, particleZ,
                    1, 0.0D, 0.25D, 0.0D, 0.1D, false);
        }
    }

    /**
     * Spirals RED_FIRE particles at radius 6.5 around the entity's position, 4 per turn, rising
     * 5.0 per turn. With both int arguments at 40, as the tick handler passes them, there are 160
     * particles and t runs from 0 to 39.75, so heights reach about 199. The rotation term is 40 ×
     * π / 40 = π on every call.
     */
    private void createFirePillar(Level pLevel, int FIRE_PILLAR_DURATION, int firePillarTimer, LivingEntity pLivingEntity) {
        double radius = 6.5;
        double height = 5.0;
        int particlesPerRevolution = 4;  // Number of particles per full 360-degree revolution
        int totalParticles = particlesPerRevolution * FIRE_PILLAR_DURATION;  // Number of particles scales with the duration

        // The pillar is centered on the target's position
        Vec3 targetPosition = pLivingEntity.m_20318_(0.0F);

        // Generate the spiral particles
        for (int i = 0; i < totalParticles; i++) {
            double t = (double) i / particlesPerRevolution;  // Parameter that controls the height
            double angle = 2 * Math.PI * t + firePillarTimer * (Math.PI / FIRE_PILLAR_DURATION);  // Incremental rotation

            // Spiral parametric equations for position
            double x = radius * Math.cos(angle);
            double y = height * t;  // Height increases with t
            double z = radius * Math.sin(angle);

            // Apply random offsets
            x += randomOffset();
            y += randomOffset();
            z += randomOffset();

            // Position particles relative to the target
            double particleX = targetPosition.f_82479_ + x;
            double particleY = targetPosition.f_82480_ + y;
            double particleZ = targetPosition.f_82481_ + z;

            // Spawn particles
            TensuraParticleHelper.spawnServerParticles(pLevel, TensuraParticles.RED_FIRE.get(), particleX, particleY, particleZ, 1, 0.0D, 0.25D, 0.0D, 0.1D, false);
        }
    }

    /**
     * Draws a wavy line of RED_FIRE particles from this entity's eye point along its look
     * direction. The line's length is the distance from the eye to where a block clip toward the
     * current target from m_5448_ stops; pLivingEntity only serves as the clip context's entity.
     */
    private void createLineParticles(Level pLevel, LivingEntity pLivingEntity) {
        Vec3 lookVec = this.m_20154_();
        Vec3 startPos = this.m_20299_(1.0F);

        BlockHitResult result = pLevel.m_45547_(new ClipContext(startPos, Objects.requireNonNull(this.m_5448_()).m_20318_(0.1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, pLivingEntity));

        int particleCount = 20;

        double swerveAmplitude = 0.8;
        double swerveFrequency = 2.0;

        for (int i = 0; i < particleCount; i++) {
            // t goes from 0 to 1 in 19 equal steps across the 20 points, so the first point sits
            // at the eye and the last at the clip distance, before the swerve is added.
            double t = (double)i / (particleCount - 1);

            Vec3 swerveVec = calculateSwerve(lookVec, t, swerveAmplitude, swerveFrequency);

            Vec3 pos = startPos.m_82549_(lookVec.m_82490_(result.m_82450_().m_82554_(startPos) * t))
                    .m_82549_(swerveVec);

            // This runs from 0.6 at t = 0 down to 0.5 at t = 1.
            double speedMultiplier = 0.5 + (1.0 - t) * 0.1; // Faster at start, slower towards end

            // Five particles per point, 100 in all, each placed 0.3 below the point and moving
            // along the look direction.
            for (double j = 0; j < 5; j += 1) {
                TensuraParticleHelper.spawnServerParticles(
                        pLevel,
                        TensuraParticles.RED_FIRE.get(),
                        pos.f_82479_,
                        pos.f_82480_ - 0.3,
                        pos.f_82481_,
                        1,
                        lookVec.f_82479_ * speedMultiplier,
                        lookVec.f_82480_ * speedMultiplier,
                        lookVec.f_82481_ * speedMultiplier,
                        0.1,
                        true
                );
            }
        }
    }

    /**
     * Gives an offset across the look direction: the sin and cos of t × π × frequency, scaled by
     * amplitude, along look × up and look × x-axis, plus up to 0.05 of random jitter per axis.
     * With frequency 2 the wave completes one cycle over t from 0 to 1; at t = 0 the offset is 0.8
     * along the second axis.
     */
    private Vec3 calculateSwerve(Vec3 lookVec, double t, double amplitude, double frequency) {
        // Calculate horizontal and vertical swerve
        double swerveX = Math.sin(t * Math.PI * frequency) * amplitude;
        double swerveY = Math.cos(t * Math.PI * frequency) * amplitude;

        // Combine swerve with some randomness
        return lookVec.m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(swerveX)
                .m_82549_(lookVec.m_82537_(new Vec3(1, 0, 0)).m_82541_().m_82490_(swerveY))
                .m_82549_(new Vec3(
                        (this.f_19796_.m_188500_() - 0.5) * 0.1,
                        (this.f_19796_.m_188500_() - 0.5) * 0.1,
                        (this.f_19796_.m_188500_() - 0.5) * 0.1
                ));
    }

    private double randomOffset() {
        // Uniform jitter in the range -0.1 up to 0.1.
        return (this.f_19796_.m_188500_() - 0.5) * 0.2; // Random offset for the particles
    }

    public boolean shouldAttack(LivingEntity target) {
        return target instanceof Player && ((Player) target).m_7500_();
    }

    /**
     * Runs the current special attack by counting calls in miscAnimationTicks. Attack 1 strikes at
     * 22 and 47 and ends at 60. Attack 2 leaps, hangs and slams between 25 and 65 and ends at 80.
     * Attack 3 charges from 20 to 70, marks the target at 72, holds the flare circle from 90 and
     * ends at 110.
     */
    public void m_8119_() {
        super.m_8119_();
        if (this.getMiscAnimation() != 0) {
            this.miscAnimationTicks++;

            // Abort the method if the entity is dead
            if (!this.m_6084_()) {
                return;
            }
            if (this.getMiscAnimation() == 1) {
                // The sound plays at 22 whether or not a target is in reach, and the hit needs a
                // target within 5 blocks. The hit calls m_7327_, but MISC_ANIMATION is already 1,
                // so the attack does not restart.
                if (this.miscAnimationTicks == 22) {
                    LivingEntity target = this.m_5448_();
                    this.f_19853_.m_6263_((Player) null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.ogre_lord_double_strike.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);

                    if (target != null && target.m_20270_(this) <= 5) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        this.m_7327_(target);
                    }
                }
                if (this.miscAnimationTicks == 47) {
                    LivingEntity target = this.m_5448_();
                    if (target != null && target.m_20270_(this) <= 5) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        this.m_7327_(target);
                    }
                }
            }

            if (this.getMiscAnimation() == 2) {
                LivingEntity target = this.m_5448_();
                // This is checked before the target test, so the hold from count 50 is released at
                // 60 even if the target was lost in between.
                if (miscAnimationTicks == 60) {
                    this.m_20242_(false);
                }
                if (target != null) {
                    this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                    // From 25 to 39, while on the ground, velocity is set toward the target with
                    // horizontal speed 1.3 and upward speed 1. A target 3 east and 4 south (xz =
                    // 5) gives a velocity of (0.78, 1, 1.04).
                    if (miscAnimationTicks > 24 && miscAnimationTicks < 40 && this.m_20096_()) {
                        double x = target.m_20185_() - this.m_20185_();
                        double z = target.m_20189_() - this.m_20189_();
                        double xz = Math.sqrt(x * x + z * z);
                        this.m_20334_(x / xz * 1.3, 1, z / xz * 1.3);
                    }

                    // Even counts from 26 to 54 scale the vertical velocity by 1.1.
                    if (miscAnimationTicks % 2 == 0 && miscAnimationTicks < 55 && miscAnimationTicks > 25) {
                        this.m_20256_(this.m_20184_().m_82542_(1, 1.1, 1));
                    }
                    // At 50 the boss stops in the air with m_20242_ switched on; at 60 it is
                    // switched off and the boss is sent down at speed 8.
                    if (miscAnimationTicks == 50) {
                        this.m_20256_(this.m_20184_().m_82542_(0, 0, 0));
                        this.m_20242_(true);
                    }
                    if (miscAnimationTicks == 60) {
                        this.m_20242_(false);
                        this.m_20334_(0, -8, 0);
                        this.f_19853_.m_6263_((Player) null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.ogre_lord_meteorite_strike.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                    }
                    // At 65 the area hit needs the boss on the ground. Every LivingEntity in a box
                    // 5 blocks out from its block, other than itself, takes four times the
                    // f_22281_ attribute, so 100 becomes 400. The slam particles spawn whether or
                    // not it landed.
                    if (miscAnimationTicks == 65) {
                        if (this.m_20096_()) {

                            AABB aabb = new AABB(this.m_20183_()).m_82400_(5.0D);
                            List<LivingEntity> entities = this.f_19853_.m_45976_(
                                    LivingEntity.class,
                                    aabb
                            );

                            for (LivingEntity entity : entities) {
                                if (entity != this) {
                                    entity.m_6469_(DamageSource.m_19370_(this), (float) (this.m_21133_(Attributes.f_22281_) * 4));
                                }
                            }
                        }
                        TensuraParticleHelper.spawnGroundSlamParticle(this, 75, 3.0F);

                    }
                }
            }

            if (this.getMiscAnimation() == 3) {
                // Charge phase from 20 to 70: the helix grows with the count and the boss keeps
                // facing the target.
                if (miscAnimationTicks <= 70 && miscAnimationTicks >= 20) {
                    LivingEntity target = this.m_5448_();
                    createHelixParticles(this.f_19853_, this, miscAnimationTicks);
                    if (target != null) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                    }
                } else if (miscAnimationTicks == 72) {
                    LivingEntity target = this.m_5448_();
                    if (target != null) {
                        Vec3 pos = target.m_20182_();
                        createLineParticles(this.f_19853_, target);
                        setFlarePos(pos.m_7096_(), pos.m_7098_(), pos.m_7094_());
                        setMagicID(0);
                        this.f_19853_.m_6263_((Player) null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.ogre_lord_ogre_flame.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                    }
                } else if (miscAnimationTicks >= 90) {
                    LivingEntity target = this.m_5448_();
                    if (target != null) {
                        createFirePillar(this.f_19853_, 40, 40, target);
                        flareCircle(miscAnimationTicks);
                    }
                }
            }

            // Ends the attack once its length is reached; setMiscAnimation(0) always passes its
            // gate.
            if (miscAnimationTicks >= getAnimationTick(getMiscAnimation())) {
                this.setMiscAnimation(0);
                this.miscAnimationTicks = 0;
            }
        }
    }

    /**
     * Length in calls for each attack number. Any other number gets 20, though the tick handler
     * only asks with a nonzero value.
     */
    private int getAnimationTick(int miscAnimation) {
        int tick;
        switch (miscAnimation) {
            case 1:
                tick = 60;
                break;
            case 2:
                tick = 80;
                break;
            case 3:
                tick = 110;
                break;
            default:
                tick = 20;
                break;
        }
        int result = tick;
        return result;
    }

    /**
     * After a successful hit, this starts the double swing if no attack is running, so ordinary
     * melee hits chain into attack 1.
     */
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        boolean flag = super.m_7327_(pEntity);
        if (flag) {
            if (this.getMiscAnimation() == 0) {
                this.setMiscAnimation(1);
            }
        }
        return flag;
    }

    /**
     * Works on the FLARE_POS block. Before count 91 it only asks tracking clients and this entity
     * to spawn the flare_circle_circle effect there. From 91 on, with MAGIC_ID at 0 it spawns a
     * FlareCircleEntity (radius 4, height 5, life 30, damage equal to the f_22281_ attribute) and
     * stores its id. Later calls add 5 to that entity's life, or clear MAGIC_ID when the id no
     * longer finds a BarrierEntity, so the next call spawns a replacement.
     */
    private void flareCircle(int heldTicks) {
        BlockPos pos = this.getFlarePos();

        if (heldTicks >= 91) {
            int flareID = this.getMagicID();
            if (flareID == 0) {
                FlareCircleEntity barrier = new FlareCircleEntity(TensuraEntityTypes.FLARE_CIRCLE.get(), this.f_19853_);

                barrier.m_5602_(this);
                barrier.setDamage((float) this.m_21133_(Attributes.f_22281_));
                barrier.setRadius(4.0F);
                barrier.setHeight(5.0F);
                barrier.setLife(30);
                barrier.setHealth(200.0F);
                barrier.m_146884_(new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
                barrier.setMpCost(2000.0);
                // The circle gets this boss's FLARE_CIRCLE skill instance if it has one, otherwise
                // null.
                barrier.setSkill(SkillAPI.getSkillsFrom(this).getSkill(SpiritualMagics.FLARE_CIRCLE.get()).orElse(null));
                this.m_9236_().m_7967_(barrier);
                this.setMagicID(barrier.m_19879_());
            } else {
                Entity entity = this.m_9236_().m_6815_(flareID);
                if (entity instanceof BarrierEntity) {
                    BarrierEntity barrier = (BarrierEntity) entity;
                    barrier.increaseLife(5);
                } else {
                    this.setMagicID(0);
                }
            }
            // Plays on every call from 91 on, at a pitch between 0.95 and 1.05.
            this.m_5496_(SoundEvents.f_11705_, 10.0F, 0.95F + this.f_19796_.m_188501_() * 0.1F);
        } else {
            TensuraNetwork.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> {
                return this;
            }), new RequestFxSpawningPacket(new ResourceLocation("tensura:flare_circle_circle"), pos, 0.0, 0.0, 0.0, 0, true));
        }

    }


    /**
     * Melee goal that also launches the special attacks and pauses while one runs.
     */
    class OgreLordAttackGoal extends MeleeAttackGoal {
        private final OgreLordEntity ogre;

        public OgreLordAttackGoal(OgreLordEntity ogre, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
            super(ogre, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
            this.ogre = ogre;

        }

        @Override
        public void m_8037_() {

            // Skips the superclass update while a special attack runs, so chasing and the melee
            // checks pause until MISC_ANIMATION returns to 0.
            if (ogre.getMiscAnimation() == 0) {
                super.m_8037_();
            }
        }


        /**
         * Takes an attack from randomAttack and checks its squared-distance window. Attack 1 uses
         * the reach from m_6639_ with a floor of 1; attack 2 needs 25 to 100 (5 to 10 blocks);
         * attack 3 needs 25 to 400 (5 to 20 blocks). Only when the distance fits and m_25564_ is
         * true is m_25563_ called and the attack number set, after which the tick handler drives
         * the attack.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double reach = this.m_6639_(pEnemy);
            if (this.ogre.getMiscAnimation() == 0 && pEnemy.m_6084_()) {
                int randomAttack = this.randomAttack(pDistToEnemySqr);
                double attackRange;
                double minRange;
                switch (randomAttack) {
                    case 2:
                        attackRange = 10 * 10;
                        minRange = 5 * 5;
                        break;
                    case 3:
                        // This is called as soon as 3 is chosen, before the range and m_25564_
                        // checks.
                        ogre.m_21573_().m_26573_();
                        attackRange = 20 * 20;
                        minRange = 5 * 5;
                        break;
                    default:
                        attackRange = reach;
                        minRange = 1;
                }

                if (pDistToEnemySqr <= attackRange && pDistToEnemySqr >= minRange && this.m_25564_()) {
                    this.m_25563_();
                    this.ogre.setMiscAnimation(randomAttack);
                }
            }
        }




        /**
         * Takes the squared distance. Above 25 and below 400 there is a 1-in-10 chance of 3;
         * failing that, above 25 and below 100 there is a 1-in-5 chance of 2; otherwise the result
         * is 1. At 64 (8 blocks) this gives 3 with 10%, 2 with 18% and 1 with 72%.
         */
        protected int randomAttack(double distance) {
            if (distance > 5 * 5 && distance < 20 * 20 && this.ogre.m_217043_().m_188503_(10) == 0) {
                return 3;
            } else {
                return distance > 5 * 5 && distance < 10 * 10 && this.ogre.m_217043_().m_188503_(5) == 0 ? 2 : 1;
            }
        }

        /**
         * Returns reach as a squared distance: this mob's width squared times 3, plus the target's
         * width. Widths of 2 and 0.6 give 12.6, about 3.5 blocks.
         */
        @Override
        protected double m_6639_(LivingEntity pAttackTarget) {
            return (double)(this.f_25540_.m_20205_() * this.f_25540_.m_20205_() * 3.0F + pAttackTarget.m_20205_());
        }
    }

}
