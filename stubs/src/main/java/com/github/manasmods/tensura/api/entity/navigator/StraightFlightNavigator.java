// Stand-in for tensura's StraightFlightNavigator: path navigation of mobs that fly in straight lines.
package com.github.manasmods.tensura.api.entity.navigator;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.level.Level;

public class StraightFlightNavigator extends FlyingPathNavigation {
    public StraightFlightNavigator(Mob mob, Level level) {
        super(mob, level);
    }
}
