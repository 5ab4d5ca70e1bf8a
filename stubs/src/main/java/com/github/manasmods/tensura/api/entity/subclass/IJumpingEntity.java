// Stand-in for tensura's IJumpingEntity: a mob that moves by jumping.
package com.github.manasmods.tensura.api.entity.subclass;

public interface IJumpingEntity {
    /** Ticks to wait before the next jump. */
    int getJumpDelay();
}
