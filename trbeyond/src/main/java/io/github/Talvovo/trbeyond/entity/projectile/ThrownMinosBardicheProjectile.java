/*
 * Implements a thrown bardiche as an arrow-like entity. It carries a copy of the item stack it was
 * thrown from and reads that stack's enchantments for damage, piercing, burning, loyalty return
 * and water drag. The stack, loyalty level, return tick and spin flag live in synced entity data
 * so clients see them, and they are also written to and read from save data. Each tick first
 * decides whether piercing has ended, then steers the entity toward its owner when loyalty is set,
 * and only then lets the parent tick move it. Entity hits count toward a piercing limit; once it
 * is reached, hit detection finds nothing and the return phase can start.
 */
package io.github.Talvovo.trbeyond.entity.projectile;

import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import io.github.Talvovo.trbeyond.items.weapons.MinosBardicheItem;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.BeyondDamageSources;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownMinosBardicheProjectile extends AbstractArrow {
    /**
     * Tick age at which piercing ends and, with loyalty, the return begins; zero disables this
     * trigger. It is compared against the entity's age in ticks, not seconds.
     */
    protected static final EntityDataAccessor<Integer> RETURN_SECOND = SynchedEntityData.m_135353_(ThrownMinosBardicheProjectile.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> LOYALTY_LEVEL = SynchedEntityData.m_135353_(ThrownMinosBardicheProjectile.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<ItemStack> SOURCE_ITEM = SynchedEntityData.m_135353_(ThrownMinosBardicheProjectile.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Boolean> SPINNING = SynchedEntityData.m_135353_(ThrownMinosBardicheProjectile.class, EntityDataSerializers.f_135035_);
    /**
     * Once true, hit searches return null so no more entities are struck, and a loyal projectile
     * starts flying back; it is saved under the DealtDamage key.
     */
    private boolean finishPiercing; //aka dealt damage
    /**
     * Counts processed entity hits, including ones whose damage was refused; a damaged enderman
     * returns from the handler before this count is raised.
     */
    private int piercingEntity = 0;
    /**
     * Stays zero until the first return tick, so the return sound plays once; nothing here resets
     * it.
     */
    public int clientSideReturnKunaiTickCount; /* Used for Loyalty */

    public ThrownMinosBardicheProjectile(EntityType<? extends ThrownMinosBardicheProjectile> type, Level level) {
        super(type, level);
    }

    public ThrownMinosBardicheProjectile(Level worldIn, LivingEntity shooter, ItemStack stack, boolean right) {
        super(BeyondEntities.MINOS_BARDICHE.get(), shooter, worldIn);
        // Stores a copy so later changes to the thrown stack do not alter the projectile; the
        // setter also derives loyalty from it.
        this.setSourceItem(stack.m_41777_());
        // The spawn point sits half the shooter's width out from the eyes, at the head yaw turned
        // 60 degrees right or left. For example, yaw 0, right, width 0.6 gives rot 60, an x offset
        // of -0.3*sin60 ≈ -0.26 and a z offset of +0.3*cos60 = 0.15, placed 0.2 below eye height.
        float rot = shooter.f_20885_ + (right ? 60 : -60);
        this.m_6034_(shooter.m_20185_() - shooter.m_20205_() * 0.5 * Mth.m_14031_(rot * (float) (Math.PI / 180.0)), shooter.m_20188_() - 0.2f, shooter.m_20189_() + shooter.m_20205_() * 0.5 * Mth.m_14089_(rot * (float) (Math.PI / 180.0)));
    }

    public ThrownMinosBardicheProjectile(Level level, double x, double y, double z) {
        super(BeyondEntities.MINOS_BARDICHE.get(), x, y, z, level);
    }

    @Override
    public ItemStack m_7941_() {
        return this.getSourceItem();
    }

    @Nullable
    @Override
    protected EntityHitResult m_6351_(Vec3 startVec, Vec3 endVec) {
        // Returning null stops entity collision once piercing is finished, so the projectile
        // passes through entities on its way back.
        return this.finishPiercing ? null : super.m_6351_(startVec, endVec);
    }


    /**
     * A return owner must exist, be alive and, if it is a server player, not be a spectator.
     */
    private boolean isAcceptableReturnOwner() {
        Entity entity = this.m_37282_();
        if (entity == null) return false;
        if (!entity.m_6084_()) return false;
        return !(entity instanceof ServerPlayer) || !entity.m_5833_();
    }

    @Override
    public void m_8119_() {

        // Landing stops the spin; spinning is switched back on during the return.
        if (this.f_36704_ > 0) {
            this.setShouldSpin(false);
        }
        // Piercing ends after more than four ticks stuck in the ground, or once the age reaches a
        // positive return tick.
        if (this.f_36704_ > 4 || (getReturnSecond() > 0 && this.f_19797_ >= getReturnSecond())) {
            this.finishPiercing = true;
        }

        Entity owner = this.m_37282_();
        int loyalty = this.getLoyaltyLevel();
        if (loyalty > 0 && (this.finishPiercing || this.m_36797_()) && owner != null && this.m_6084_()) {
            if (!this.isAcceptableReturnOwner()) {
                // With no valid owner, the server drops the stack only when pickup is allowed, and
                // the entity is removed either way.
                if (!this.f_19853_.f_46443_ && this.f_36705_ == AbstractArrow.Pickup.ALLOWED)
                    this.m_5552_(this.m_7941_(), 0.1F);
                this.m_146870_();
            } else {
                // No physics lets it fly through blocks toward the owner, and it also enables the
                // owner pickup branch in the pickup check.
                this.m_36790_(true);
                Vec3 toOwner = owner.m_146892_().m_82546_(this.m_20182_());
                // Moves the projectile vertically by 0.015 per loyalty level of the height gap to
                // the owner's eyes; loyalty 3 closes 4.5% of that gap each tick.
                this.m_20343_(this.m_20185_(), this.m_20186_() + toOwner.f_82480_ * 0.015 * (double) loyalty, this.m_20189_());
                if (this.f_19853_.f_46443_) {
                    // Matching the old y on the client keeps this direct position change from
                    // being interpolated.
                    this.f_19791_ = this.m_20186_();
                }

                double speed = 0.05 * (double) loyalty;
                // Velocity keeps 95% of itself and adds 0.05 per loyalty level toward the owner;
                // loyalty 3 adds 0.15 blocks per tick in the owner's direction.
                this.m_20256_(this.m_20184_().m_82490_(0.95).m_82549_(toOwner.m_82541_().m_82490_(speed)));
                if (this.clientSideReturnKunaiTickCount == 0) {
                    this.m_5496_(SoundEvents.f_12516_, 10.0F, 1.0F);
                }
                ++this.clientSideReturnKunaiTickCount;
                setShouldSpin(true);
            }
        }

        super.m_8119_();

        // Runs on the server only, and only when the stack holds at least three wind cores. It
        // emits sparks every second tick while spinning and every tenth tick in any case.
        if (!this.f_19853_.m_5776_() && ((this.shouldSpin() && this.f_19797_ % 2 == 0) || this.f_19797_ % 10 == 0) && MinosBardicheItem.getWindCores(this.getSourceItem()) >= 3)
            TensuraParticleHelper.addServerParticlesAroundSelf(this, (ParticleOptions) TensuraParticles.LIGHTNING_SPARK.get(), 2.0);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity entity = result.m_82443_();
        // Damage is the base damage plus the stack's enchantment bonus against the target's mob
        // type.
        float projectileDamage = (float) this.m_36789_();
        if (entity instanceof LivingEntity livingEntity) {
            projectileDamage += EnchantmentHelper.m_44833_(this.getSourceItem(), livingEntity.m_6336_());
        }

        Entity ownerEntity = this.m_37282_();
        // Falls back to the projectile itself as the cause when there is no owner.
        DamageSource damagesource = BeyondDamageSources.minosBardiche(this, Objects.requireNonNullElse(ownerEntity, this));
        if (entity.m_6469_(damagesource, projectileDamage)) {
            // A damaged enderman ends the handler here, which skips the hit effects and the
            // piercing count.
            if (entity.m_6095_() == EntityType.f_20566_) return;
            if (entity instanceof LivingEntity target) {
                // Owner-based effects need a living owner; lightning damage and item wear apply
                // only when that owner is a player.
                if (ownerEntity instanceof LivingEntity owner) { //some enchants
                    ItemStack sourceStack = this.getSourceItem();
                    if (owner instanceof Player player) {
                        MinosBardicheItem.dealLightningDamage(player, target, sourceStack);
                        sourceStack.m_41640_(target, player);
                    }
                    EnchantmentHelper.m_44823_(target, ownerEntity);
                    EnchantmentHelper.m_44896_(owner, target);
                    EngravingEnchantment.doAdditionalAttack(sourceStack, owner, entity, projectileDamage);

                    // Sets the target burning for three seconds per level of the enchantment read
                    // here; level 2 gives six seconds.
                    result.m_82443_().m_20254_(3 * sourceStack.getEnchantmentLevel(Enchantments.f_44981_));
                }
                this.m_7761_(target);
            }
        }

        piercingEntity++;
        // Allowed hits are one plus the enchantment level read here: level 0 stops at the first
        // hit and level 2 at the third. The velocity is then flipped and damped, so (1, 0.5, 1)
        // becomes (-0.01, -0.05, -0.01).
        if (piercingEntity >= 1 + this.getSourceItem().getEnchantmentLevel(Enchantments.f_44961_)) {
            this.finishPiercing = true;
            this.m_20256_(this.m_20184_().m_82542_(-0.01D, -0.1D, -0.01D));
            float volume = 1.0F;
            this.m_5496_(SoundEvents.f_12514_, volume, 1.0F);
        }
    }
    @Override
    protected boolean m_142470_(Player player) {
        // Besides normal pickup, the owner can take the item back during the no-physics return if
        // the stack fits in their inventory.
        return super.m_142470_(player) || this.m_36797_() && this.m_150171_(player) && player.m_150109_().m_36054_(this.m_7941_());
    }

    @Override
    protected SoundEvent m_7239_() {
        return SoundEvents.f_12515_;
    }

    @Override
    public void m_6123_(Player player) {
        // Only the owner, or anyone when there is no owner, may collect it by touch.
        if (this.m_150171_(player) || this.m_37282_() == null) super.m_6123_(player);
    }

    public ItemStack getSourceItem() {
        return this.f_19804_.m_135370_(SOURCE_ITEM);
    }

    /**
     * Loyalty is recalculated from every stack set here, overwriting any loyalty set earlier.
     */
    public void setSourceItem(ItemStack stack) {
        this.f_19804_.m_135381_(SOURCE_ITEM, stack);
        this.setLoyaltyLevel(EnchantmentHelper.m_44928_(stack));
    }

    public int getLoyaltyLevel() {
        return this.f_19804_.m_135370_(LOYALTY_LEVEL);
    }

    public void setLoyaltyLevel(int level) {
        this.f_19804_.m_135381_(LOYALTY_LEVEL, level);
    }

    public int getReturnSecond() {
        return this.f_19804_.m_135370_(RETURN_SECOND);
    }

    public void setReturnSecond(int second) {
        this.f_19804_.m_135381_(RETURN_SECOND, second);
    }

    public boolean shouldSpin() {
        return this.f_19804_.m_135370_(SPINNING);
    }

    public void setShouldSpin(boolean boo) {
        this.f_19804_.m_135381_(SPINNING, boo);
    }

    /**
     * Defaults are no return tick, no loyalty, a default diamond spear stack and spinning on.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(RETURN_SECOND, 0);
        this.f_19804_.m_135372_(LOYALTY_LEVEL, 0);
        this.f_19804_.m_135372_(SOURCE_ITEM, ((Item) TensuraToolItems.DIAMOND_SPEAR.get()).m_7968_());
        this.f_19804_.m_135372_(SPINNING, true);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Tag type 10 is a compound; if the tag has no item, the default stack is kept.
        if (compound.m_128425_("Source Item", 10)) {
            setSourceItem(ItemStack.m_41712_(compound.m_128469_("Source Item")));
        }
        // This is read after the stack, so the saved loyalty overrides the value derived from the
        // stack.
        setLoyaltyLevel(compound.m_128451_("Loyalty"));
        setReturnSecond(compound.m_128451_("ReturnSecond"));
        setShouldSpin(compound.m_128471_("ShouldSpin"));
        this.finishPiercing = compound.m_128471_("DealtDamage");
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("DealtDamage", this.finishPiercing);
        compound.m_128365_("Source Item", this.getSourceItem().m_41739_(new CompoundTag()));
        compound.m_128405_("Loyalty", this.getLoyaltyLevel());
        compound.m_128405_("ReturnSecond", this.getReturnSecond());
        compound.m_128379_("ShouldSpin", this.shouldSpin());
    }

    @Override
    public void m_6901_() {
        // A loyal projectile that may be picked up skips the parent despawn countdown, so it stays
        // until it is collected or removed.
        int loyalty = this.getLoyaltyLevel();
        if (this.f_36705_ != AbstractArrow.Pickup.ALLOWED || loyalty <= 0)
            super.m_6901_();
    }

    @Override
    protected float m_6882_() {
        // The water drag factor grows by 0.04 per level of the enchantment read here; level 3
        // gives 0.91.
        return 0.79f + 0.04f * this.getSourceItem().getEnchantmentLevel(Enchantments.f_44956_);
    }
}
