// Stand-in for Minecraft's SoundType: volume and pitch only (no sounds are played here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F);
    /** a vanilla block sound */
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
    /** a vanilla block sound */
    public static final SoundType f_56743_ = new SoundType(1.0F, 1.5F);
    /** a vanilla block sound */
    public static final SoundType f_56713_ = new SoundType(1.0F, 1.0F);
    /** a vanilla block sound */
    public static final SoundType f_56728_ = new SoundType(1.0F, 1.0F);
    /** a vanilla block sound */
    public static final SoundType f_56749_ = new SoundType(1.0F, 1.0F);
    /** a vanilla block sound */
    public static final SoundType f_154654_ = new SoundType(1.0F, 1.0F);

    public final float f_56731_;
    public final float f_56732_;

    public SoundType(float volume, float pitch) {
        this.f_56731_ = volume;
        this.f_56732_ = pitch;
    }
}
