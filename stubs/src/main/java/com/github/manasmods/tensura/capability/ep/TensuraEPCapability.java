// Stand-in for tensura's TensuraEPCapability: EP, current EP, spiritual health, majin flag and permanent owner of a
// living entity, attached as a Forge capability and saved with the entity, and synced to the client's copy.
package com.github.manasmods.tensura.capability.ep;

import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import javax.annotation.Nullable;
import java.util.UUID;

/**
 * Attaches one instance to each living entity through a provider that answers only this capability
 * and saves and loads through serializeNBT and deserializeNBT. The static helpers go through
 * getFrom and give 0, false or null when the capability is absent. setEP with updateStats lowers
 * current EP to the new maximum, so EP 50 with current 80 leaves current 50. setCurrentEP never
 * clamps by itself, which is why updateEP exists.
 */
@Mod.EventBusSubscriber(modid = "tensura", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TensuraEPCapability implements ITensuraEPCapability {
    public static final Capability<ITensuraEPCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<ITensuraEPCapability>() {});
    private static final ResourceLocation ID = new ResourceLocation("tensura", "ep");

    private double ep;
    private double currentEP;
    private double spiritualHealth;
    private boolean majin;
    private UUID permanentOwner;

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof LivingEntity)) return;
        TensuraEPCapability data = new TensuraEPCapability();
        LazyOptional<ITensuraEPCapability> optional = LazyOptional.of(() -> data);
        event.addCapability(ID, new ICapabilitySerializable<CompoundTag>() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == CAPABILITY ? optional.cast() : LazyOptional.empty();
            }

            @Override
            public CompoundTag serializeNBT() {
                return data.serializeNBT();
            }

            @Override
            public void deserializeNBT(CompoundTag tag) {
                data.deserializeNBT(tag);
            }
        });
    }

    public static LazyOptional<ITensuraEPCapability> getFrom(Entity entity) {
        return entity.getCapability(CAPABILITY);
    }

    /** Sends the data to the client: its level's entity with the same id, when it shows this dimension, gets the server entity's data. */
    public static void sync(Entity entity) {
        // Runs only on a server-side level when the dist is CLIENT. It copies the whole tag
        // straight onto the client-level entity with the same numeric id and dimension, so another
        // dimension or a missing client level gets no update.
        if (entity.f_19853_.f_46443_ || ModLoader.dist() != Dist.CLIENT) return;
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        Entity copy = client == null || client.m_46472_() != entity.f_19853_.m_46472_() ? null : client.m_6815_(entity.m_19879_());
        if (copy != null) getFrom(entity).ifPresent(data -> getFrom(copy).ifPresent(c -> c.deserializeNBT(data.serializeNBT())));
    }

    public static double getEP(LivingEntity entity) {
        return getFrom(entity).map(ITensuraEPCapability::getEP).orElse(0.0);
    }

    public static void setLivingEP(LivingEntity entity, double ep) {
        getFrom(entity).ifPresent(cap -> cap.setEP(entity, ep));
    }

    public static void setCurrentLivingEP(LivingEntity entity, double ep) {
        getFrom(entity).ifPresent(cap -> cap.setCurrentEP(entity, ep));
    }

    /** Brings current EP back within the EP maximum. */
    public static void updateEP(LivingEntity entity) {
        getFrom(entity).ifPresent(cap -> cap.setCurrentEP(entity, Math.min(cap.getCurrentEP(), cap.getEP())));
    }

    public static double getSpiritualHealth(LivingEntity entity) {
        return getFrom(entity).map(ITensuraEPCapability::getSpiritualHealth).orElse(0.0);
    }

    public static void setSpiritualHealth(LivingEntity entity, double value) {
        getFrom(entity).ifPresent(cap -> cap.setSpiritualHealth(value));
    }

    /** Adds to spiritual health, up to the entity's max spiritual health attribute. */
    public static void healSpiritualHealth(LivingEntity entity, double amount) {
        double max = entity.m_21133_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
        getFrom(entity).ifPresent(cap -> cap.setSpiritualHealth(Math.min(max, cap.getSpiritualHealth() + amount)));
    }

    public static boolean isMajin(LivingEntity entity) {
        return getFrom(entity).map(ITensuraEPCapability::isMajin).orElse(false);
    }

    @Nullable
    public static UUID getPermanentOwner(LivingEntity entity) {
        return getFrom(entity).resolve().map(ITensuraEPCapability::getPermanentOwner).orElse(null);
    }

    @Override
    public double getEP() {
        return ep;
    }

    @Override
    public void setEP(LivingEntity entity, double ep) {
        setEP(entity, ep, true);
    }

    @Override
    public void setEP(LivingEntity entity, double ep, boolean updateStats) {
        this.ep = ep;
        if (updateStats) currentEP = Math.min(currentEP, ep);
    }

    @Override
    public double getCurrentEP() {
        return currentEP;
    }

    @Override
    public void setCurrentEP(LivingEntity entity, double currentEP) {
        this.currentEP = currentEP;
    }

    @Override
    public double getSpiritualHealth() {
        return spiritualHealth;
    }

    @Override
    public void setSpiritualHealth(double spiritualHealth) {
        this.spiritualHealth = spiritualHealth;
    }

    @Override
    public boolean isMajin() {
        return majin;
    }

    @Override
    public void setMajin(boolean majin) {
        this.majin = majin;
    }

    @Override
    @Nullable
    public UUID getPermanentOwner() {
        return permanentOwner;
    }

    @Override
    public void setPermanentOwner(@Nullable UUID owner) {
        this.permanentOwner = owner;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("EP", ep);
        tag.m_128347_("currentEP", currentEP);
        tag.m_128347_("spiritualHealth", spiritualHealth);
        tag.m_128379_("majin", majin);
        if (permanentOwner != null) tag.m_128359_("permanentOwner", permanentOwner.toString());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        ep = tag.m_128459_("EP");
        currentEP = tag.m_128459_("currentEP");
        spiritualHealth = tag.m_128459_("spiritualHealth");
        majin = tag.m_128471_("majin");
        permanentOwner = tag.m_128441_("permanentOwner") ? UUID.fromString(tag.m_128461_("permanentOwner")) : null;
    }
}
