/*
 * Defines a boss monster that shows a red, notched boss bar, animates through two GeckoLib
 * controllers and hands out gold-coin and equipment rewards on death. On spawn it replaces its
 * built-in attribute defaults with server config values, derives spiritual health from max health
 * and, under the nightmare gamerule, learns and enables resistance skills. Limitation, animation
 * name and texture live in synced entity data, are saved to and loaded from NBT, and the
 * limitation is reapplied every 20 ticks. While it has no target it ignores damage except from the
 * void, and a player with enough EP can open a limiter screen on the client.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import com.github.manasmods.tensura.api.entity.subclass.IGiantMob;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.boss.IBeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.client.screen.BossLimiterScreen;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.PlayerVariablesHandler;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.procedures.TargetProcedure;
import io.github.Talvovo.trbeyond.procedures.TextureAnimationsProcedure;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondArmorItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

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

public class GozulEntity extends Monster implements IAnimatable, ILimiter, IGiantMob {
    /**
     * Synced integer read and written through getLimitation and setLimitation, saved as
     * "Limitation" and registered with a default of 0.
     */
    public static final EntityDataAccessor<Integer> LIMITATION = SynchedEntityData.m_135353_(GozulEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(GozulEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced animation name, saved as "Animation"; it is separate from the local
     * animationprocedure field that the procedure controller reads.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(GozulEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Synced texture key, defaulting to "goz" and saved as "Texture".
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(GozulEntity.class, EntityDataSerializers.f_135030_);
    private AnimationFactory factory = GeckoLibUtil.createFactory(this);
    private boolean swinging;
    private boolean lastloop;
    private long lastSwing;
    /**
     * Name of the one-shot animation to play; the value "empty" means none is pending and lets the
     * movement controller run.
     */
    public String animationprocedure = "empty";
    /**
     * Boss bar shown to players who are tracking this entity; its progress follows the health
     * ratio.
     */
    private final ServerBossEvent bossEvent;

    public GozulEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(BeyondEntities.GOZUL.get(), world);
    }

    public GozulEntity(EntityType<GozulEntity> type, Level world) {
        super(type, world);
        f_19793_ = 2.0F;
        f_21364_ = 0;
        m_21557_(false);
        m_21530_();
        // The bar takes the display name at construction, so the rename and load paths below push
        // a fresh name into it later.
        this.bossEvent = (ServerBossEvent)(new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_20)).m_7005_(true);

    }

    @Override
    public Component m_5446_() {
        // Builds the name from the team format around a translatable key, then styles it with this
        // entity's hover data and insertion text.
        return PlayerTeam.m_83348_(this.m_5647_(), Component.m_237115_("entity.trbeyond.gozul"))
                .m_130938_((style) -> style.m_131144_(this.m_20190_()).m_131138_(this.m_20149_()));
    }
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LIMITATION, 0);
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "goz");
    }
    @Override
    public void m_7380_(CompoundTag pCompound) {
        // Persists the synced values so a reloaded boss keeps its limitation, animation and
        // texture.
        super.m_7380_(pCompound);
        pCompound.m_128405_("Limitation", this.getLimitation());
        pCompound.m_128359_("Animation", getSyncedAnimation());
        pCompound.m_128359_("Texture", getTexture());
    }
    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Refreshes the boss bar title only when a custom name is present, because a loaded name
        // would otherwise not reach the bar built in the constructor.
        if (this.m_8077_()) {
            this.bossEvent.m_6456_(this.m_5446_());
        }
        // A missing tag reads back as 0 or an empty string, which replaces the registered
        // defaults.
        this.f_19804_.m_135381_(LIMITATION, pCompound.m_128451_("Limitation"));
        this.f_19804_.m_135381_(ANIMATION, pCompound.m_128461_("Animation"));
        this.f_19804_.m_135381_(TEXTURE, pCompound.m_128461_("Texture"));
    }

    @Override
    public void m_6593_(@Nullable Component pName) {
        super.m_6593_(pName);
        // Keeps the boss bar title in step with any rename.
        this.bossEvent.m_6456_(this.m_5446_());
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        // Adds a player to the boss bar when they start tracking this entity; the method below
        // removes them again.
        this.bossEvent.m_6543_(pPlayer);
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        this.bossEvent.m_6539_(pPlayer);
    }
    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Progress is current health over max health, for example 500 of 2000 gives 0.25.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }
    public void setLimitation(int id){this.f_19804_.m_135381_(LIMITATION, id);}

    public int getLimitation(){return this.f_19804_.m_135370_(LIMITATION).intValue();}

    public void setTexture(String texture){ this.f_19804_.m_135381_(TEXTURE, texture);}

    public String getTexture(){return this.f_19804_.m_135370_(TEXTURE);}

    /**
     * Returns false inside the dungeon dimension and true in every other dimension, whatever the
     * mob-griefing event reports.
     */
    public boolean cantBreakBlock(LivingEntity entity, boolean ignoreCollision) {
        Level level = entity.m_9236_();
        if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return false;
        if (!ForgeEventFactory.getMobGriefingEvent(entity.f_19853_, entity))
            return true;
        return true;
    }

    public Packet<?> m_5654_() {
        // Uses Forge's spawn packet so the client builds the entity through the
        // PlayMessages.SpawnEntity constructor.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Invulnerable while it has no target, except to the void
        if (this.m_5448_() == null && source != DamageSource.f_19317_) {return true;}
        return super.m_6673_(source);
    }

    /**
     * Three melee goals compete: GozulAttack at priority 0 and a fixed-reach copy at 1 both use
     * 64, and the priority 2 copy scales its reach with both entities' widths.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                // MeleeAttackGoal compares this against squared distance, so 64 lets it attack
                // from 8 blocks.
                return 64.0;
            }
        });
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                // Own width squared plus the target's width, for example a width of 3 against a
                // target of width 0.6 gives 9.6.
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }
        });
        this.f_21345_.m_25352_(0, new GozulAttack(this, 1.0D, true));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(6, new FloatGoal(this));
        // Targets any living entity that shouldAttack accepts; line of sight is not required.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, false, target -> shouldAttack(this, target)));
    }

    /**
     * Melee goal that also runs TargetProcedure each tick while the boss has a target, with an
     * 8-block reach.
     */
    class GozulAttack extends MeleeAttackGoal {
        public GozulAttack(GozulEntity gozul, double speed, boolean chaseIfLost) {
            super(gozul, speed, chaseIfLost);
        }
        @Override
        public void m_8037_() {
            // Runs the inherited chase and attack step first, then re-reads the target, since that
            // step can leave it null.
            super.m_8037_();
            if (this.f_25540_.m_5448_() != null)
                TargetProcedure.execute(this.f_25540_.m_9236_(), this.f_25540_.m_5448_(), this.f_25540_);
        }
        @Override
        protected double m_6639_(LivingEntity entity) {
            return 64.0;
        }
    }
    public void m_8119_() {
        super.m_8119_();
        // Reapplies the limitation once a second, on tick counts 0, 20, 40 and so on.
        if(this.f_19797_ % 20 == 0){
            this.applyLimitation(this);
        }
    }
    public MobType m_6336_() {
        return MobType.f_21640_;
    }
    /**
     * Returning false keeps the boss from despawning however far away the nearest player is.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }
    public SoundEvent m_7975_(DamageSource ds) {
        // Both sounds are looked up by id in the Forge registry on each call.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
    }
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
    }
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);

        if (source.m_7639_() instanceof Player player) {
            // The kill counter rises on every player kill, not only the first, and is synced to
            // the client afterwards.
            BeyondBossCapability.getFrom(player).ifPresent(bossCapability -> {
                IBeyondBossCapability cap = (IBeyondBossCapability) bossCapability;
                int killedGozul = cap.killedGozul();
                cap.setKilledGozul(killedGozul + 1);
            });
            BeyondBossCapability.sync(player);
            player.getCapability(PlayerVariablesHandler.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
                PlayerVariablesHandler.PlayerVariables capability = (PlayerVariablesHandler.PlayerVariables) variables;

                // The 100-coin reward is given once per player, guarded by the KilledGozul flag,
                // which is set and synced only after every coin is placed.
                if (!capability.KilledGozul) {
                    int coinsRemaining = 100;
                    Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
                    int maxStackSize = new ItemStack(coinItem).m_41741_();

                    // First pass tops up partial coin stacks in the 36 main slots, for example
                    // with a stack limit of 64 a slot holding 60 takes 4 and leaves 96 to place.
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

                    if (coinsRemaining > 0) {
                        // Second pass fills empty slots with stacks of at most the stack limit, so
                        // with 96 left and a limit of 64 one slot gets 64 and the next gets 32.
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

                    if (coinsRemaining > 0) {
                        // Whatever still remains is dropped at the boss's position in stack-sized
                        // item entities.
                        while (coinsRemaining > 0) {
                            int dropAmount = Math.min(coinsRemaining, maxStackSize);
                            ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                            this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));
                            coinsRemaining -= dropAmount;
                        }
                    }

                    capability.KilledGozul = true;
                    capability.syncPlayerVariables(player);
                }
                // The five unique Minos items are candidates for a single random drop.
                ItemStack[] uniqueDrops = new ItemStack[] {
                        new ItemStack(BeyondArmorItems.MINOS_HELMET_UNIQUE.get()),
                        new ItemStack(BeyondArmorItems.MINOS_CHESTPLATE_UNIQUE.get()),
                        new ItemStack(BeyondArmorItems.MINOS_LEGGINGS_UNIQUE.get()),
                        new ItemStack(BeyondArmorItems.MINOS_BOOTS_UNIQUE.get()),
                        new ItemStack(BeyondToolItems.MINOS_BARDICHE_UNIQUE.get())
                };
                // Rolls under 0.05 for a 5% chance, or always succeeds for an elite; if the entity
                // has no elite capability nothing drops at all.
                EliteMobCapability.getFrom(this).ifPresent(cap -> {if (this.f_19796_.m_188501_() < 0.05f || cap.isElite()) {
                    ItemStack drop = uniqueDrops[this.f_19796_.m_188503_(uniqueDrops.length)];
                    // Tries the killer's inventory first and drops the item at the boss only when
                    // it does not fit.
                    if (!player.m_150109_().m_36054_(drop)) {
                        this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), drop));
                    }
                }

                });
            });
        } else {
            Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
            int maxStackSize = new ItemStack(coinItem).m_41741_();
            // A non-player kill drops the same 100 coins split into stacks, for example 64 and 36
            // with a stack limit of 64.
            int totalCoinsToDrop = 100;
            while (totalCoinsToDrop > 0) {
                int dropAmount = Math.min(totalCoinsToDrop, maxStackSize);
                ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));
                totalCoinsToDrop -= dropAmount;
            }
        }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // Runs the texture procedure each base tick and then recomputes dimensions, so any size
        // change takes effect on the same tick.
        TextureAnimationsProcedure.execute(this.f_19853_, this);
        this.m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Scaling by 1.0 leaves the inherited size unchanged.
        return super.m_6972_(pose).m_20388_(1.0f);
    }

    public static void init() {
    }

    /**
     * Built-in defaults; spawn setup overwrites each of these eight base values with its server
     * config entry.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 2000);
        builder = builder.m_22268_(Attributes.f_22284_, 200.0);
        builder = builder.m_22268_(Attributes.f_22281_, 500);
        builder = builder.m_22268_(Attributes.f_22277_, 32.0);
        builder = builder.m_22268_(Attributes.f_22278_, 1);
        builder = builder.m_22268_(Attributes.f_22282_, 1);
        // Spiritual health default set to twice the 2000 max health.
        builder = builder.m_22268_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get(), 4000); // Add Spiritual Health

        return builder;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Interaction is handled here only while the boss is alive and has no target; otherwise
        // the inherited behaviour applies.
        if (this.m_6084_() && this.m_5448_() == null) {
            // A player with less EP than the boss gets PASS and no screen.
            if (TensuraEPCapability.getEP(player) < TensuraEPCapability.getEP(this)) {
                return InteractionResult.PASS;
            }

            if (this.m_5912_()) {
                return InteractionResult.PASS;
            }

            // The screen opens only on the client, keyed by this boss's UUID.
            if (player.f_19853_.f_46443_) {
                openBossLimiterScreen(this.m_20148_());
            }

            // The result depends on which side is running, so both client and server report the
            // interaction as handled.
            return InteractionResult.m_19078_(player.f_19853_.f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    // Client-side screen opening
    @OnlyIn(Dist.CLIENT)
    private void openBossLimiterScreen(UUID mobUUID) {
        Minecraft.m_91087_().m_91152_(new BossLimiterScreen(mobUUID));
    }

    /**
     * Reports each melee hit as unsuccessful and deals no damage through this method.
     */
    public boolean m_7327_(Entity target) {
        return false;
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Runs after the inherited spawn setup so the config values replace whatever it set.
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);

        // Apply attributes and config-based settings
        this.m_21051_(Attributes.f_22279_).m_22100_(ServerConfig.INSTANCE.bossConfig.gozulMovementSpeed.get());
        this.m_21051_(Attributes.f_22276_).m_22100_(ServerConfig.INSTANCE.bossConfig.gozulMaxHealth.get());
        this.m_21051_(Attributes.f_22284_).m_22100_(ServerConfig.INSTANCE.bossConfig.gozulArmor.get());
        this.m_21051_(Attributes.f_22281_).m_22100_(ServerConfig.INSTANCE.bossConfig.gozulAttackDamage.get());
        this.m_21051_(Attributes.f_22277_).m_22100_(ServerConfig.INSTANCE.bossConfig.gozulFollowRange.get());
        this.m_21051_(Attributes.f_22278_).m_22100_(ServerConfig.INSTANCE.bossConfig.gozulKnockbackResistance.get());
        this.m_21051_(Attributes.f_22282_).m_22100_(ServerConfig.INSTANCE.bossConfig.gozulAttackKnockback.get());
        this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()).m_22100_(ServerConfig.INSTANCE.bossConfig.gozulMaxSpiritualHealth.get());

        // Health is filled to the new max only after the config max has been applied.
        this.m_21153_(this.m_21233_());
        AttributeInstance spiritualHP = this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
        AttributeInstance maxHP = this.m_21051_(Attributes.f_22276_);
        // Spiritual health becomes twice the resulting max health, for example 2000 gives 4000,
        // replacing the config value set just above.
        double sHP = (maxHP.m_22135_() * 2);
        if (spiritualHP != null) {
            spiritualHP.m_22100_(sHP);
            TensuraEPCapability.setSpiritualHealth(this, sHP);
        }
        // Marks the entity as a boss in its persistent data for other code to read.
        this.getPersistentData().m_128379_("isBoss", true);

        Level adv = this.f_19853_;

        // Under nightmare mode the boss first learns every registered resistance-type skill it
        // lacks, then sets every learned one to mastery 0 and toggled on.
        if (adv.m_46469_().m_46207_(BeyondGamerules.NIGHTMARE_MODE)) {
            SkillStorage storage = SkillAPI.getSkillsFrom(this);

            for (ManasSkill manasSkill : SkillAPI.getSkillRegistry()) {
                if (manasSkill instanceof ResistSkill resist) {
                    if (resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
                        // Skips skills already learned so an existing instance is never replaced.
                        Optional<ManasSkillInstance> existing = storage.getSkill(manasSkill);
                        if (existing.isEmpty()) {
                            ManasSkillInstance instance = manasSkill.createDefaultInstance();
                            storage.learnSkill(instance);
                        }
                    }
                }
            }

            // Covers both newly learned and previously held resistance skills, saving each change
            // through updateSkill.
            for (ManasSkillInstance instance : storage.getLearnedSkills()) {
                ManasSkill skill = instance.getSkill();
                if (skill instanceof ResistSkill resist) {
                    if (resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
                        instance.setMastery(0);
                        instance.setToggled(true);
                        storage.updateSkill(instance);
                    }
                }
            }
        }

        return data;
    }
    /**
     * Plays run while moving or while limb swing is at least 0.15 in either direction, otherwise
     * idle; any pending one-shot animation stops this controller.
     */
    private <E extends IAnimatable> PlayState movementPredicate(AnimationEvent<E> event) {
        if (animationprocedure.equals("empty")) {
            if (event.isMoving() || event.getLimbSwingAmount() <= -0.15F || event.getLimbSwingAmount() >= 0.15F) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("run_animation", ILoopType.EDefaultLoopTypes.LOOP));
                return PlayState.CONTINUE;
            }
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle_animation", ILoopType.EDefaultLoopTypes.LOOP));
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    /**
     * Plays the pending animationprocedure once when the controller has stopped and clears it back
     * to "empty" when it stays stopped after being set.
     */
    private <E extends IAnimatable> PlayState procedurePredicate(AnimationEvent<E> event) {
        Entity entity = this;
        Level world = entity.f_19853_;
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        boolean loop = false;
        // If the previous animation was looping, it is replayed once and the cache cleared so the
        // next call starts fresh.
        if (!loop && lastloop){
            lastloop = false;
            event.getController().setAnimation(new AnimationBuilder().addAnimation(animationprocedure, ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            event.getController().clearAnimationCache();
            return PlayState.STOP;
        }
        if(!animationprocedure.equals("empty") && event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            if(!loop) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation(animationprocedure, ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                if(event.getController().getAnimationState().equals(AnimationState.Stopped)){
                    animationprocedure = "empty";
                    // Marking a reload lets the controller pick up the next animation after the
                    // name is cleared.
                    event.getController().markNeedsReload();
                }
            }else{
                event.getController().setAnimation(new AnimationBuilder().addAnimation(animationprocedure, ILoopType.EDefaultLoopTypes.LOOP));
                lastloop = true;
            }
        }
        return PlayState.CONTINUE;
    }

    protected void m_6153_() {
        // Death ticks count up and the boss is removed on exactly the 20th, so removal happens
        // once.
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            // Removal is marked as KILLED before the follow-up call runs.
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "movement", 0, this::movementPredicate));
        data.addAnimationController(new AnimationController(this, "procedure", 0, this::procedurePredicate));
    }
    @Override
    public AnimationFactory getFactory() {
        // Returns the factory created once at construction.
        return this.factory;
    }
}
