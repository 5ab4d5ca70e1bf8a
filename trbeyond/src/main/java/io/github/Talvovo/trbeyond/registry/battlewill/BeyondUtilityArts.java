package io.github.Talvovo.trbeyond.registry.battlewill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.skill.SkillRegistry;

import io.github.Talvovo.trbeyond.Database;
import io.github.Talvovo.trbeyond.ability.battlewill.utility.SkyWalkingArt;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's utility battlewill arts, registered in the manascore skill registry.
 */
public class BeyondUtilityArts {
    /**
     * Arts are only queued here. They are created when the skill registry fires, so SKY_WALK
     * cannot be resolved before that.
     */
    public static final DeferredRegister<ManasSkill> ARTS = DeferredRegister.create(SkillRegistry.REGISTRY_KEY, Database.MOD_ID);
    /**
     * Id "sky_walk", matching the icon textures/battlewill/sky_walk.png of SkyWalkArt.
     */
    public static final RegistryObject<ManasSkill> SKY_WALK = ARTS.register("sky_walk", SkyWalkingArt::new);

    /**
     * Must be called once with the mod event bus while the mod is being constructed, or none of
     * ARTS is registered.
     */
    public static void register(IEventBus eventBus) {
        ARTS.register(eventBus);
    }
}
