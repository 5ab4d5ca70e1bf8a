package io.github.Talvovo.trbeyond.ability.battlewill.utility;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * SkyWalkArt with the walking state the sky-walking mixins read: toggling the art on stores the
 * entity's current height as its walk height, toggling it off forgets it.
 */
public class SkyWalkingArt extends SkyWalkArt {
    /**
     * Walk height per entity UUID, present only while the art is toggled on.
     */
    private static final Map<UUID, Double> WALK_HEIGHTS = new ConcurrentHashMap<>();

    public static boolean isSkyWalkingActive(UUID id) {
        return WALK_HEIGHTS.containsKey(id);
    }

    public static double getSkyWalkingHeight(UUID id) {
        // 0 is also a valid height, so check isSkyWalkingActive first to tell "not walking" apart
        // from height 0.
        return WALK_HEIGHTS.getOrDefault(id, 0.0D);
    }

    /**
     * Only moves the height of an entity that is sky walking.
     */
    public static void updateSkyWalkingHeight(UUID id, double height) {
        // computeIfPresent means an update that arrives after toggle-off cannot add the entity
        // back as walking.
        WALK_HEIGHTS.computeIfPresent(id, (key, old) -> height);
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        // Toggling on again overwrites any earlier walk height with the current one.
        WALK_HEIGHTS.put(entity.m_20148_(), entity.m_20186_());
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        WALK_HEIGHTS.remove(entity.m_20148_());
    }
}
