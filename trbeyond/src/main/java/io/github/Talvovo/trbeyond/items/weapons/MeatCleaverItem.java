/*
 * Defines a slow, long-reach two-handed cleaver whose right-click starts a long hold-to-use action
 * gated by eating skills. Use needs the item off cooldown and the player on the ground or with Sky
 * Walk toggled. Only a player with Starved, Gourmet or the trmysticism beezlebub skill then starts
 * using the item, gets a 300-tick cooldown and, on the client, the animation. applyEnchants
 * engraves fixed enchantments when the cleaver lands in a hand slot.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedLongSword;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.effects.AnimatedEffectWeapon;
import io.github.Talvovo.trbeyond.registry.battlewill.BeyondUtilityArts;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class MeatCleaverItem extends TwoHandedLongSword implements AnimatedEffectWeapon{

	public MeatCleaverItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRangeModifier, double critChance, double critDamageMultiplier, double sweepChance, double oneHandedSweepChance, Properties properties) {
		super(tier, attackDamageModifier, attackSpeedModifier, attackRangeModifier, critChance, critDamageMultiplier, sweepChance, oneHandedSweepChance, properties);
	}
	public MeatCleaverItem(Grade grade){
		// Attack speed -3, extra range 2, no crit, sweep chance 100 both ways and durability 500;
		// damage comes from the grade, so UNIQUE 7, LEGENDARY 6, GOD 4.
		this(grade.getMaterial(),grade.getDamage(),-3.0f,2.0,0.0,0.0,100,100,new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(500).m_41497_(grade.getRarity()));
	}

	public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
		Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
		Enchantment earthInfusion= BeyondEnchantments.EARTH_INFUSION.get();
		Enchantment soulEater= TensuraEnchantments.SOUL_EATER.get();
		// The pattern binding supplies meatCleaverItem for the rarity check below; Tsukumogami is
		// engraved once on any grade.
		if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND)&& toStack.m_41720_() instanceof MeatCleaverItem meatCleaverItem){
			if (toStack.getEnchantmentLevel(tsukumogami) < 1) {
				EngravingEnchantment.engrave(toStack, tsukumogami, 1);
			}
			// Rarity is read from fromStack, not toStack, and compared with GOD's; the absence of
			// Earth Infusion guards both engravings, so Soul Eater is only added alongside it.
			if (meatCleaverItem.m_41460_(fromStack).equals(Grade.GOD.getRarity()) &&toStack.getEnchantmentLevel(earthInfusion)<1){
				EngravingEnchantment.engrave(toStack,earthInfusion,1);
				EngravingEnchantment.engrave(toStack, soulEater, 1);
			}
		}
	}

	/**
	 * A use duration of 36000 ticks lets the player keep holding the use started in m_7203_ that
	 * long.
	 */
	public int m_8105_(@NotNull ItemStack stack){
		return 36000;
	}

	@NotNull
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		// Past the cooldown check, && binds tighter than ||: the branch runs when Sky Walk is
		// present and toggled, or when the player is on the ground.
		if(player.m_36335_().m_41519_(this)) {
			return InteractionResultHolder.m_19098_(itemstack);
		} else if(SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).isPresent() && SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).get().isToggled() || player.m_20096_()) {
			// Passes with Starved, Gourmet or, when the skill registry holds it,
			// trmysticism:beezlebub on the player.
			if(SkillAPI.getSkillsFrom(player).getSkill(UniqueSkills.STARVED.get()).isPresent()||SkillAPI.getSkillsFrom(player).getSkill(UniqueSkills.GOURMET.get()).isPresent()||
					(SkillAPI.getSkillRegistry().containsKey(new ResourceLocation("trmysticism","beezlebub")) && SkillAPI.getSkillsFrom(player).getSkill(SkillAPI.getSkillRegistry().getValue(new ResourceLocation("trmysticism","beezlebub"))).isPresent())){

			// Starts the hold-to-use action before the cooldown is set; without a qualifying skill
			// none of this runs and use still returns the same non-fail result.
			player.m_6672_(hand);
			player.m_36335_().m_41524_(this, 300);
			if (level.f_46443_) {
					playAnimationClientSync(player);
			}
			}
			return InteractionResultHolder.m_19096_(itemstack);
		}else{
			return InteractionResultHolder.m_19096_(itemstack);
		}
	}

	@Override
	public String getAnimationName(){
		return "gelds_attack";
	}

	@Override
	public Effect getEffect(){
		return Effect.GELDS;
	}




	/**
	 * The weaker tiers carry the higher damage modifiers; only GOD's rarity also unlocks the extra
	 * engravings in applyEnchants.
	 */
	public enum Grade {
		UNIQUE(TensuraToolTiers.PURE_MAGISTEEL,7,BeyondRarity.UNIQUE),
		LEGENDARY(TensuraToolTiers.ADAMANTITE,6,BeyondRarity.LEGEND),
		GOD(TensuraToolTiers.HIHIIROKANE,4,BeyondRarity.GOD);

		private final Tier material;
		private final int damage;
		private final Rarity rarity;
		public Tier getMaterial(){
			return material;
		}
		public int getDamage(){
			return damage;
		}
		public Rarity getRarity(){ return rarity;
		}
		Grade(Tier material,int damage,Rarity rarity) {
			this.material = material;
			this.damage = damage;
			this.rarity=rarity;
		}

	}
}
