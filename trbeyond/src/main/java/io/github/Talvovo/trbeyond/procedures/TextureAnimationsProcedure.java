/*
 * Steps a persistent "anim" counter through 0 to 3 to rotate the entity's three textures, then
 * runs DamagesProcedure. Below half health it starts a one-time axe charge. "axe_charging" blocks
 * TargetProcedure for 30 delay units.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class TextureAnimationsProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null)
            return;
        // A missing "anim" key reads as 0, so the first call shows texture 1.
        if (0 == entity.getPersistentData().m_128459_("anim")) {
            if (entity instanceof GozulEntity) {
                ((GozulEntity) entity).setTexture("gozul_texture_1");
            }
        }
        if ((entity.getPersistentData().m_128459_("anim")) == 1) {
            if (entity instanceof GozulEntity) {
                ((GozulEntity) entity).setTexture("gozul_texture_2");
            }
        }
        if ((entity.getPersistentData().m_128459_("anim")) == 2) {
            if (entity instanceof GozulEntity) {
                ((GozulEntity) entity).setTexture("gozul_texture_3");
            }
        }
        // Counter 3 sets no texture, so the textures run 1, 2, 3, 3 and then back to 1.
        if ((entity.getPersistentData().m_128459_("anim")) == 3) {
            entity.getPersistentData().m_128347_("anim", (double) (0));
        } else {
            entity.getPersistentData().m_128347_("anim", (entity.getPersistentData().m_128459_("anim")) + 1);
        }
        DamagesProcedure.execute(world, entity);
        // With max health 100, health 49.9 triggers the charge and 50 does not. The "axe_charged"
        // check makes it fire once, and the "empty" test keeps it from interrupting an attack.
        if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) < ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21233_() : -1) / 2)) && !entity.getPersistentData().m_128471_("axe_charged") && (("empty")
                .equals(((GozulEntity) entity).animationprocedure))) {
            entity.getPersistentData().m_128379_("axe_charged", true);
            entity.getPersistentData().m_128379_("axe_charging", true);
            if (entity instanceof GozulEntity) {
                ((GozulEntity) entity).setAnimation("electric_axe_animation");
                entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.gozul_lightning_charge.get(), SoundSource.HOSTILE, 1, 1);
            }
            // Clears the charging lock so attacks can start again.
            TRBeyond.queueServerWork(30, () -> {
                entity.getPersistentData().m_128379_("axe_charging", false);
                RefreshNBTProcedure.execute(entity);
            });
        }
    }
}
