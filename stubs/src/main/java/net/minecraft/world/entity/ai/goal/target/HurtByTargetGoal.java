// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob when that hurt is new, and may alert the mob's kind nearby.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

import java.util.Arrays;
import java.util.EnumSet;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private Class<?>[] toIgnoreAlert;
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /** canUse: the last attacker hurt the mob since this goal last started, is of no ignored class and can be attacked */
    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        if (f_26135_.m_21213_() == timestamp || attacker == null) return false;
        if (Arrays.stream(toIgnoreDamage).anyMatch(c -> c.isAssignableFrom(attacker.getClass()))) return false;
        // Minecraft's test here ignores line of sight and also refuses players under universal
        // anger.
        return m_26150_(attacker, TargetingConditions.m_148352_());
    }

    /** start: the attacker becomes the target, and the alerted mobs' too */
    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26135_.m_21188_());
        f_26137_ = f_26135_.m_5448_();
        timestamp = f_26135_.m_21213_();
        if (alertSameType) alertOthers();
    }

    /** setAlertOthers: also alerts nearby mobs of the same type, except the given classes */
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    /** alertOthers: the mobs of the mob's class within the follow range that have no target (and the same owner) take the attacker as theirs */
    protected void alertOthers() {
        double range = m_7623_();
        AABB area = new AABB(f_26135_.m_20183_()).m_82377_(range, 10.0, range);
        for (Mob other : f_26135_.f_19853_.m_6443_(f_26135_.getClass(), area, e -> !e.m_5833_())) {
            if (other == f_26135_ || other.m_5448_() != null || other.m_7307_(f_26135_.m_21188_())) continue;
            if (f_26135_ instanceof TamableAnimal tamable && tamable.m_21826_() != ((TamableAnimal) other).m_21826_()) continue;
            if (Arrays.stream(toIgnoreAlert).noneMatch(c -> other.getClass() == c)) other.m_6710_(f_26135_.m_21188_());
        }
    }
}
