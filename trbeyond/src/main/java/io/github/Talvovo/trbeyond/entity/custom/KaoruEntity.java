/*
 * A stationary NPC built on HumanoidNPCEntity whose goals only keep it afloat and turn its head.
 * Its m_6469_ override lets a hit through only when the source passes m_19378_. Several overrides
 * return false or null, or do nothing, to switch off inherited behaviour. It registers no GeckoLib
 * controllers, so its factory has nothing to play.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

/**
 * Dungeon NPC in the style of the other humanoid NPCs: stands in place facing players, ignores
 * effects, makes no sounds and takes only damage that bypasses invulnerability. NPCHandler and
 * BeyondEntityEPHandler spare it.
 */
public class KaoruEntity extends HumanoidNPCEntity implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public KaoruEntity(EntityType<? extends HumanoidNPCEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        return false;
    }

    /**
     * Goal priorities start at 0, so FloatGoal is weighed first. LookAtPlayerGoal looks at players
     * within 5.0 blocks. No goal here moves the entity.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 5.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    /**
     * Returns a finished supplier: three values over Mob.m_21183_, with m_22265_ called here.
     * LivingArmorEntity.createAttributes instead returns the unbuilt builder.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21183_()
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22265_();
    }

    @Override
    public void registerControllers(AnimationData animationData) {
    }

    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The && short-circuits. When m_19378_ is false, super is never called and false is
        // returned, so no inherited damage handling runs for that hit.
        return source.m_19378_() && super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * This override is empty and does not call super, so the inherited version never runs for this
     * entity.
     */
    @Override
    public void m_6043_() {
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
