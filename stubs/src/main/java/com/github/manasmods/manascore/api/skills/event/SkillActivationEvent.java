// Stand-in for manascore's SkillActivationEvent: fired before a skill is used; cancelling stops the use.
package com.github.manasmods.manascore.api.skills.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class SkillActivationEvent extends LivingEvent {
    private final ManasSkillInstance skillInstance;

    public SkillActivationEvent(ManasSkillInstance skillInstance, LivingEntity entity) {
        super(entity);
        this.skillInstance = skillInstance;
    }

    public ManasSkillInstance getSkillInstance() {
        return skillInstance;
    }
}
