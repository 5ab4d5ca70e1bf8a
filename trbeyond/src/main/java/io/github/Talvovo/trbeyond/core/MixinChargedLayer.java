/*
 * Chooses the charging texture drawn by ChargedLayer.HumanoidArm for entities under a synced
 * OGRE_GUILLOTINE effect. With the effect present, getChargingTexture returns the Tensura
 * guillotine texture, or the trbeyond void texture if a unique, legend or god Gorikimaru is held.
 * Setting the return value at the head skips the original method. Without the effect, the original
 * decides the texture.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.entity.client.layer.ChargedLayer;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChargedLayer.HumanoidArm.class)
public abstract class MixinChargedLayer {

    @Inject(method = "getChargingTexture", at = @At("HEAD"), cancellable = true, remap = false)
    private void injectGuillotineCondition(LivingEntity entity, CallbackInfoReturnable<ResourceLocation> cir) {
        if (TensuraEffectsCapability.hasSyncedEffect(entity, TensuraMobEffects.OGRE_GUILLOTINE.get())) {
            ItemStack mainHand = entity.m_21205_();
            ItemStack offHand = entity.m_21206_();

            // Check if holding a Gorikimaru item
            boolean hasGorikimaru = mainHand.m_150930_(BeyondToolItems.GORIKIMARU_UNIQUE.get()) || offHand.m_150930_(BeyondToolItems.GORIKIMARU_UNIQUE.get()) ||
                    mainHand.m_150930_(BeyondToolItems.GORIKIMARU_LEGEND.get()) || offHand.m_150930_(BeyondToolItems.GORIKIMARU_LEGEND.get()) ||
                    mainHand.m_150930_(BeyondToolItems.GORIKIMARU_GOD.get()) || offHand.m_150930_(BeyondToolItems.GORIKIMARU_GOD.get());
            // Either hand counts. For example, a god Gorikimaru in the off hand with anything in
            // the main hand still selects the void texture.
            if (!hasGorikimaru) {
                cir.setReturnValue(new ResourceLocation("tensura", "textures/models/layer/guillotine.png"));
            }else{
                cir.setReturnValue(new ResourceLocation("trbeyond", "textures/models/layer/void.png"));

            }

        }
    }
}
