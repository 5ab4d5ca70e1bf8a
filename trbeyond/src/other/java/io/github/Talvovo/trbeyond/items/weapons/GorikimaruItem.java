/*
 * A two-handed long sword in three grades that can block (BLOCK animation, 72000 from m_8105_,
 * SHIELD_BLOCK) and drives the OGRE_SWORD_CANNON skill. Each m_6883_ call for a selected item held
 * by a player checks the grounding rule, tries startAnimation, then lowers an
 * "ogre_cannon_cooldown" counter in the skill's tag; for any entity it then copies whether
 * OGRE_GUILLOTINE is active into a float "ogre_cannon" tag on the main-hand stack. startAnimation
 * works only when level.f_46443_ is true, and gates on item cooldown, grounding, aura and an "int"
 * tag before setting a 15 * 20 cooldown and sending OgreSwordCannonPacket to the server.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillClientUtils;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedLongSword;
import com.github.manasmods.tensura.registry.battlewill.ProjectileArts;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.effects.AnimatedEffectWeapon;
import io.github.Talvovo.trbeyond.network.OgreSwordCannonPacket;
import io.github.Talvovo.trbeyond.registry.battlewill.BeyondUtilityArts;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GorikimaruItem extends TwoHandedLongSword implements AnimatedEffectWeapon {
	public GorikimaruItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRangeModifier, double critChance, double critDamageMultiplier, double sweepChance, double oneHandedSweepChance, Properties properties) {
		// attackDamageModifier is passed twice, also filling the slot before sweepChance.
		super(tier, attackDamageModifier, attackSpeedModifier, attackRangeModifier, critChance, critDamageMultiplier, attackDamageModifier, sweepChance, oneHandedSweepChance, properties);
	}

	public enum Grade {
		UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 14, BeyondRarity.UNIQUE),
		LEGEND(TensuraToolTiers.ADAMANTITE, 17, BeyondRarity.LEGEND),
		GOD(TensuraToolTiers.HIHIIROKANE, 23, BeyondRarity.GOD);

		private final Tier material;
		private final int damage;
		private final Rarity rarity;

		public Tier getMaterial() {
			return this.material;
		}

		public int getDamage() {
			return this.damage;
		}

		public Rarity getRarity() {
			return this.rarity;
		}

		Grade(Tier material, int damage, Rarity rarity) {
			this.material = material;
			this.damage = damage;
			this.rarity = rarity;
		}
	}

	public GorikimaruItem(Grade grade) {
		// By parameter position: speed -3.2F, range 2.0, crit chance 20.0, crit multiplier 0.0,
		// sweepChance 100.0, one-handed sweep 0.0.
		this(grade.getMaterial(), grade.getDamage(), -3.2F, 2.0, 20.0, 0.0, 100.0, 0.0, new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity()));
	}

	/**
	 * Acts only for a GorikimaruItem in a HAND slot; the GOD rarity test reads fromStack.
	 */
	public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
		Enchantment soulEater = TensuraEnchantments.SOUL_EATER.get();
		Enchantment Tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
		Enchantment battleAttack = BeyondEnchantments.BATTLE_INFUSION.get();

		if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND)) {
			if (toStack.m_41720_() instanceof GorikimaruItem gorikimaruItem) {
				if (toStack.getEnchantmentLevel(soulEater) < 1) {
					// TSUKUMOGAMI is engraved only together with SOUL_EATER, so a stack that
					// already has SOUL_EATER never gains TSUKUMOGAMI here.
					EngravingEnchantment.engrave(toStack, soulEater, 1);
					EngravingEnchantment.engrave(toStack, Tsukumogami, 1);
				}
				if (gorikimaruItem.m_41460_(fromStack).equals(Grade.GOD.getRarity())) {
					if (toStack.getEnchantmentLevel(battleAttack) < 1) {
						EngravingEnchantment.engrave(toStack, battleAttack, 1);
					}
				}
			}
		}
	}

	public void m_7373_(@NotNull ItemStack stack, @Nullable Level world, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
		// Adds only this line, reusing the great_sword tooltip key.
		tooltip.add(Component.m_237115_("tooltip.tensura.great_sword.tooltip"));
	}

	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.BLOCK;
	}

	public int m_8105_(ItemStack stack) {
		return 72000;
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// Skill handling needs both selected and a Player; the guillotine tag update below runs
		// for any holder.
		if(selected && entity instanceof Player player) {
			handleOgreCannonSkill(stack,level,player);
		}
		updateOgreGuillotineState(entity);
	}

	private void handleOgreCannonSkill(ItemStack stack, Level level, Player player) {
		SkillStorage skillStorage = SkillAPI.getSkillsFrom(player);
		// Failing the grounding rule skips both the cast attempt and the counter decrease, so the
		// counter only falls while the rule holds.
		if (!canPlayerUseSkill(player,skillStorage)) return;
		// The main-hand stack is used, not the stack this call was made for.
		skillStorage.getSkill(ProjectileArts.OGRE_SWORD_CANNON.get())
				.ifPresent(ogreCannon -> startAnimation(level,player,player.m_21120_(InteractionHand.MAIN_HAND),ogreCannon));
		decreaseOgreCannonCooldown(player);
	}

	private boolean canPlayerUseSkill(Player player, SkillStorage skillStorage) {
		// With SKY_WALK present: toggled or m_20096_(); without it: m_20096_() alone.
		return skillStorage.getSkill(BeyondUtilityArts.SKY_WALK.get())
				.map(skyWalk -> skyWalk.isToggled() || player.m_20096_())
				.orElse(player.m_20096_());
	}

	private void decreaseOgreCannonCooldown (Player player) {
		// m_7654_() is dereferenced below, so a null result must stop here.
		if (player.f_19853_.m_5776_() || player.f_19853_.m_7654_() == null) return;
		SkillAPI.getSkillsFrom(player).getSkill(ProjectileArts.OGRE_SWORD_CANNON.get() )
				.ifPresent(instance -> {
					// Only when m_129921_() is a multiple of 20 does the counter drop by 1; a
					// counter of 3 reaches 0 after three such multiples and never goes below 0.
					boolean canCooldownDecrease = player.m_9236_().m_7654_().m_129921_() % 20 == 0;
					if(canCooldownDecrease){
						int currentCooldown = instance.getOrCreateTag().m_128451_("ogre_cannon_cooldown");
						if(currentCooldown > 0){
							instance.getOrCreateTag().m_128405_("ogre_cannon_cooldown", currentCooldown -1);
						}
					}
				});
	}
	private void updateOgreGuillotineState(Entity entity){
		if(!(entity instanceof LivingEntity living)) return;

		// 1.0F when OGRE_GUILLOTINE is active, else 0.0F.
		float cannonState = living.m_21023_(TensuraMobEffects.OGRE_GUILLOTINE.get()) ? 1.0F : 0.0F;

		// Written only when the main hand holds a GorikimaruItem, whichever stack triggered the
		// call.
		if (living.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof GorikimaruItem) {
			living.m_21120_(InteractionHand.MAIN_HAND).m_41784_().m_128350_("ogre_cannon", cannonState);
		}
	}

	/*----SKILL CODE----*/
	public void startAnimation (Level level, Player player, ItemStack stack, ManasSkillInstance instance) {
		// Every check and the packet happen only when f_46443_ is true; otherwise the method does
		// nothing.
		if (level.f_46443_) {
			if (!SkillClientUtils.isSkillHeldClient(player, instance.getSkill()))
				return;
			/*COOLDOWN CHECK*/
			if (player.m_36335_().m_41519_(stack.m_41720_())) {
				// The shown number is m_41521_(item, 0) times 20, rounded.
				player.m_5661_(
						Component.m_237110_("trbeyond.message.ogre_cannon_cooldown.on_cooldown",
								Math.round(player.m_36335_().m_41521_(stack.m_41720_(), 0) * 20)),
						true);
				return;
			}
			if (player.m_36335_().m_41519_(stack.m_41720_())) {
				return;
			}
			/*CHECK GROUNDING*/
			if (SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).isPresent()
					&& SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).get().isToggled()
					|| player.m_20096_()) {
				/*CHECK AURA*/
				int power = (instance.isMastered(player)) ? 10 : 5;
				// Mastered skills cost 200 × 10 = 2000 aura, otherwise 200 × 5 = 1000.
				double cost = 200 * power;

				if (!SkillHelper.outOfAura(player, cost)) {
					// Only a value above 1 blocks a cast; the 1 written below does not block the
					// next one.
					if (stack.m_41784_().m_128451_("int") > 1)
						return;
					// The cooldown is set before the packet is sent, so a second call in the same
					// window stops at the cooldown check.
					player.m_36335_().m_41524_(stack.m_41720_(), 15 * 20);
					stack.m_41784_().m_128405_("int", 1);
					// Always true here, since the outer branch already required it.
					if (level.f_46443_) {
						playAnimationClientSync(player);
					}
					OgreSwordCannonPacket.sendToServer();
				}
			}
		}
		return;
	}

	@Override
	public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
		// SHIELD_BLOCK is granted here; every other action defers to the long-sword base.
		if(ToolActions.SHIELD_BLOCK.equals(toolAction)) return true;
		return super.canPerformAction(stack, toolAction);
	}

	public boolean m_5812_(ItemStack stack) {
		return false;
	}

	@Override
	public String getAnimationName() {
		return "gorikimaru_attack";
	}

	@Override
	public AnimatedEffectWeapon.Effect getEffect() {
		return AnimatedEffectWeapon.Effect.GORIKIMARU;
	}
}
