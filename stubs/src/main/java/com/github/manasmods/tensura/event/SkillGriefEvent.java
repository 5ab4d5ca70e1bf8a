// Stand-in for tensura's SkillGriefEvent: fired before a skill changes blocks; cancelling stops it.
package com.github.manasmods.tensura.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

import javax.annotation.Nullable;

@Cancelable
public class SkillGriefEvent extends Event {
    @Nullable
    private final LivingEntity skillCaster;

    public SkillGriefEvent(@Nullable LivingEntity skillCaster) {
        this.skillCaster = skillCaster;
    }

    @Nullable
    public LivingEntity getSkillCaster() {
        return skillCaster;
    }
}
