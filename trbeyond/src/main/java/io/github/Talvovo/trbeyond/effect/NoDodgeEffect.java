/*
 * Declares a second effect type that adds nothing to TensuraMobEffect; construction only passes
 * the category and colour upward.
 */
package io.github.Talvovo.trbeyond.effect;

import com.github.manasmods.tensura.effect.template.TensuraMobEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class NoDodgeEffect extends TensuraMobEffect {
    public NoDodgeEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }
}
