/*
 * Defines a giant climbing black spider boss that can be tamed and bred, and a shared integer
 * "misc animation" drives it. Attack, leap and egg-laying goals pick an action by setting that
 * value. The per-tick update then counts ticks, fires the slam or web shot at a fixed tick and
 * clears the action when its duration runs out. The movement and look controls freeze during some
 * actions, and two GeckoLib controllers read the same value to choose clips. A server boss bar
 * follows its health while it is untamed. On death it releases baby spiders and grants coins and a
 * chance at a unique dagger to the player who killed it.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import com.github.manasmods.tensura.api.entity.ai.LeapWithStrengthGoal;
import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.api.entity.subclass.IGiantMob;
import com.github.manasmods.tensura.block.SpiderEggBlock;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.BlackSpiderEntity;
import com.github.manasmods.tensura.entity.template.ClimbingEntity;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.item.food.HealingPotionItem;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;
import com.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.entity.projectile.BossWebBulletProjectile;
import io.github.Talvovo.trbeyond.network.PlayerVariablesHandler;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.List;
import java.util.Optional;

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
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.NonTameRandomTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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

@SuppressWarnings({"deprecation", "unchecked"})
public class BossBlackSpiderEntity extends ClimbingEntity implements IAnimatable, IGiantMob {
    // Boss bar shown only to players who start tracking the spider while it is untamed; its
    // progress is refreshed from health in m_8024_.
    private final ServerBossEvent bossEvent;
    // Synced action id shared by goals, the tick logic and the animation controllers: 0 is idle, 1
    // bite, 2 leap, 3 slam, 4 web shot, 5 egg laying, 6 web grab, -2 player dragging.
    private static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(BossBlackSpiderEntity.class, EntityDataSerializers.f_135028_);
    // Count of stored eggs; it blocks m_5957_ while positive and is added to the number of spiders
    // released on death.
    private static final EntityDataAccessor<Integer> EGGS = SynchedEntityData.m_135353_(BossBlackSpiderEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> STRIPED = SynchedEntityData.m_135353_(BossBlackSpiderEntity.class, EntityDataSerializers.f_135035_);

    // Ticks spent in the current misc animation. It lives only on this instance and is not saved,
    // so after a reload the counter starts again from zero.
    public int miscAnimationTicks = 0;

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public BossBlackSpiderEntity(EntityType<? extends BossBlackSpiderEntity> type, Level level) {
        super(type, level);
        this.f_19793_ = 3.0F; //stepHeight
        this.f_21364_ = 250;
        this.f_21342_ = new BossBlackSpiderMoveControl(this);
        this.f_21365_ = new BossBlackSpiderLookControl(this);
        // The bar takes its title from m_5446_ at construction and is renamed again whenever
        // m_6593_ changes the custom name.
        this.bossEvent = new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.NOTCHED_20);
    }

    public Component m_5446_() {
        // Uses the translated boss name, styled by the spider's team, with a hover event and
        // insertion text taken from this entity.
        return PlayerTeam.m_83348_(this.m_5647_(), Component.m_237115_("entity.trbeyond.boss_black_spider")).m_130938_((p_144512_) -> p_144512_.m_131144_(this.m_20190_()).m_131138_(this.m_20149_()));
    }


    // Default attribute values registered for the entity type. m_6518_ overwrites each of these
    // from the server config when the boss spawns.
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22284_, 10D)
                .m_22268_(Attributes.f_22276_, 250D)
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22281_, 25D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22278_, 0.8D)
                .m_22268_(Attributes.f_22288_, 1.5D)
                .m_22268_(ForgeMod.SWIM_SPEED.get(), 3.0D)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // Goal priorities: staying afloat and sitting come first, then egg laying, following the
        // owner, leaping, wandering near a position and looking at players.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(2, new BossBlackSpiderEntity.SpiderLayEggsGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new WanderingFollowOwnerGoal(this, 1.2D, 20.0F, 5.0F, false));
        this.f_21345_.m_25352_(4, new BossBlackSpiderLeapGoal(this));
        this.f_21345_.m_25352_(5, new TensuraTamableEntity.WanderAroundPosGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));

        // Target selectors: defending and assisting the owner first, then retaliation, then random
        // players, villagers, animals other than boss spiders and iron golems, which are used only
        // when untamed.
        this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new TensuraTamableEntity.TensuraHurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new BossBlackSpiderEntity.BossBlackSpiderAttackGoal(this, 1.2D, true));
        this.f_21346_.m_25352_(4, new NonTameRandomTargetGoal<>(this, Player.class, false, null));
        this.f_21346_.m_25352_(4, new NonTameRandomTargetGoal<>(this, Villager.class, false, null));
        this.f_21346_.m_25352_(5, new NonTameRandomTargetGoal<>(this, Animal.class, false, (entity) -> !(entity instanceof BossBlackSpiderEntity)));
        this.f_21346_.m_25352_(5, new NonTameRandomTargetGoal<>(this, IronGolem.class, false, null));
        this.f_21346_.m_25352_(8, new ResetUniversalAngerTargetGoal<>(this, true));
    }

    @Override
    public boolean m_7307_(Entity entity) {
        if (super.m_7307_(entity)) return true;
        return entity instanceof BlackSpiderEntity;
    }

    @Override
    public void m_6593_(@Nullable Component pName) {
        super.m_6593_(pName);
        // Keeps the boss bar title in step with a renamed spider.
        this.bossEvent.m_6456_(this.m_5446_());
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        // Tamed spiders do not show a boss bar to newly tracking players.
        if (!m_21824_()) {
            this.bossEvent.m_6543_(pPlayer);
        }
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        // Removal is unconditional, so a player added before taming is still removed once they
        // stop tracking.
        this.bossEvent.m_6539_(pPlayer);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Bar progress is health over max health, e.g. 125 / 250 gives 0.5.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    protected void m_8097_() {
        super.m_8097_();
        // Defaults: idle action, no stored eggs and not striped.
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
        this.f_19804_.m_135372_(EGGS, 0);
        this.f_19804_.m_135372_(STRIPED, false);
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only the synced values are written; miscAnimationTicks is not, so a reloaded spider
        // resumes its action from tick zero.
        compound.m_128405_("MiscAnimation", this.getMiscAnimation());
        compound.m_128405_("Eggs", this.getEggs());
        compound.m_128379_("Striped", this.isStriped());
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Restores the action id directly through the data accessor; the eggs and striped flag go
        // through their setters.
        this.f_19804_.m_135381_(MISC_ANIMATION, compound.m_128451_("MiscAnimation"));
        this.setEggs(compound.m_128451_("Eggs"));
        this.setStriped(compound.m_128471_("Striped"));
    }

    public int getMiscAnimation() {
        return (Integer) this.f_19804_.m_135370_(MISC_ANIMATION);
    }

    public void setMiscAnimation(int animation) {
        this.f_19804_.m_135381_(MISC_ANIMATION, animation);
    }

    public int getEggs() {
        return this.f_19804_.m_135370_(EGGS);
    }

    public void setEggs(int egg) {
        this.f_19804_.m_135381_(EGGS, egg);
    }

    public boolean isStriped() {
        return (Boolean)this.f_19804_.m_135370_(STRIPED);
    }

    public void setStriped(boolean striped) {
        this.f_19804_.m_135381_(STRIPED, striped);
    }


    public boolean m_5957_() {
        // The spider can only enter breeding mode while it holds no eggs.
        return super.m_5957_() && this.getEggs() <= 0;
    }

    public boolean m_7848_(Animal pOtherAnimal) {
        // An untamed spider never mates; a tamed one defers to the parent rules.
        if (!this.m_21824_()) {
            return false;
        } else {
            return super.m_7848_(pOtherAnimal);
        }
    }

    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        // Immune to the webbed effect, fatal poison and the same effect its own bite and slam
        // apply; every other effect follows the parent rule.
        if (pEffectInstance.m_19544_().equals(TensuraMobEffects.WEBBED.get())) {
            return false;
        } else if (pEffectInstance.m_19544_().equals(TensuraMobEffects.FATAL_POISON.get())) {
            return false;
        } else if (pEffectInstance.m_19544_().equals(MobEffects.f_19614_)) {
            return false;
        } else {
            return super.m_7301_(pEffectInstance);
        }
    }

    public boolean m_7327_(Entity pEntity) {
        boolean flag = super.m_7327_(pEntity);
        // The bite animation and the 200-tick, amplifier-4 effect are applied only when the hit
        // lands and no other action is running.
        if (flag && this.getMiscAnimation() == 0) {
            this.setMiscAnimation(1);
            if (pEntity instanceof LivingEntity) {
                ((LivingEntity)pEntity).m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 4));
            }
        }

        return flag;
    }

    public int m_5792_() {
        // Spawns singly, never in groups.
        return 1;
    }

    // An empty body, so the parent despawn check never runs for this boss.
    public void m_6043_() {
    }


    // Returns false only inside the dungeon dimension; everywhere else the result is true whatever
    // the mob griefing event reports.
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

    public EntityDimensions m_6972_(Pose pPose) {
        EntityDimensions entitydimensions = super.m_6972_(pPose);
        // Baby spiders use 40 percent of the pose's normal width and height.
        return this.m_6162_() ? entitydimensions.m_20390_(0.4F, 0.4F) : entitydimensions;
    }

    public void m_7334_(Entity pEntity) {
        // Other boss spiders do not push this one, while any other entity still uses the normal
        // push.
        if (!(pEntity instanceof BossBlackSpiderEntity)) {
            super.m_7334_(pEntity);
        }
    }

    public void m_8119_() {
        super.m_8119_();
        // Runs the inherited targeting movement helper before advancing the current action.
        this.targetingMovementHelper();
        if (this.getMiscAnimation() != 0) {
            // The counter advances even on the tick the spider dies, but the timed effects below
            // run only while it is alive.
            this.miscAnimationTicks++;
            if (!this.m_6084_()) {
                return;
            }

            // The slam hits at tick 25 of its 30-tick action: area damage, then four rings of
            // ground-slam particles at radii 5, 4, 3 and 2.
            if (this.getMiscAnimation() == 3 && this.miscAnimationTicks == 25) {
                this.areaAttack();
                TensuraParticleHelper.spawnGroundSlamParticle(this, 5, 5.0F);
                TensuraParticleHelper.spawnGroundSlamParticle(this, 5, 4.0F);
                TensuraParticleHelper.spawnGroundSlamParticle(this, 5, 3.0F);
                TensuraParticleHelper.spawnGroundSlamParticle(this, 5, 2.0F);
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            } else if (this.getMiscAnimation() == 4 && this.miscAnimationTicks == 15) {
                LivingEntity target = this.m_5448_();
                if (target != null) {
                    // The web shot fires at tick 15. A baby fires from 0.3 blocks to one side and
                    // 1 block up, an adult from 1.5 blocks and 5 blocks up, measured from the body
                    // yaw.
                    this.performRangedAttack(target, this.m_6162_() ? -0.3D : -1.5D, this.m_6162_() ? 1.0D : 5.0D, false);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12098_, SoundSource.NEUTRAL, 1.0F, 1.0F);
                }
            } else if (this.getMiscAnimation() == 6 && this.miscAnimationTicks == 15) {
                LivingEntity target = this.m_5448_();
                if (target != null) {
                    // The web grab uses the same launch point as the web shot, but the bullet is
                    // flagged as a slinger.
                    this.performRangedAttack(target, this.m_6162_() ? -0.3D : -1.5D, this.m_6162_() ? 1.0D : 5.0D, true);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12098_, SoundSource.NEUTRAL, 1.0F, 1.0F);
                }
            } else if (this.getMiscAnimation() == -2) {
                // While dragging a player the navigation is stopped every tick, so the spider
                // stays put.
                this.m_21573_().m_26573_();
            }

            // When the action reaches its duration from getAnimationTick, it returns to idle and
            // the counter resets. E.g. a slam (3) ends once the counter reaches 30.
            if (this.miscAnimationTicks >= getAnimationTick(this.getMiscAnimation())) {
                this.setMiscAnimation(0);
                this.miscAnimationTicks = 0;
            }
        }
    }

    // Duration in ticks for each action id. Dragging lasts 100, web shot and grab 25, leap 27,
    // slam and egg laying 30, and any other id, bite included, lasts 5.
    private int getAnimationTick(int miscAnimation) {
        return switch (miscAnimation) {
            case -2 -> 100;
            case -1, 4, 6 -> 25;
            case 2 -> 27;
            case 3, 5 -> 30;
            default -> 5;
        };
    }

    public void areaAttack() {
        // The hit box is the spider's bounding box grown by 5 blocks in each direction. Allies and
        // the spider itself are filtered out.
        AABB aabb = this.m_20191_().m_82400_(5.0D);
        List<LivingEntity> livingEntityList = this.f_19853_.m_6443_(LivingEntity.class, aabb, (entity) -> !this.m_7307_(entity) && !entity.equals(this));
        if (!livingEntityList.isEmpty()) {
            for (LivingEntity target : livingEntityList) {
                double damageMultiplier = 2.0D;

                // Damage is attack damage times the multiplier, e.g. 25 × 2 = 50. The source is a
                // mob attack marked with the helper's skill data and a cost of 20.
                target.m_6469_(DamageSourceHelper.addSkillAndCost(DamageSource.m_19370_(this).m_19389_(), 20.0D), (float) (this.m_21133_(Attributes.f_22281_) * damageMultiplier));
                // Adds 0.5 × 2 = 1.0 to each target's vertical motion, tossing it upward.
                target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.5D * damageMultiplier, 0.0D));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 4));
            }
        }
    }

    private void performRangedAttack(@NotNull LivingEntity target, double xzOffset, double yOffset, boolean slinger) {
        BossWebBulletProjectile spit = new BossWebBulletProjectile(this.f_19853_, this, true, TensuraToolItems.STICKY_STEEL_WEB_CARTRIDGE.get().m_7968_());
        spit.setSlinger(slinger);
        // Converts body yaw from degrees to radians, since 0.017453292 is π/180.
        float angle = (0.017453292F * this.f_20883_);
        // sin(π + a) equals -sin(a), so the offset is rotated with the body. E.g. at yaw 0 with
        // xzOffset -1.5, the x offset is 0 and the z offset is -1.5.
        double xOffset = xzOffset * Mth.m_14031_((float)(Math.PI + angle));
        double zOffset = xzOffset * Mth.m_14089_(angle);
        spit.m_7678_(this.m_20185_() + xOffset, this.m_20186_() + yOffset, this.m_20189_() + zOffset, this.m_146908_(), this.m_146909_());

        // Aims at the middle of the target's height. The horizontal deltas are taken from the
        // spider, while the vertical delta is taken from the bullet's raised spawn point.
        double targetY = target.m_20186_() + (double) (target.m_20206_() / 2.0F);
        double deltaX = target.m_20185_() - this.m_20185_();
        double deltaY = targetY - spit.m_20186_();
        double deltaZ = target.m_20189_() - this.m_20189_();
        // Adds 20 percent of the horizontal distance to the vertical aim, giving an arc. E.g. a
        // target 10 blocks away adds 2 to deltaY.
        double scale = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ) * (double)0.2F;
        // Launched at speed 2 with no random spread.
        spit.m_6686_(deltaX, deltaY + scale, deltaZ, 2.0F, 0.0F);
        this.f_19853_.m_7967_(spit);
    }


    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Healing potions go straight to the parent handling, before the food check.
        if (itemstack.m_41720_() instanceof HealingPotionItem) {
            return super.m_6071_(player, hand);
        } else {
            InteractionResult eating = this.handleEating(player, hand, itemstack);
            // A consumed or successful eating result ends the interaction.
            if (eating.m_19077_()) return eating;

            if (this.f_19853_.f_46443_) {
                // Client side only predicts the result: CONSUME for the owner or a tamed spider,
                // PASS otherwise.
                boolean flag = this.m_21830_(player) || this.m_21824_();
                return flag ? InteractionResult.CONSUME : InteractionResult.PASS;
            } else {
                // On the server the owner of a tamed spider issues a command and nothing else
                // happens; all other players fall through to the parent.
                if (this.m_21824_() && this.m_21830_(player)) {
                    this.commanding(player);
                    return InteractionResult.SUCCESS;
                }

                return super.m_6071_(player, hand);
            }
        }
    }

    public InteractionResult handleEating(Player pPlayer, InteractionHand hand, ItemStack itemstack) {
        if (this.m_6898_(itemstack)) {
            // A wounded spider eats first: one item is used up unless the player is in creative
            // mode, and m_8035_ heals it.
            if (this.m_21223_() < this.m_21233_()) {
                if (!pPlayer.m_7500_()) {
                    itemstack.m_41774_(1);
                }

                this.m_8035_();
                this.m_9236_().m_6269_(null, this, TensuraSoundEvents.EATING.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                return InteractionResult.SUCCESS;
            }

            int i = this.m_146764_();
            // At full health an adult whose age is 0 and that may breed is fed and put into love
            // mode, on the server only.
            if (!this.f_19853_.m_5776_() && i == 0 && this.m_5957_()) {
                this.m_142075_(pPlayer, hand, itemstack);
                this.m_27595_(pPlayer);
                return InteractionResult.SUCCESS;
            }

            // A baby consumes the food and has its growth sped up by an amount derived from its
            // negative age i.
            if (this.m_6162_()) {
                this.m_142075_(pPlayer, hand, itemstack);
                this.m_8035_();
                this.m_146740_(this.m_216967_(-i), true);
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }
        }

        return InteractionResult.PASS;
    }

    public void m_8035_() {
        super.m_8035_();
        // Eating plays the bite animation and heals 5 on top of the parent's eating behaviour.
        this.setMiscAnimation(1);
        this.m_5634_(5.0F);
    }

    public boolean m_6898_(ItemStack pStack) {
        // Any edible item counts as food except healing potions, which are handled separately in
        // m_6071_.
        return !(pStack.m_41720_() instanceof HealingPotionItem) && pStack.m_41614_();
    }

    public boolean m_6146_() {
        return true;
    }
    public boolean m_6673_(DamageSource source) {
        // Invulnerable to four fixed vanilla damage sources and the steel thread source, as well
        // as anything the parent already ignores.
        return source == DamageSource.f_19310_ || source == DamageSource.f_19314_ || source == DamageSource.f_19325_ || source == DamageSource.f_19309_ || source == TensuraDamageSources.STEEL_THREAD || super.m_6673_(source);
    }

    public void m_7601_(BlockState pState, Vec3 pMotionMultiplier) {
        // Web blocks do not trap or slow the spider; all other blocks apply their normal slowdown.
        if (!pState.m_204336_(TensuraTags.Blocks.WEB_BLOCKS)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    protected float m_6041_() {
        BlockState blockstate = this.f_19853_.m_8055_(this.m_20183_());
        // Standing in a web block gives a neutral factor of 1.0 instead of the block's own factor.
        return blockstate.m_204336_(TensuraTags.Blocks.WEB_BLOCKS) ? 1.0F : super.m_6041_();
    }

    protected float m_20098_() {
        BlockState blockstate = this.f_19853_.m_8055_(this.m_20183_());
        // Jump strength is likewise unaffected by web blocks.
        return blockstate.m_204336_(TensuraTags.Blocks.WEB_BLOCKS) ? 1.0F : super.m_20098_();
    }

    protected float getClimbSpeedMultiplier() {
        // Adults climb at twice the baby rate, 3.0 against 1.5.
        return this.m_6162_() ? 1.5F : 3.0F;
    }

    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Returning false means falls never hurt the spider.
        return false;
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        // Each spawn has an even chance to be striped.
        if (this.f_19796_.m_188499_()) {
            this.setStriped(true);
        }

        // Config values replace the defaults from setAttributes. This must come before the heal
        // below, or health would be capped at the old maximum.
        this.m_21051_(Attributes.f_22284_).m_22100_((Double) ServerConfig.INSTANCE.bossConfig.blackSpiderArmor.get());
        this.m_21051_(Attributes.f_22276_).m_22100_((Double) ServerConfig.INSTANCE.bossConfig.blackSpiderMaxHealth.get());
        this.m_21051_(Attributes.f_22277_).m_22100_((Double) ServerConfig.INSTANCE.bossConfig.blackSpiderFollowRange.get());
        this.m_21051_(Attributes.f_22281_).m_22100_((Double) ServerConfig.INSTANCE.bossConfig.blackSpiderAttackDamage.get());
        this.m_21051_(Attributes.f_22279_).m_22100_((Double) ServerConfig.INSTANCE.bossConfig.blackSpiderMovementSpeed.get());
        this.m_21051_(Attributes.f_22278_).m_22100_((Double) ServerConfig.INSTANCE.bossConfig.blackSpiderKnockbackResistance.get());
        this.m_21051_(Attributes.f_22288_).m_22100_((Double) ServerConfig.INSTANCE.bossConfig.blackSpiderJumpStrength.get());
        this.m_21051_((Attribute) ForgeMod.SWIM_SPEED.get()).m_22100_((Double) ServerConfig.INSTANCE.bossConfig.blackSpiderSwimSpeed.get());

        // Sets health to the new maximum.
        this.m_21153_(this.m_21233_());

        AttributeInstance spiritualHP = this.m_21051_((Attribute) TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
        AttributeInstance maxHP = this.m_21051_(Attributes.f_22276_);
        // Spiritual health is twice max health, e.g. 250 gives 500. It is applied only if the
        // spiritual health attribute exists on this entity.
        double sHP = maxHP.m_22135_() * 2.0D;
        if (spiritualHP != null) {
            spiritualHP.m_22100_(sHP);
            TensuraEPCapability.setSpiritualHealth(this, sHP);
        }

        // In nightmare mode the spider learns every registered resistance-type skill it does not
        // already have.
        if (f_19853_.m_46469_().m_46207_(BeyondGamerules.NIGHTMARE_MODE)) {
            SkillStorage storage = SkillAPI.getSkillsFrom(this);
            for (ManasSkill manasSkill : SkillAPI.getSkillRegistry()) {
                if (!(manasSkill instanceof ResistSkill resist)) continue;
                if (resist.getResistType() != ResistSkill.ResistType.RESISTANCE) continue;
                Optional<ManasSkillInstance> existing = storage.getSkill(manasSkill);
                if (existing.isEmpty()) {
                    ManasSkillInstance instance = manasSkill.createDefaultInstance();
                    storage.learnSkill(instance);
                }
            }
            // Then every resistance-type skill it knows, old or new, is reset to mastery 0,
            // toggled on and saved back to storage.
            for (ManasSkillInstance instance : storage.getLearnedSkills()) {
                ManasSkill skill = instance.getSkill();
                if (!(skill instanceof ResistSkill resist)) continue;
                if (resist.getResistType() != ResistSkill.ResistType.RESISTANCE) continue;
                instance.setMastery(0);
                instance.setToggled(true);
                storage.updateSkill(instance);
            }
        }

        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    public void m_6667_(DamageSource pDamageSource) {
        super.m_6667_(pDamageSource);
        // Only an adult on the server releases spiders. The count is the stored eggs plus a random
        // amount drawn with bounds 6 and 9.
        if (!this.m_9236_().m_5776_() && !this.m_6162_()) {
            int additionalAmount = this.m_217043_().m_216339_(6, 9);
            int eggAmount = this.getEggs() + additionalAmount;
            if (eggAmount > 0) {
                for (int i = 0; i < eggAmount; i++) {
                    BlackSpiderEntity spider = TensuraEntityTypes.BLACK_SPIDER.get().m_20615_(this.m_9236_());
                    if (spider != null) {
                        // Each released spider starts as a baby at age -24000. It appears 0.3
                        // blocks off the corpse with random motion, and is marked so that motion
                        // is sent to clients.
                        spider.m_146762_(-24000);
                        spider.m_6027_(this.m_20185_() + 0.3D, this.m_20186_(), this.m_20189_() + 0.3D);
                        spider.m_20334_(this.f_19796_.m_188501_() - 0.5F, this.f_19796_.m_188501_(), this.f_19796_.m_188501_() - 0.5F);
                        spider.f_19864_ = true;
                        this.m_9236_().m_7967_(spider);
                    }
                }
            }
        }

        // beyond reward
        if (pDamageSource.m_7639_() instanceof Player player) {
            // Every player kill raises the player's boss kill counter for this spider, and the
            // counter is synced to that player.
            BeyondBossCapability.getFrom(player).ifPresent(bossCapability -> {
                int killedSpider = bossCapability.killedSpider();
                bossCapability.setKilledSpider(killedSpider + 1);
            });
            BeyondBossCapability.sync(player);

            player.getCapability(PlayerVariablesHandler.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerCapability -> {
                PlayerVariablesHandler.PlayerVariables capability = (PlayerVariablesHandler.PlayerVariables) playerCapability;
                // The 3-coin first-kill reward is given once per player, guarded by the
                // KilledSpider flag.
                if (!capability.KilledSpider) {
                    int coinsRemaining = 3;
                    Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
                    int maxStackSize = new ItemStack(coinItem).m_41741_();

                    // First tops up existing coin stacks in the 36 main inventory slots. E.g. a
                    // stack of 63 with a maximum of 64 takes 1 coin, leaving 2.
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
                        // Any coins left go into empty slots, up to a full stack each.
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
                        // Whatever still does not fit is dropped at the corpse.
                        this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), new ItemStack(coinItem, coinsRemaining)));
                    }
                    // Setting and syncing the flag stops later kills from paying the coins again.
                    capability.KilledSpider = true;
                    capability.syncPlayerVariables(player);
                }

                ItemStack[] uniqueDrops = {
                        new ItemStack(BeyondToolItems.SPIDER_DAGGER_SPECIAL.get())
                };

                // The unique drop is rolled only if the spider has the elite capability; it goes
                // to the inventory, or to the ground when the inventory is full.
                EliteMobCapability.getFrom(this).ifPresent(cap -> {
                    // Only drop for elite mobs OR random chance (e.g., 5%)
                    if (this.f_19796_.m_188501_() < 0.05f || cap.isElite()) {
                        ItemStack drop = uniqueDrops[this.f_19796_.m_188503_(uniqueDrops.length)];
                        if (!player.m_150109_().m_36054_(drop)) {
                            this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), drop));
                        }
                    }
                });
            });
        } else {
            // Create the gold coin item stack
            Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
            // Kills not made by a player drop the 3 coins as ground stacks no larger than the
            // coin's maximum stack size; with a maximum of 64 that is one stack of 3.
            int maxStackSize = new ItemStack(coinItem).m_41741_();

            int totalCoinsToDrop = 3;
            while (totalCoinsToDrop > 0) {
                int dropAmount = Math.min(totalCoinsToDrop, maxStackSize);
                ItemStack dropStack = new ItemStack(coinItem, dropAmount);

                // Spawn the item entity
                this.f_19853_.m_7967_(new ItemEntity(
                        this.f_19853_,
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_(),
                        dropStack
                ));

                totalCoinsToDrop -= dropAmount;
            }
        }
    }

    // Empty, so no extra death loot is added through this hook; rewards come only from m_6667_.
    protected void m_7472_(DamageSource pSource, int pLooting, boolean pRecentlyHit) {
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12432_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12434_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12433_;
    }

    @NotNull
    public SoundSource m_5720_() {
        // Sounds play in the hostile category whether or not the spider is tamed.
        return SoundSource.HOSTILE;
    }

    // Base looping layer: dragging has its own clip, idle or biting picks sit, walk or idle, and
    // any other action holds a still pose, leaving the action clip to the misc controller.
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (this.getMiscAnimation() == -2) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.player_dragging", ILoopType.EDefaultLoopTypes.LOOP));
            return PlayState.CONTINUE;
        } else if (this.getMiscAnimation() == 0 || this.getMiscAnimation() == 1) {
            if (this.m_21825_()) {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.stay", ILoopType.EDefaultLoopTypes.LOOP));
            } else if (event.isMoving()) {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.walk", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.idle", ILoopType.EDefaultLoopTypes.LOOP));
            }
            return PlayState.CONTINUE;
        } else {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.still", ILoopType.EDefaultLoopTypes.LOOP));
            return PlayState.CONTINUE;
        }
    }

    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
        // Starts a new clip only once the previous one has stopped. Marking the controller for
        // reload lets the same play-once clip run again on the next action.
        if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().markNeedsReload();
            if (this.getMiscAnimation() == 1) {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.bite", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (getMiscAnimation() == 2) {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.leap", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (getMiscAnimation() == 3) {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.slam", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (getMiscAnimation() == 4) {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.web_shoot", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (getMiscAnimation() == 5) {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.lay_eggs", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (getMiscAnimation() == 6) {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.black_spider.web_grab", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }
        }
        return PlayState.CONTINUE;
    }

    public void registerControllers(AnimationData data) {
        // Two controllers run side by side with zero transition time: the looping base layer and
        // the one-shot action layer.
        AnimationController<BossBlackSpiderEntity> controller = new AnimationController<>(this, "controller", 0F, this::predicate);
        data.addAnimationController(controller);
        AnimationController<BossBlackSpiderEntity> miscController = new AnimationController<>(this, "miscController", 0F, this::miscPredicate);
        data.addAnimationController(miscController);
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    public static class BossBlackSpiderMoveControl extends MoveControl {
        private final BossBlackSpiderEntity entity;

        public BossBlackSpiderMoveControl(BossBlackSpiderEntity spider) {
            super(spider);
            this.entity = spider;
        }

        public void m_8126_() {
            // Movement is skipped while m_5803_ is true and during the slam, dragging and
            // egg-laying actions, which keeps the spider rooted during them.
            if (this.entity.m_5803_()) {
                return;
            }
            if (this.entity.getMiscAnimation() == 3 || this.entity.getMiscAnimation() == -2 || this.entity.getMiscAnimation() == 5) {
                return;
            }

            super.m_8126_();
        }
    }

    public static class BossBlackSpiderLookControl extends LookControl {
        private final BossBlackSpiderEntity entity;

        public BossBlackSpiderLookControl(BossBlackSpiderEntity spider) {
            super(spider);
            this.entity = spider;
        }

        public void m_8128_() {
            // Head turning stops during the slam and egg laying, but unlike movement it keeps
            // working while dragging.
            if (this.entity.m_5803_()) {
                return;
            }
            if (this.entity.getMiscAnimation() == 3 || this.entity.getMiscAnimation() == 5) {
                return;
            }

            super.m_8128_();
        }
    }

    static class BossBlackSpiderLeapGoal extends LeapWithStrengthGoal {
        private final BossBlackSpiderEntity spider;

        public BossBlackSpiderLeapGoal(BossBlackSpiderEntity spider) {
            // The parent leap goal is given fixed strength, distance and interval settings.
            super(spider, 0.7F, 2.0F, 10.0D, 20.0D, 40);
            this.spider = spider;
        }

        public boolean m_8036_() {
            // A leap can start only while no other action is running.
            if (this.spider.getMiscAnimation() != 0) {
                return false;
            }
            return super.m_8036_();
        }

        public void m_8056_() {
            super.m_8056_();
            // Starting a leap sets the leap action, so the animation plays and other action goals
            // wait for it.
            this.spider.setMiscAnimation(2);
        }

        public boolean m_8045_() {
            if (this.spider.getMiscAnimation() != 0) {
                return false;
            }
            return !this.spider.m_20096_();
        }
    }

    static class BossBlackSpiderAttackGoal extends MeleeAttackGoal {
        private final BossBlackSpiderEntity spider;

        public BossBlackSpiderAttackGoal(BossBlackSpiderEntity spider, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
            super(spider, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
            this.spider = spider;
        }

        public boolean m_8036_() {
            // A sitting spider never starts or keeps a melee attack.
            return !this.spider.m_21827_() && super.m_8036_();
        }

        public boolean m_8045_() {
            return !this.spider.m_21827_() && super.m_8045_();
        }

        public void m_8037_() {
            // The parent chase and attack tick runs only while idle, so the spider does not move
            // or strike in the middle of another action.
            if (this.spider.getMiscAnimation() == 0) {
                super.m_8037_();
            }
        }

        protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
            // distance holds the reach value from m_6639_, not the real distance to the enemy.
            // That value is what randomAttack compares against its threshold.
            double distance = (double) this.m_6639_(pEnemy);
            if (this.spider.getMiscAnimation() == 0) {
                int randomAttack = randomAttack(distance);
                double attackRange;
                switch (randomAttack) {
                    // The slam stops navigation and needs the enemy within 5 blocks (25 squared).
                    // Web attacks reach 20 blocks (400 squared), and the bite uses the reach
                    // value.
                    case 3 -> {
                        this.spider.m_21573_().m_26573_();
                        attackRange = 25.0D;
                    }
                    case 4, 6 -> attackRange = 400.0D;
                    default -> attackRange = distance;
                }

                // An action starts only when the enemy is in range and the attack cooldown has
                // expired; the cooldown is reset at once. A bite deals its hit immediately.
                if (pDistToEnemySqr <= attackRange && this.m_25564_()) {
                    this.m_25563_();
                    if (randomAttack == 1) {
                        this.spider.m_7327_(pEnemy);
                    }
                    this.spider.setMiscAnimation(randomAttack);
                }
            }
        }

        protected int randomAttack(double distance) {
            // An adult with no rider slams on a 1-in-5 roll. Otherwise, if the reach value reaches
            // 8, or 1.6 for a baby, and the target is not webbed, the spider picks a web grab 40%
            // of the time, a web shot 24% and a bite 36%.
            if (this.spider.f_19796_.m_188503_(5) == 2 && this.spider.m_6688_() == null && !this.spider.m_6162_()) {
                return 3;
            } else if (distance >= (this.spider.m_6162_() ? 1.6D : 8.0D) && (this.spider.m_5448_() == null || !this.spider.m_5448_().m_21023_(TensuraMobEffects.WEBBED.get()))) {
                if (this.spider.f_19796_.m_188501_() <= 0.4D) {
                    return 6;
                } else {
                    return this.spider.f_19796_.m_188501_() <= 0.4D ? 4 : 1;
                }
            } else {
                return 1;
            }
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            // Reach is the spider's width squared times 3 plus the target's width. E.g. a width of
            // 2 against a target of width 0.6 gives 12.6.
            return (double)(this.f_25540_.m_20205_() * this.f_25540_.m_20205_() * 3.0F + pAttackTarget.m_20205_());
        }
    }

    static class SpiderLayEggsGoal extends MoveToBlockGoal {
        private final BossBlackSpiderEntity spider;
        /**
         * Ticks before the goal may act again; it is refilled to 200 after each egg is laid.
         */
        private int coolDown;

        SpiderLayEggsGoal(BossBlackSpiderEntity spider, double pSpeedModifier) {
            // Searches for a nest block within a range of 20.
            super(spider, pSpeedModifier, 20);
            this.spider = spider;
            this.coolDown = 200;
        }

        public boolean m_8036_() {
            // Egg laying runs only when a valid block exists, the spider is not sitting and it is
            // not dragging a player.
            if (super.m_8036_() && !this.spider.m_21827_()) {
                if (this.spider.getMiscAnimation() == -2) {
                    return false;
                } else {
                    LivingEntity target = this.spider.m_5448_();
                    // With no target the spider lays freely. A target closer than 3 blocks blocks
                    // it, and a farther target allows it only when webbed.
                    if (target == null) {
                        return true;
                    } else if (target.m_20270_(this.spider) < 3.0F) {
                        return false;
                    } else {
                        return target.m_21023_(TensuraMobEffects.WEBBED.get());
                    }
                }
            } else {
                return false;
            }
        }

        public void m_8056_() {
            super.m_8056_();
            // Starting the goal clears the cooldown, so the first tick can move at once.
            this.coolDown = 0;
        }

        public void m_8037_() {
            --this.coolDown;
            // While cooling down, even the parent's walking toward the block is paused.
            if (this.coolDown <= 0) {
                super.m_8037_();
                BlockPos blockpos = this.spider.m_20183_();
                Level level = this.spider.f_19853_;
                // Once at the block, it plays a sound and block-break particles for the block
                // below every tick until the egg is placed.
                if (this.m_25625_()) {
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    level.m_46796_(2001, blockpos, Block.m_49956_(level.m_8055_(blockpos.m_7495_())));
                    if (this.spider.getMiscAnimation() == 5) {
                        this.spider.f_21344_.m_26573_();
                        // The egg is placed above the chosen block on tick 15 of the egg-laying
                        // action, using the counter advanced by the entity tick. The block tick is
                        // scheduled 600 ticks later at the spider's own position.
                        if (this.spider.miscAnimationTicks == 15) {
                            level.m_7731_(this.f_25602_.m_7494_(), BeyondBlocks.BOSS_SPIDER_EGG.get().m_49966_(), 3);
                            level.m_186460_(blockpos, BeyondBlocks.BOSS_SPIDER_EGG.get(), 600);
                            this.coolDown = 200;
                            this.spider.setMiscAnimation(0);
                        }
                    } else {
                        // Reaching the block for the first time starts the egg-laying action,
                        // which also freezes movement and looking through the custom controls.
                        this.spider.setMiscAnimation(5);
                    }
                }
            }
        }

        /**
         * Walks to the position above the chosen block.
         */
        protected BlockPos m_6669_() {
            BlockPos newPos = new BlockPos(this.f_25602_.m_123341_() + 0.5D, this.f_25602_.m_123342_(), this.f_25602_.m_123343_() + 0.5D);
            return newPos.m_7494_();
        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            // A block is valid when the space above it is air and the spider egg block's own rule
            // allows an egg there.
            return pLevel.m_46859_(pPos.m_7494_()) && SpiderEggBlock.canLayEgg(pLevel, pPos);
        }
    }
}
