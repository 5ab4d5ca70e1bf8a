// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that shoots ammunition.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    /**
     * Only arrow and spectral arrow; Minecraft tests the arrows tag, which adds tipped arrows.
     */
    public static final Predicate<ItemStack> f_43005_ = stack -> stack.m_150930_(Items.f_42412_) || stack.m_150930_(Items.f_42737_);

    public ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }

    /** getAllSupportedProjectiles */
    public abstract Predicate<ItemStack> m_6437_();

    /** getDefaultProjectileRange */
    public abstract int m_6615_();

    @Override
    public int m_6473_() {
        return 1;
    }
}
