// Stand-in for tensura's WebBulletProjectile: a web bullet shot from a web gun, remembering its ammo and gun.
package com.github.manasmods.tensura.entity.projectile;

import com.github.manasmods.tensura.entity.magic.TensuraProjectile;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class WebBulletProjectile extends TensuraProjectile {
    protected ItemStack sourceItem = ItemStack.f_41583_;
    protected ItemStack ammo = ItemStack.f_41583_;
    /** Whether a web slinger (not a web gun) shot the bullet. */
    private boolean slinger;

    public WebBulletProjectile(EntityType<? extends WebBulletProjectile> type, Level level) {
        super(type, level);
    }

    public WebBulletProjectile(Level level, double x, double y, double z) {
        this(TensuraEntityTypes.WEB_BULLET.get(), level);
        this.m_6034_(x, y, z);
    }

    public WebBulletProjectile(Level level, LivingEntity shooter, boolean right, ItemStack sourceItem, ItemStack ammo) {
        this(TensuraEntityTypes.WEB_BULLET.get(), level);
        this.m_5602_(shooter);
        this.sourceItem = sourceItem.m_41777_();
        this.ammo = ammo.m_41777_();
    }

    public WebBulletProjectile(Level level, LivingEntity shooter, boolean right, ItemStack ammo) {
        this(level, shooter, right, ItemStack.f_41583_, ammo);
    }

    public ItemStack getSourceItem() {
        return sourceItem;
    }

    public boolean isSlinger() {
        return slinger;
    }

    public void setSlinger(boolean slinger) {
        this.slinger = slinger;
    }
}
