// Stand-in for Minecraft's ParticleType: a registered kind of particle (nothing is rendered here).
package net.minecraft.core.particles;

/**
 * Concrete here and without a codec; the real ParticleType is abstract and declares one.
 */
public class ParticleType<T extends ParticleOptions> {
    /** overrideLimiter: whether the particle ignores the client's particle limit */
    protected final boolean overrideLimiter;

    public ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }
}
