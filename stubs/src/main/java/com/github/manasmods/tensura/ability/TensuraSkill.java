// Stand-in for tensura's TensuraSkill: the base of tensura's skills, arts and magic.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.world.entity.LivingEntity;

public class TensuraSkill extends ManasSkill {
    @Override
    public ManasSkillInstance createDefaultInstance() {
        return new TensuraSkillInstance(this);
    }

    /** Magicule paid for each use. */
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return 0.0D;
    }
}
