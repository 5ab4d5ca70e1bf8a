// Stand-in for tensura's WeaponEPHandler: EP gained from kills (a mixin injects into entityGetEP).
package com.github.manasmods.tensura.handler;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import net.minecraft.world.entity.LivingEntity;

public class WeaponEPHandler {
    /** The killer gains the given EP from its target. */
    public static void entityGetEP(LivingEntity living, LivingEntity target, double totalEP) {
        TensuraEPCapability.setLivingEP(living, TensuraEPCapability.getEP(living) + totalEP);
    }
}
