// Stand-in for tensura's HumanoidNPCEntity: the tameable humanoid base of tensura's people, with their melee goal.
package com.github.manasmods.tensura.entity.template;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public abstract class HumanoidNPCEntity extends TensuraTamableEntity {
    protected HumanoidNPCEntity(EntityType<? extends HumanoidNPCEntity> type, Level level) {
        super(type, level);
    }

    /** The melee attack goal of a humanoid NPC. */
    public static class NPCMeleeAttackGoal extends MeleeAttackGoal {
        protected final HumanoidNPCEntity npc;

        public NPCMeleeAttackGoal(HumanoidNPCEntity npc, PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(mob, speedModifier, followingTargetEvenIfNotSeen);
            this.npc = npc;
        }
    }
}
