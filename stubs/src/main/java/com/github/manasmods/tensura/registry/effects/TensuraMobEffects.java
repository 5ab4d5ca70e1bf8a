// Stand-in for the tensura mod's TensuraMobEffects: the effects this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.effects;

import com.github.manasmods.tensura.effect.skill.MagicAuraEffect;
import com.github.manasmods.tensura.effect.template.TensuraMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraMobEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "tensura");

    public static final RegistryObject<MobEffect> ANTI_SKILL = MOB_EFFECTS.register("anti_skill", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0x80DC20));
    public static final RegistryObject<MobEffect> AURA_SWORD = MOB_EFFECTS.register("aura_sword", () -> new TensuraMobEffect(MobEffectCategory.BENEFICIAL, 0x520B45));
    public static final RegistryObject<MobEffect> BURDEN = MOB_EFFECTS.register("burden", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0x85BCF3));
    public static final RegistryObject<MobEffect> CORROSION = MOB_EFFECTS.register("corrosion", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0x67EAFA));
    public static final RegistryObject<MobEffect> FATAL_POISON = MOB_EFFECTS.register("fatal_poison", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0x7857A5));
    public static final RegistryObject<MobEffect> INSANITY = MOB_EFFECTS.register("insanity", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0x65C184));
    public static final RegistryObject<MobEffect> INSTANT_REGENERATION = MOB_EFFECTS.register("instant_regeneration", () -> new TensuraMobEffect(MobEffectCategory.BENEFICIAL, 0xB5601A));
    public static final RegistryObject<MobEffect> MAGIC_AURA = MOB_EFFECTS.register("magic_aura", () -> new MagicAuraEffect(MobEffectCategory.BENEFICIAL, 0xDAF2AC));
    public static final RegistryObject<MobEffect> MAGIC_INTERFERENCE = MOB_EFFECTS.register("magic_interference", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0xC4DD42));
    public static final RegistryObject<MobEffect> MIND_CONTROL = MOB_EFFECTS.register("mind_control", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0x7B8271));
    public static final RegistryObject<MobEffect> OGRE_GUILLOTINE = MOB_EFFECTS.register("ogre_guillotine", () -> new TensuraMobEffect(MobEffectCategory.BENEFICIAL, 0x6EAFA3));
    public static final RegistryObject<MobEffect> PARALYSIS = MOB_EFFECTS.register("paralysis", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0xD34079));
    public static final RegistryObject<MobEffect> PRESENCE_CONCEALMENT = MOB_EFFECTS.register("presence_concealment", () -> new TensuraMobEffect(MobEffectCategory.BENEFICIAL, 0xFA9F7D));
    public static final RegistryObject<MobEffect> SELF_REGENERATION = MOB_EFFECTS.register("self_regeneration", () -> new TensuraMobEffect(MobEffectCategory.BENEFICIAL, 0x64C5D1));
    public static final RegistryObject<MobEffect> SEVERANCE_BLADE = MOB_EFFECTS.register("severance_blade", () -> new TensuraMobEffect(MobEffectCategory.BENEFICIAL, 0x5E2A75));
    public static final RegistryObject<MobEffect> SILENCE = MOB_EFFECTS.register("silence", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0x68601F));
    public static final RegistryObject<MobEffect> WEBBED = MOB_EFFECTS.register("webbed", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0xCCD04D));
}
