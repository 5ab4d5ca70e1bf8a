// Stand-in for Minecraft's LookControl: where a mob wants to look, ticked by its mob's AI step.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import java.util.Optional;

public class LookControl {
    protected final Mob f_24937_;
    protected float f_24938_;
    protected float f_24939_;
    protected int f_186068_;
    protected double f_24941_;
    protected double f_24942_;
    protected double f_24943_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    /** setLookAt an entity with the mob's default turn speeds */
    public void m_148051_(Entity entity) {
        m_24960_(entity, f_24937_.m_8085_(), f_24937_.m_8132_());
    }

    /** setLookAt an entity */
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    /** setLookAt a point */
    public void m_24950_(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.f_24941_ = x;
        this.f_24942_ = y;
        this.f_24943_ = z;
        this.f_24938_ = yMaxRotSpeed;
        this.f_24939_ = xMaxRotAngle;
        this.f_186068_ = 2;
    }

    /** tick */
    public void m_8128_() {
        if (f_186068_ > 0) {
            --f_186068_;
            // Snaps head yaw and pitch at once; Minecraft's turns by at most the given speeds, and
            // eases back to the body when idle.
            m_180896_().ifPresent(y -> f_24937_.f_20885_ = y);
            m_180897_().ifPresent(f_24937_::m_146926_);
        }
        m_142586_();
    }

    /** clampHeadRotationToBody */
    protected void m_142586_() {
    }

    /** getYRotD: the yaw towards the wanted point */
    protected Optional<Float> m_180896_() {
        double dx = f_24941_ - f_24937_.m_20185_();
        double dz = f_24943_ - f_24937_.m_20189_();
        return Math.abs(dx) <= 1.0E-5 && Math.abs(dz) <= 1.0E-5 ? Optional.empty()
                : Optional.of((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
    }

    /** getXRotD: the pitch towards the wanted point */
    protected Optional<Float> m_180897_() {
        double dx = f_24941_ - f_24937_.m_20185_();
        double dy = f_24942_ - f_24937_.m_20188_();
        double dz = f_24943_ - f_24937_.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        return Math.abs(dy) <= 1.0E-5 && Math.abs(horizontal) <= 1.0E-5 ? Optional.empty()
                : Optional.of((float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI));
    }
}
