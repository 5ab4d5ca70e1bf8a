// Stand-in for tensura's TensuraEffectsCapability: per-entity effect data (which player applied each effect, the
// entity's size scale), attached as a Forge capability; syncing to clients is a no-op.
package com.github.manasmods.tensura.capability.effects;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Mod.EventBusSubscriber(modid = "tensura", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TensuraEffectsCapability {
    public static final Capability<TensuraEffectsCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<TensuraEffectsCapability>() {});
    private static final ResourceLocation ID = new ResourceLocation("tensura", "effects");

    private final Map<MobEffect, UUID> effectSources = new HashMap<>();
    private float height = 1.0F;

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof LivingEntity)) return;
        TensuraEffectsCapability data = new TensuraEffectsCapability();
        LazyOptional<TensuraEffectsCapability> fixed = LazyOptional.of(() -> data);
        event.addCapability(ID, new ICapabilityProvider() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == CAPABILITY ? fixed.cast() : LazyOptional.empty();
            }
        });
    }

    public static LazyOptional<TensuraEffectsCapability> getFrom(LivingEntity entity) {
        return entity.getCapability(CAPABILITY);
    }

    /** Records which player applied the effect to the entity. */
    public static void setEffectSource(LivingEntity entity, MobEffect effect, @Nullable Entity source) {
        getFrom(entity).ifPresent(cap -> {
            if (source instanceof Player) cap.effectSources.put(effect, source.m_20148_());
            else cap.effectSources.remove(effect);
        });
    }

    /** The player who applied the effect, when that player is in the entity's level. */
    @Nullable
    public static Player getEffectSource(LivingEntity entity, MobEffect effect) {
        UUID id = getFrom(entity).resolve().map(cap -> cap.effectSources.get(effect)).orElse(null);
        return id == null ? null : entity.m_9236_().m_46003_(id);
    }

    /** Whether the entity has the effect (the client copy equals the server one here). */
    public static boolean hasSyncedEffect(LivingEntity entity, MobEffect effect) {
        return entity.m_21023_(effect);
    }

    public static float getHeight(LivingEntity entity) {
        return getFrom(entity).map(cap -> cap.height).orElse(1.0F);
    }

    public static void setHeight(LivingEntity entity, float height) {
        getFrom(entity).ifPresent(cap -> cap.height = height);
    }

    /** Clears the recorded effect sources and the size scale. */
    public static void resetEverything(LivingEntity entity, boolean keepHeight, boolean keepSources) {
        getFrom(entity).ifPresent(cap -> {
            if (!keepSources) cap.effectSources.clear();
            if (!keepHeight) cap.height = 1.0F;
        });
    }

    /** Sends the data to tracking clients: nothing to do in this single-process stand-in. */
    public static void sync(LivingEntity entity) {
    }
}
