/*
 * Drives client-side behaviour for players whose main-hand item is an AnimatedEffectWeapon with an
 * active animation. Each player render draws the weapon's effect model, offset and turned by the
 * player's m_146908_ value. While the animation runs and either m_20096_ holds or the capability
 * action flag is set, input events are cancelled, and each client tick calls m_7249_(false) on a
 * set of option fields and zeroes a numeric option. Keyframe instructions, routed here from
 * EffectItem's controller, send packets to the server and set lockPOV, which feeds last_y_rot back
 * through m_146922_ until the animation condition fails.
 */
package io.github.Talvovo.trbeyond.items.effects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.items.weapons.GurenItem;
import io.github.Talvovo.trbeyond.items.weapons.MeatCleaverItem;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.ChaosEaterPacket;
import io.github.Talvovo.trbeyond.network.RequestTeleportPacket;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib3.core.event.CustomInstructionKeyframeEvent;

@Mod.EventBusSubscriber(modid = "trbeyond", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EffectHandler {
    /**
     * Value of m_146908_ captured by saveLastRot while lockPOV is false; it freezes once lockPOV
     * is set and is then reapplied each tick by lock_player_movement.
     */
    private static float last_y_rot;

    /**
     * Option value held before the movement lock zeroed it; null while no lock is applied.
     */
    private static Double savedOptionValue = null;

    /**
     * When false, lock_player_movement skips the option changes but still applies lockPOV; nothing
     * in this class resets it.
     */
    public static boolean lockMovement = true;
    /**
     * Set by handleInstructionKeyframe and cleared only by lock_player_movement once the animation
     * condition fails, which also lets saveLastRot resume tracking.
     */
    public static boolean lockPOV = false;

    @SubscribeEvent
    public static void renderEffect(RenderPlayerEvent event) {
        Player player = event.getEntity();
        ItemStack held_item = player.m_21205_();


        // A renderer with the NONE model is built on every render call; it only draws after
        // set_effect_model replaces its model and item stack.
        EffectRenderer renderer = new EffectRenderer(new EffectModel(AnimatedEffectWeapon.Effect.NONE));

        if (held_item.m_41720_() instanceof AnimatedEffectWeapon weapon) {
            // Nothing is drawn while m_6117_ is true or the weapon reports no active animation;
            // the cast assumes the rendered player is an AbstractClientPlayer.
            if (!player.m_6117_() && weapon.isAnimationActive((AbstractClientPlayer) player)) {
                // Must run before render_effect, which draws renderer.getItemStack(); without it
                // that stack would still be unset.
                set_effect_model(weapon,renderer);


                render_effect(weapon.getEffect(),
                        renderer,player,event.getPoseStack(),event.getMultiBufferSource(),event.getPackedLight());
            }
        }
    }

    @SubscribeEvent
    public static void disableInputWhilstUsingWeapon(InputEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Options options = mc.f_91066_;
        // AtomicBoolean lets the lambda write the flag; it stays false when f_91074_ is null or
        // the capability is absent.
        final AtomicBoolean isAction = new AtomicBoolean(false);


        if (mc.f_91074_ != null) {
            BeyondPlayerCapability.getFrom(mc.f_91074_).ifPresent(
                    cap -> isAction.set(cap.getAction())
            );
        }

        // Any exception here, including when f_91074_ is null, is swallowed and the event is left
        // uncancelled.
        try {

            if (mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND).m_41720_()
                    instanceof AnimatedEffectWeapon weapon)
            {
                // Same condition as lock_player_movement: an active animation plus either m_20096_
                // or the capability action flag.
                if (weapon.isAnimationActive(mc.f_91074_) && (mc.f_91074_.m_20096_() || isAction.get()))
                    event.setCanceled(true);
            }
        }catch (Exception ignored){

        }

    }

    /**
     * No phase check, so this runs for both the start and the end ClientTickEvent of each tick.
     */
    @SubscribeEvent
    public static void lock_player_movement(TickEvent.ClientTickEvent event) {


        Minecraft mc = Minecraft.m_91087_();
        Options options = mc.f_91066_;
        final AtomicBoolean isAction = new AtomicBoolean(false);


        if (mc.f_91074_ != null) {
            BeyondPlayerCapability.getFrom(mc.f_91074_).ifPresent(
                    cap -> isAction.set(cap.getAction())
            );
        }

        try {
            // animationIsActive throws when f_91074_ is null; the catch below then restores any
            // saved option value.
            if (animationIsActive(mc.f_91074_) && (mc.f_91074_.m_20096_() || isAction.get())) {
                if (lockMovement) {
                    options.f_92087_.m_7249_(false);
                    options.f_92085_.m_7249_(false);
                    // Zeroes a numeric option value on every locked tick; the prior value is kept
                    // and set back after the lock ends.
                    if (savedOptionValue == null)
                        savedOptionValue = Minecraft.m_91087_().f_91066_.m_232122_().m_231551_();
                    Minecraft.m_91087_().f_91066_.m_232122_().m_231514_(0d);
                    options.f_92086_.m_7249_(false);
                    options.f_92088_.m_7249_(false);
                    options.f_92095_.m_7249_(false);
                    options.f_92089_.m_7249_(false);
                    options.f_92090_.m_7249_(false);
                    options.f_92094_.m_7249_(false);
                    options.f_92096_.m_7249_(false);
                }
                // Reapplies the angle frozen when lockPOV was set, so turning during the animation
                // is undone each tick.
                if (lockPOV)
                    mc.f_91074_.m_146922_(last_y_rot);

            } else {
                // Leaving the locked state ends any POV lock and restores the option once, because
                // restoreOption clears savedOptionValue.
                lockPOV = false;
                restoreOption(options);
            }
        } catch (Exception ignored){
            restoreOption(options);
        }

    }

    /**
     * Does nothing when nothing is saved, so it can run on every unlocked tick. Example: saved
     * 1.0, locked ticks wrote 0, this writes 1.0 back and resets the field to null.
     */
    private static void restoreOption(Options options) {
        if (savedOptionValue != null) {
            options.m_232122_().m_231514_(savedOptionValue);
            savedOptionValue = null;
        }
    }

    @SubscribeEvent
    public static void saveLastRot(TickEvent.ClientTickEvent event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && !lockPOV) {
            last_y_rot = Minecraft.m_91087_().f_91074_.m_146908_();
        }
    }


    /**
     * Returns false before the cast when the main-hand item is not an AnimatedEffectWeapon.
     */
    private static boolean animationIsActive(Player player) {
        return player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof AnimatedEffectWeapon weapon
                && weapon.isAnimationActive((AbstractClientPlayer) player);
    }

    /**
     * The model and the stack both come from the same weapon effect, so the geometry and the drawn
     * item match.
     */
    private static void set_effect_model(AnimatedEffectWeapon weapon, EffectRenderer renderer) {
        renderer.setModel(new EffectModel(weapon.getEffect()));
        renderer.setItem(weapon.getEffect());

    }

    /**
     * Registered on the client by EffectItem.registerControllers. Instruction text is matched
     * exactly, so "chaosEater;" needs its trailing semicolon. An "offsetPlayer" instruction on a
     * non-Guren item does nothing, since the later branches are not tried.
     */
    public static void handleInstructionKeyframe(CustomInstructionKeyframeEvent event) {
        AbstractClientPlayer player = Minecraft.m_91087_().f_91074_;
        if (event.instructions.equals("offsetPlayer")) {
            if (player.m_21205_().m_41720_() instanceof GurenItem guren && guren.isAnimationActive(player)) {
                // The server handles the move; lockPOV makes the tick handler hold the angle
                // captured before this keyframe.
                BeyondNetwork.toServer(new RequestTeleportPacket());
                lockPOV = true;
            }
        } else if (event.instructions.equals("lockPov")
                && player.m_21205_().m_41720_() instanceof AnimatedEffectWeapon weapon
                && weapon.isAnimationActive(player)) {
            lockPOV = true;
        } else if (event.instructions.equals("chaosEater;")
                && player.m_21205_().m_41720_() instanceof MeatCleaverItem cleaver
                && cleaver.isAnimationActive(player)) {
            BeyondNetwork.toServer(new ChaosEaterPacket());
        }
    }

    /**
     * Each branch wraps its changes between m_85836_ and m_85849_ on the same pose stack. The turn
     * angle is 180 minus m_146908_, so a value of 30 gives 150. Effects not listed, including
     * NONE, draw nothing.
     */
    private static void render_effect(AnimatedEffectWeapon.Effect effect,
                                      EffectRenderer renderer, Player player,
                                      PoseStack pPoseStack, MultiBufferSource pBuffer,
                                      int pPackedLight)
    {
        if(effect == AnimatedEffectWeapon.Effect.GUREN)
        {
            pPoseStack.m_85836_();
            // GUREN and GABIRU share a -0.5 vertical offset; trident variants use -1, GORIKIMARU
            // adds 1 on the third axis, and HAKURO_SWORD and GELDS use no offset.
            pPoseStack.m_85837_(0,-0.5d,0);
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_((180-player.m_146908_())));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD,
                    pPoseStack, pBuffer, pPackedLight,pPackedLight);
            pPoseStack.m_85849_();
        }
        else if(effect == AnimatedEffectWeapon.Effect.MINOS_TRIDENT_LEGEND
                || effect == AnimatedEffectWeapon.Effect.MINOS_TRIDENT_UNIQUE
                ||effect == AnimatedEffectWeapon.Effect.MINOS_TRIDENT_GOD)
        {
            pPoseStack.m_85836_();
            pPoseStack.m_85837_(0,-1d,0);
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_((180-player.m_146908_())));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD,
                    pPoseStack, pBuffer, pPackedLight,pPackedLight);
            pPoseStack.m_85849_();
        }
        else if(effect == AnimatedEffectWeapon.Effect.GORIKIMARU)
        {
            pPoseStack.m_85836_();
            pPoseStack.m_85837_(0,-0.5d,1d);
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_((180-player.m_146908_())));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD,
                    pPoseStack, pBuffer, pPackedLight,pPackedLight);
            pPoseStack.m_85849_();
        }
        else if(effect == AnimatedEffectWeapon.Effect.GABIRU)
        {
            pPoseStack.m_85836_();
            pPoseStack.m_85837_(0,-0.5d,0);
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_((180-player.m_146908_())));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD,
                    pPoseStack, pBuffer, pPackedLight,pPackedLight);
            pPoseStack.m_85849_();
        }
        else if(effect == AnimatedEffectWeapon.Effect.HAKURO_SWORD)
        {
            pPoseStack.m_85836_();
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_((180-player.m_146908_())));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD,
                    pPoseStack, pBuffer, pPackedLight,pPackedLight);
            pPoseStack.m_85849_();
        }
        else if(effect == AnimatedEffectWeapon.Effect.GELDS)
        {
            pPoseStack.m_85836_();
            pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_((180-player.m_146908_())));
            renderer.m_108829_(renderer.getItemStack(), ItemTransforms.TransformType.HEAD,
                    pPoseStack, pBuffer, pPackedLight,pPackedLight);
            pPoseStack.m_85849_();
        }
    }
}
