/*
 * Defines a stationary shopkeeper NPC whose trade offers, trade notifications and trading player
 * all pass through a separate KobyMerchent instance. Right-clicking runs m_6071_. A config list
 * can lock the shop; an empty offer list shows unhappiness; otherwise startTrading binds the
 * player to both this entity and the merchant before opening the trade screen. Ending a trade goes
 * through m_7189_ and m_7996_, which clear the player on both objects. Many base hooks are
 * overridden to return false or null, or to do nothing.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class KobyEntity extends AbstractVillager implements IAnimatable {

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Holds the offer list that m_6616_ returns, so this entity and the merchant always report the
     * same offers.
     */
    private final KobyMerchent merchant = new KobyMerchent();


    public KobyEntity(EntityType<? extends AbstractVillager> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        return false;
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Interaction proceeds only if the entity passes m_6084_, m_35306_ and m_5803_ are both
        // false, and the player is not sneaking.
        if (this.m_6084_() && !m_35306_() && !m_5803_() && !player.m_36341_()) {

            List<? extends String> lockedNPCs = ServerConfig.INSTANCE.npcShopConfigs.get();
            // The key is built from the registered KOBY type, not from this instance's own type,
            // and is compared as a string against the config entries.
            String key = ForgeRegistries.ENTITY_TYPES.getKey(BeyondEntities.KOBY.get()).toString();

            // Entity types listed in the config have their shop locked
            if (!lockedNPCs.contains(key)) {
                boolean empty = this.m_6616_().isEmpty();


                // On the server, a main-hand click with no offers triggers setUnhappy; an off-hand
                // click with no offers does nothing.
                if (hand == InteractionHand.MAIN_HAND && empty) {
                    if (!this.f_19853_.f_46443_) { this.setUnhappy();}

                }
                // m_6616_ already delegates to the merchant, so the second emptiness check tests
                // the same list; trading only starts on the server.
                if (!empty && !this.f_19853_.f_46443_ && !merchant.m_6616_().isEmpty()) {
                    this.startTrading(player);


                }
            }
        }

        // Returns a result that depends only on whether this is the client side, whichever branch
        // ran above.
        return InteractionResult.m_19078_(this.f_19853_.f_46443_);

    }

    private void setUnhappy() {
        // Sets the unhappy counter to 40 and plays the sound only when the m_5776_ check on the
        // level is false.
        this.m_35319_(40);
        if (!this.f_19853_.m_5776_()) {
            this.m_5496_(SoundEvents.f_12507_, this.m_6121_(), this.m_6100_());
        }

    }

    private void startTrading(Player player) {
        // The player is set on both this entity and the merchant before the screen opens, so
        // offers and notifications resolve against the same player; the literal 1 is passed as the
        // trade level.
        m_7189_(player);
        merchant.m_7189_(player);
        m_45301_(player, Component.m_237115_("entity.trbeyond.koby"), 1);
    }


    @Override
    public void m_6996_(MerchantOffer offer) {
        merchant.m_6996_(offer);
    }

    @Override
    public void m_7996_() {
        super.m_7996_();
        // The cast picks the Player overload for null. This call re-enters the m_7189_ override
        // below, which only calls m_7996_ again if a trading player is still set.
        this.m_7189_((Player) null);
        merchant.m_7189_(null);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

    }

    @Override
    public MerchantOffers m_6616_() {
        return merchant.m_6616_();
    }

    @Override
    protected void m_8099_(){
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new LookAtTradingPlayerGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 5f));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));


    }

    @Override
    protected void m_8058_(MerchantOffer pOffer) {

    }

    @Override
    protected void m_7604_() {

    }

    @Override
    public @Nullable AgeableMob m_142606_(ServerLevel pLevel, AgeableMob pOtherParent) {
        return null;
    }

    @Override
    public void m_7189_(@Nullable Player tradingPlayer) {
        // Computed before super runs, because super replaces the current trading player. True only
        // when a player was trading and null is now being set, so m_7996_ runs once when a trade
        // ends.
        boolean stoppedTrading = this.m_7962_() != null && tradingPlayer == null;
        super.m_7189_(tradingPlayer);
        if (stoppedTrading) {
            this.m_7996_();
        }

    }

    public static AttributeSupplier setAttributes(){
        // Starts from the villager base attributes and sets nine attributes, several to very large
        // values.
        return Villager.m_21183_()
                .m_22268_(Attributes.f_22276_, 9999.0d)
                .m_22268_(Attributes.f_22284_, 100.0d)
                .m_22268_(Attributes.f_22285_, 100.0d)
                .m_22268_(Attributes.f_22281_, 999.0d)
                .m_22268_(Attributes.f_22283_, 999.0d)
                .m_22268_(Attributes.f_22282_, 999.0d)
                .m_22268_(Attributes.f_22277_, 48.0d)
                .m_22268_(Attributes.f_22279_,0.5d)
                .m_22268_(Attributes.f_22278_,1.0d).m_22265_();
    }

    @Override
    public void m_8038_(ServerLevel level, LightningBolt bolt) {

    }

    @Override
    public boolean m_6673_(DamageSource damageSource) {
        // Reports invulnerability to every damage source except the single DamageSource constant
        // that is compared here.
        return !damageSource.equals(DamageSource.f_19317_);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_6043_() {

    }



    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        return PlayState.CONTINUE;
    }

    private <E extends IAnimatable> PlayState attackPredicate(AnimationEvent<E> event) {
        // Plays "animation.model.swipe" once, only when the flag is set and the controller has
        // stopped. It then clears the flag, so each time the flag is set the swipe is queued only
        // once; markNeedsReload lets the same animation restart.
        if (this.f_20911_ && event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().markNeedsReload();
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.swipe", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            this.f_20911_ = false;
        }
        return PlayState.CONTINUE;
    }

    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    protected SoundEvent m_6068_(boolean success) {
        return null;
    }
    /**
     * No controllers are added, so neither predicate is attached to an animation controller.
     */
    public void registerControllers(AnimationData animationData) {
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
