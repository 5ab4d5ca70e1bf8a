/*
 * Base for the animated effect items that EffectRenderer draws. Each instance owns a GeckoLib
 * factory and registers one controller that loops the "attack" animation; on the client that
 * controller also forwards custom keyframe instructions to EffectHandler. Each nested subclass
 * supplies a renderer built from one fixed Effect constant and returns its own factory.
 * offsetPlayer is a server-side helper that moves a player toward a point ten lookVec lengths
 * ahead, stopping short of the nearer block hit from two rays.
 */
package io.github.Talvovo.trbeyond.items.effects;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public abstract class EffectItem extends Item implements IAnimatable {

    /**
     * Each subclass declares its own factory field that hides this one, and its getFactory returns
     * the subclass field.
     */
    public AnimationFactory factory = GeckoLibUtil.createFactory(this);


    public EffectItem() {
        super(new Properties());
    }

    @Override
    public void registerControllers(AnimationData data) {
        // The transition length is 0, and the predicate below chooses the animation.
        AnimationController<EffectItem> controller = new AnimationController<>(
                this, "controller", 0, this::predicate);

        // EffectHandler uses client-only classes, so the listener is only registered when running
        // on the client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            controller.registerCustomInstructionListener(EffectHandler::handleInstructionKeyframe);
        }

        data.addAnimationController(controller);
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // Ignores the event state and always requests the looping "attack" animation, so effect
        // items animate continuously.
        event.getController().setAnimation(new AnimationBuilder().loop("attack"));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }


    /**
     * Each subclass returns a new EffectRenderer whose model is fixed by one Effect constant; here
     * GABIRU.
     */
    public static class Gabiru extends EffectItem {
        public AnimationFactory factory = GeckoLibUtil.createFactory(this);

        @Override
        public void initializeClient(@NotNull Consumer<IClientItemExtensions> consumer) {
            super.initializeClient(consumer);
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return new EffectRenderer(new EffectModel(AnimatedEffectWeapon.Effect.GABIRU));
                }
            });
        }

        @Override
        public AnimationFactory getFactory() {
            return this.factory;
        }

    }

    /**
     * Renders the HAKURO_SWORD effect.
     */
    public static class Haruko extends EffectItem {
        public AnimationFactory factory = GeckoLibUtil.createFactory(this);

        @Override
        public void initializeClient(@NotNull Consumer<IClientItemExtensions> consumer) {
            super.initializeClient(consumer);
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return new EffectRenderer(new EffectModel(AnimatedEffectWeapon.Effect.HAKURO_SWORD));
                }
            });
        }

        @Override
        public AnimationFactory getFactory() {
            return this.factory;
        }


    }

    public static class Gorikimaru extends EffectItem {
        public AnimationFactory factory = GeckoLibUtil.createFactory(this);

        @Override
        public void initializeClient(@NotNull Consumer<IClientItemExtensions> consumer) {
            super.initializeClient(consumer);
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return new EffectRenderer(new EffectModel(AnimatedEffectWeapon.Effect.GORIKIMARU));
                }
            });
        }

        @Override
        public AnimationFactory getFactory() {
            return this.factory;
        }

    }

    public static class Guren extends EffectItem {
        public AnimationFactory factory = GeckoLibUtil.createFactory(this);

        @Override
        public void initializeClient(@NotNull Consumer<IClientItemExtensions> consumer) {
            super.initializeClient(consumer);
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return new EffectRenderer(new EffectModel(AnimatedEffectWeapon.Effect.GUREN));
                }
            });
        }

        @Override
        public AnimationFactory getFactory() {
            return this.factory;
        }

    }

    /**
     * Uses only the MINOS_TRIDENT_UNIQUE model; the LEGEND and GOD variants are not drawn through
     * this item's renderer.
     */
    public static class MinosTrident extends EffectItem {
        public AnimationFactory factory = GeckoLibUtil.createFactory(this);

        @Override
        public void initializeClient(@NotNull Consumer<IClientItemExtensions> consumer) {
            super.initializeClient(consumer);
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return new EffectRenderer(new EffectModel(AnimatedEffectWeapon.Effect.MINOS_TRIDENT_UNIQUE));
                }
            });
        }

        @Override
        public AnimationFactory getFactory() {
            return this.factory;
        }

    }

    public static class Gelds extends EffectItem {
        public AnimationFactory factory = GeckoLibUtil.createFactory(this);

        @Override
        public void initializeClient(@NotNull Consumer<IClientItemExtensions> consumer) {
            super.initializeClient(consumer);
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return new EffectRenderer(new EffectModel(AnimatedEffectWeapon.Effect.GELDS));
                }
            });
        }

        @Override
        public AnimationFactory getFactory() {
            return this.factory;
        }

    }

    /**
     * Keeps the player's current m_20186_ coordinate and replaces only the two horizontal ones
     * from the chosen target.
     */
    public static void offsetPlayer(ServerPlayer player) {
        if (player == null) return;
        Level level = player.f_19853_;
        Vec3 eyePos = player.m_146892_();
        // lookVec comes from m_20154_ with (1.0, 0.0, 1.0) and m_82541_; both rays reuse it, so
        // they run parallel.
        Vec3 lookVec = player.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_();
        double maxDistance = 10.0;
        // The end point lies maxDistance (10) lookVec steps ahead of eyePos.
        Vec3 targetVec = eyePos.m_82549_(lookVec.m_82490_(maxDistance));

        ClipContext context = new ClipContext(eyePos, targetVec,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        BlockHitResult hitResult = level.m_45547_(context);
        // A second ray near foot level catches low obstacles that the eye-height ray passes over;
        // the nearer of the two hits is used.
        Vec3 feetPos = player.m_20182_().m_82520_(0.0, 0.5, 0.0);
        BlockHitResult feetHit = level.m_45547_(new ClipContext(feetPos,
                feetPos.m_82549_(lookVec.m_82490_(maxDistance)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // The feet hit wins when it is a block hit and either the eye ray missed or its m_82557_
        // value from feetPos is smaller than the eye hit's value from eyePos. Example: an eye hit
        // 6 away and a feet hit 3 away picks the feet hit.
        if (feetHit.m_6662_() == HitResult.Type.BLOCK
                && (hitResult.m_6662_() != HitResult.Type.BLOCK
                || feetHit.m_82450_().m_82557_(feetPos) < hitResult.m_82450_().m_82557_(eyePos))) {
            hitResult = feetHit;
        }
        // On a block hit the target is pulled back one lookVec from the hit point so the player
        // stops short; with no hit, the eye ray's full-distance end point is used.
        Vec3 safeTarget = (hitResult.m_6662_() == HitResult.Type.BLOCK)
                ? hitResult.m_82450_().m_82546_(lookVec.m_82490_(1.0))
                : targetVec;

        player.m_6021_(safeTarget.f_82479_, player.m_20186_(), safeTarget.f_82481_);
        player.f_19864_ = true;
    }

}
