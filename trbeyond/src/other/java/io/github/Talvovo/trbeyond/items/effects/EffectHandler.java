/*
 * Runs client-side Forge handlers for animated weapons. While an AnimatedEffectWeapon animation
 * plays in the main hand, the handlers draw the weapon's effect model with the player, cancel
 * input events, release movement keys, override an option value and can pin the player's yaw. The
 * static fields lockMovement, lockPOV, last_y_rot and savedOptionValue are the state these
 * handlers share across ticks and events. GeckoLib keyframe instructions set lockPOV and send
 * teleport or Chaos Eater packets to the server, and the nested ModEvents class adds two render
 * layers to each player skin renderer.
 */
package io.github.Talvovo.trbeyond.items.effects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.items.client.DiabloLeftClawLayer;
import io.github.Talvovo.trbeyond.items.client.GobtasSheatheLayer;
import io.github.Talvovo.trbeyond.items.weapons.DiabloClawItem;
import io.github.Talvovo.trbeyond.items.weapons.GurenItem;
import io.github.Talvovo.trbeyond.items.weapons.MeatCleaverItem;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.ChaosEaterPacket;
import io.github.Talvovo.trbeyond.network.RequestTeleportPacket;
import io.github.Talvovo.trbeyond.util.PlayerAnimator;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib3.core.event.CustomInstructionKeyframeEvent;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EffectHandler {

    /**
     * Written each tick by saveLastRot while lockPOV is false, and read back by
     * lock_player_movement while it is true, which holds the yaw at its value from before the
     * lock.
     */
    private static float last_y_rot;
    /**
     * A null value means nothing is saved. Otherwise it holds the option's value from before it
     * was forced to 0.0, and it is restored once the lock ends or a tick throws.
     */
    private static Double savedOptionValue = null;
//    How much to lock the player's movement and rotation
    public static boolean lockMovement = true;
    /**
     * Set true by keyframe instructions and reset to false by lock_player_movement on the first
     * tick the lock condition no longer holds.
     */
    public static boolean lockPOV = false;

//    render the held weapon's effect whilst its animation plays
    @SubscribeEvent
    public static void renderEffect(RenderPlayerEvent event) {
        // Runs on every player render event.
        Player player = event.getEntity();


        ItemStack held_item = player.m_21205_();

        // A new renderer is built on each event. It starts with the NONE model, and
        // set_effect_model swaps in the weapon's effect only when it will actually be drawn.
        EffectRenderer renderer = new EffectRenderer(
                new EffectModel(AnimatedEffectWeapon.Effect.NONE));

//        if animation is active, then render event
        if (held_item.m_41720_() instanceof AnimatedEffectWeapon weapon) {

            // Nothing is drawn while the player is using an item, even if the animation is active.
            if (!player.m_6117_() && weapon.isAnimationActive((AbstractClientPlayer) player)) {
                set_effect_model(weapon, renderer);
                render_effect(
                        weapon.getEffect(),
                        renderer,
                        player,
                        event.getPoseStack(),
                        event.getMultiBufferSource(),
                        event.getPackedLight() );
            }}
    }

    @SubscribeEvent
    public static void disableInputWhilstUsingWeapon(InputEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Options options = mc.f_91066_;
        // Input is left alone unless a living local player exists and no screen is open, so menus
        // still receive keys and clicks.
        if (!(mc.f_91074_ != null && mc.f_91074_.m_6084_() && mc.f_91080_ == null)) return;

        AtomicBoolean isAction = new AtomicBoolean(false);
        // If the capability is absent, isAction stays false, and only being on the ground can then
        // trigger the lock.
        if (mc.f_91074_ != null)
            BeyondPlayerCapability.getFrom(mc.f_91074_).ifPresent(cap -> isAction.set(cap.getAction()));
        try {
            if (mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof AnimatedEffectWeapon weapon) {
                // The lock applies while the animation runs and the player is on the ground or in
                // the capability's action state.
                if (weapon.isAnimationActive(mc.f_91074_) && (mc.f_91074_.m_20096_() || isAction.get())) {
                    // Forge throws when setCanceled is called on an event that is not cancelable.
                    // The empty catch below swallows that, so such input events pass through
                    // unchanged.
                    event.setCanceled(true);
                }
            }
        }catch (Exception e){}


    }
    /**
     * Runs on every client tick, so the key states are cleared again on each tick for as long as
     * the lock holds.
     */
    @SubscribeEvent
    public static void lock_player_movement(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Options options = mc.f_91066_;
        AtomicBoolean isAction = new AtomicBoolean(false);
        if (mc.f_91074_ != null)
            BeyondPlayerCapability.getFrom(mc.f_91074_).ifPresent(cap -> isAction.set(cap.getAction()));
        try {
            // With no local player, animationIsActive throws, and the catch block below restores
            // the saved option.
            if (animationIsActive(mc.f_91074_) && (mc.f_91074_.m_20096_() || isAction.get())) {
                if (lockMovement) {

                    options.f_92087_.m_7249_(false);
                    options.f_92085_.m_7249_(false);
                    // The value is saved only on the first locked tick, so the 0.0 written on
                    // later ticks never overwrites the original.
                    if (savedOptionValue == null)
                        savedOptionValue = options.m_232122_().m_231551_();
                    Minecraft.m_91087_().f_91066_.m_232122_().m_231514_(0.0);
                    options.f_92086_.m_7249_(false);
                    options.f_92088_.m_7249_(false);

                    options.f_92095_.m_7249_(false);
                    options.f_92089_.m_7249_(false);
                    options.f_92090_.m_7249_(false);
                    options.f_92094_.m_7249_(false);
                    options.f_92096_.m_7249_(false);
                }
                if (lockPOV) {
                    // Holds the yaw at the value saveLastRot last recorded before lockPOV became
                    // true.
                    mc.f_91074_.m_146922_(last_y_rot);
                }
            } else {
                // This branch runs once the animation ends, or when the player is airborne and not
                // in the action state. It clears the yaw lock and restores the option exactly
                // once.
                lockPOV = false;
                if (savedOptionValue != null) {
                    options.m_232122_().m_231514_(savedOptionValue);
                    savedOptionValue = null;
                }
            }
        }
        catch (Exception e){
            if (savedOptionValue != null) {
                options.m_232122_().m_231514_(savedOptionValue);
                savedOptionValue = null;
            }
        }
    }

    @SubscribeEvent
    public static void saveLastRot(TickEvent.ClientTickEvent event){
        Player player = Minecraft.m_91087_().f_91074_;
        // Recording stops as soon as lockPOV is true, so last_y_rot keeps the yaw from just before
        // the lock.
        if(player != null && !lockPOV)
            last_y_rot = Minecraft.m_91087_().f_91074_.m_146908_();
    }

    @SubscribeEvent
    public static void animateDiabloClaw(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // This tick event fires for players on both sides, and the AbstractClientPlayer check
        // limits it to client-side players holding the claw.
        if(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof DiabloClawItem
                && player instanceof AbstractClientPlayer abstractClientPlayer) {
            // Plays "diablo_block" while the item in use is a DiabloClawItem. On every other tick
            // the claw is held, it stops the player's animation.
            if (player.m_21211_().m_41720_() instanceof DiabloClawItem) {
                PlayerAnimator.playAnimationClient(abstractClientPlayer, "diablo_block");
            } else {
                PlayerAnimator.stopAnimationClient(abstractClientPlayer);
            }
        }
    }

    private static boolean animationIsActive(Player player) {
        // The cast assumes a client player. A null player throws here, which the caller's catch
        // handles.
        return player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof AnimatedEffectWeapon weapon
                && weapon.isAnimationActive((AbstractClientPlayer) player);
    }

    private static void set_effect_model(AnimatedEffectWeapon weapon, EffectRenderer renderer) {
        // The model and the rendered item both come from the same Effect, so they always match.
        renderer.setModel(new EffectModel(weapon.getEffect()));
        renderer.setItem(weapon.getEffect());
    }

    /**
     * Handles GeckoLib custom instruction keyframes for the local player. The strings are compared
     * exactly, so the Chaos Eater instruction must include its trailing semicolon, and each action
     * needs the held weapon's animation to be active.
     */
    public static void handleInstructionKeyframe(CustomInstructionKeyframeEvent event){
        AbstractClientPlayer player = Minecraft.m_91087_().f_91074_;
        if(event.instructions.equals("offsetPlayer")) {
            if (player.m_21205_().m_41720_() instanceof GurenItem guren) {
                if (guren.isAnimationActive(player)) {
                    // Asks the server to move the player and pins the view, so the camera stays
                    // fixed while the offset happens.
                    BeyondNetwork.toServer(new RequestTeleportPacket());
                    lockPOV = true;
                }
            }
        }
        else if(event.instructions.equals("lockPov")){
            if (player.m_21205_().m_41720_() instanceof AnimatedEffectWeapon weapon) {
                if (weapon.isAnimationActive(player)) {
                    lockPOV = true;
                }}
        }

        else if(event.instructions.equals("chaosEater;")){
            if (player.m_21205_().m_41720_() instanceof MeatCleaverItem cleaver) {
                if (cleaver.isAnimationActive(player)) {
                    BeyondNetwork.toServer(new ChaosEaterPacket());
                }}
        }
    }

    /**
     * Each branch pushes the pose, optionally translates it, and rotates about the vertical axis
     * by 180 minus yaw before rendering and popping. For example, a yaw of 90 gives a 90-degree
     * turn, and the pop keeps the change from leaking into the rest of the player render. Any
     * effect not listed here, including NONE, draws nothing.
     */
    private static void render_effect(AnimatedEffectWeapon.Effect effect,
                                      EffectRenderer renderer,
                                      Player player,
                                      PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {


        if (effect == AnimatedEffectWeapon.Effect.GUREN) {
            pPoseStack.m_85836_();
            pPoseStack.m_85837_(0.0, -0.5, 0.0);
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - player.m_146908_()));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD, pPoseStack, pBuffer, pPackedLight, pPackedLight);
            pPoseStack.m_85849_();

        } else if (effect == AnimatedEffectWeapon.Effect.MINOS_TRIDENT_LEGEND ||
                effect == AnimatedEffectWeapon.Effect.MINOS_TRIDENT_UNIQUE ||
                effect == AnimatedEffectWeapon.Effect.MINOS_TRIDENT_GOD) {
            pPoseStack.m_85836_();
            pPoseStack.m_85837_(0.0, -1, 0);
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - player.m_146908_()));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD, pPoseStack, pBuffer, pPackedLight, pPackedLight);
            pPoseStack.m_85849_();

        } else if (effect == AnimatedEffectWeapon.Effect.GORIKIMARU) {
            pPoseStack.m_85836_();
            // The translation comes before the rotation, so this one-block z offset is applied in
            // the unrotated frame.
            pPoseStack.m_85837_(0.0, -0.5, 1.0);
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - player.m_146908_()));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD, pPoseStack, pBuffer, pPackedLight, pPackedLight);
            pPoseStack.m_85849_();
        } else if (effect == AnimatedEffectWeapon.Effect.GABIRU) {
            pPoseStack.m_85836_();
            pPoseStack.m_85837_(0.0, -0.5, 0.0);
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - player.m_146908_()));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD, pPoseStack, pBuffer, pPackedLight, pPackedLight);
            pPoseStack.m_85849_();
        } else if (effect == AnimatedEffectWeapon.Effect.HAKURO_SWORD) {
            // HAKURO_SWORD and GELDS are drawn at the player origin with no offset.
            pPoseStack.m_85836_();
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - player.m_146908_()));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD, pPoseStack, pBuffer, pPackedLight, pPackedLight);
            pPoseStack.m_85849_();
        } else if (effect == AnimatedEffectWeapon.Effect.GELDS) {
            pPoseStack.m_85836_();
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - player.m_146908_()));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD, pPoseStack, pBuffer, pPackedLight, pPackedLight);
            pPoseStack.m_85849_();
        }

    }
    /**
     * Registered on the mod bus, because layer registration happens while renderers are created,
     * not during play.
     */
    @Mod.EventBusSubscriber(value = {Dist.CLIENT}, modid = "trbeyond",bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void registerCustomRenderLayers(EntityRenderersEvent.AddLayers event) {
            // Iterate over the list of player renderer skins
            for (String skinName : event.getSkins()) {

                // Retrieve the render for the entity
                LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> playerRenderer = event.getSkin(skinName);
                // Both layers are added to every player skin variant the event reports, so each
                // player model shows the claw and sheathe layers.
                if (playerRenderer != null) {
                    // Add new custom render layer to the entity renderer
                    playerRenderer.m_115326_(new DiabloLeftClawLayer(playerRenderer));
                    playerRenderer.m_115326_(new GobtasSheatheLayer(playerRenderer));
                }
            }
        }

    }
}
