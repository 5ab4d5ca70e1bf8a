// Stand-in for the tensura mod's TensuraParticles: the particle types this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers each particle under "tensura" as a SimpleParticleType whose overrideLimiter flag is
 * false.
 */
public class TensuraParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "tensura");

    public static final RegistryObject<SimpleParticleType> BLACK_FIRE = PARTICLES.register("black_fire", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> LIGHTNING_SPARK = PARTICLES.register("lightning_spark", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> POISON_EFFECT = PARTICLES.register("poison_effect", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PURPLE_LIGHTNING_SPARK = PARTICLES.register("purple_lightning_spark", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> RED_FIRE = PARTICLES.register("red_fire", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SOLAR_FLASH = PARTICLES.register("solar_flash", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> WATER_EFFECT = PARTICLES.register("water_effect", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> YELLOW_LIGHTNING_SPARK = PARTICLES.register("yellow_lightning_spark", () -> new SimpleParticleType(false));
}
