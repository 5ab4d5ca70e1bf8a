/*
 * Whenever a living entity joins a server-side level, filters its learned skills down to those
 * listed in the server config's disableSkillsInDungeon. On the dungeon level those skills get a
 * "disabled" tag, and on every other level m_128473_ is called on their tags with that same key.
 * Joins on the client side are ignored.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;

import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "trbeyond")
public class ConfigHandler {

    @SubscribeEvent
    public static void onEnterDungeon(EntityJoinLevelEvent event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            if(event.getEntity() instanceof LivingEntity living) {
                // Matching uses each skill's id as a string, so config entries must be written in
                // the same namespace:path form.
                List<ManasSkillInstance> skills = SkillAPI.getSkillsFrom(living).getLearnedSkills().stream().filter(instance -> ServerConfig.INSTANCE.disableSkillsInDungeon.get().contains(instance.getSkillId().toString())).toList();

                if (serverLevel.m_46472_() == BeyondDungeon.DUNGEON_LEVEL_KEY) {
                    skills.forEach(instance -> instance.getOrCreateTag().m_128379_("disabled", true));
                } else {
                    skills.forEach(instance -> instance.getOrCreateTag().m_128473_("disabled"));
                }
            }
        }
    }

}
