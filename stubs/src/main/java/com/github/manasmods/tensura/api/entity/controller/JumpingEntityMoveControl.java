// Stand-in for tensura's JumpingEntityMoveControl: move control of mobs that move by jumping.
package com.github.manasmods.tensura.api.entity.controller;

import com.github.manasmods.tensura.api.entity.subclass.IJumpingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.MoveControl;

public class JumpingEntityMoveControl extends MoveControl {
    protected final Mob mob;
    protected final float jumpSpeed;
    protected int jumpDelay;

    public JumpingEntityMoveControl(Mob mob) {
        this(mob, 0.0F);
    }

    public JumpingEntityMoveControl(Mob mob, float jumpSpeed) {
        super(mob);
        this.mob = mob;
        this.jumpSpeed = jumpSpeed;
    }

    /** Takes the jump delay from the jumping entity. */
    public void setJumpDelay(IJumpingEntity jumpingEntity) {
        this.jumpDelay = jumpingEntity.getJumpDelay();
    }
}
