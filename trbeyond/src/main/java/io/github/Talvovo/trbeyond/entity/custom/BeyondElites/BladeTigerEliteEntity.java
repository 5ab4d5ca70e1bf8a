/*
 * Defines an elite variant of the Tensura blade tiger that adds no behaviour of its own and only
 * forwards type and level to BladeTigerEntity.
 */
package io.github.Talvovo.trbeyond.entity.custom.BeyondElites;

import com.github.manasmods.tensura.entity.BladeTigerEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BladeTigerEliteEntity extends BladeTigerEntity {
    public BladeTigerEliteEntity(EntityType<? extends BladeTigerEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }
}
