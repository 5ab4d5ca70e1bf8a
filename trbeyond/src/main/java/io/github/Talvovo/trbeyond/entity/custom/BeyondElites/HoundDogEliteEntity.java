/*
 * Defines an elite variant of the Tensura hound dog that adds no behaviour of its own and only
 * forwards type and level to HoundDogEntity.
 */
package io.github.Talvovo.trbeyond.entity.custom.BeyondElites;

import com.github.manasmods.tensura.entity.HoundDogEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class HoundDogEliteEntity extends HoundDogEntity {

    public HoundDogEliteEntity(EntityType<? extends HoundDogEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }


}
