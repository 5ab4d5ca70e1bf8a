// Stand-in for tensura's SlimeEntity: a tensura slime with a type and a size, animated by GeckoLib.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.entity.variant.SlimeType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class SlimeEntity extends TensuraTamableEntity implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    private SlimeType type = SlimeType.DEFAULT;
    private int size = 1;
    /** Ticks until the slime regenerates again. */
    protected int selfRegen;

    public SlimeEntity(EntityType<? extends SlimeEntity> type, Level level) {
        super(type, level);
    }

    /** The slime's attributes: a mob's with 20 health and 0.3 movement speed. */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22265_();
    }

    public SlimeType getSlimeType() {
        return type;
    }

    public void setType(SlimeType type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    /** Sets the size; with resetHealth the health is refilled. */
    public void setSize(int size, boolean resetHealth) {
        setSize(size, true, resetHealth, false);
    }

    /** Sets the size; with resetHealth the health is refilled (the other flags change nothing here). */
    public void setSize(int size, boolean updateStats, boolean resetHealth, boolean keepMax) {
        this.size = size;
        if (resetHealth) m_21153_(m_21233_());
    }

    public boolean isDyeable() {
        return true;
    }

    @Override
    public void registerControllers(AnimationData data) {
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }
}
