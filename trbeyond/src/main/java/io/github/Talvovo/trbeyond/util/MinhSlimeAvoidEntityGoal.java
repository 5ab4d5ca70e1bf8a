/*
 * Extends the parent's panic-around-entity goal with extra steps around two parent hooks. The
 * first override runs the parent's code, passes true to m_6858_ on the mob, and marks a
 * MinhSlimeEntity as spooked by a player. The second runs the parent's code and passes false to
 * m_6858_, but leaves the spooked flag set.
 */
package io.github.Talvovo.trbeyond.util;

import com.github.manasmods.tensura.api.entity.ai.PanicAroundEntityGoal;

import io.github.Talvovo.trbeyond.entity.custom.MinhSlimeEntity;

import net.minecraft.world.entity.PathfinderMob;

public class MinhSlimeAvoidEntityGoal extends PanicAroundEntityGoal {


    private final PathfinderMob mob;

    public MinhSlimeAvoidEntityGoal(PathfinderMob pMob, double pWalkSpeedModifier, Class pEntityClassToAvoid, float pMaxDistance) {
        super(pMob, pWalkSpeedModifier, pEntityClassToAvoid, pMaxDistance);

        this.mob = pMob;
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        mob.m_6858_(true);

        if (this.mob instanceof MinhSlimeEntity minhSlime) {
            minhSlime.setSpookedByPlayer(true);
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.mob.m_6858_(false);
    }
}
