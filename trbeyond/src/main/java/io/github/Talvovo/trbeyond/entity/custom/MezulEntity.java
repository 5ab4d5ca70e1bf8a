/*
 * Defines a giant boss mob that spawns with stats taken from the server config, shows a red boss
 * bar, and stays invulnerable until it has a target. While it is peaceful, a player with at least
 * its EP can right-click it to open a limiter screen, and a limitation value is reapplied once a
 * second. Goals and the per-tick procedures drive its combat, and two GeckoLib controllers choose
 * between a movement loop and one-shot procedure animations. On death it gives or drops gold coins
 * and may give one piece of unique gear, tracking kills on the killing player's capabilities.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import com.github.manasmods.tensura.api.entity.subclass.IGiantMob;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.client.screen.BossLimiterScreen;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.PlayerVariablesHandler;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.procedures.MezulAttackDamagingProcedure;
import io.github.Talvovo.trbeyond.procedures.MezulAttackingProcedure;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondArmorItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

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

/**
 * Synced values for limitation, animation and texture live in the entity data, so server changes
 * reach clients and are written to and read back from the save tag.
 */
public class MezulEntity extends TensuraTamableEntity implements IAnimatable, ILimiter, IGiantMob{
    public static final EntityDataAccessor<Integer> LIMITATION = SynchedEntityData.m_135353_(MezulEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(MezulEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(MezulEntity.class, EntityDataSerializers.f_135030_);
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    private boolean swinging;
    private boolean lastloop;
    private long lastSwing;
    /**
     * Plain, unsynced field read by both animation predicates; "empty" means no procedure
     * animation is playing and the movement controller takes over.
     */
    public String animationprocedure = "empty";
    /**
     * Created in the constructor and fed by the name, tracking and AI-step overrides below, which
     * keep its title, viewers and progress current.
     */
    private final ServerBossEvent bossEvent;
    /**
     * Client spawn path: the packet contents are not read, and the registered MEZUL type is used
     * instead.
     */
    public MezulEntity (PlayMessages.SpawnEntity packet, Level world) {
        this(BeyondEntities.MEZUL.get(), world);
    }
    public MezulEntity (EntityType<MezulEntity> type, Level world) {
        super(type, world);
        this.f_19793_ = 2;
        this.f_21364_ = 0;
        m_21557_(false);
        m_21530_();

        // The bar starts with the display name built by the override below, in red with 20
        // notches.
        this.bossEvent = (ServerBossEvent)(new ServerBossEvent(this.m_5446_(),
                BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_20)).m_7005_(true);
    }
    /**
     * The translated entity name is run through the team formatting, then styled with this
     * entity's hover event and UUID string, so boss bar and chat show the same text.
     */
    @Override
    public Component m_5446_() {
        return PlayerTeam.m_83348_(m_5647_(), Component.m_237115_("entity.trbeyond.mezul"))
                .m_130938_((style) -> {
                    return style.m_131144_(m_20190_()).m_131138_(m_20149_());
                });
    }
    /**
     * Default values for the three synced entries; a fresh spawn has limitation 0, animation
     * "undefined" and texture "mezul_retexture1".
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LIMITATION, 0);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "mezul_retexture1");
    }
    /**
     * Writes the synced values under the keys "Limitation", "Animation" and "Texture", which the
     * load method reads back.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Limitation", getLimitation());
        tag.m_128359_("Animation", getSyncedAnimation());
        tag.m_128359_("Texture", getTexture());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // super has already restored any custom name, so the bar is renamed only when one exists
        // and otherwise keeps the translated title.
        if (this.m_8077_()) this.bossEvent.m_6456_(this.m_5446_());
        this.f_19804_.m_135381_(LIMITATION, tag.m_128451_("Limitation"));
        this.f_19804_.m_135381_(ANIMATION, tag.m_128461_("Animation"));
        this.f_19804_.m_135381_(TEXTURE, tag.m_128461_("Texture"));
    }

    /**
     * Renaming the entity also renames the boss bar so the two never differ.
     */
    @Override
    public void m_6593_(@Nullable Component pName) {
        super.m_6593_(pName);
        this.bossEvent.m_6456_(this.m_5446_());
    }
    /**
     * Each player that starts tracking this entity is added to the boss bar; the next override
     * removes them when tracking stops, so only nearby players see it.
     */
    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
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
        // Progress is current health over max health, e.g. 500 of 2000 shows a bar at 0.25.
        this.bossEvent.m_142711_(m_21223_() / m_21233_());
    }

    @Override
    public void setLimitation(int i) {
        this.f_19804_.m_135381_(LIMITATION, i);
    }

    @Override
    public int getLimitation() {
        return this.f_19804_.m_135370_(LIMITATION);
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }
    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    /**
     * Uses Forge's spawn packet so the client-side constructor taking a SpawnEntity packet is the
     * one that gets called.
     */
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    public boolean m_6673_(DamageSource source) {
        // While it has no target, this method reports true for every source except the void, and
        // the boss cannot otherwise be hurt until something aggravates it.
        if (this.m_5448_() == null && source != DamageSource.f_19317_) {
            return true;
        }
        return super.m_6673_(source);
    }

    /**
     * Checks the entity's dimension: inside the dungeon dimension the answer is false; in any
     * other dimension it is true, after the mob-griefing event has been posted.
     */
    public boolean cantBreakBlock(LivingEntity entity, boolean isDestroyerBoss) {
        Level level = entity.m_9236_();
        if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return false;
        }
        else if (!ForgeEventFactory.getMobGriefingEvent(entity.f_19853_, entity)) {
            return true;
        }
        return true;
    }
    /**
     * Goal priorities: attack at 1, stroll at 3, look-around at 5 and float at 6; the target goals
     * run at 4 and 5.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The melee goal is added to the goal selector, so its move flag keeps it exclusive with
        // the stroll goal.
        this.f_21345_.m_25352_(1, new MezulAttack(this, 1.2, false));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1.0));
        // Retaliation targeting at priority 4 comes before the two nearest-target searches, so
        // whatever hurt the boss is chosen first.
        this.f_21346_.m_25352_(4, (new HurtByTargetGoal(this, new Class[0])).m_26044_(new Class[0]));
        // Both target goals share the same priority and are filtered by shouldAttack.
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal(this, LivingEntity.class, 0, true, false, (e) -> {
            return shouldAttack(this, (LivingEntity) e);
        }));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Player.class, false, (target) -> {
            return shouldAttack(this, target);
        }));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(6, new FloatGoal(this));
    }
    /**
     * Runs the normal tick, then the limitation step.
     */
    public void m_8119_() {
        super.m_8119_();
        // The tick counter makes applyLimitation run once every 20 ticks rather than every tick.
        if (this.f_19797_ % 20 == 0) applyLimitation(this);
    }
    public MobType m_6336_() {
        return MobType.f_21640_;
    }
    /**
     * Returns false for any distance, so the boss is not removed when players move away.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }
    public SoundEvent m_7975_(DamageSource ds) {
        return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
    }
    /**
     * Each step plays the boss's step loop sound at volume 0.25 and pitch 0.5 instead of the
     * block's step sound.
     */
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        this.m_5496_((SoundEvent) BeyondSoundEvents.mezul_step_loop.get(), 0.25F, 0.5F);
    }

    public SoundEvent m_5592_() {
        return (SoundEvent)ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
    }
    /**
     * Every base tick runs the damaging procedure with this level and entity, then refreshes the
     * dimensions.
     */
    public void m_6075_() {
        super.m_6075_();
        MezulAttackDamagingProcedure.execute(this.f_19853_, this);
        m_6210_();
    }
    /**
     * The size is scaled by 1, so the hitbox matches the entity type's own size in every pose.
     */
    @Override
    public EntityDimensions m_6972_(Pose pPose) {
        return super.m_6972_(pPose).m_20388_(1f);
    }
    public static void init() {
    }
    /**
     * Defaults such as 2000 health and 500 attack damage; the spawn method later overwrites each
     * of these base values with the config values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 2000.0);
        builder = builder.m_22268_(Attributes.f_22284_, 200);
        builder = builder.m_22268_(Attributes.f_22281_, 500.0);
        builder = builder.m_22268_(Attributes.f_22277_, 32.0);
        builder = builder.m_22268_(Attributes.f_22278_, 1.0);
        builder = builder.m_22268_(Attributes.f_22282_, 1.0);
        builder = builder.m_22268_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get(), 4000);

        return builder;
    }

    /**
     * Interaction is taken over only while the boss is alive and has no target; otherwise it falls
     * through to the tamable entity's handling.
     */
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (m_6084_() && m_5448_() == null) {
            // A player whose EP is lower than the boss's own EP gets PASS and cannot open the
            // limiter.
            if (TensuraEPCapability.getEP(player) < TensuraEPCapability.getEP(this)) {
                return InteractionResult.PASS;
            }
            // PASS is also returned whenever m_5912_ reports true.
            if (m_5912_()) {
                return InteractionResult.PASS;
            }
            if (player.f_19853_.f_46443_) {
                openBossLimiterScreen(m_20148_());
            }
            // On the client the screen has already opened for this boss's UUID; the returned
            // result counts as success on the client and as consumed on the server.
            return InteractionResult.m_19078_(player.f_19853_.f_46443_);
        }
        return super.m_6071_(player, hand);
    }
    @OnlyIn(Dist.CLIENT)
    private void openBossLimiterScreen(UUID mobUUID) {
        Minecraft.m_91087_().m_91152_(new BossLimiterScreen(mobUUID));
    }

    /**
     * Reports false for every entity, so the default melee strike does not land through this
     * method; the procedures run from the goal and base tick act alongside it.
     */
    public boolean m_7327_(Entity entity) {
        return false;
    }

    /**
     * Death rewards depend on whether the damage source's entity is a player; both branches move
     * 100 gold coins in total.
     */
    @Override
    public void m_6667_(DamageSource damageSource) {
        super.m_6667_(damageSource);

        if (damageSource.m_7639_() instanceof Player player) {
            // The boss kill counter rises on every kill by a player and is then synced to that
            // player.
            BeyondBossCapability.getFrom(player).ifPresent(boss -> {
                boss.setKilledMezul(boss.killedMezul() + 1);
            });
            BeyondBossCapability.sync(player);

            // First-kill coins, the KilledMezul flag and the unique drop roll all run only when
            // the player has the player-variables capability.
            player.getCapability(PlayerVariablesHandler.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVars -> {
                PlayerVariablesHandler.PlayerVariables variables = playerVars;
                // The 100 coins are paid only on a player's first kill; the flag set afterwards
                // blocks later payouts.
                if (!variables.KilledMezul) {
                    int coinsRemaining = 100;
                    Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
                    int maxStackSize = new ItemStack(coinItem).m_41741_();

                    // First pass tops up existing coin stacks in the first 36 inventory slots;
                    // with a stack size of 64, a slot holding 50 takes 14, leaving 86 coins to
                    // place.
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

                    // Second pass fills empty slots with up to one full stack each; continuing the
                    // example, 64 then 22 would use two slots.
                    if (coinsRemaining > 0) {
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

                    // Anything that still does not fit is dropped at the boss's position in stacks
                    // of at most the max size.
                    if (coinsRemaining > 0) {
                        while (coinsRemaining > 0) {
                            int dropAmount = Math.min(coinsRemaining, maxStackSize);
                            ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                            f_19853_.m_7967_(new ItemEntity(f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));
                            coinsRemaining -= dropAmount;
                        }
                    }

                    // The flag is set and synced only after every coin has been placed or dropped.
                    variables.KilledMezul = true;
                    variables.syncPlayerVariables(player);
                }
                // Five Minos pieces, one of which may be handed out below.
                ItemStack[] uniqueDrops = {
                        new ItemStack(BeyondArmorItems.MINOS_HELMET_UNIQUE.get()),
                        new ItemStack(BeyondArmorItems.MINOS_CHESTPLATE_UNIQUE.get()),
                        new ItemStack(BeyondArmorItems.MINOS_LEGGINGS_UNIQUE.get()),
                        new ItemStack(BeyondArmorItems.MINOS_BOOTS_UNIQUE.get()),
                        new ItemStack(BeyondToolItems.MINOS_TRIDENT_UNIQUE.get())
                };
                // Only runs when the elite capability is present on this boss.
                EliteMobCapability.getFrom(this).ifPresent(cap -> {
                    // Elite bosses always drop a piece; others have a 5% chance, and the piece is
                    // picked uniformly from the five.
                    if (this.f_19796_.m_188501_() < 0.05f || cap.isElite()) {
                        ItemStack drop = uniqueDrops[this.f_19796_.m_188503_(uniqueDrops.length)];
                        if (!player.m_150109_().m_36054_(drop)) {
                            f_19853_.m_7967_(new ItemEntity(f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), drop));
                        }
                    }
                });
            });
        } else {
            // Fallback if not killed by a player: drop coins anyway
            Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
            // Without a player killer all 100 coins are dropped at the boss's position, e.g. a
            // stack size of 64 gives stacks of 64 and 36.
            int maxStackSize = new ItemStack(coinItem).m_41741_();
            int totalCoinsToDrop = 100;
            while (totalCoinsToDrop > 0) {
                int dropAmount = Math.min(totalCoinsToDrop, maxStackSize);
                ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                f_19853_.m_7967_(new ItemEntity(f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));
                totalCoinsToDrop -= dropAmount;
            }
        }
    }
    /**
     * Overwrites each base attribute with its config value, then sets health to the resulting
     * maximum so the boss spawns at full health.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(world, difficulty, reason, spawnData, dataTag);
        this.m_21051_(Attributes.f_22279_).m_22100_(ServerConfig.INSTANCE.bossConfig.mezulMovementSpeed.get());
        this.m_21051_(Attributes.f_22276_).m_22100_(ServerConfig.INSTANCE.bossConfig.mezulMaxHealth.get());
        this.m_21051_(Attributes.f_22284_).m_22100_(ServerConfig.INSTANCE.bossConfig.mezulArmor.get());
        this.m_21051_(Attributes.f_22281_).m_22100_(ServerConfig.INSTANCE.bossConfig.mezulAttackDamage.get());
        this.m_21051_(Attributes.f_22277_).m_22100_(ServerConfig.INSTANCE.bossConfig.mezulFollowRange.get());
        this.m_21051_(Attributes.f_22278_).m_22100_(ServerConfig.INSTANCE.bossConfig.mezulKnockbackResistance.get());
        this.m_21051_(Attributes.f_22282_).m_22100_(ServerConfig.INSTANCE.bossConfig.mezulAttackKnockback.get());
        this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()).m_22100_(ServerConfig.INSTANCE.bossConfig.mezulMaxSpiritualHealth.get());
        // Must come after the max health change, or the boss would keep the health it had under
        // the builder default.
        this.m_21153_(this.m_21233_());
        AttributeInstance spiritualHP = this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
        AttributeInstance maxHP = this.m_21051_(Attributes.f_22276_);
        // Spiritual health is twice the current max health, replacing the configured spiritual
        // value set just above; e.g. 2000 max health gives 4000.
        double sHP = ((maxHP.m_22135_()) * 2);
        if (spiritualHP != null) {
            spiritualHP.m_22100_(sHP);
            TensuraEPCapability.setSpiritualHealth(this, sHP);
        }
        // The persistent "isBoss" flag is set on every spawn through this path.
        this.getPersistentData().m_128379_("isBoss", true);
        // With the nightmare gamerule on, the boss gets every resistance skill in the registry.
        if (this.f_19853_.m_46469_().m_46207_(BeyondGamerules.NIGHTMARE_MODE)) {
            SkillStorage storage = SkillAPI.getSkillsFrom(this);

            // Only skills of the RESISTANCE type that the boss does not know yet are learned, so
            // resistances it already has are not learned a second time.
            for (ManasSkill manasSkill : SkillAPI.getSkillRegistry()) {
                if (manasSkill instanceof ResistSkill resist && resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
                    Optional<ManasSkillInstance> existing = storage.getSkill(manasSkill);
                    if (existing.isEmpty()) {
                        ManasSkillInstance instance = manasSkill.createDefaultInstance();
                        storage.learnSkill(instance);
                    }
                }
            }
            // Every learned resistance skill, new or old, is reset to mastery 0, toggled on and
            // written back to storage.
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
     * Drives the "movement" controller, and only while no procedure animation is set.
     */
    private <E extends IAnimatable> PlayState movementPredicate(AnimationEvent<E> event) {
        if (this.animationprocedure.equals("empty")) {

            // Counts as moving when the event says so or the limb swing leaves the open range
            // -0.15 to 0.15; a swing of 0.2 plays "run", while 0.1 without movement falls to
            // "idle".
            if ((event.isMoving() || !(event.getLimbSwingAmount() > -0.15F) || !(event.getLimbSwingAmount() < 0.15F))) {
                (event.getController()).setAnimation((new AnimationBuilder()).addAnimation("run", ILoopType.EDefaultLoopTypes.LOOP));
                return PlayState.CONTINUE;
            }
            (event.getController()).setAnimation((new AnimationBuilder()).addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
            return PlayState.CONTINUE;
        }
        // Stopping here leaves the procedure controller to play the named animation alone.
        return PlayState.STOP;
    }
    /**
     * Drives the "procedure" controller, which plays the animation named in animationprocedure
     * once.
     */
    private <E extends IAnimatable> PlayState procedurePredicate(AnimationEvent<E> event) {
        MezulEntity entity = this;
        Level world = entity.f_19853_;
        boolean loop = false;
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        if (!loop && this.lastloop) {
            this.lastloop = false;
            (event.getController()).setAnimation((new AnimationBuilder()).addAnimation(this.animationprocedure,
                    ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            (event.getController()).clearAnimationCache();
            return PlayState.STOP;
        }
        // Nothing new starts while no procedure is set or while the controller has not stopped
        // yet, so a running one-shot is never cut short.
        if (this.animationprocedure.equals("empty") || !(event.getController().getAnimationState()).equals(AnimationState.Stopped))
            return PlayState.CONTINUE;
        // loop is always false, so the named animation is queued as play-once.
        if (!loop) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation(this.animationprocedure, ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            // If the controller still reports Stopped right after queuing, the name is reset to
            // "empty" and the controller is marked for reload, which hands control back to the
            // movement predicate.
            if ((event.getController().getAnimationState()).equals(AnimationState.Stopped)) {
                this.animationprocedure = "empty";
                (event.getController()).markNeedsReload();
            }
        } else {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation(this.animationprocedure, ILoopType.EDefaultLoopTypes.LOOP));
            this.lastloop = true;
        }
        return PlayState.CONTINUE;
    }
    /**
     * Death handling counts up once per call and removes the entity when the counter reaches 20.
     */
    protected void m_6153_() {
        this.f_20919_++;
        // Equality rather than a threshold means the removal and the following call run once, at
        // exactly 20.
        if (this.f_20919_ == 20) {
            m_142687_(Entity.RemovalReason.KILLED);
            m_21226_();
        }
    }
    public String getSyncedAnimation() {
        return (String) this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    /**
     * Both controllers use a 4-tick transition; which one plays depends on animationprocedure, as
     * the two predicates show.
     */
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "movement", 4.0F, this::movementPredicate));
        data.addAnimationController(new AnimationController(this, "procedure", 4.0F, this::procedurePredicate));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }
    /**
     * Melee goal that chases at speed 1.2, does not keep chasing a lost target, and runs the
     * attacking procedure each tick.
     */
    class MezulAttack extends MeleeAttackGoal {
        public MezulAttack(MezulEntity mezul, double speed, boolean chaseIfLost) {
            super(mezul, speed, chaseIfLost);
        }

        @Override
        public void m_8037_() {
            super.m_8037_();

        // The procedure runs only while a target exists, so it always receives a non-null target.
        if (this.f_25540_.m_5448_()!= null) {
            MezulAttackingProcedure.execute(this.f_25540_.m_9236_(), this.f_25540_.m_5448_(),
                    this.f_25540_);
            }
        }
        /**
         * Reach is compared as a squared distance, so 8 * 8 = 64 lets the goal strike targets up
         * to 8 blocks away.
         */
        @Override
        protected double m_6639_(LivingEntity pEnemy) {
            return (double)(8 * 8);
        }
    }
}
