// Stand-in for Minecraft's AreaEffectCloud: a lingering cloud that holds effects for entities inside it.
package net.minecraft.world.entity;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;
    private float radiusPerTick;
    private ParticleOptions particle;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.f_20476_, level);
        m_6034_(x, y, z);
    }

    /** setRadius */
    public void m_19712_(float radius) {
        this.radius = radius;
    }

    /** getRadius */
    public float m_19743_() {
        return radius;
    }

    /** setDuration */
    public void m_19734_(int duration) {
        this.duration = duration;
    }

    /** setWaitTime */
    public void m_19740_(int waitTime) {
        this.waitTime = waitTime;
    }

    /** setRadiusPerTick */
    public void m_19738_(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    /** setParticle */
    public void m_19724_(ParticleOptions particle) {
        this.particle = particle;
    }

    /** addEffect */
    public void m_19716_(MobEffectInstance effect) {
        effects.add(effect);
    }

    /** The effects the cloud gives. */
    public List<MobEffectInstance> effects() {
        return effects;
    }

    /** tick: grows, counts down and is removed when its time is up */
    @Override
    public void m_8119_() {
        // Unlike Minecraft, this tick never applies the effects to entities inside the cloud; it
        // only grows and expires.
        super.m_8119_();
        if (f_19797_ >= waitTime + duration) {
            m_146870_();
            return;
        }
        if (f_19797_ > waitTime) radius += radiusPerTick;
        if (radius < 0.5F) m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Effects and particle are neither loaded nor saved in this stub, unlike Minecraft.
        radius = tag.m_128457_("Radius");
        duration = tag.m_128451_("Duration");
        waitTime = tag.m_128451_("WaitTime");
        radiusPerTick = tag.m_128457_("RadiusPerTick");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Radius", radius);
        tag.m_128405_("Duration", duration);
        tag.m_128405_("WaitTime", waitTime);
        tag.m_128350_("RadiusPerTick", radiusPerTick);
    }
}
