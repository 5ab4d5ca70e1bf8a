/*
 * Moves a pending animation name into the animationprocedure field on every living tick, for seven
 * entity types. A name other than "undefined" read from getSyncedAnimation is consumed: the synced
 * value is set back to "undefined" and the name is stored, so each request is handed over once.
 */
package io.github.Talvovo.trbeyond.handlers;

import io.github.Talvovo.trbeyond.entity.custom.BabyDragonEntity;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.LivingArmorEntity;
import io.github.Talvovo.trbeyond.entity.custom.MageEntity;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.entity.custom.MilimSlimeScarletEntity;
import io.github.Talvovo.trbeyond.entity.custom.SkullNightEntity;

import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EntityAnimationFactory {
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        // A null event or entity ends the handler.
        if (event == null || event.getEntity() == null)
            return;
        // The type checks are separate ifs rather than else-ifs, so an entity matching more than
        // one type goes through each matching block.
        if (event.getEntity() instanceof GozulEntity gozul) {
            String animation = gozul.getSyncedAnimation();
            // "undefined" means no pending request. The same comparison and reset repeat in every
            // block below.
            if (!animation.equals("undefined")) {
                // Resetting first means later ticks read "undefined" and leave animationprocedure
                // holding the name until a new one is synced.
                gozul.setAnimation("undefined");
                gozul.animationprocedure = animation;
            }
        }
        if (event.getEntity() instanceof MezulEntity mezul) {
            String animation = mezul.getSyncedAnimation();
            if (!animation.equals("undefined")) {
                mezul.setAnimation("undefined");
                mezul.animationprocedure = animation;
            }
        }
        if (event.getEntity() instanceof LivingArmorEntity livingArmor) {
            String animation = livingArmor.getSyncedAnimation();
            if (!animation.equals("undefined")) {
                livingArmor.setAnimation("undefined");
                livingArmor.animationprocedure = animation;
            }
        }
        if (event.getEntity() instanceof SkullNightEntity skullNight) {
            String animation = skullNight.getSyncedAnimation();
            if (!animation.equals("undefined")) {
                skullNight.setAnimation("undefined");
                skullNight.animationprocedure = animation;
            }
        }
        if (event.getEntity() instanceof MageEntity mage) {
            String animation = mage.getSyncedAnimation();
            if (!animation.equals("undefined")) {
                mage.setAnimation("undefined");
                mage.animationprocedure = animation;
            }
        }
        if (event.getEntity() instanceof MilimSlimeScarletEntity milimSlime) {
            String animation = milimSlime.getSyncedAnimation();
            if (!animation.equals("undefined")) {
                milimSlime.setAnimation("undefined");
                milimSlime.animationprocedure = animation;
            }
        }
        // Same handoff for BabyDragonEntity. Another type would need its own block of this shape.
        if (event.getEntity() instanceof BabyDragonEntity babyDragon) {
            String animation = babyDragon.getSyncedAnimation();
            if (!animation.equals("undefined")) {
                babyDragon.setAnimation("undefined");
                babyDragon.animationprocedure = animation;
            }
        }
    }
}
