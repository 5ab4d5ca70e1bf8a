/*
 * Registers four mob effects in a Forge deferred register for the "trbeyond" namespace. Each
 * supplier builds its effect class from a category and a packed colour. None of the RegistryObject
 * fields can be resolved until init has attached the register to the mod event bus and the
 * registry event has fired.
 */
package io.github.Talvovo.trbeyond.registry.effects;

import io.github.Talvovo.trbeyond.effect.DodgeEffect;
import io.github.Talvovo.trbeyond.effect.LimitedEffect;
import io.github.Talvovo.trbeyond.effect.NoDodgeEffect;
import io.github.Talvovo.trbeyond.effect.RotEffect;

import java.awt.Color;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BeyondEffects {
    public static final DeferredRegister <MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "trbeyond");
    /**
     * Color.getRGB packs the channels into an ARGB int with full alpha, so (73, 4, 82) becomes
     * 0xFF490452.
     */
    public static final RegistryObject<MobEffect> LIMITED = EFFECTS.register("limited", () -> new LimitedEffect(MobEffectCategory.NEUTRAL, new Color(73, 4, 82).getRGB()));
    public static final RegistryObject<MobEffect> DODGE = EFFECTS.register("dodge", () -> new DodgeEffect(MobEffectCategory.NEUTRAL, new Color(45, 40, 20).getRGB()));
    /**
     * This uses the same colour as DODGE, so the two differ only in their effect class.
     */
    public static final RegistryObject<MobEffect> NO_DODGE = EFFECTS.register("no_dodge", () -> new NoDodgeEffect(MobEffectCategory.NEUTRAL, new Color(45, 40, 20).getRGB()));
    public static final RegistryObject<MobEffect> ROT = EFFECTS.register("rot", () ->  new RotEffect(MobEffectCategory.HARMFUL, new Color(150,75, 0).getRGB()));

    public static void init(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }

}
