/*
 * A crossbow subclass that fires a GlendaBulletProjectile straight from m_7203_: m_5929_ and
 * m_5551_ do nothing, and m_6883_ keeps the stack's "Charged" tag true. m_7203_ returns early
 * while this item is in the player's m_36335_() tracker, otherwise calls attemptShoot and, only if
 * it fired, sets the tracker entry to 4. attemptShoot decides whether a MAGISTEEL_BULLET is
 * needed, spawns the bullet with enchantment-scaled damage, plays two sounds, and for an
 * ammo-paying player calls m_41622_ on the gun and takes one bullet.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.entity.projectile.GlendaBulletProjectile;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import java.util.Random;
import java.util.Set;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class GlendaPistolItem extends CrossbowItem {
    /**
     * Used only for the pitch of the first sound.
     */
    private final Random random = new Random();

    /**
     * Only these three pass canApplyAtEnchantingTable; f_44988_ also adds bullet damage in
     * attemptShoot.
     */
    private static final Set<Enchantment> AcceptableEnchantments = Set.of(
            Enchantments.f_44988_,
            Enchantments.f_44986_,
            Enchantments.f_44962_
    );

    public GlendaPistolItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return AcceptableEnchantments.contains(enchantment);
    }

    @NotNull
    public UseAnim m_6164_(@NotNull ItemStack pStack) {
        return UseAnim.CROSSBOW;
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);

        // Writes when there is no tag (m_41782_ false) or "Charged" reads false, so the flag reads
        // true after every call.
        if (!pStack.m_41782_() || !pStack.m_41783_().m_128471_("Charged")) {
            pStack.m_41784_().m_128379_("Charged", true);
        }
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return 1;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // A shot within the tracker entry set below is refused and returns the stack unchanged.
        if (player.m_36335_().m_41519_(this))
            return InteractionResultHolder.m_19100_(stack);
        boolean shot = this.attemptShoot(stack, level, player);
        player.m_6672_(hand);
        if (shot) {
            // Only a successful shot sets the entry, so an attempt that failed for lack of ammo
            // can be retried at once.
            player.m_36335_().m_41524_(this, 4);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_5929_(Level pLevel, LivingEntity pLivingEntity, ItemStack pStack, int pCount) { /*DO NOTHING*/}

    @Override
    public void m_5551_(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving, int pTimeLeft) { /*DO NOTHING*/}

    private boolean attemptShoot(ItemStack stack, Level worldIn, LivingEntity living) {
        // ammo and playerEntity stay null for non-players and for a player whose
        // m_150110_().f_35937_ is set, so those shooters pay neither durability nor ammo and need
        // no bullets.
        boolean canShoot = false;
        ItemStack ammo = null;
        Player playerEntity = null;

        if (living instanceof Player) {
            Player player = (Player) living;
            if (player.m_150110_().f_35937_) {
                canShoot = true;
            } else if (player.m_150109_().m_18949_(Set.of(BeyondItems.MAGISTEEL_BULLET.get()))) {
                canShoot = true;
                playerEntity = player;
                for (int i = 0; i < player.m_150109_().m_6643_() && ammo == null; i++) {
                    ItemStack slotStack = player.m_150109_().m_8020_(i);
                    if (slotStack.m_150930_(BeyondItems.MAGISTEEL_BULLET.get()))
                        ammo = slotStack;
                }
            }
        } else
            canShoot = true;

        if (canShoot) {
            InteractionHand hand = living.m_7655_();
            // PLAYERS only for an ammo-paying player; a player with f_35937_ set falls through to
            // HOSTILE.
            SoundSource source = playerEntity != null ? SoundSource.PLAYERS : SoundSource.HOSTILE;
            // True when m_5737_() is RIGHT and the off hand is used, or LEFT and the main hand is
            // used; the bullet receives the negation.
            boolean second = hand == InteractionHand.OFF_HAND && living.m_5737_() == HumanoidArm.RIGHT
                    || hand == InteractionHand.MAIN_HAND && living.m_5737_() == HumanoidArm.LEFT;

            // Pitch is 0.4 + [0, 0.4) + 0.8, so it falls in [1.2, 1.6).
            worldIn.m_6263_(null, living.m_20185_(), living.m_20186_(), living.m_20189_(), SoundEvents.f_11705_, source, 0.5F, 0.4F + this.random.nextFloat() * 0.4F + 0.8F);
            GlendaBulletProjectile bullet = new GlendaBulletProjectile(worldIn, living, !second);
            // Damage is 30 plus 5 per level of f_44988_; level 3 gives 45.
            bullet.setDamage(30 + 5 * stack.getEnchantmentLevel(Enchantments.f_44988_));
            bullet.setDamageSource(TensuraDamageSources.shot(bullet, living).m_19366_());
            bullet.setSpeed(5.0F);
            bullet.shootFromRot(living.m_20154_());
            worldIn.m_7967_(bullet);
            worldIn.m_6263_(null, living.m_20185_(), living.m_20186_(), living.m_20189_(), BeyondSoundEvents.GUN_SHOT.get(), source, 1.0F, 1.0F / (worldIn.m_213780_().m_188501_() * 0.5F + 1.0F) + 0.2F);

            if (playerEntity != null) {
                playerEntity.m_36246_(Stats.f_12982_.m_12902_(this));
                // The callback passes the same hand that fired to m_21190_.
                stack.m_41622_(1, playerEntity, (playerIn) -> {
                    playerIn.m_21190_(hand);
                });
            }

            // ammo is non-null only when playerEntity was set with it, so playerEntity below is
            // never null.
            if (ammo != null) {
                ammo.m_41774_(1);
                // An emptied stack is also removed from the inventory so no zero-count stack is
                // left in it.
                if (ammo.m_41619_()) {
                    playerEntity.m_150109_().m_36057_(ammo);
                }
            }
        }

        // True whenever a bullet was spawned, including shots that consumed nothing.
        return canShoot;
    }

}
