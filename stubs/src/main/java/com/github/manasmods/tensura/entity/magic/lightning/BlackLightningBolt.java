// Stand-in for tensura's BlackLightningBolt: a lightning bolt caused by an entity.
package com.github.manasmods.tensura.entity.magic.lightning;

import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BlackLightningBolt extends LightningBolt {
    private LivingEntity owner;

    public BlackLightningBolt(EntityType<? extends BlackLightningBolt> type, Level level) {
        super(type, level);
    }

    public BlackLightningBolt(Level level, LivingEntity owner) {
        this(TensuraEntityTypes.BLACK_LIGHTNING_BOLT.get(), level);
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }
}
