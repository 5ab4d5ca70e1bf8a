/*
 * Defines a short sword that stacks Fatal Poison on the targets it hits, limited by a per-stack
 * cooldown and a per-grade cap. Each hit checks the game time against a time stored on the stack.
 * It then either raises the target's poison level by one or marks the cap as reached. Grade holds
 * the damage, rarity and poison numbers, and spider fangs repair the dagger.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.SimpleShortSwordItem;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;

public class SpiderDaggerItem extends SimpleShortSwordItem {
    /**
     * Kept so that hits can read this grade's poison duration, cap and cooldown.
     */
    private final Grade grade;
    public SpiderDaggerItem(Grade grade) {
        super(grade.getMaterial(), grade.getDamage(), -2f, -0.75d, 20d, 0.5d, (new Item.Properties()).m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity()));
        this.grade = grade;
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        boolean canAttack = super.m_7579_(pStack, pTarget, pAttacker);

        if (canAttack) {
            long currentTime = pAttacker.f_19853_.m_46467_();
            // Stored on the stack, not per target, so a hit on a second mob within the cooldown
            // adds no poison. A missing key reads as 0.
            long lastAttackTime = pStack.m_41784_().m_128454_("LastPoisonTime");

            if (currentTime - lastAttackTime >= grade.cooldown) {
                MobEffectInstance existingParalysis = pTarget.m_21124_((MobEffect) TensuraMobEffects.FATAL_POISON.get());

                // Levels are amplifiers counted from 0, so the cap check uses maxPoisonLevel-1.
                // Example: LEGEND (6) raises the amplifier from 0 through 5, and after that hits
                // only set MaxPoisonReached. RARE (2) stops after amplifier 1.
                if (existingParalysis != null && existingParalysis.m_19564_() >= grade.maxPoisonLevel-1) {
                    pStack.m_41784_().m_128379_("MaxPoisonReached", true);
                } else {
                    pStack.m_41784_().m_128379_("MaxPoisonReached", false);
                    // Applies poison one level above the existing effect, or at level 0 if the
                    // target has none.
                    pTarget.m_147207_(new MobEffectInstance((MobEffect) TensuraMobEffects.FATAL_POISON.get(), grade.poisonDuration, existingParalysis != null ? existingParalysis.m_19564_() + 1 : 0), pAttacker);
                }

                // Time is stamped even when the cap was reached, so the cooldown restarts either
                // way.
                pStack.m_41784_().m_128356_("LastPoisonTime", currentTime);
            }
        }

        return canAttack;
    }

    public boolean m_6832_(ItemStack pToRepair, ItemStack pRepair) {
        return pRepair.m_150930_(TensuraMobDropItems.SPIDER_FANG.get());
    }


    public enum Grade {
        /**
         * The arguments after rarity are poison duration in ticks, maximum poison level, and
         * cooldown in game-time ticks.
         */
        SPECIAL(TensuraToolTiers.LOW_MAGISTEEL, 4, BeyondRarity.SPECIAL,140,2,100),
        RARE(TensuraToolTiers.HIGH_MAGISTEEL, 7, BeyondRarity.RARE,140,2,100),
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 5, BeyondRarity.UNIQUE,140,3,100),
        LEGEND(TensuraToolTiers.ADAMANTITE, 11, BeyondRarity.LEGEND,140,6,100);


        private final Tier material;
        private final int damage;
        private final Rarity rarity;
        private final int poisonDuration;
        private final int maxPoisonLevel;
        private final int cooldown;

        public Tier getMaterial() {
            return this.material;
        }

        public int getDamage() {
            return this.damage;
        }

        public Rarity getRarity() {
            return rarity;
        }

        public int getPoisonDuration() {
            return poisonDuration;
        }

        public int getMaxPoisonLevel() {
            return maxPoisonLevel;
        }

        public int getCooldown() {
            return cooldown;
        }

        Grade(Tier material, int damage, Rarity rarity,int poisonDuration, int maxPoisonLevel,int cooldown) {
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
            this.poisonDuration = poisonDuration;
            this.maxPoisonLevel = maxPoisonLevel;
            this.cooldown = cooldown;
        }

    }
}
