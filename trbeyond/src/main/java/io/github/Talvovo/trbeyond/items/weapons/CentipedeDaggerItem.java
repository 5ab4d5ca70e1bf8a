/*
 * A short sword whose hits stack paralysis on the target, adding one amplifier level for each
 * eligible hit up to a limit set by its grade. The hit handler keeps two values in the stack's own
 * tag: the game time of the last paralysis attempt, and a flag set when the limit was met. The
 * wait between attempts is therefore shared across every target hit with that stack. The Grade
 * enum supplies the tier, damage, rarity and all tick-based timings, and only centipede stingers
 * repair the sword.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.SimpleShortSwordItem;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;

public class CentipedeDaggerItem extends SimpleShortSwordItem {

    /**
     * Kept so the hit handler can read the paralysis limits and timings; the constructor passes
     * only tier, damage and rarity to the parent.
     */
    private final Grade grade;

    public CentipedeDaggerItem(Grade grade) {
        super(
                grade.getMaterial(),
                grade.getDamage(),
                -2F,
                -0.75,
                20,
                0.5,
                new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity())
        );
        this.grade = grade;
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // Paralysis logic runs only when the parent accepts the hit, and the parent's result is
        // returned unchanged.
        boolean canAttack = super.m_7579_(pStack, pTarget, pAttacker);

        if (canAttack) {
            long currentTime = pAttacker.f_19853_.m_46467_();
            // A fresh stack has no such key and reads 0, so its first check compares game time
            // against 0.
            long lastAttackTime = pStack.m_41784_().m_128454_("LastParalysisTime");
            // Once the limit has been reached, the longer wait applies: 600 ticks instead of 100
            // for every grade.
            int cooldown = pStack.m_41784_().m_128471_("MaxParalysisReached") ? grade.getMaxParalysisCooldown() : grade.getCooldown();

            if (currentTime - lastAttackTime >= cooldown) {
                MobEffectInstance existingParalysis = pTarget.m_21124_(TensuraMobEffects.PARALYSIS.get());

                // Amplifiers count from zero, so a max level of 2 caps at amplifier 1. For
                // SPECIAL, the first hit applies amplifier 0 for 140 ticks, and a hit 100 to 139
                // ticks later raises it to 1. The next eligible hit sees 1 >= 1, sets the flag and
                // adds nothing, which starts the 600-tick wait.
                if (existingParalysis != null && existingParalysis.m_19564_() >= grade.getMaxParalysisLevel() - 1) {
                    pStack.m_41784_().m_128379_("MaxParalysisReached", true);
                } else {
                    pStack.m_41784_().m_128379_("MaxParalysisReached", false);
                    // If the earlier effect has already worn off, existingParalysis is null and
                    // stacking restarts at amplifier 0.
                    pTarget.m_147207_(new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), grade.getParalysisDuration(), existingParalysis != null ? existingParalysis.m_19564_() + 1 : 0), pAttacker);
                }

                // Stamped on both branches, so a hit that only sets the flag also restarts the
                // wait.
                pStack.m_41784_().m_128356_("LastParalysisTime", currentTime);
            }
        }

        return canAttack;
    }

    @Override
    public boolean m_6832_(ItemStack pToRepair, ItemStack pRepair) {
        // Only the centipede stinger counts as repair material; the damaged stack itself is not
        // inspected.
        return pRepair.m_150930_(TensuraMobDropItems.CENTIPEDE_STINGER.get());
    }

    public enum Grade {
        /**
         * Timings are in ticks (20 per second): 140-tick paralysis, a 100-tick wait and a 600-tick
         * wait after the limit, identical for all grades; only tier, damage, rarity and the level
         * limit differ.
         */
        SPECIAL(TensuraToolTiers.LOW_MAGISTEEL, 4, BeyondRarity.SPECIAL, 7 * 20, 2, 100, 30 * 20),
        RARE(TensuraToolTiers.HIGH_MAGISTEEL, 7,BeyondRarity.RARE, 7 * 20, 2, 100, 30 * 20),
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 5, BeyondRarity.UNIQUE, 7 * 20, 3, 100, 30 * 20),
        LEGEND(TensuraToolTiers.ADAMANTITE, 11, BeyondRarity.LEGEND, 7 * 20, 6, 100, 30 * 20);

        private final Tier material;
        private final int damage;
        private final Rarity rarity;
        private final int paralysisDuration;
        private final int maxParalysisLevel;
        private final int cooldown;
        private final int maxParalysisCooldown;

        public Tier getMaterial() {
            return material;
        }

        public int getDamage() {
            return damage;
        }

        public Rarity getRarity() {
            return rarity;
        }

        public int getParalysisDuration() {
            return paralysisDuration;
        }

        public int getMaxParalysisLevel() {
            return maxParalysisLevel;
        }

        public int getCooldown() {
            return cooldown;
        }

        public int getMaxParalysisCooldown() {
            return maxParalysisCooldown;
        }

        Grade(Tier material, int damage, Rarity rarity, int paralysisDuration, int maxParalysisLevel, int cooldown, int maxParalysisCooldown) {
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
            this.paralysisDuration = paralysisDuration;
            this.maxParalysisLevel = maxParalysisLevel;
            this.cooldown = cooldown;
            this.maxParalysisCooldown = maxParalysisCooldown;
        }
    }


}
