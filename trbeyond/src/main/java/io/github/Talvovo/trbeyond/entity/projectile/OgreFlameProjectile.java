/*
 * Defines a barrier entity created with the flare circle entity type that burns non-allied
 * entities and drains their air. It cannot be damaged, and it can be walked through only when an
 * OgreLordEntity owns it. On the server, each m_8119_ call asks tracking clients to spawn flare
 * effects. applyEffect deals burn damage, sets fire on a successful hit, and removes air from
 * entities that qualify. Ally checks cover the owner itself, entities the owner is allied with,
 * and, for an ogre lord owner, targets it would not attack.
 */
package io.github.Talvovo.trbeyond.entity.projectile;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.magic.barrier.BarrierEntity;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestFxSpawningPacket;
import com.github.manasmods.tensura.race.RaceHelper;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.entity.custom.OgreLordEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

public class OgreFlameProjectile extends BarrierEntity {
    private LivingEntity target;

    public OgreFlameProjectile(Level level, LivingEntity entity, LivingEntity target) {
        // The entity type is cast without generics, so the flare circle type is used for this
        // subclass.
        this((EntityType) TensuraEntityTypes.FLARE_CIRCLE.get(), level);
        this.m_5602_(entity);
        setTarget(target);
    }

    public OgreFlameProjectile(EntityType<? extends OgreFlameProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public boolean canWalkThrough() {
        return this.m_37282_() instanceof OgreLordEntity;
    }

    public boolean blockBuilding() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Every damage attempt is refused, so this entity cannot be hurt.
        return false;
    }



    @Override
    public void m_8119_() {
        super.m_8119_();
        // Effect requests are sent from the server only, to players tracking this entity.
        if (!this.f_19853_.m_5776_()) {
            // The circle effect is sent only when getMpCost() is non-zero. The flare effect is
            // always sent, offset 5.5 upward.
            if (getMpCost() != 0) {
                TensuraNetwork.INSTANCE.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> this),
                        new RequestFxSpawningPacket(new ResourceLocation("tensura:flare_circle_circle"), this.m_19879_(), 0.0, 0.5, 0.0, true)
                );
            }
            TensuraNetwork.INSTANCE.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> this),
                    new RequestFxSpawningPacket(new ResourceLocation("tensura:flare_circle_flare"), this.m_19879_(), 0.0, 5.5, 0.0, true)
            );
        }
    }

    public void applyEffect(LivingEntity entity) {
        if (this.isAlly(entity)) return;
        // Without an owner a fixed damage source is used; otherwise it is burn damage attributed
        // to the owner.
        DamageSource source = this.m_37282_() == null ? DamageSource.f_19307_ : TensuraDamageSources.burn(this.m_37282_());
        // Fire for 8 is applied only when the damage call returns true.
        if (entity.m_6469_(source, getDamage()))
            entity.m_20254_(8);

        if (this.shouldConsumeAir(entity)) {
            // Takes 30 air per call. The reset and 2 suffocation damage happen once air reaches
            // -20 or below, e.g. 10 - 30.
            entity.m_20301_(entity.m_20146_() - 30);
            if (entity.m_20146_() <= -20) {
                entity.m_20301_(0);
                entity.m_6469_(TensuraDamageSources.SUFFOCATE, 2);
            }
        }
    }

    /**
     * The owner itself counts as an ally. If the owner is living, so does anything for which
     * m_7307_ is true, and an ogre lord owner also treats as allies all targets its shouldAttack
     * rejects. Without an owner nothing counts as an ally.
     */
    private boolean isAlly(LivingEntity target) {
        Entity owner = this.m_37282_();
        if (target == owner) return true;
        if (owner instanceof LivingEntity entity) {
            if (target.m_7307_(entity)) return true;
            else if (owner instanceof OgreLordEntity ogreLord) return !ogreLord.shouldAttack(target);
        }
        return false;
    }


    /**
     * Majin entities, and players who are in creative mode or are a spiritual life form, keep
     * their air. Anything else loses air unless m_5833_ is true.
     */
    private boolean shouldConsumeAir(LivingEntity entity) {
        if (TensuraEPCapability.isMajin(entity)) return false;
        else if (entity instanceof Player player) {
            if (player.m_7500_()) return false;
            else if (RaceHelper.isSpiritualLifeForm(player)) return false;
        }

        return !entity.m_5833_();
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public LivingEntity getTarget() {
        return this.target;
    }

}
