// Stand-in for manascore's SkillDamageEvent: damage to an entity that skills may change before it is applied.
package com.github.manasmods.manascore.api.skills.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class SkillDamageEvent extends LivingEvent {
    private final DamageSource source;
    private float amount;

    public SkillDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /** Fired before resistances and other reductions are worked out. */
    @Cancelable
    public static class PreCalculation extends SkillDamageEvent {
        public PreCalculation(LivingEntity entity, DamageSource source, float amount) {
            super(entity, source, amount);
        }
    }
}
