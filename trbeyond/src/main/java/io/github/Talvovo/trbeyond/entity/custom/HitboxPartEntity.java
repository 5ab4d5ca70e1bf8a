/*
 * Places an extra hitbox around a living parent. Each call to updatePosition turns a fixed offset
 * (forward, vertical, sideways) by the parent's m_213816_ angle and sets the part's position
 * relative to the parent's m_20318_(0) position. Damage given to the part is passed to the parent,
 * and m_7306_ counts the parent as the same entity. The part's size is the fixed width and height
 * given at construction.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public class HitboxPartEntity<T extends LivingEntity> extends PartEntity<T> {
    public final T parentEntity;
    private final EntityDimensions size;
    private Vec3 offsets;

    public HitboxPartEntity(T parent, float width, float height, Vec3 offsets) {
        super(parent);
        this.size = EntityDimensions.m_20395_(width, height);
        this.offsets = offsets;

        // Comes after size is assigned, since m_6972_ returns that field.
        this.m_6210_();
        this.parentEntity = parent;
    }

    public HitboxPartEntity(T parent, float width, float height, double forwardOffset, double verticalOffset, double sidewaysOffset) {
        this(parent, width, height, new Vec3(forwardOffset, verticalOffset, sidewaysOffset));
    }

    /**
     * Copies the current coordinates into f_19790_, f_19791_ and f_19792_ before moving, so they
     * keep the position from the previous call. With angle 0 the forward vector is (0, 1) and the
     * side vector is (-1, 0), so offsets (3, 2.5, 0) place the part 3 along +Z and 2.5 up from the
     * parent's origin.
     */
    public void updatePosition() {
        this.f_19790_ = this.m_20185_();
        this.f_19791_ = this.m_20186_();
        this.f_19792_ = this.m_20189_();

        float yRotRadians = parentEntity.m_213816_() * 3.1415927F / 180.0F;
        float forwardX = -Mth.m_14031_(yRotRadians);
        float forwardZ = Mth.m_14089_(yRotRadians);
        float sideX = -Mth.m_14031_(yRotRadians + 1.5707964F);
        float sideZ = Mth.m_14089_(yRotRadians + 1.5707964F);

        Vec3 originPos = parentEntity.m_20318_(0.0F);
        this.m_6034_(
                originPos.f_82479_ + (forwardX * offsets.f_82479_) + (sideX * offsets.f_82481_),
                originPos.f_82480_ + offsets.f_82480_,
                originPos.f_82481_ + (forwardZ * offsets.f_82479_) + (sideZ * offsets.f_82481_)
        );
    }

    public boolean m_6087_() {
        return true;
    }

    /**
     * Returns false without reaching the parent when m_6673_ accepts the source.
     */
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        return this.m_6673_(pSource) ? false : this.parentEntity.m_6469_(pSource, pAmount);
    }

    public boolean m_7306_(Entity pEntity) {
        return this == pEntity || this.parentEntity == pEntity;
    }

    public EntityDimensions m_6972_(Pose pPose) {
        return size;
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag pCompound) {
    }

    protected void m_7380_(CompoundTag pCompound) {
    }

    public boolean m_142391_() {
        return false;
    }
}
