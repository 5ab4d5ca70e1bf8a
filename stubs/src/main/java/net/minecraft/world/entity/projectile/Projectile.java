// Stand-in for Minecraft's Projectile: an entity shot by an owner that reacts to what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /** getOwner */
    public Entity m_37282_() {
        if (cachedOwner == null && ownerUUID != null && f_19853_ != null) {
            for (Entity entity : f_19853_.allEntities()) {
                if (ownerUUID.equals(entity.m_20148_())) cachedOwner = entity;
            }
        }
        return cachedOwner;
    }

    /** shoot: sets the motion along a direction with some spread */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0172275 * inaccuracy;
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82520_(f_19796_.m_188583_() * spread,
                f_19796_.m_188583_() * spread, f_19796_.m_188583_() * spread).m_82490_(velocity);
        m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * 180.0 / Math.PI));
    }

    /** shootFromRotation */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        float rad = (float) Math.PI / 180.0F;
        float x = -(float) Math.sin(yRot * rad) * (float) Math.cos(xRot * rad);
        float y = -(float) Math.sin((xRot + zRot) * rad);
        float z = (float) Math.cos(yRot * rad) * (float) Math.cos(xRot * rad);
        // Minecraft also adds the shooter's own motion, leaving out its vertical part when the
        // shooter is on the ground; this stub ignores the shooter argument.
        m_6686_(x, y, z, velocity, inaccuracy);
    }

    /** onHit: dispatches to the entity or block hook */
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
        else if (result instanceof BlockHitResult blockHit) m_8060_(blockHit);
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {
    }

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {
    }

    /** canHitEntity */
    protected boolean m_5603_(Entity target) {
        return !target.m_5833_() && target.m_6084_() && target != m_37282_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Minecraft writes and reads the owner as a UUID int array; this stub uses a string.
        if (ownerUUID != null) tag.m_128359_("Owner", ownerUUID.toString());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Owner")) ownerUUID = UUID.fromString(tag.m_128461_("Owner"));
    }
}
