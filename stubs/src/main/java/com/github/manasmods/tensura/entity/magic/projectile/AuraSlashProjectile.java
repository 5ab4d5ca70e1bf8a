// Stand-in for tensura's AuraSlashProjectile: a skill projectile fired by an entity.
package com.github.manasmods.tensura.entity.magic.projectile;

import com.github.manasmods.tensura.entity.magic.TensuraProjectile;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AuraSlashProjectile extends TensuraProjectile {
    public AuraSlashProjectile(EntityType<? extends AuraSlashProjectile> type, Level level) {
        super(type, level);
    }

    public AuraSlashProjectile(Level level, LivingEntity shooter) {
        this(TensuraEntityTypes.AURA_SLASH.get(), level);
        this.m_5602_(shooter);
    }
}
