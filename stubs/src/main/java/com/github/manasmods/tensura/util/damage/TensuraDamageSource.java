// Stand-in for tensura's TensuraDamageSource: a damage source that can carry the skill that caused it, its energy
// cost, how much it ignores resistances, and the direct and causing entities.
package com.github.manasmods.tensura.util.damage;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import javax.annotation.Nullable;

public class TensuraDamageSource extends DamageSource {
    @Nullable
    private Entity directEntity;
    @Nullable
    private Entity entity;
    @Nullable
    private ManasSkillInstance skill;
    private double cost;
    private float ignoreResistance;
    private boolean tensuraMagic = true;

    public TensuraDamageSource(String msgId) {
        super(msgId);
    }

    public TensuraDamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity entity) {
        super(msgId);
        this.directEntity = directEntity;
        this.entity = entity;
    }

    /** A copy of the source's id and entities. */
    public TensuraDamageSource(DamageSource source) {
        this(source.m_19385_(), source.m_7640_(), source.m_7639_());
        if (source instanceof TensuraDamageSource tensura) {
            this.skill = tensura.skill;
            this.cost = tensura.cost;
            this.ignoreResistance = tensura.ignoreResistance;
            this.tensuraMagic = tensura.tensuraMagic;
        }
    }

    @Override
    @Nullable
    public Entity m_7639_() {
        return entity;
    }

    @Override
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    @Nullable
    public ManasSkillInstance getSkill() {
        return skill;
    }

    public TensuraDamageSource setSkill(@Nullable ManasSkillInstance skill) {
        this.skill = skill;
        return this;
    }

    public double getCost() {
        return cost;
    }

    public TensuraDamageSource setCost(double cost) {
        this.cost = cost;
        return this;
    }

    public float getIgnoreResistance() {
        return ignoreResistance;
    }

    public TensuraDamageSource setIgnoreResistance(float ignoreResistance) {
        this.ignoreResistance = ignoreResistance;
        return this;
    }

    public boolean isTensuraMagic() {
        return tensuraMagic;
    }

    public TensuraDamageSource setNotTensuraMagic() {
        this.tensuraMagic = false;
        return this;
    }
}
