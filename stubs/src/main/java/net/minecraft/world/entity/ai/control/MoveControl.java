// Stand-in for Minecraft's MoveControl: where a mob wants to move, ticked by its mob's AI step.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    /** hasWanted */
    public boolean m_24995_() {
        return f_24981_ == Operation.MOVE_TO;
    }

    /** getWantedX, getWantedY, getWantedZ */
    public double m_25000_() {
        return f_24975_;
    }

    public double m_25001_() {
        return f_24976_;
    }

    public double m_25002_() {
        return f_24977_;
    }

    /** getSpeedModifier */
    public double m_24999_() {
        return f_24978_;
    }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        this.f_24981_ = Operation.MOVE_TO;
    }

    /** tick: the stand-in moves nothing and just clears the wish */
    public void m_8126_() {
        f_24981_ = Operation.WAIT;
    }

    public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
