/*
 * Builds a thrown head that falls, bounces off blocks with damping, hurts entities it touches, and
 * blows up on the server once f_19797_ reaches 40. Each tick, m_8119_ first checks for a collision
 * along the current motion and sends any hit to the entity or block handler, which rewrite the
 * motion. Then the downward pull is added and the entity moves. The blast breaks no blocks, deals
 * 500 corrosion damage to nearby entities other than the owner, and removes the head.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class SlimeDollHeadEntity extends Projectile implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public SlimeDollHeadEntity(EntityType<SlimeDollHeadEntity> type, Level level)
    {
        super(type, level);
    }

    /**
     * Uses the registered type and then sets the start position.
     */
    public SlimeDollHeadEntity(Level level, double x, double y, double z)
    {
        this(BeyondEntities.SLIME_DOLL_HEAD.get(), level);
        this.m_6034_(x, y, z);
    }


    @Override
    protected void m_5790_(EntityHitResult result)
    {
        // Server only. Deals 5 damage from a source built from this head and its owner, then
        // halves the speed, so the head keeps flying instead of being removed.
        if (!this.f_19853_.f_46443_) {
            result.m_82443_().m_6469_(DamageSource.m_19361_(this, this.m_37282_()), 5.0F);
            this.m_20256_(this.m_20184_().m_82490_(0.5D));
        }
    }


    @Override
    protected void m_8060_(BlockHitResult result)
    {
        Vec3 motion = this.m_20184_();

        // Only the component along the face's axis flips, keeping 90% on vertical faces and 70% on
        // side faces. Example: (0.5, -1.0, 0.2) on an UP face becomes (0.5, 0.9, 0.2), and the
        // scale below turns it into (0.45, 0.81, 0.18).
        switch (result.m_82434_()) {
            case UP:
            case DOWN:
                motion = new Vec3(motion.f_82479_, -motion.f_82480_ * 0.9D, motion.f_82481_);
                break;
            case NORTH:
            case SOUTH:
                motion = new Vec3(motion.f_82479_, motion.f_82480_, -motion.f_82481_ * 0.7D);
                break;
            case EAST:
            case WEST:
                motion = new Vec3(-motion.f_82479_ * 0.7D, motion.f_82480_, motion.f_82481_);
                break;
        }

        // Every bounce also loses 10% overall, so repeated bounces die out.
        motion = motion.m_82490_(0.9D);

        Vec3 hitLoc = result.m_82450_();
        // Places the head at the hit point, nudged a thousandth of the new motion, so the next
        // move starts just off the face, heading away.
        this.m_6034_(hitLoc.f_82479_ + motion.f_82479_ * 0.001D, hitLoc.f_82480_ + motion.f_82480_ * 0.001D, hitLoc.f_82481_ + motion.f_82481_ * 0.001D);

        this.m_20256_(motion);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Collision is checked before moving so the handlers can change this tick's motion.
        HitResult hit = ProjectileUtil.m_37294_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) this.m_6532_(hit);

        Vec3 motion = this.m_20184_();

        // Adds 0.04 downward per tick unless m_20068_ is true.
        if (!this.m_20068_()) motion = motion.m_82520_(0.0D, -0.04D, 0.0D);

        this.m_20256_(motion);
        this.m_6478_(MoverType.SELF, motion);
        ProjectileUtil.m_37284_(this, 0.2F);

        // m_146870_ runs in the same branch, so this fires once: at tick 40 for a freshly spawned
        // head.
        if (!this.f_19853_.f_46443_ && this.f_19797_ >= 40 && this.f_19797_ <= 80) {
            this.f_19853_.m_46511_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 4.0f, Explosion.BlockInteraction.NONE);
            double radius = 4.0D;
            // The box grows by 4 on every side, so the hit area is a box, not a sphere.
            AABB area = this.m_20191_().m_82400_(radius);
            this.f_19853_.m_45933_(this, area).forEach(entity -> {
                if (entity != this.m_37282_() && entity.m_6084_()) entity.m_6469_(TensuraDamageSources.CORROSION, 500.0f);
            });
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() { }
    @Override
    protected void m_7380_(CompoundTag compoundTag) { }
    @Override
    protected void m_7378_(CompoundTag compoundTag) { }

    @Override
    public Packet<?> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        // Uses one controller with zero transition ticks; the predicate sets no clip and just
        // keeps it running.
        animationData.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
}

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }
}
