// Stand-in for tensura's HoundDogEntity: a tensura mob, animated by GeckoLib.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.entity.variant.HoundDogVariant;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class HoundDogEntity extends TensuraTamableEntity implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public HoundDogEntity(EntityType<? extends HoundDogEntity> type, Level level) {
        super(type, level);
    }

    private HoundDogVariant variant = HoundDogVariant.DEFAULT;
    private boolean snakeControlled;

    public HoundDogVariant getVariant() {
        return variant;
    }

    public void setVariant(HoundDogVariant variant) {
        this.variant = variant;
    }

    public boolean isSnakeControlled() {
        return snakeControlled;
    }

    public void setSnakeControlled(boolean snakeControlled) {
        this.snakeControlled = snakeControlled;
    }

    /**
     * This stub adds no animation controllers, so the mob plays no animations, unlike tensura's,
     * which registers controllers for its animations.
     */
    @Override
    public void registerControllers(AnimationData data) {
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }
}
