// Stand-in for tensura's SlimeType: the slime kinds.
package com.github.manasmods.tensura.entity.variant;

public enum SlimeType {
    DEFAULT, MERGE
}
