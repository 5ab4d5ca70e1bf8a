package io.github.Talvovo.trbeyond.entity.custom;

import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The baby dragon's fire breath: a straight, gravity-free shot that sets what it hits on fire for
 * 5 seconds, deals its arrow damage and is gone when it hits a block. Drawn as the fire_breath item.
 */
public class FireBreathEntity extends AbstractArrow implements ItemSupplier {
    private static final double DAMAGE = 5.0;
    private static final float SPEED = 1.6F;

    /**
     * Client-side constructor used by the Forge spawn packet; the packet's contents are not read.
     */
    public FireBreathEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(BeyondEntities.FIRE_BREATH.get(), world);
    }

    public FireBreathEntity(EntityType<? extends FireBreathEntity> type, Level world) {
        super(type, world);
    }

    public FireBreathEntity(EntityType<? extends FireBreathEntity> type, LivingEntity shooter, Level world) {
        super(type, shooter, world);
    }

    /**
     * Fires one breath from the shooter's eyes at the target's eyes and adds it to the level.
     */
    public static void shoot(LivingEntity shooter, LivingEntity target) {
        FireBreathEntity breath = new FireBreathEntity(BeyondEntities.FIRE_BREATH.get(), shooter, shooter.f_19853_);
        // Spawns at the shooter's x and z, 0.1 below eye height; the aim below is taken from this
        // spawn point.
        breath.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        breath.m_20242_(true);
        breath.m_36781_(DAMAGE);
        // The aim vector runs from the breath's own position to the target's eyes; 1.6 is the
        // launch speed and 2.0 the random spread.
        breath.m_6686_(target.m_20185_() - breath.m_20185_(), target.m_20188_() - breath.m_20186_(), target.m_20189_() - breath.m_20189_(), SPEED, 2.0F);
        shooter.f_19853_.m_7967_(breath);
    }

    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(BeyondItems.FIRE_BREATH.get());
    }

    /**
     * Nothing to pick up.
     */
    @Override
    public ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Ignition comes before the arrow hit logic, so the target is already burning when the
        // damage is applied.
        result.m_82443_().m_20254_(5);
        super.m_5790_(result);
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        // Removed only on the server; the client copy goes away through entity sync.
        if (!this.f_19853_.f_46443_) {
            this.m_146870_();
        }
    }
}
