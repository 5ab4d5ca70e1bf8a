// Stand-in for tensura's OtherworlderEntity: an otherworlder (a human from another world).
package com.github.manasmods.tensura.entity.human;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class OtherworlderEntity extends HumanoidNPCEntity {
    public OtherworlderEntity(EntityType<? extends OtherworlderEntity> type, Level level) {
        super(type, level);
    }
}
