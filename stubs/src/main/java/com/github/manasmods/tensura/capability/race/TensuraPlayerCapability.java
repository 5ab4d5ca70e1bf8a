// Stand-in for tensura's TensuraPlayerCapability: current and base magicule and aura of a player, attached as a
// Forge capability and saved with the player; syncing to the client is a no-op.
package com.github.manasmods.tensura.capability.race;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Attaches one instance only to players, through a provider that answers only this capability and
 * saves through serializeNBT. Fields start at 0, and keys missing from a loaded tag read back as
 * 0.
 */
@Mod.EventBusSubscriber(modid = "tensura", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TensuraPlayerCapability implements ITensuraPlayerCapability {
    public static final Capability<ITensuraPlayerCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<ITensuraPlayerCapability>() {});
    private static final ResourceLocation ID = new ResourceLocation("tensura", "player");

    private double magicule;
    private double aura;
    private double baseMagicule;
    private double baseAura;

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) return;
        TensuraPlayerCapability data = new TensuraPlayerCapability();
        LazyOptional<ITensuraPlayerCapability> optional = LazyOptional.of(() -> data);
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

    public static LazyOptional<ITensuraPlayerCapability> getFrom(Player player) {
        return player.getCapability(CAPABILITY);
    }

    /** Sends the data to the player's client: nothing to do in this single-process stand-in. */
    public static void sync(Player player) {
    }

    @Override
    public double getMagicule() {
        return magicule;
    }

    @Override
    public void setMagicule(double magicule) {
        // Setters store values exactly as given, with no clamp against the base values.
        this.magicule = magicule;
    }

    @Override
    public double getAura() {
        return aura;
    }

    @Override
    public void setAura(double aura) {
        this.aura = aura;
    }

    @Override
    public double getBaseMagicule() {
        return baseMagicule;
    }

    @Override
    public void setBaseMagicule(double baseMagicule) {
        this.baseMagicule = baseMagicule;
    }

    @Override
    public double getBaseAura() {
        return baseAura;
    }

    @Override
    public void setBaseAura(double baseAura) {
        this.baseAura = baseAura;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("magicule", magicule);
        tag.m_128347_("aura", aura);
        tag.m_128347_("baseMagicule", baseMagicule);
        tag.m_128347_("baseAura", baseAura);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        magicule = tag.m_128459_("magicule");
        aura = tag.m_128459_("aura");
        baseMagicule = tag.m_128459_("baseMagicule");
        baseAura = tag.m_128459_("baseAura");
    }
}
