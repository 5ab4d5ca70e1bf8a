/*
 * Defines a spear whose charged release starts a 70-count attack, stored as attackTicks in the
 * stack's tag, which m_6883_ counts down and turns into ten sweeps along the holder's level
 * facing. While attackTicks is positive, getAttributeModifiers adds a -1 MULTIPLY_TOTAL modifier.
 * After each landed strike, m_7579_ adds a small armor-bypassing hit. Grade selects damage, rarity
 * and the animated effect, and applyEnchants keeps Holy Coat at 3 with a full Minos set or 2
 * otherwise.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.SimpleSpearItem;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.armor.BeyondArmorItem;
import io.github.Talvovo.trbeyond.items.armor.MinosArmorItem;
import io.github.Talvovo.trbeyond.items.effects.AnimatedEffectWeapon;
import io.github.Talvovo.trbeyond.registry.battlewill.BeyondUtilityArts;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import org.jetbrains.annotations.NotNull;

public class MinosTridentItem extends SimpleSpearItem implements AnimatedEffectWeapon {


    /**
     * Fixed UUID given to the modifier built in getAttributeModifiers.
     */
    protected static final UUID SPEED_UUID = UUID.fromString("b42381aa-787d-4574-8e82-a4f4039191ec");
    /**
     * Assigned only by the Grade constructor; getEffect switches on it.
     */
    public Grade grade;


    public MinosTridentItem(Tier pTier, int pAttackDamageModifier, double critChance, double critDamageMultiplier, int oneHandedAttackDamageModifier, float oneHandedAttackSpeedModifier, Properties pProperties) {
        super(pTier, pAttackDamageModifier, -2.5F, critChance, critDamageMultiplier, oneHandedAttackDamageModifier, oneHandedAttackSpeedModifier, pProperties);
    }


    public MinosTridentItem(Grade grade){

        // Grade supplies tier and damage; crit chance and crit multiplier are 0, one-handed damage
        // modifier 100 and one-handed speed modifier 0.
        this(grade.getMaterial(),
                grade.getDamage(),
                0,
                0,
                100,
                0,
                new Properties().
                        m_41491_(BeyondItemGroup.BEYOND_ITEMS).
                        m_41499_(150).
                        m_41497_(grade.getRarity()));
        this.grade = grade;

    }


    @Override
    public void m_5551_(@NotNull ItemStack pStack, @NotNull Level pLevel, @NotNull LivingEntity pEntityLiving, int pTimeLeft) {
        if (pEntityLiving instanceof Player player) {
            int i = this.m_8105_(pStack) - pTimeLeft;

            CompoundTag tag = pStack.m_41784_();

            // Needs at least 10 held, computed as m_8105_ minus pTimeLeft, and no running attack,
            // so a release mid-attack does not restart the count.
            if (i < 10 || tag.m_128451_("attackTicks") > 0)
                return;
            // The animation plays only where m_5776_ is true, but attackTicks is written on both
            // sides.
            if (pLevel.m_5776_()) {
                playAnimationClientSync(player);
            }
            tag.m_128405_("attackTicks", 70);
        }
    }



    @Override
    public boolean m_7579_(ItemStack pStack,@NotNull LivingEntity pTarget,@NotNull LivingEntity pAttacker) {
        boolean hurtEnemy = super.m_7579_(pStack, pTarget, pAttacker);

        // Extra armor-bypassing hit worth a tenth of the attacker's attack damage
        if (hurtEnemy && pTarget.f_19802_ < 40){

            // Reached only when the super hit landed and f_19802_ was under 40; it is zeroed on
            // both sides of the extra hit.
            pTarget.f_19802_ = 0;

            // For example, attack damage 50 gives 5; a player is the source through m_19344_ and
            // any other attacker through m_19370_.
            float damage = (float) pAttacker.m_21133_(Attributes.f_22281_) * 0.1F;
            if (pAttacker instanceof Player player)
                pTarget.m_6469_(DamageSource.m_19344_(player).m_19380_(), damage);
            else
                pTarget.m_6469_(DamageSource.m_19370_(pAttacker).m_19380_(), damage);

            pTarget.f_19802_ = 0;
        }
        return hurtEnemy;
    }

    @Override
    public void m_6883_(@NotNull ItemStack pStack, @NotNull Level level, @NotNull Entity entity, int pSlotId, boolean pIsSelected) {
        // Stops unless Sky Walk is learned and toggled or m_20096_ is true, so without Sky Walk
        // the attack only advances while m_20096_ holds.
        if (!(SkillAPI.getSkillsFrom(entity).getSkill(BeyondUtilityArts.SKY_WALK.get()).isPresent()
                && SkillAPI.getSkillsFrom(entity).getSkill(BeyondUtilityArts.SKY_WALK.get()).get().isToggled())
                &&
                !entity.m_20096_())
            return;
        CompoundTag tag = pStack.m_41784_();

        int tick = tag.m_128451_("attackTicks");
        if (tick <= 0)
            return;

        if (!(entity instanceof LivingEntity owner))
            return;
        // Runs before the m_5776_ return, so it happens on both sides; the countdown, sound and
        // hits below happen only where m_5776_ is false.
        entity.m_5618_(entity.m_6080_());
        if (level.m_5776_())
            return;
        // Starting from 70, the sound plays for every read value from 59 down to 1.
        if (tick < 60)
            level.m_6269_(null, entity, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
        tag.m_128405_("attackTicks", tick - 1);
        // Sweeps fire when the decremented value is a multiple of 7 (63, 56, down to 0), ten in
        // all; the next call reads 0 and returns.
        if (tag.m_128451_("attackTicks") % 7 != 0)
            return;

        // Y is zeroed before normalizing so the sweep stays level, running from one unit ahead of
        // the eyes out to attack range.
        Vec3 lookAngle = entity.m_20154_().m_82542_(1, 0, 1).m_82541_();
        Vec3 targetPos = entity.m_146892_().m_82549_(lookAngle.m_82490_(owner.m_21133_(ForgeMod.ATTACK_RANGE.get())));
        Vec3 source = entity.m_146892_().m_82549_(lookAngle);

        Vec3 offSetToTarget = targetPos.m_82546_(source);
        Vec3 normalizes = offSetToTarget.m_82541_();
        // The offset length is attack range minus 1, and points sit at steps 1 to floor(length) -
        // 1 from source; e.g. range 5 gives length 4 and points 2, 3 and 4 units from the eyes,
        // while range 2 gives none.
        for (int particleIndex = 1; particleIndex < Mth.m_14107_(offSetToTarget.m_82553_()); ++particleIndex) {
            Vec3 pos = source.m_82549_(normalizes.m_82490_(particleIndex));
            // Each point's block position is inflated by 1 into a 3-unit cube; an entity inside
            // several cubes is gathered, and hit, once per cube.
            AABB aabb = new AABB(new BlockPos(pos.f_82479_, pos.f_82480_, pos.f_82481_)).m_82400_(1);

            List<LivingEntity> list = level.m_6443_(LivingEntity.class, aabb, entityData ->
                    !entityData.m_7306_(entity)
                            && !entityData.m_7307_(entity));
            if (list.isEmpty())
                continue;
            // Players strike through m_5706_; other holders deal their full attack damage directly
            // and then call m_7579_, which can add the tenth-damage follow-up.
            if (owner instanceof Player player) {
                for (LivingEntity target : list) {
                    if (target.f_19802_ < 40)
                        target.f_19802_ = 0;
                    player.m_5706_(target);
                }
            } else {
                for (LivingEntity target : list) {
                    if (target.f_19802_ < 40)
                        target.f_19802_ = 0;
                    target.m_6469_(DamageSource.m_19370_(owner), (float) owner.m_21133_(Attributes.f_22281_));
                    m_7579_(pStack, target, owner);
                }
            }
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(@NotNull EquipmentSlot slot, @NotNull ItemStack stack) {
        // Slots other than the main hand get no modifiers, not even the super ones.
        if (slot != EquipmentSlot.MAINHAND)
            return ImmutableMultimap.of();
        CompoundTag tag = stack.m_41784_();
        Multimap<Attribute, AttributeModifier> map = super.getAttributeModifiers(slot, stack);
        if (tag.m_128451_("attackTicks") <= 0)
            return map;
        // MULTIPLY_TOTAL with -1 scales the total of f_22279_ by 1 + (-1) = 0 while the attack
        // runs.
        return ImmutableMultimap.<Attribute, AttributeModifier>builder().putAll(map)
                .put(Attributes.f_22279_, new AttributeModifier(SPEED_UUID, "Speed Modifier", -1, AttributeModifier.Operation.MULTIPLY_TOTAL))
                .build();
    }

    /**
     * All grades share the SILVER tier and differ only in damage, rarity and effect.
     */
    public enum Grade {
        UNIQUE(TensuraToolTiers.SILVER, 30, BeyondRarity.UNIQUE),
        LEGEND(TensuraToolTiers.SILVER, 43, BeyondRarity.LEGEND),
        GOD(TensuraToolTiers.SILVER, 67, BeyondRarity.GOD);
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
    @Override
    public String getAnimationName() {
        return "minos_trident_attack";
    }

    @Override
    public Effect getEffect() {
        return switch (grade){
            case UNIQUE -> Effect.MINOS_TRIDENT_UNIQUE;
            case GOD ->  Effect.MINOS_TRIDENT_GOD;
            case LEGEND -> Effect.MINOS_TRIDENT_LEGEND;
        };
    }

    /**
     * Same rule as the bardiche: four Minos armor pieces give Holy Coat 3, otherwise 2, rewritten
     * whenever the level differs.
     */
    public static void applyEnchants(LivingEntity entity){
        Enchantment enchantment = TensuraEnchantments.HOLY_COAT.get();
        Predicate<ItemStack> predicate = stack -> stack.m_41720_() instanceof MinosArmorItem;
        ItemStack handStack = entity.m_6844_(EquipmentSlot.MAINHAND);

        if (handStack.m_41720_() instanceof MinosTridentItem){
            if (BeyondArmorItem.hasFullSet(entity, predicate, 4)){
                if (handStack.getEnchantmentLevel(enchantment) != 3) {
                    EngravingEnchantment.engrave(handStack,enchantment, 3);
                }
            }else {
                if (handStack.getEnchantmentLevel(enchantment) != 2) {
                    EngravingEnchantment.engrave(handStack,enchantment, 2);
                }
            }
        }
    }

}
