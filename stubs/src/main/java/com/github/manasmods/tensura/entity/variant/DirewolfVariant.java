// Stand-in for tensura's DirewolfVariant: the direwolf kinds.
package com.github.manasmods.tensura.entity.variant;

public enum DirewolfVariant {
    DEFAULT, GREEN_FANG, MYSTIC_WIND_WOLF
}
