/*
 * Defines a giant serpent boss whose four special attacks are driven by one synced integer,
 * MISC_ANIMATION, and a tick counter, miscAnimationTicks. The inner melee goal rolls an attack and
 * stores its id. The per-tick method m_8119_ counts ticks, fires the bite, tail-swipe, constrict
 * or poison-cloud effects at fixed ticks, and clears the id once the counter reaches the duration
 * from getAnimationTick. The GeckoLib "attacks" controller reads the same id to pick the matching
 * clip, and a ServerBossEvent bar mirrors the name and health ratio. Spawn setup replaces
 * attribute bases with server config values, and death hands out a kill count, a one-time coin
 * reward and a rare armor piece.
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
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.boss.IBeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.PlayerVariablesHandler;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.items.BeyondArmorItems;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.ForgeEventFactory;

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
 * As an IAnimatable, GeckoLib reaches this entity through registerControllers and getFactory;
 * factory and bossEvent are created once per entity and never reassigned.
 */
public class TempestSerpentBossEntity extends Monster implements IAnimatable, IGiantMob {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    private final ServerBossEvent bossEvent;
    /**
     * Attack id shared through synced entity data: 0 means no attack, 1 bite, 2 tail swipe, 3
     * constrict and 4 poison cloud, matching the clips in miscPredicate and the branches in
     * m_8119_.
     */
    private static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(TempestSerpentBossEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Counts ticks of the current attack for the timed effects in m_8119_; m_7380_ does not save
     * it, so a reloaded entity restarts its attack timing from 0.
     */
    public int miscAnimationTicks = 0;
    /**
     * Assigned only at tick 1 of a constrict, and only when the current target is within 6; while
     * it is alive it keeps the constrict branch running even without a live main target.
     */
    public LivingEntity constrictTarget;

    public TempestSerpentBossEntity(EntityType<? extends TempestSerpentBossEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Starts at the full value of m_21233_ for the default attributes; spawn setup repeats
        // this after changing the bases.
        this.m_21153_(this.m_21233_());
        this.f_21364_ = 100;
        //noinspection resource
        this.bossEvent = (ServerBossEvent) new ServerBossEvent(
                Component.m_237115_("entity.trbeyond.tempest_serpent_boss"),
                BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS).m_7003_(true).m_7005_(true);
        // Swaps the PROGRESS overlay given to the constructor for NOTCHED_6, so the bar is drawn
        // in six segments.
        this.bossEvent.m_5648_(BossEvent.BossBarOverlay.NOTCHED_6);
    }

    /**
     * Builds the name through PlayerTeam from this entity's team and the boss translation key,
     * then restyles it with two values taken from this entity; m_6593_ reuses it as the bar title.
     */
    public Component m_5446_() {
        return PlayerTeam.m_83348_(this.m_5647_(), Component.m_237115_("entity.trbeyond.tempest_serpent_boss"))
                .m_130938_((style) -> style.m_131144_(this.m_20190_()).m_131138_(this.m_20149_()));
    }
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the attack id with a default of 0; this has to happen here, before
        // getMiscAnimation or setMiscAnimation can read or write it.
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
    }

    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        // Only the attack id is written; miscAnimationTicks and constrictTarget are not stored.
        compound.m_128405_("MiscAnimation", this.getMiscAnimation());
    }
    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        // Restores the id directly, bypassing the rule in setMiscAnimation, so any stored value is
        // accepted as is.
        this.f_19804_.m_135381_(MISC_ANIMATION, compound.m_128451_("MiscAnimation"));
    }
    @Override
    public boolean m_6673_(DamageSource source) {
        // Returns true for the Tensura fatal poison and corrosion sources, for three vanilla
        // DamageSource constants, or whenever the superclass returns true.
        return source == TensuraDamageSources.FATAL_POISON || source == TensuraDamageSources.CORROSION || source == DamageSource.f_19305_ || source == DamageSource.f_19310_ || source == DamageSource.f_19322_ || super.m_6673_(source);
    }

    public boolean m_142535_(float pFallDistance, float pMultiplier, @NotNull DamageSource pSource) {
        // Returns false for every distance, multiplier and source, without calling the superclass.
        return false;
    }
    @Override
    public void m_6593_(@Nullable Component pName) {
        super.m_6593_(pName);
        // The superclass stores the name first, so m_5446_ already sees the new name when the bar
        // title is refreshed.
        this.bossEvent.m_6456_(this.m_5446_());
    }

    public int getMiscAnimation()
    {
        return this.f_19804_.m_135370_(MISC_ANIMATION);
    }

    public void setMiscAnimation(int animation)
    {
        // An attack can start only from the idle value 0, and 0 can clear any attack, so a running
        // attack is never replaced: while 2 plays, a call with 1 is ignored, but a call with 0
        // clears it.
        if(getMiscAnimation() == 0 || animation == 0)
            this.f_19804_.m_135381_(MISC_ANIMATION, animation);
    }

    /**
     * Empty body, so none of the superclass behaviour for this method runs.
     */
    public void m_6043_() {
    }

    public boolean cantBreakBlock(LivingEntity entity, boolean ignoreCollision)
    {
        Level level = entity.m_9236_();
        // Returns false only when the entity is in BeyondDungeon's level; everywhere else both
        // remaining paths return true, so the griefing event's result does not change the answer.
        if(level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return false;
        }
        if(!ForgeEventFactory.getMobGriefingEvent(entity.f_19853_, entity)) {
            return true;
        }
        return true;
    }
    public static AttributeSupplier setAttributes() {
        // Defaults registered for the type; m_6518_ overwrites each of these eleven bases from
        // ServerConfig, and then replaces the spiritual health base again with twice the max
        // health value.
        return Monster.m_33035_().m_22268_(Attributes.f_22288_, 1.5).m_22268_(Attributes.f_22276_, 1000.0).m_22268_(Attributes.f_22281_, 200.0).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22284_, 100.0).m_22268_(Attributes.f_22285_, 25.0).m_22268_(Attributes.f_22283_, 5.0)
                .m_22268_(Attributes.f_22282_, 5.0).m_22268_(Attributes.f_22277_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.4000000059604645).m_22268_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get(), 2000.0).m_22265_();
    }

    protected void m_8099_() {
        // Lower numbers take precedence, so the attack goal at 2 outranks looking and strolling;
        // the target goal at 2 picks the nearest LivingEntity of any kind.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new TempestSerpentBossAttackGoal(this, 1.5, true));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 40.0F));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, LivingEntity.class, false));
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // Chooses between the looping idle and walk clips from the moving flag alone; attack clips
        // run on the separate attacks controller.
        if (!(event.isMoving()))
        {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tempest_serpent.idle", ILoopType.EDefaultLoopTypes.LOOP));
        }
        else
        {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tempest_serpent.walk", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }
    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
        // A new clip is chosen only after the previous one has stopped. markNeedsReload lets the
        // same play-once clip start again when the same attack id repeats. With id 0 nothing is
        // set, so the controller stays stopped.
        if(event.getController().getAnimationState().equals(AnimationState.Stopped))
        {
            event.getController().markNeedsReload();
            if(getMiscAnimation() == 1)
            {
                event.getController().setAnimation(new AnimationBuilder().playOnce("animation.tempest_serpent.bite"));
            }
            else if(getMiscAnimation() == 2)
            {
                event.getController().setAnimation(new AnimationBuilder().playOnce("animation.tempest_serpent.tail_swipe"));
            }
            else if(getMiscAnimation() == 3)
            {
                event.getController().setAnimation(new AnimationBuilder().playOnce("animation.tempest_serpent.constrict"));
            }
            else if(getMiscAnimation() == 4)
            {
                event.getController().setAnimation(new AnimationBuilder().playOnce("animation.tempest_serpent.poison_cloud"));
            }
        }
        return PlayState.CONTINUE;
    }

    public void registerControllers(AnimationData animationData) {
        // The movement controller blends over 1 tick, while the attacks controller switches at
        // once with 0.
        animationData.addAnimationController(new AnimationController<>(this, "movement", 1, this::predicate));
        animationData.addAnimationController(new AnimationController<>(this, "attacks", 0, this::miscPredicate));
    }

    /**
     * Each of these two overrides runs the superclass first and then forwards the same player to a
     * bossEvent method.
     */
    public void m_6457_(@NotNull ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        this.bossEvent.m_6543_(pPlayer);
    }
    public void m_6452_(@NotNull ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        this.bossEvent.m_6539_(pPlayer);
    }
    protected void m_8024_() {
        super.m_8024_();
        // Gives the bar the ratio of m_21223_ to m_21233_; for example, 250 out of 1000 yields
        // 0.25.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }
    public void m_6667_(@NotNull DamageSource cause) {
        super.m_6667_(cause);
        // Runs before any reward logic, whatever the cause of death.
        this.bossEvent.m_7706_();
        // Only a Player returned by m_7639_ gets the kill count, coins and armor roll; any other
        // cause goes to the else branch, which only drops coins.
        if (cause.m_7639_() instanceof Player player)
        {
            BeyondBossCapability.getFrom(player).ifPresent(value -> {
                IBeyondBossCapability cap = value;
                int killedSerpent = cap.killedSerpent();
                cap.setKilledSerpent(killedSerpent + 1);
            });
            // Sync runs after the increment and is called even if the boss capability was absent.
            BeyondBossCapability.sync(player);
            player.getCapability(PlayerVariablesHandler.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(value -> {
                PlayerVariablesHandler.PlayerVariables capability = value;

                int coinsRemaining = 20; // Number of coins to add

                Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
                int maxStackSize = new ItemStack((ItemLike) coinItem).m_41741_(); // Get the max stack size for the coin item
                // Coins are paid once per player, guarded by the KilledSerpent flag that is set
                // and synced at the end of this block; later kills go straight to the armor roll.
                if (!capability.KilledSerpent) {
                    // First, fill up existing stacks
                    for (int i = 0; i < 36 && coinsRemaining > 0; i++) {
                        // Slots 0 to 35 are scanned in two passes, and this first pass tops up
                        // partial coin stacks. If the limit were 64 and a slot held 50 coins, 14
                        // would be added and 6 would remain for the next pass.
                        ItemStack slotItem = player.m_150109_().m_8020_(i);
                        if (!slotItem.m_41619_() && slotItem.m_150930_(coinItem) && slotItem.m_41613_() < maxStackSize) {
                            int spaceLeft = maxStackSize - slotItem.m_41613_();
                            int amountToAdd = Math.min(spaceLeft, coinsRemaining);
                            slotItem.m_41769_(amountToAdd);
                            player.m_150109_().m_6836_(i, slotItem);

                            coinsRemaining -= amountToAdd;
                        }
                    }
                    // Second, add new stacks if there are still coins to add
                    if (coinsRemaining > 0) {
                        // Empty slots take new stacks of up to the stack limit, so the 20 coins
                        // fit into one empty slot whenever the limit is at least 20.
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
                    // Drop any remaining coins if the player's inventory is full
                    if (coinsRemaining > 0) {
                        // Whatever is left spawns as item entities at the serpent's position, each
                        // stack no larger than the limit.
                        while (coinsRemaining > 0) {
                            int dropAmount = Math.min(coinsRemaining, maxStackSize);
                            ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                            this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));

                            coinsRemaining -= dropAmount;
                        }
                    }

                    capability.KilledSerpent = true;
                    capability.syncPlayerVariables(player);
                }

                // Fresh stacks are built on each kill, and at most one of the four is handed out.
                ItemStack[] uniqueDrops = new ItemStack[] {
                        new ItemStack(BeyondArmorItems.SERPENT_HELMET_UNIQUE.get()),
                        new ItemStack(BeyondArmorItems.SERPENT_CHESTPLATE_UNIQUE.get()),
                        new ItemStack(BeyondArmorItems.SERPENT_LEGGINGS_UNIQUE.get()),
                        new ItemStack(BeyondArmorItems.SERPENT_BOOTS_UNIQUE.get())
                };
                // The roll needs the elite capability to be present. When it is, a 5% roll or
                // elite status grants a random piece, added through m_36054_ or dropped at the
                // serpent if that returns false. The roll also sits inside the player variables
                // block, so it needs that capability too.
                EliteMobCapability.getFrom(this).ifPresent(cap -> {
                    if(this.f_19796_.m_188501_() < 0.05f || cap.isElite()) {
                        ItemStack drop = uniqueDrops[this.f_19796_.m_188503_(uniqueDrops.length)];
                        if (!player.m_150109_().m_36054_(drop)) {
                            this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), drop));
                        }
                    }
                });
            });
        }
        else
        {
            // Without a player killer, the same 20 coins drop at the serpent in stacks capped by
            // the limit, with no kill count and no armor roll.
            Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
            int maxStackSize = new ItemStack((ItemLike) coinItem).m_41741_(); // Get the max stack size for the coin item
            int totalCoinsToDrop = 20; // Total number of coins to drop
            while (totalCoinsToDrop > 0) {
                int dropAmount = Math.min(totalCoinsToDrop, maxStackSize);
                ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));

                totalCoinsToDrop -= dropAmount;
            }
        }
    }

    public AnimationFactory getFactory() {
        return factory;
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Ignores pos and blockIn and plays the serpent's movement sound at volume 0.25 and pitch
        // 0.5.
        this.m_5496_(BeyondSoundEvents.tempest_serpent_movement.get(), 0.25F, 0.5F);
    }

    protected @NotNull SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_11915_;
    }

    protected @NotNull SoundEvent m_5592_() {
        return SoundEvents.f_11910_;
    }

    protected float m_6121_() {
        return 0.8F;
    }

    public boolean shouldAttack(LivingEntity target)
    {
        // True only for a Player whose m_7500_ returns true; any other entity yields false.
        return target instanceof Player player && player.m_7500_();
    }

    public boolean m_5829_()
    {
        return false;
    }

    public void m_8119_()
    {
        // The superclass runs first; everything below runs only while the attack id is nonzero.
        super.m_8119_();
        LivingEntity target = this.m_5448_();
        if(getMiscAnimation() != 0)
        {
            // The counter advances on every call during an attack, even when the effects are
            // skipped, so an attack with a dead or missing target still ends at its usual
            // duration.
            miscAnimationTicks++;
            // A running constrict keeps going even without a living target
            if((this.m_6084_() && target != null && target.m_6084_())
                    || (getMiscAnimation() == 3 && constrictTarget != null && constrictTarget.m_6084_()))
            {
                // Effects fire only while this entity and its target are both alive, or during a
                // constrict that still holds a live constrictTarget. The second case needs id 3,
                // so branches 1, 2 and 4 always see a non-null target.
                if(getMiscAnimation() == 1)
                {
                    // The bite lands once, at tick 15, and only within distance 4. It deals 1.5
                    // times the attribute that spawn setup fills from tempestSerpentAttackDamage,
                    // which is 300 with the default of 200.
                    if(miscAnimationTicks == 15 && target != null && this.m_20270_(target) < 4)
                    {
                        m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.tempest_serpent_bite.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                        target.m_6469_(DamageSource.m_19370_(this), (float) this.m_21133_(Attributes.f_22281_) * 1.5f);
                    }
                }
                else if(getMiscAnimation() == 2)
                {
                    // At tick 13 the swipe hits every LivingEntity whose box overlaps this
                    // entity's box grown by 3 horizontally and 1 vertically. Each one gets the
                    // attack-damage value and an m_147240_ call with 1 and its x and z offsets
                    // from the serpent.
                    if(target != null && miscAnimationTicks == 13)
                    {
                        m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.tempest_serpent_tail_whip.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                        for (Entity entity : this.f_19853_.m_45933_(this, this.m_20191_().m_82377_(3.0D, 1.0D, 3.0D))) {
                            if(entity instanceof LivingEntity ent) {
                                entity.m_6469_(DamageSource.m_19370_(this), (float) m_21133_(Attributes.f_22281_));
                                ent.m_147240_(1, entity.m_20185_() - this.m_20185_(), entity.m_20189_() - this.m_20189_());
                            }
                        }
                    }
                }
                else if(getMiscAnimation() == 3)
                {
                    // Tick 1 locks constrictTarget onto the current target when it is within 6,
                    // and plays the constrict sound in either case.
                    if(miscAnimationTicks == 1)
                    {
                        if(target != null && this.m_20270_(target) < 6.0)
                            constrictTarget = target;
                        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.tempest_serpent_constrict.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                    }
                    if(constrictTarget != null && constrictTarget.m_6084_())
                    {
                        // Tick 2 moves the captive onto the serpent's position if it is within 8,
                        // a wider range than the 6 used at capture.
                        if(miscAnimationTicks == 2)
                        {
                            if(constrictTarget != null && this.m_20270_(constrictTarget) < 8.0)
                                constrictTarget.m_6021_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                        }
                        // Every 6th tick a captive within 6 is moved back onto the serpent, and
                        // its x and z velocity is zeroed while y is kept. Every 24th tick it also
                        // takes one attack-damage hit and gets m_20301_(0). Over 96 ticks that
                        // means hits at 24, 48, 72 and 96.
                        if(miscAnimationTicks % 6 == 0)
                        {
                            if(constrictTarget != null && this.m_20270_(constrictTarget) < 6.0)
                            {
                                constrictTarget.m_6021_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                                constrictTarget.m_20334_(0, constrictTarget.m_20184_().f_82480_, 0);
                                if(miscAnimationTicks % 24 == 0)
                                {
                                    constrictTarget.m_6469_(DamageSource.m_19370_(this), (float) m_21133_(Attributes.f_22281_));
                                    constrictTarget.m_20301_(0);
                                }
                            }
                        }
                    }
                    // After 60 ticks without a live captive, the counter jumps to 96, the
                    // constrict duration, so the check below ends the attack on this same call.
                    if(miscAnimationTicks >= 60 && (constrictTarget == null || !constrictTarget.m_6084_()))
                        miscAnimationTicks = 96;
                }
                else if(getMiscAnimation() == 4)
                {
                    if(miscAnimationTicks == 1)
                        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.tempest_serpent_poison_cloud.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                    // At tick 22 the cloud is placed at the target's position, offset on each axis
                    // by Gaussian noise scaled by 0.5, plus 0.5 upward.
                    if(miscAnimationTicks == 22)
                    {
                        Vec3 endPos = target.m_20182_();
                        m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        Vec3 cloudPos = endPos.m_82520_(new Random().nextGaussian() * 0.5, new Random().nextGaussian() * 0.5 + 0.5, new Random().nextGaussian() * 0.5);
                        AreaEffectCloud cloud = new AreaEffectCloud(this.f_19853_, cloudPos.f_82479_, cloudPos.f_82480_, cloudPos.f_82481_);
                        // The cloud takes the values 2, 10, 200 and 0.02, and carries fatal poison
                        // and corrosion at amplifier 9 for 100 ticks each.
                        cloud.m_19712_(2);
                        cloud.m_19740_(10);
                        cloud.m_19734_(200);
                        cloud.m_19738_(.02f);
                        cloud.m_19716_(new MobEffectInstance(TensuraMobEffects.FATAL_POISON.get(), 100, 9));
                        cloud.m_19716_(new MobEffectInstance(TensuraMobEffects.CORROSION.get(), 100, 9));
                        cloud.m_19724_(TensuraParticles.POISON_EFFECT.get());
                        this.f_19853_.m_7967_(cloud);
                    }
                }
            }
            // Each id ends once the counter reaches its duration. Clearing with 0 always passes
            // the setMiscAnimation rule, and the counter restarts at 0 for the next attack.
            if(miscAnimationTicks >= getAnimationTick(getMiscAnimation()))
            {
                setMiscAnimation(0);
                miscAnimationTicks = 0;
            }
            if(miscAnimationTicks % 40 == 0) {
            }
        }
    }

    /**
     * Durations in ticks by attack id: bite 55, tail swipe 56, constrict 96 and poison cloud 120;
     * any other id gives 12.
     */
    private int getAnimationTick(int miscAnimation) {
        int result;
        switch (miscAnimation) {
            case 1:
                result = 55;
                break;
            case 2:
                result = 56;
                break;
            case 3:
                result = 96;
                break;
            case 4:
                result = 120;
                break;
            default:
                result = 12;
                break;
        }
        return result;
    }

    public boolean m_7327_(@NotNull Entity pEntity) {
        // A successful superclass hit starts the bite animation when idle, so ordinary melee hits
        // also show attack 1; the bite's own damage at tick 15 is added on top of that hit.
        boolean flag = super.m_7327_(pEntity);
        if (flag) {
            if(getMiscAnimation() == 0)
                setMiscAnimation(1);
        }
        return flag;
    }

    @Override
    public net.minecraft.world.entity.SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor level, net.minecraft.world.DifficultyInstance difficulty, MobSpawnType reason, @Nullable net.minecraft.world.entity.SpawnGroupData spawnData, @Nullable net.minecraft.nbt.CompoundTag dataTag) {
        // The superclass result is kept and returned unchanged after the bases below are replaced
        // with the values under ServerConfig.INSTANCE.bossConfig.
        net.minecraft.world.entity.SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // Modifier les attributs du boss après son spawn
        this.m_21051_(Attributes.f_22288_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentJumpStrength.get());
        this.m_21051_(Attributes.f_22276_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentMaxHealth.get());
        this.m_21051_(Attributes.f_22281_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentAttackDamage.get());
        this.m_21051_(Attributes.f_22278_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentKnockbackResistance.get());
        this.m_21051_(Attributes.f_22284_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentArmor.get());
        this.m_21051_(Attributes.f_22285_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentArmorToughness.get());
        this.m_21051_(Attributes.f_22283_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentAttackSpeed.get());
        this.m_21051_(Attributes.f_22282_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentAttackKnockback.get());
        this.m_21051_(Attributes.f_22277_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentFollowRange.get());
        this.m_21051_(Attributes.f_22279_).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentMovementSpeed.get());
        this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()).m_22100_(ServerConfig.INSTANCE.bossConfig.tempestSerpentMaxSpiritualHealth.get());
        // Health is reset to the new maximum; otherwise a configured maximum of 5000 would leave
        // the boss at the 1000 set in the constructor.
        this.m_21153_(this.m_21233_());
        AttributeInstance spiritualHP = this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
        AttributeInstance maxHP = this.m_21051_(Attributes.f_22276_);
        // Spiritual health follows max health instead of the config entry set just above: a value
        // of 1000 gives 2000, which replaces tempestSerpentMaxSpiritualHealth and is also written
        // through TensuraEPCapability.
        double sHP = maxHP.m_22135_()*2;
        if (spiritualHP != null) {
            spiritualHP.m_22100_(sHP);
            TensuraEPCapability.setSpiritualHealth(this, sHP);
        }
        // Marks the entity with a true isBoss entry in its persistent data.
        this.getPersistentData().m_128379_("isBoss", true);
        // Resistances are added only when the NIGHTMARE_MODE game rule is on; otherwise the boss
        // keeps whatever skills it already has.
        if(this.f_19853_.m_46469_().m_46207_(BeyondGamerules.NIGHTMARE_MODE))
        {
            // Gestion des compétences
            SkillStorage storage = SkillAPI.getSkillsFrom(this);

            // Apprendre toutes les compétences de résistance pas encore apprises
            for (ManasSkill manasSkill : SkillAPI.getSkillRegistry()) {
                if (manasSkill instanceof ResistSkill resist &&
                        resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {

                    var existing = storage.getSkill(manasSkill);
                    if (existing.isEmpty()) {
                        // New skills start from createDefaultInstance, and the second pass then
                        // adjusts them together with any resistance learned before.
                        ManasSkillInstance instance = manasSkill.createDefaultInstance();
                        storage.learnSkill(instance);
                    }
                }
            }

            // Configurer toutes les compétences de résistance
            for (ManasSkillInstance instance : storage.getLearnedSkills()) {
                ManasSkill skill = instance.getSkill();
                if (skill instanceof ResistSkill resist &&
                        resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
                    // Mastery is forced to 0 and the skill toggled on even for resistances the
                    // boss already had, and updateSkill writes each change back to storage.
                    instance.setMastery(0);
                    instance.setToggled(true);
                    storage.updateSkill(instance);
                }
            }
        }
        return data;
    }

    /**
     * Melee goal that turns attack chances into attack ids instead of direct hits, and skips the
     * superclass update while any attack plays.
     */
    class TempestSerpentBossAttackGoal extends MeleeAttackGoal {
        private final TempestSerpentBossEntity boss;

        public TempestSerpentBossAttackGoal(TempestSerpentBossEntity boss, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
            super(boss, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
            this.boss = boss;
        }
        public void m_8037_() {
            // The superclass update runs only while no attack id is set, so it is skipped for the
            // whole length of an attack.
            if(boss.getMiscAnimation() == 0) {
                super.m_8037_();
            }
        }

        @Override
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            // Reach from m_6639_ is compared with the squared distance, not the plain distance.
            double reach = this.m_6639_(pEnemy);
            if(boss.getMiscAnimation() == 0 && pEnemy.m_6084_()) {
                int randomAttack = this.randomAttack(pDistToEnemySqr);
                // Rolling the poison cloud widens reach to 25, a squared distance of 5 blocks, and
                // calls m_26573_ on m_21573_() even when the target is beyond that range.
                if(randomAttack == 4) {
                    reach = 25;
                    boss.m_21573_().m_26573_();
                }
                // The id is set only when the target is in reach and m_25564_ passes, with
                // m_25563_ called first; a roll that fails these checks is discarded and a new one
                // is made on a later call.
                if (pDistToEnemySqr <= reach && this.m_25564_()) {
                    this.m_25563_();
                    boss.setMiscAnimation(randomAttack);
                }
            }
        }

        protected int randomAttack(double distance)
        {
            // Three rolls, each tried only if the previous one failed: 5% gives the poison cloud,
            // then 2% the constrict, then 20% the tail swipe, and otherwise the bite. Overall that
            // is 5% for 4, 1.9% for 3, 18.62% for 2 and 74.48% for 1.
            return boss.f_19796_.m_188503_(100) < 5 ? 4 : (boss.f_19796_.m_188503_(100) < 2 ? 3 : (boss.f_19796_.m_188503_(100) < 20 ? 2 : 1));
        }
    }
}
