/*
 * A short sword in two grades whose use action, when level.f_46443_ is false and the item is not
 * in the player's m_36335_() tracker, sets that entry to 60 * 20, searches a ray of length 10
 * along the look vector for a living entity, spawns a BlackLightningBolt at the ray's end, and
 * damages and applies SEVERANCE_BLADE to any entity hit. Grade supplies the tier, damage value and
 * rarity passed to the constructor.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.tensura.entity.magic.lightning.BlackLightningBolt;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.SimpleShortSwordItem;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class GobtaKodachiItem extends SimpleShortSwordItem {

    private final Grade grade;

    public GobtaKodachiItem(Grade grade) {
        // Both grades share the item group and the value 150; only tier, damage and rarity differ.
        super(grade.getMaterial(), grade.getDamage(), -2.0F, 0.2, 0.5, 100.0, new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity()));
        this.grade = grade;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemStack = player.m_21120_(usedHand);

        // Either condition failing skips the whole effect, and the stack comes back with the same
        // result.
        if (!level.f_46443_ && !player.m_36335_().m_41519_(this)) {
            player.m_36335_().m_41524_(this, 60 * 20);

            Vec3 startPos = player.m_20299_(1.0F);
            Vec3 lookVec = player.m_20154_();
            // The box sweeps the player's bounds along the same 10-long vector and grows by 1, so
            // entities just beside the ray are candidates too.
            Vec3 endPos = startPos.m_82549_(lookVec.m_82490_(10.0D));
            AABB box = player.m_20191_().m_82369_(lookVec.m_82490_(10.0D)).m_82400_(1.0D);
            // The player itself and non-living entities are never chosen.
            EntityHitResult hitResult = ProjectileUtil.m_37304_(level, player, startPos, endPos, box, (entity) -> {
                return entity instanceof LivingEntity && entity != player && entity.m_6087_();
            });

            BlackLightningBolt lightning = new BlackLightningBolt(level, player);

            // The bolt lands at the ray's end even when an entity was hit nearer, e.g. a target at
            // distance 4 is damaged while the bolt strikes at 10.
            lightning.m_6027_(endPos.f_82479_, endPos.f_82480_, endPos.f_82481_);
            level.m_7967_(lightning);

            if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity target) {
                // A fixed 20.0 damage, then the effect for 200 at amplifier 0.
                target.m_6469_(DamageSource.m_19344_(player), 20.0F);
                target.m_7292_(new MobEffectInstance(TensuraMobEffects.SEVERANCE_BLADE.get(), 200, 0, false, true));
            }

            level.m_6263_((Player)null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Same result whether the effect fired, was refused by the tracker, or f_46443_ was true.
        return InteractionResultHolder.m_19090_(itemStack);
    }


    public enum Grade {
        RARE(TensuraToolTiers.HIGH_MAGISTEEL, 11, BeyondRarity.RARE),
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 3, BeyondRarity.UNIQUE);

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
}
