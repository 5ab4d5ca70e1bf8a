/*
 * An NPC that opens a test screen for players carrying an ID card. Its interaction handler looks
 * for the card in the player's inventory and, when player.f_19853_.f_46443_ is true, shows a
 * TestScreen titled with the entity's m_7770_ name. The other overrides set its look goals and
 * attributes, refuse most damage, silence its sounds and give GeckoLib an empty animation setup.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;

import io.github.Talvovo.trbeyond.client.screen.TestScreen;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class GuildTesterEntity extends HumanoidNPCEntity implements IAnimatable {

	/**
	 * A factory for each instance, which GeckoLib reads through getFactory.
	 */
	private AnimationFactory factory = GeckoLibUtil.createFactory(this);

	public GuildTesterEntity(EntityType<? extends HumanoidNPCEntity> type, Level level) {
		super(type, level);

	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		if (this.m_6084_() && !this.m_5803_() && !player.m_36341_()) {
			// Checks for an ID card through m_36063_ with the item's m_7968_ stack. Without one
			// the result is PASS, so other handling of the click can proceed.
			if (player.m_150109_().m_36063_(BeyondItems.ID_CARD.get().m_7968_()))
			{
				if (player.f_19853_.f_46443_) {
				openTestScreen(player, this.m_7770_());}
				return InteractionResult.m_19078_(player.f_19853_.f_46443_);
			}
			return InteractionResult.PASS;
		} else {
			return super.m_6071_(player, hand);
		}
	}
	/**
	 * This method exists only in the client distribution and reaches Minecraft.m_91087_(). The
	 * call in m_6071_ is reached only when player.f_19853_.f_46443_ is true.
	 */
	@OnlyIn(Dist.CLIENT)
	private void openTestScreen(Player player, Component name) {
			Minecraft.m_91087_().m_91152_(new TestScreen(name));
	}

	@Override
	protected void m_8099_() {

		// Unlike GuildLadyEntity, the player look has priority 1 here and there is no trading
		// goal.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 5.0F));
		this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
	}

	public static AttributeSupplier setAttributes() {
		return Mob.m_21183_()
				.m_22268_(Attributes.f_22277_, 48.0D)
				.m_22268_(Attributes.f_22279_, 0.5D)
				.m_22268_(Attributes.f_22278_, 1.0D)
				.m_22265_();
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
		// Same rule as GuildLadyEntity: sources whose m_19378_() is false are refused.
		if (!source.m_19378_()) {
			return false;
		} else {
			return super.m_6469_(source, amount);
		}
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public void m_6043_() {}

	/**
	 * Registers no controllers, so nothing drives an animation from this entity.
	 */
	@Override
	public void registerControllers(AnimationData data) {}

	@Override
	public AnimationFactory getFactory(){
		return this.factory;
	}

}
