/*
 * Gives the mod's dungeon dominator types two advantages: a limited emergency recovery checked
 * every tick, and a fixed set of resistance skills granted when they spawn. The same five entity
 * types are listed in both handlers. The recovery count is kept in each entity's persistent data
 * under "drink_times", so it is stored with the entity rather than in this class.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;

import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "trbeyond",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)

public class DungeonDominatorsHandler {

    @SubscribeEvent
    public static void DrinkPotion(LivingEvent.LivingTickEvent event) {
        // Runs for every living entity on every tick, so this counter check comes first. Once
        // drink_times reaches 4, the entity is skipped before the type list is even built.
        if (event.getEntity().getPersistentData().m_128451_("drink_times") < 4) {
            List<EntityType<?>> Dominators = List.of(BeyondEntities.LIVING_ARMOR.get(), BeyondEntities.MILIM_SLIME_SCARLET.get(), BeyondEntities.BABY_DRAGON.get(), BeyondEntities.MAGE.get(), BeyondEntities.SKULL_NIGHT.get());
            // Fires when the entity is a dominator, m_21223_ is at most 15.0F and m_6084_ holds.
            // The counter is what bounds repeats: counts 0 to 3 pass, giving at most four triggers
            // per entity.
            if (Dominators.contains(event.getEntity().m_6095_()) && (event.getEntity().m_21223_() <= 15.0F) && event.getEntity().m_6084_()) {
                // Passes 33% of the m_21233_ value to m_5634_; with 60 that argument is 19.8, and
                // the trailing * 1 leaves it unchanged.
                event.getEntity().m_5634_((float) (event.getEntity().m_21233_() * 0.33f * 1));
                event.getEntity().getPersistentData().m_128405_("drink_times", event.getEntity().getPersistentData().m_128451_("drink_times") + 1);
                if (event.getEntity() instanceof Player) {
                    Player player = (Player) event.getEntity();
                    // For a player, magicule rises by 5% of the MAX_MAGICULE attribute, capped at
                    // that maximum. For example, with a maximum of 1000 and 980 current, 980 + 50
                    // is clipped to 1000.
                    double maxMP = player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get());

                    TensuraPlayerCapability.getFrom(player).ifPresent(cap -> {
                        cap.setMagicule(Math.min(maxMP, cap.getMagicule() + (maxMP * 0.05f) * 1d));
                    });
                    TensuraPlayerCapability.sync(player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void GrantNullification(LivingSpawnEvent event) {
        // Each spawn event rebuilds the list and tests the entity's type, taken from m_6095_,
        // against it.
        List<EntityType<?>> Dominators = List.of(BeyondEntities.LIVING_ARMOR.get(), BeyondEntities.MILIM_SLIME_SCARLET.get(), BeyondEntities.BABY_DRAGON.get(), BeyondEntities.MAGE.get(), BeyondEntities.SKULL_NIGHT.get());
        if (Dominators.contains(event.getEntity().m_6095_())) {
            LivingEntity entity = event.getEntity();
            // Each type gets its own set: the mage gains physical attack nullification and magic
            // resistance, and the skull night gains only physical attack resistance.
            if(entity.m_6095_().equals(BeyondEntities.MAGE.get())) {
                SkillUtils.learnSkill(entity, ResistanceSkills.PHYSICAL_ATTACK_NULLIFICATION.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.MAGIC_RESISTANCE.get());
            } else if(entity.m_6095_().equals(BeyondEntities.SKULL_NIGHT.get())) {
                SkillUtils.learnSkill(entity, ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
            } else if(entity.m_6095_().equals(BeyondEntities.MILIM_SLIME_SCARLET.get())) {
                SkillUtils.learnSkill(entity, ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.HEAT_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.COLD_RESISTANCE.get());
            } else if(entity.m_6095_().equals(BeyondEntities.BABY_DRAGON.get())) {
                SkillUtils.learnSkill(entity, ResistanceSkills.MAGIC_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.EARTH_ATTACK_NULLIFICATION.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.HEAT_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                SkillUtils.learnSkill(entity, ResistanceSkills.COLD_RESISTANCE.get());
            }
        }
    }
}
