/*
 * Defines a primed chest entity that hops around randomly, counts down a synced fuse and then
 * explodes. The position constructor gives it a first hop and a 50 fuse. After that, each m_8119_
 * call applies gravity and drag, hops again whenever m_20096_ reports true, and lowers the fuse by
 * one. When the fuse reaches zero the entity is removed on both sides, but only the server calls
 * explode. Fuse, spawn direction and source item live in SynchedEntityData, and m_7380_ and
 * m_7378_ carry them through NBT.
 */
package io.github.Talvovo.trbeyond.entity.misc;

import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class PrimedDungeonChestEntity extends Entity {
    /**
     * Synced keys registered against this class; their starting values are set in m_8097_, and
     * every getter and setter below goes through f_19804_ with these keys.
     */
    private static final EntityDataAccessor<Integer> DATA_FUSE_ID = SynchedEntityData.m_135353_(PrimedDungeonChestEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<ItemStack> SOURCE_ITEM = SynchedEntityData.m_135353_(PrimedDungeonChestEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Direction> SPAWN_DIRECTION = SynchedEntityData.m_135353_(PrimedDungeonChestEntity.class, EntityDataSerializers.f_135040_);

    public PrimedDungeonChestEntity(EntityType<? extends PrimedDungeonChestEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19850_ = true;
    }

    /**
     * Places the entity, gives it a random hop, and copies the spawn coordinates into f_19854_ to
     * f_19856_ as well as the current position.
     */
    public PrimedDungeonChestEntity(Level pLevel, double pX, double pY, double pZ) {
        this(BeyondEntities.PRIMED_CHEST.get(), pLevel);
        this.m_6034_(pX, pY, pZ);
        this.unstableJump();

        // Replaces the default of 80 set in m_8097_, so a chest spawned here lasts 50 updates.
        this.setFuse(50);
        this.f_19854_ = pX;
        this.f_19855_ = pY;
        this.f_19856_ = pZ;
    }

    /**
     * Picks a random horizontal angle and launches at 0.1 sideways and 0.3 upward; for example, an
     * angle of PI/2 gives a velocity of about (-0.1, 0.3, 0).
     */
    private void unstableJump(){
        double angle = this.f_19853_.f_46441_.m_188500_() * Math.PI * 2;
        this.m_20334_(-Math.sin(angle) * 0.1, 0.3f, -Math.cos(angle) * 0.1);
    }

    public void m_8119_() {
        // Subtracts 0.04 from vertical velocity on each update unless m_20068_ is true; after the
        // move the whole velocity is scaled by 0.98.
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }

        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(0.98D));
        // Re-launches every time m_20096_ is true after moving, so the chest keeps hopping until
        // the fuse runs out.
        if (this.m_20096_()) {
            this.unstableJump();
        }

        // The fuse is read and written through synced data. From 50, i runs 49 down to 0, and the
        // value 0 takes the removal branch.
        int i = this.getFuse() - 1;
        this.setFuse(i);
        if (i <= 0) {
            this.m_146870_();
            // Removal happens on both sides, but the explosion and its particles are only started
            // on the server.
            if (!this.f_19853_.f_46443_) {
                this.explode();
            }
        } else {
            this.m_20073_();
            // Particles are sent only when the fuse is a multiple of 10: at 40, 30, 20 and 10,
            // which gives four bursts for a 50 fuse.
            if (i % 10 != 0) return;
            TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123762_);
            TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123755_);
        }
    }

    protected void explode() {
        // Explosion strength 12 at a height offset of 0.0625. In the BeyondDungeon level it uses
        // BlockInteraction.NONE, and anywhere else DESTROY.
        this.f_19853_.m_46511_(this,this.m_20185_(),this.m_20227_(0.0625D),this.m_20189_(), 12.0f, this.f_19853_.m_46472_() == BeyondDungeon.DUNGEON_LEVEL_KEY ? Explosion.BlockInteraction.NONE : Explosion.BlockInteraction.DESTROY);
        TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123812_, 4.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123762_, 4.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123747_, 4.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123747_, 3.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(this, TensuraParticles.SOLAR_FLASH.get(), 3.0D);
    }

    protected void m_8097_() {
        // Defaults used until a setter or m_7378_ overwrites them: fuse 80, direction EAST, and a
        // stack of the gold chest block's item.
        this.f_19804_.m_135372_(DATA_FUSE_ID, 80);
        this.f_19804_.m_135372_(SPAWN_DIRECTION, Direction.EAST);
        this.f_19804_.m_135372_(SOURCE_ITEM, BeyondBlocks.GOLD_CHEST.get().m_5456_().m_7968_());
    }

    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128376_("Fuse", (short)this.getFuse());
        // The direction is written from m_6350_(), but m_7378_ reads the same key back into the
        // synced spawn direction.
        pCompound.m_128405_("Direction",this.m_6350_().m_122411_());
        pCompound.m_128365_("Source Item", this.getSourceItem().m_41739_(new CompoundTag()));
    }

    protected void m_7378_(CompoundTag pCompound) {
        this.setFuse(pCompound.m_128448_("Fuse"));
        this.setSpawnDirection(Direction.m_122376_(pCompound.m_128451_("Direction")));
        // The stored item is restored only when "Source Item" is a compound tag (type 10);
        // otherwise the default gold chest stack stays.
        if (pCompound.m_128425_("Source Item", 10)) {
            this.setSourceItem(ItemStack.m_41712_(pCompound.m_128469_("Source Item")));
        }
    }

    protected float m_6380_(Pose pPose, EntityDimensions pSize) {
        return 0.15F;
    }

    public void setFuse(int pLife) {
        this.f_19804_.m_135381_(DATA_FUSE_ID, pLife);
    }

    public int getFuse() {
        return this.f_19804_.m_135370_(DATA_FUSE_ID);
    }

    public void setSpawnDirection(Direction pLife) {
        this.f_19804_.m_135381_(SPAWN_DIRECTION, pLife);
    }

    public Direction getSpawnDirection() {
        return this.f_19804_.m_135370_(SPAWN_DIRECTION);
    }

    public ItemStack getSourceItem(){
        return this.f_19804_.m_135370_(SOURCE_ITEM);
    }

    public void setSourceItem(ItemStack pStack){
        this.f_19804_.m_135381_(SOURCE_ITEM,pStack);
    }



    public Packet<?> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    @Override
    protected MovementEmission m_142319_() {
        return MovementEmission.NONE;
    }

    /**
     * Returns true until m_213877_ reports the entity as removed.
     */
    public boolean m_6087_() {
        return !this.m_213877_();
    }
}
