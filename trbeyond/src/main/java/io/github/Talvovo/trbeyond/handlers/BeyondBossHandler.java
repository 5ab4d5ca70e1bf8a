package io.github.Talvovo.trbeyond.handlers;

import io.github.Talvovo.trbeyond.data.BeyondTags;

import net.minecraft.world.entity.LivingEntity;

/**
 * Boss checks shared by the dungeon handlers.
 */
public class BeyondBossHandler {
    /**
     * A dungeon boss (entity type tag forge:dungeon_boss) is one of a kind, so it always becomes an
     * elite without the chance roll.
     */
    public static boolean isBossUnique(LivingEntity living) {
        // True for any entity whose type carries the tag. Nothing else is checked, so adding a
        // type to the tag is all it takes.
        return living.m_6095_().m_204039_(BeyondTags.DUNGEON_BOSS);
    }
}
