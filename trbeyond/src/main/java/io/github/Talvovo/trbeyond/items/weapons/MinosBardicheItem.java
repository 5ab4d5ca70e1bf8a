/*
 * Defines a two-handed throwable bardiche whose stats come from a Grade, plus static helpers other
 * code calls with a stack or an entity. Releasing use after holding it for at least 10 (m_5551_)
 * spawns a ThrownMinosBardicheProjectile whose damage and return behaviour depend on the thrower's
 * skills. m_7203_ refuses to start use once the stack is within 10 of m_41776_.
 * dealLightningDamage depends on the "Cores" NBT list that getContents and getWindCores parse, and
 * applyEnchants keeps the Slotting and Holy Coat engravings matched to the grade and to the
 * wearer's armor.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedLongSword;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.entity.projectile.ThrownMinosBardicheProjectile;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.armor.BeyondArmorItem;
import io.github.Talvovo.trbeyond.items.armor.MinosArmorItem;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class MinosBardicheItem extends TwoHandedLongSword {


    private final Grade grade;
    public MinosBardicheItem(Grade grade) {
        // Both damage arguments come from the grade offset: GOD (-5) passes -5 and -8, and UNIQUE
        // (6) passes 6 and 3.
        super(grade.material,
                grade.getDamage(),
                -3,
                2,
                0,
                0,
                grade.getDamage()-3,
                100,
                100,
                new Item.Properties().
                        m_41491_(BeyondItemGroup.BEYOND_ITEMS).
                        m_41499_(150).
                        m_41497_(grade.getRarity()));
        this.grade = grade;

    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack pStack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int m_8105_(@NotNull ItemStack pStack) {
        return 36000;
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        return false;
    }

    @Override
    public void m_5551_(@NotNull ItemStack pStack, @NotNull Level pLevel, @NotNull LivingEntity pEntityLiving, int pTimeLeft) {
        if (pEntityLiving instanceof Player player) {
            // Held amount is 36000 minus pTimeLeft; for example pTimeLeft 35995 gives 5, below the
            // 10 needed, so a short tap throws nothing.
            int i = this.m_8105_(pStack) - pTimeLeft;
            if (i < 10)
                return;
            if (!pLevel.f_46443_){
                pStack.m_41622_(10, (Player)player, (pPlayer) -> {
                    pPlayer.m_21190_(pEntityLiving.m_7655_());
                });

                // True when the used hand is on the body's left (off hand with a right main arm,
                // or main hand with a left main arm); the projectile receives the negation.
                boolean left =
                        pEntityLiving.m_7655_() == InteractionHand.OFF_HAND && pEntityLiving.m_5737_() == HumanoidArm.RIGHT ||
                        pEntityLiving.m_7655_() == InteractionHand.MAIN_HAND && pEntityLiving.m_5737_() == HumanoidArm.LEFT;

                ThrownMinosBardicheProjectile minos = new ThrownMinosBardicheProjectile(pLevel, (LivingEntity) player,pStack, !left);

                minos.m_37251_(player, player.m_146909_(), player.m_146908_(), 0F, 3F, 1F);

                // Damage starts from the player's main weapon damage, and then exactly one of the
                // two skill paths below adjusts it.
                float baseDamage = DamageSourceHelper.getMainWeaponDamage(player,null);

                Optional<ManasSkillInstance> optional = SkillAPI.getSkillsFrom(player).getSkill(UniqueSkills.THROWER.get());

                if (optional.isPresent()){
                    minos.setLoyaltyLevel(4);

                    // With Thrower, mastery adds 100 and otherwise 50, then a toggled Gravity
                    // Domination triples or a toggled Gravity Manipulation doubles; e.g. base 20,
                    // mastered, Domination on gives (20 + 100) * 3 = 360. This path sets loyalty 4
                    // but no return second.
                    baseDamage+= optional.get().isMastered((LivingEntity) player) ? 100 : 50;
                    int multiplier = 1;
                    if (SkillUtils.isSkillToggled((LivingEntity) player, ExtraSkills.GRAVITY_DOMINATION.get())){
                        multiplier = 3;
                    }else if (SkillUtils.isSkillToggled((LivingEntity) player,ExtraSkills.GRAVITY_MANIPULATION.get() )){
                        multiplier = 2;
                    }
                    baseDamage *= multiplier;
                }else {
                    // Without Thrower, a toggled Gravity Domination only doubles the base, and
                    // merely owning Molecular Manipulation or Gravity Domination, toggled or not,
                    // grants loyalty 3 with return second 20.
                    if (SkillUtils.isSkillToggled((LivingEntity) player, ExtraSkills.GRAVITY_DOMINATION.get())){
                        baseDamage *=2;
                    }
                    if (SkillUtils.hasSkill((LivingEntity) player,ExtraSkills.MOLECULAR_MANIPULATION.get()) || SkillUtils.hasSkill((LivingEntity) player, ExtraSkills.GRAVITY_DOMINATION.get())){
                        minos.setLoyaltyLevel(3);
                        minos.setReturnSecond(20);
                    }
                }


                minos.m_36781_(baseDamage);
                // When this flag is set, pickup is limited to CREATIVE_ONLY and the stack stays in
                // the inventory, because the removal below runs only when the flag is false.
                if (player.m_150110_().f_35937_)
                    minos.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                pLevel.m_7967_(minos);

                pLevel.m_6269_(null, minos, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                if (!player.m_150110_().f_35937_)
                    player.m_150109_().m_36057_(pStack);
            }
            player.m_36246_(Stats.f_12982_.m_12902_(this));
        }
    }
    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull InteractionHand pHand) {
        ItemStack itemstack = pPlayer.m_21120_(pHand);
        // Use is refused when m_41773_ is within 10 of m_41776_, matching the 10 passed to
        // m_41622_ on each throw.
        if (itemstack.m_41773_() >= itemstack.m_41776_() - 10) {
            return InteractionResultHolder.m_19100_(itemstack);
        } else {
            pPlayer.m_6672_(pHand);
            return InteractionResultHolder.m_19096_(itemstack);
        }
    }

    public Grade getGrade() {
        return grade;
    }

    /**
     * The damage value is an offset fed to both damage parameters of the constructor;
     * slottingLevel is the Slotting level applyEnchants engraves, from 1 for UNIQUE to 3 for GOD.
     */
    public enum Grade {
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 6, BeyondRarity.UNIQUE,1 ),
        LEGEND(TensuraToolTiers.ADAMANTITE, 0, BeyondRarity.LEGEND, 2),
        GOD(TensuraToolTiers.HIHIIROKANE, -5, BeyondRarity.GOD, 3);
        private final Tier material;
        private final int damage;
        private final Rarity rarity;

        private final int slottingLevel;
        public Tier getMaterial() {
            return material;
        }
        public int getDamage() {
            return damage;
        }

        public Rarity getRarity() {
            return rarity;
        }

        public int getSlottingLevel() {
            return slottingLevel;
        }

        Grade(Tier material, int damage, Rarity rarity, int slottingLevel) {
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
            this.slottingLevel = slottingLevel;
        }
    }

    /**
     * Extra lightning hit that requires at least three wind element cores in the stack's Cores
     * list.
     */
    public static void dealLightningDamage(Player attacker, LivingEntity target, ItemStack minos)
    {
        if (getWindCores(minos) < 3)
        {
            return;
        }
        // A target with Light Attack Resistance or Nullification toggled gets neither the hit nor
        // the paralysis roll.
        if (SkillUtils.isSkillToggled(target, ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get()) || SkillUtils.isSkillToggled(target, ResistanceSkills.LIGHT_ATTACK_NULLIFICATION.get())) {
            return;
        }
        // f_19802_ is set to 0 both before and after the hit, so the value left on the target is 0
        // whatever m_6469_ writes.
        target.f_19802_ = 0;
        // For example, a no-crit attack damage of 40 becomes 60.
        float amount = SkillHelper.noCritAttackDamage(attacker, target) * 1.5f;
        target.m_6469_(TensuraDamageSources.lightning(attacker), amount);
        target.f_19802_ = 0;
        // When the value from m_188501_ is at most 0.2, Paralysis is added with duration 60 and
        // amplifier 4.
        if (attacker.m_9236_().m_213780_().m_188501_() <= 0.2) {
            target.m_7292_(new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), 60, 4));
        }

    }







    /**
     * A stack without tag data yields an empty stream; otherwise the list Cores is read with
     * element type 10, the NBT compound id, and each entry is rebuilt through m_41712_.
     */
    private static Stream<ItemStack> getContents(ItemStack pStack) {
        CompoundTag compoundtag = pStack.m_41783_();
        if (compoundtag == null) {
            return Stream.empty();
        } else {
            ListTag listtag = compoundtag.m_128437_("Cores", 10);
            return listtag.stream().map(CompoundTag.class::cast).map(ItemStack::m_41712_);
        }
    }

    public static int getWindCores(ItemStack gear)
    {
        int coreNumber = 0;
        // Each entry counts once whatever its stack size, so three single wind entries yield 3.
        for (ItemStack cores : getContents(gear).toList())
        {
            if (cores.m_150930_(TensuraMaterialItems.ELEMENT_CORE_WIND.get()))
                coreNumber++;
        }
        return coreNumber;
    }


    /**
     * The Slotting part looks only at toStack, while the Holy Coat part checks the entity's main
     * hand whatever toSlot is.
     */
    public static void applyEnchants(ItemStack toStack, LivingEntity entity, EquipmentSlot toSlot){
        // Slotting is only ever raised to the grade level, so an existing higher level is left
        // untouched.
        if (
                toSlot.m_20743_().equals(EquipmentSlot.Type.HAND) &&
                 toStack.m_41720_() instanceof MinosBardicheItem bardiche &&
                toStack.getEnchantmentLevel(TensuraEnchantments.SLOTTING.get()) < bardiche.getGrade().getSlottingLevel()

        )
        {
            EngravingEnchantment.engrave(toStack, TensuraEnchantments.SLOTTING.get(), bardiche.getGrade().getSlottingLevel());
        }


        ItemStack hand = entity.m_6844_(EquipmentSlot.MAINHAND);
        if (hand.m_41720_() instanceof MinosBardicheItem){
            Enchantment holyCoat = TensuraEnchantments.HOLY_COAT.get();
             Predicate<ItemStack> predicate = stack -> stack.m_41720_() instanceof MinosArmorItem;
            // Four Minos armor pieces give Holy Coat 3, otherwise 2; the level is rewritten
            // whenever it differs, so breaking the set drops 3 back to 2.
            if (BeyondArmorItem.hasFullSet(entity, predicate, 4)){
                if (hand.getEnchantmentLevel(holyCoat) != 3) {
                    EngravingEnchantment.engrave(hand,holyCoat, 3);
                }
            }else {

                if (hand.getEnchantmentLevel(holyCoat) != 2) {
                    EngravingEnchantment.engrave(hand,holyCoat, 2);
                }
            }
        }

    }

}
