/*
 * A stationary tamable shrine mob that carries a DungeonShrineTier given at construction. It only
 * floats and retaliates through the owner-hurt-by-target goal, and m_6094_ always returns false.
 * While its persistent "challenge" string is "Protect the Shrine", each m_8119_ call first runs
 * the superclass. It then scans every Mob within a 25.0 margin of its bounding box and calls
 * m_6710_ with itself on each mob whose persistent "challengeMob" string matches that same text.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import io.github.Talvovo.trbeyond.block.ShrineBlock;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class ShrineEntity extends TensuraTamableEntity implements IAnimatable {
    /**
     * Fixed per instance by the constructor and read through getTier. This class writes it to no
     * save data.
     */
    ShrineBlock.DungeonShrineTier tier;
    public ShrineEntity(EntityType<? extends ShrineEntity> entityType, Level level, ShrineBlock.DungeonShrineTier tier) {
        super(entityType, level);
        this.tier = tier;
    }

    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22276_, 1000)
                .m_22268_(Attributes.f_22279_, 0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
    }

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    @Override
    public void registerControllers(AnimationData data) {

    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if(!this.getPersistentData().m_128461_("challenge").equals("Protect the Shrine"))
            return;

        // The scan repeats on every call while the challenge string matches, so a matching mob is
        // handed the shrine again on each pass even if something else changed it in between.
        this.f_19853_.m_45976_(Mob.class, this.m_20191_().m_82400_(25.0D)).forEach((mob) -> {
            if(mob.getPersistentData().m_128441_("challengeMob") && mob.getPersistentData().m_128461_("challengeMob").equals("Protect the Shrine"))
                mob.m_6710_(this);
        });
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    public ShrineBlock.DungeonShrineTier getTier() {
        return tier;
    }

}
