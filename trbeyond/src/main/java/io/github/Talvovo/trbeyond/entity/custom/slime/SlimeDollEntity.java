/*
 * Base for tamable slime dolls that keep two synced values: an integer animation code and a melted
 * flag. Both are saved to NBT under "MiscAnimation" and "Melted" and read back from it. A change
 * to the melted flag refreshes the hitbox, which then keeps its full width at 30% of its height.
 * The doll takes no fall damage, wears down the equipment of a living direct attacker after each
 * hit that lands, and fills its default equipment slots when spawned. Subclasses drive the code
 * and the flag from their own tick logic.
 */
package io.github.Talvovo.trbeyond.entity.custom.slime;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import io.github.Talvovo.trbeyond.items.armor.SerpentArmorItem;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class SlimeDollEntity extends TensuraTamableEntity {
   /**
    * Registered against SlimeDollEntity, so every subclass shares these keys; both get their
    * defaults in the synced-data setup below before any getter or setter can read them.
    */
   private static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(SlimeDollEntity.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<Boolean> MELTED = SynchedEntityData.m_135353_(SlimeDollEntity.class, EntityDataSerializers.f_135035_);
   /**
    * Neither synced nor saved, so it starts again at 0 after a reload; subclasses advance it while
    * an animation code is active.
    */
   public int miscAnimationTicks = 0;

   public SlimeDollEntity(EntityType<? extends SlimeDollEntity> pEntityType, Level pLevel) {
      super(pEntityType, pLevel);
   }

   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(MISC_ANIMATION, 0);
      this.f_19804_.m_135372_(MELTED, false);
   }

   public void m_7380_(CompoundTag pCompound) {
      super.m_7380_(pCompound);
      pCompound.m_128405_("MiscAnimation", this.getMiscAnimation());
      pCompound.m_128379_("Melted", this.isMelted());
   }

   public void m_7378_(CompoundTag pCompound) {
      super.m_7378_(pCompound);
      // A tag without these keys loads as code 0 and not melted.
      this.f_19804_.m_135381_(MISC_ANIMATION, pCompound.m_128451_("MiscAnimation"));
      this.f_19804_.m_135381_(MELTED, pCompound.m_128471_("Melted"));
   }

   public int getMiscAnimation() {
      return this.f_19804_.m_135370_(MISC_ANIMATION);
   }

   public void setMiscAnimation(int animation) {
      this.f_19804_.m_135381_(MISC_ANIMATION, animation);
   }

   public boolean isMelted() {
      return this.f_19804_.m_135370_(MELTED);
   }

   public void setMelted(boolean melted) {
      this.f_19804_.m_135381_(MELTED, melted);
   }

   public void m_7350_(EntityDataAccessor<?> pKey) {
      // Runs on both sides when the flag changes, so the client's hitbox follows the server's
      // melted state; other keys go only to the superclass.
      if (MELTED.equals(pKey)) {
         this.m_6210_();
      }

      super.m_7350_(pKey);
   }

   public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
      return false;
   }

   public EntityDimensions m_6972_(Pose pPose) {
      EntityDimensions entitydimensions = super.m_6972_(pPose);
      // Width is scaled by 1.0 and height by 0.3, so a doll 1.0 tall becomes 0.3 tall.
      return this.isMelted() ? entitydimensions.m_20390_(1.0F, 0.3F) : entitydimensions;
   }

   // Damages every non-serpent equipment piece of a living attacker.
   public boolean m_6469_(DamageSource pSource, float pAmount) {
      boolean hurt = super.m_6469_(pSource, pAmount);
      // Only the direct source entity counts, so a projectile hit damages nothing. Every slot,
      // hands included, loses 5 durability unless it holds a SerpentArmorItem, and the callback
      // broadcasts a break for that slot if the item breaks.
      if (hurt && pSource.m_7640_() instanceof LivingEntity living) {
         EquipmentSlot[] slots = EquipmentSlot.values();
         int slotCount = slots.length;

         for(int i = 0; i < slotCount; ++i) {
            EquipmentSlot slot = slots[i];
            ItemStack slotStack = living.m_6844_(slot);
            if (!(slotStack.m_41720_() instanceof SerpentArmorItem)) {
               slotStack.m_41622_(5, living, (player) -> {
                  player.m_21166_(slot);
               });
            }
         }
      }

      return hurt;
   }

   @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
      // Fills default equipment from the entity's random source and the difficulty before the
      // superclass finishes spawn setup.
      this.m_213945_(this.f_19796_, pDifficulty);
      return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
   }
}
