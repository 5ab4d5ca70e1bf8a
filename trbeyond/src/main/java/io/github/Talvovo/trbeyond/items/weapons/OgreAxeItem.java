/*
 * Defines a two-handed great axe that can be held up to block like a shield, plus a static check
 * of which skill damage it boosts. Right-clicking starts a long use in the block pose, and
 * canPerformAction reports shield blocking so the held axe acts as a shield. canBoostDamage
 * inspects a damage source's attacker and skill. Grade supplies tier, damage and rarity.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedSword;
import com.github.manasmods.tensura.registry.battlewill.ProjectileArts;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OgreAxeItem extends TwoHandedSword{
    public OgreAxeItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double critChance, double critDamageMultiplier, double sweepChance, double oneHandedSweepChance, Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, critChance, critDamageMultiplier, pAttackDamageModifier, sweepChance, oneHandedSweepChance, pProperties);
    }

    /**
     * All grades share attack speed -3.6, crit chance 20, crit multiplier 0, sweep chance 100 and
     * one-handed sweep chance 50.
     */
    public OgreAxeItem(Grade grade){this(grade.getMaterial(), grade.getDamage(), -3.6f, 20d, 0d, 100d, 50d, (new Properties()).m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity()));
    }
    /**
     * Adds only the great sword tooltip key and does not call the parent, so no parent tooltip
     * lines appear.
     */
    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, @NotNull List<Component> pTooltipComponents, @NotNull TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.tensura.great_sword.tooltip"));
    }

    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.BLOCK;
    }

    /**
     * With a 72000-tick use duration, the block pose lasts for as long as the player keeps holding
     * use.
     */
    public int m_8105_(ItemStack pStack) {
        return 72000;
    }

    /**
     * Starts using the item in the given hand and returns the held stack; blocking lasts while
     * that use continues.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        pPlayer.m_6672_(pHand);
        return InteractionResultHolder.m_19096_(pPlayer.m_21120_(pHand));
    }

    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Answering true for shield blocking is what lets Forge treat this axe as a shield during
        // use. Every other action is decided by the parent.
        if (ToolActions.SHIELD_BLOCK.equals(toolAction)) {
            return true;
        } else {
            return super.canPerformAction(stack, toolAction);
        }
    }


    /**
     * True only when three things hold. The attacker is a living entity not holding the god-grade
     * axe in its main hand, and the source is Tensura damage carrying a skill. That skill must be
     * Ogre Flame, or Black Flame in mode 3 or higher. Example: Black Flame in mode 2 gives false,
     * and so does Ogre Flame from a player holding the god axe.
     */
    public static boolean canBoostDamage(DamageSource source) {
        if(source.m_7639_() instanceof LivingEntity entity){
            if(entity.m_21205_().m_150930_(BeyondToolItems.OGRE_AXE_GOD.get())) return false;
            if(source instanceof TensuraDamageSource damageSource){
                // A Tensura source without a skill never boosts.
                if (damageSource.getSkill() == null) return false;
                ManasSkillInstance instance = damageSource.getSkill();
                if(instance.getSkill() == ProjectileArts.OGRE_FLAME.get()) return true;
                return instance.getSkill() == ExtraSkills.BLACK_FLAME.get() && instance.getMode()>=3;
            }
        }
        return false;
    }

    /**
     * Each grade fixes tool tier, base damage and rarity, which the grade constructor passes to
     * the item.
     */
    public enum Grade {
        RARE(TensuraToolTiers.LOW_MAGISTEEL, 17, BeyondRarity.RARE),
        UNIQUE(TensuraToolTiers.HIGH_MAGISTEEL, 23, BeyondRarity.UNIQUE),
        LEGEND(TensuraToolTiers.ADAMANTITE, 10, BeyondRarity.LEGEND),
        GOD(TensuraToolTiers.HIHIIROKANE, 10, BeyondRarity.GOD);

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
            return rarity;
        }

        Grade(Tier material, int damage, Rarity rarity) {
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
        }
    }
}
