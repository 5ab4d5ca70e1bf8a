// Stand-in for tensura's EnergyDrainEvent: fired before an entity's energy is drained; cancelling stops the drain.
package com.github.manasmods.tensura.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

import javax.annotation.Nullable;

@Cancelable
public class EnergyDrainEvent extends LivingEvent {
    @Nullable
    private final LivingEntity source;
    private float amount;

    public EnergyDrainEvent(LivingEntity entity, @Nullable LivingEntity source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    @Nullable
    public LivingEntity getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
