/*
 * A two-handed great sword that can block like a shield and triggers the Ogre Sword Cannon art. It
 * acts on each inventory tick while a player holds it selected and either stands on the ground or
 * has Sky Walk toggled. At those times startAnimation runs the client-side trigger, which checks
 * the item cooldown and aura, then starts a 300-tick item cooldown, marks the stack, plays the
 * synced animation and sends a packet to the server. Meanwhile the server side counts down a
 * cooldown kept in the skill instance's tag. On every tick the holder's ogre guillotine effect is
 * also copied into the stack tag.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillClientUtils;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedSword;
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

public class GorikimaruItem extends TwoHandedSword implements AnimatedEffectWeapon {

    public GorikimaruItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double critChance, double critDamageMultiplier, double sweepChance, double oneHandedSweepChance, Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, critChance, critDamageMultiplier, pAttackDamageModifier, sweepChance, oneHandedSweepChance, pProperties);
    }

    public GorikimaruItem(GorikimaruItem.Grade grade) {
        // Every grade shares attack speed -3.2 and, by the parameter names, crit chance 20, crit
        // damage multiplier 0, sweep chance 100 and one-handed sweep chance 0; only tier, damage
        // and rarity vary.
        this(
                grade.getMaterial(),
                grade.getDamage(),
                -3.2F,
                20,
                0,
                100,
                00,
                new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity())
        );
    }

    /**
     * Acts only on a hand slot holding this sword. Soul eater and tsukumogami are engraved
     * together, and only when soul eater is missing, so a stack that already has soul eater gets
     * no tsukumogami here. Battle infusion is added when the source stack's rarity equals GOD's
     * and the target lacks it.
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment soulEater = TensuraEnchantments.SOUL_EATER.get();
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        Enchantment battleInfusion = BeyondEnchantments.BATTLE_INFUSION.get();
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND) && toStack.m_41720_() instanceof GorikimaruItem gorikimaruItem) {
            if (toStack.getEnchantmentLevel(soulEater) < 1) {
                EngravingEnchantment.engrave(toStack, soulEater, 1);
                EngravingEnchantment.engrave(toStack, tsukumogami, 1);
            }
            if (gorikimaruItem.m_41460_(fromStack).equals(Grade.GOD.getRarity())) {
                if (toStack.getEnchantmentLevel(battleInfusion) < 1) {
                    EngravingEnchantment.engrave(toStack, battleInfusion, 1);
                }
            }
        }
    }

    @Override
    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, @NotNull List<Component> pTooltipComponents, @NotNull TooltipFlag pIsAdvanced) {
        // Adds one translated line and does not call the parent, so the parent adds no tooltip
        // lines of its own.
        pTooltipComponents.add(Component.m_237115_("tooltip.tensura.great_sword.tooltip"));
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        // Together with the 72000-tick use duration and the shield-block action in
        // canPerformAction, this lets the sword be raised and held to block.
        return UseAnim.BLOCK;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return 72000;
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {

        if (pIsSelected && pEntity instanceof Player player) {
            // && binds tighter than ||, so the test reads (Sky Walk present and toggled) or on the
            // ground; startAnimation repeats the same test.
            if (SkillAPI.getSkillsFrom(pEntity).getSkill(BeyondUtilityArts.SKY_WALK.get()).isPresent() && SkillAPI.getSkillsFrom(pEntity).getSkill(BeyondUtilityArts.SKY_WALK.get()).get().isToggled() || pEntity.m_20096_()) {
                if (SkillAPI.getSkillsFrom(pEntity).getSkill(ProjectileArts.OGRE_SWORD_CANNON.get()).isPresent()) {

                    ManasSkillInstance instance = SkillAPI.getSkillsFrom(player).getSkill(ProjectileArts.OGRE_SWORD_CANNON.get()).get();
                    // Called on both sides every qualifying tick; startAnimation returns at once
                    // unless the level is client-side.
                    startAnimation(pLevel, player, player.m_21120_(InteractionHand.MAIN_HAND), instance);
                }

                // Server side only; the countdown lives in the skill instance's tag, so it belongs
                // to the player, and it advances only while this sword is selected and the
                // ground/Sky Walk test passes.
                if (!pEntity.f_19853_.m_5776_() && pEntity.f_19853_.m_7654_() != null) {

                    if (SkillAPI.getSkillsFrom(pEntity).getSkill(ProjectileArts.OGRE_SWORD_CANNON.get()).isPresent()) {
                        ManasSkillInstance instance = SkillAPI.getSkillsFrom(pEntity).getSkill(ProjectileArts.OGRE_SWORD_CANNON.get()).get();
                        // The stored cooldown counts down once per second of server ticks
                        boolean canCooldownDecrease = (pEntity.m_9236_().m_7654_().m_129921_() % 20) == 0;

                        // Drops by one per qualifying second and never below zero here; for
                        // example, a stored 3 reaches 0 after about 60 ticks of holding.
                        if (canCooldownDecrease && instance.getOrCreateTag().m_128451_("ogre_cannon_cooldown") > 0) {
                            instance.getOrCreateTag().m_128405_("ogre_cannon_cooldown", instance.getOrCreateTag().m_128451_("ogre_cannon_cooldown") - 1);
                        }
                    }

                }

            }

        }
        // Runs every inventory tick for any living holder, mirroring the ogre guillotine effect as
        // 1 or 0 on this sword's own stack.
        if (pEntity instanceof LivingEntity living) {
            if (living.m_21023_(TensuraMobEffects.OGRE_GUILLOTINE.get())) {
                pStack.m_41784_().m_128350_("ogre_cannon", 1.0F);
            } else {
                pStack.m_41784_().m_128350_("ogre_cannon", 0.0F);
            }
        }

    }

    /**
     * Called every tick while the sword is selected, so holding the art and the item cooldown are
     * what stop it firing each tick.
     */
    public void startAnimation(Level level, Player player, ItemStack stack, ManasSkillInstance instance) {
        if (!level.f_46443_) {
            return;
        }
        if (!SkillClientUtils.isSkillHeldClient(player, instance.getSkill())) {
            return;
        }
        if (player.m_36335_().m_41519_(stack.m_41720_())) {
            // Shows the cooldown fraction at partial tick 0 times 20, rounded: half the cooldown
            // left displays 10.
            player.m_5661_(Component.m_237110_("trbeyond.message.ogre_cannon_cooldown.on_cooldown", new Object[]{Math.round(player.m_36335_().m_41521_(stack.m_41720_(), 0) * 20)}), true);
        } else if (!player.m_36335_().m_41519_(stack.m_41720_())) {
            if (SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).isPresent() && SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).get().isToggled() || player.m_20096_()) {
                // Aura required is 200 per point of power, so 2000 when the art is mastered and
                // 1000 otherwise.
                int power = instance.isMastered(player) ? 10 : 5;
                double cost = 200 * power;
                if (!SkillHelper.outOfAura(player, cost)) {
                    // The stack's "int" value gates firing: above 1 it stops here; otherwise it is
                    // set to 1 and a 15-second (300-tick) item cooldown starts before the
                    // animation and packet.
                    if(stack.m_41784_().m_128451_("int") > 1){
                        return;
                    }else{
                        player.m_36335_().m_41524_(stack.m_41720_(), 15 * 20);
                        stack.m_41784_().m_128405_("int", 1);
                    }
                    if (level.f_46443_) {
                        playAnimationClientSync(player);
                    }
                    // Sent after the local animation, once each time all the checks above pass.
                    OgreSwordCannonPacket.sendToServer();
                }
            }
        }
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Reports the shield-block action as supported; every other action falls back to the
        // parent.
        if (ToolActions.SHIELD_BLOCK.equals(toolAction)) return true;
        return super.canPerformAction(stack, toolAction);
    }

    /**
     * Always false, so the stack shows no enchantment glint even after applyEnchants engraves it.
     */
    public boolean m_5812_(ItemStack pStack) {
        return false;
    }

    /**
     * Fixed for every grade, as is the effect returned by getEffect below.
     */
    public String getAnimationName() {
        return "gorikimaru_attack";
    }

    public AnimatedEffectWeapon.Effect getEffect() {
        return AnimatedEffectWeapon.Effect.GORIKIMARU;
    }

    public enum Grade {
        /**
         * Each higher grade has a stronger tier and more damage; GOD's rarity is what
         * applyEnchants checks before adding battle infusion.
         */
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 14, BeyondRarity.UNIQUE),
        LEGEND(TensuraToolTiers.ADAMANTITE, 17, BeyondRarity.LEGEND),
        GOD(TensuraToolTiers.HIHIIROKANE, 23, BeyondRarity.GOD);

        private final Tier material;
        private final int damage;
        private final Rarity rarity;

        public Tier getMaterial() {
            return material;
        }

        public int getDamage() {
            return damage;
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
