// Stand-in for Minecraft's FireworkRocketEntity: a rocket made from a firework item (no explosion effects).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
    private final ItemStack item;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
        this.item = ItemStack.f_41583_;
    }

    /**
     * Ignores shotAtAngle; unlike Minecraft, no flight, lifetime or explosion follows.
     */
    public FireworkRocketEntity(Level level, ItemStack stack, double x, double y, double z, boolean shotAtAngle) {
        super(EntityType.f_20451_, level);
        this.item = stack.m_41777_();
        m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }
}
