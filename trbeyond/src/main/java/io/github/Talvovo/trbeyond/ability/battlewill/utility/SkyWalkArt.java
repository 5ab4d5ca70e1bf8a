/*
 * A battlewill that can be toggled on and off, with a learning cost of 150, a fixed 15 magicule
 * and 15 aura per use, and its own icon texture; it only supplies these values to the base class.
 */
package io.github.Talvovo.trbeyond.ability.battlewill.utility;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.battlewill.Battewill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class SkyWalkArt  extends Battewill {

    public double learningCost() {
        return 150.0D;
    }

    @Nullable
    public ResourceLocation getSkillIcon() {
        // Built again on every call; the texture path is resolved in the trbeyond namespace.
        return new ResourceLocation("trbeyond", "textures/battlewill/sky_walk.png");
    }

    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return 15.0D;
    }

    public double auraCost(LivingEntity entity, ManasSkillInstance instance) {
        return 15.0D;
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }
}
