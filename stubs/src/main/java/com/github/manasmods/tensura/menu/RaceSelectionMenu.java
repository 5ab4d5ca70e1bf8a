// Stand-in for tensura's RaceSelectionMenu: only the helper this project calls.
package com.github.manasmods.tensura.menu;

import net.minecraft.world.entity.LivingEntity;

public class RaceSelectionMenu {
    /** Grants the resistance skills that come with the entity's race; this stand-in keeps no races, so none. */
    public static void grantLearningResistance(LivingEntity entity) {
    }
}
