// Stand-in for tensura's IElementalSpirit: an elemental spirit, possibly summoned.
package com.github.manasmods.tensura.api.entity.subclass;

public interface IElementalSpirit {
    /** Ticks left of the spirit's summoning (0 when not summoned). */
    int getSummoningTick();
}
