// Stand-in for manascore's SkillStorage: the skills one entity has learned, by skill.
package com.github.manasmods.manascore.api.skills.capability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class SkillStorage {
    private final Map<ManasSkill, ManasSkillInstance> skills = new LinkedHashMap<>();

    public Collection<ManasSkillInstance> getLearnedSkills() {
        return Collections.unmodifiableCollection(skills.values());
    }

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) {
        return Optional.ofNullable(skills.get(skill));
    }

    /** Learns the skill with a fresh instance; false when it was already learned. */
    public boolean learnSkill(ManasSkill skill) {
        return learnSkill(skill.createDefaultInstance());
    }

    /** Learns the given instance; false when the skill was already learned. */
    public boolean learnSkill(ManasSkillInstance instance) {
        if (skills.containsKey(instance.getSkill())) return false;
        skills.put(instance.getSkill(), instance);
        instance.markDirty();
        return true;
    }

    /** Replaces the stored instance of the same skill. */
    public void updateSkill(ManasSkillInstance instance) {
        skills.put(instance.getSkill(), instance);
        instance.markDirty();
    }

    public void forgetSkill(ManasSkill skill) {
        skills.remove(skill);
    }

    /** Sends changed instances to the clients: here it only clears the dirty marks. */
    public void syncChanges() {
        skills.values().forEach(ManasSkillInstance::resetDirty);
    }
}
