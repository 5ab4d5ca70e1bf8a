// Stand-in for tensura's SpiritualHurtEvent: fired before an entity takes spiritual damage; cancelling or a zero amount stops it.
package com.github.manasmods.tensura.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

import javax.annotation.Nullable;

@Cancelable
public class SpiritualHurtEvent extends LivingEvent {
    @Nullable
    private final LivingEntity source;
    private float amount;

    public SpiritualHurtEvent(LivingEntity entity, @Nullable LivingEntity source, float amount) {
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
