// Stand-in for tensura's ResearcherSkill: the unique skill that stores researched enchantments, kept in the
// player's instance of the given skill (all researched enchantments and the selected ones, id -> level).
package com.github.manasmods.tensura.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResearcherSkill extends Skill {
    public ResearcherSkill() {
        super(SkillType.UNIQUE);
    }

    @Nullable
    private static CompoundTag tag(Player player, @Nullable ManasSkill skill, String key) {
        if (skill == null) return null;
        ManasSkillInstance instance = SkillAPI.getSkillsFrom(player).getSkill(skill).orElse(null);
        if (instance == null) return null;
        CompoundTag root = instance.getOrCreateTag();
        if (!root.m_128441_(key)) root.m_128365_(key, new CompoundTag());
        return root.m_128469_(key);
    }

    private static Map<Enchantment, Integer> read(@Nullable CompoundTag tag) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        if (tag == null) return map;
        for (String id : tag.m_128431_()) {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(id));
            if (enchantment != null) map.put(enchantment, tag.m_128451_(id));
        }
        return map;
    }

    /** Every enchantment the player has researched, with its highest level. */
    public static Map<Enchantment, Integer> getAllEnchantments(Player player, @Nullable ManasSkill skill) {
        return read(tag(player, skill, "enchantments"));
    }

    /** Researches the enchantments; true when any of them was new or of a higher level. */
    public static boolean addEnchantments(Player player, Map<Enchantment, Integer> enchantments, @Nullable ManasSkill skill) {
        CompoundTag tag = tag(player, skill, "enchantments");
        if (tag == null) return false;
        boolean changed = false;
        for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) {
            String id = String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(e.getKey()));
            if (tag.m_128451_(id) < e.getValue()) {
                tag.m_128405_(id, e.getValue());
                changed = true;
            }
        }
        return changed;
    }

    /** The enchantments the player selected to apply. */
    public static Map<Enchantment, Integer> getSelectedEnchantments(Player player, @Nullable ManasSkill skill) {
        return read(tag(player, skill, "selected"));
    }

    /** Adds to the selection; with reset the previous selection is cleared first. */
    public static void addSelectedEnchantments(Player player, Map<Enchantment, Integer> enchantments, boolean reset, @Nullable ManasSkill skill) {
        CompoundTag tag = tag(player, skill, "selected");
        if (tag == null) return;
        if (reset) for (String id : new java.util.ArrayList<>(tag.m_128431_())) tag.m_128473_(id);
        enchantments.forEach((enchantment, level) -> tag.m_128405_(String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)), level));
    }
}
