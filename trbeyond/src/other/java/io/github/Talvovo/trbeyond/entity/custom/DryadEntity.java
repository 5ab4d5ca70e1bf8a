/*
 * A villager-based NPC that gives each player a dungeon voucher and a revival bracelet on their
 * first interaction and opens a shop on later ones. The interaction method m_6071_ first checks a
 * server config list of locked NPC ids, then reads a per-player flag kept by DungeonCapability
 * that chooses between the gift branch and the trade branch. Offers come from a
 * CustomDryadMerchant owned by the entity. m_6996_ awards the criteria of the trbeyond big_spender
 * advancement when the traded result is a Recording Crystal. Animation runs through two GeckoLib
 * controllers.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
import net.minecraft.world.item.ItemStack;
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
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class DryadEntity extends AbstractVillager implements IAnimatable {
    /**
     * Created once per entity and returned by getFactory, which GeckoLib asks for when it animates
     * this entity.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Each dryad owns its own merchant, so offer lists are never shared between dryads.
     */
    private final CustomDryadMerchant merchant = new CustomDryadMerchant();


    public DryadEntity(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    /**
     * Returns false for every MobEffectInstance without looking at it.
     */
    public boolean m_7301_(MobEffectInstance effect) {
        return false;
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Use super for non-trading interactions
        if (!this.m_6084_() || this.m_35306_() || this.m_5803_() || player.m_36341_()) {
            // Any one of the four conditions sends control to the AbstractVillager handling, which
            // skips the config check, the voucher gift and the shop below.
            return super.m_6071_(player, hand);
        }
        // The config holds registry id strings. If it contains the dryad id, the interaction is
        // consumed with no gift and no trade.
        List<? extends String> lockedNPCs = ServerConfig.INSTANCE.npcShopConfigs.get();
        // The key is built from BeyondEntities.DRYAD, not from this instance, so the lookup always
        // uses the string form of the DRYAD registry id.
        String key = ForgeRegistries.ENTITY_TYPES.getKey(BeyondEntities.DRYAD.get()).toString();
        if (lockedNPCs.contains(key)) {
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }

        // The flag is stored per player. The else branch sets it, so that player's later
        // interactions land in this trade branch.
        if (DungeonCapability.hasTakenVoucher(player)) {
            // The list is read through the overridden m_6616_, so empty is true only if the
            // merchant's list was replaced or emptied.
            boolean empty = this.m_6616_().isEmpty();

            // Only the main hand triggers setUnhappy, so the off-hand call for the same
            // interaction does not play the sound a second time.
            if (hand == InteractionHand.MAIN_HAND && empty && !this.f_19853_.f_46443_) {
                this.setUnhappy();
            }


            // The shop opens only where the level's f_46443_ is false and the merchant still has
            // offers.
            if (!empty && !this.f_19853_.f_46443_ && !this.merchant.m_6616_().isEmpty()) {
                startTrading(player);
            }

            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        } else {
            // Only the two chat messages depend on this check. The flag, the items and the sound
            // below run either way.
            if (player.m_9236_().m_5776_()) {
                player.m_5661_(Component.m_237115_("trbeyond.message.dryad.voucher")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                player.m_5661_(Component.m_237115_("trbeyond.message.dryad.boss_rush")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
            }
            // The flag is set before the items are given, so the next interaction goes to the
            // trade branch whether or not the items were added.
            DungeonCapability.setTakenVoucher(player, true);
            ItemStack voucher = new ItemStack(BeyondItems.DUNGEON_VOUCHER.get());
            // When m_36356_ returns false for the stack, the same stack goes to m_36176_. The
            // bracelet below follows the same pattern.
            if (!player.m_36356_(voucher)) player.m_36176_(voucher, false);
            ItemStack bracelet = new ItemStack(BeyondItems.REVIVAL_BRACELET.get());
            if (!player.m_36356_(bracelet)) player.m_36176_(bracelet, false);
            this.m_5496_(SoundEvents.f_12509_, this.m_6121_(), this.m_6100_());
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }
    }

    private void setUnhappy() {
        // Passes 40 to m_35319_ on both sides, while the sound plays only when the level's m_5776_
        // is false.
        this.m_35319_(40);
        if (!this.f_19853_.m_5776_()) {
            this.m_5496_(SoundEvents.f_12507_, this.m_6121_(), this.m_6100_());
        }
    }
    /**
     * The player is recorded before m_45301_ runs, so that m_6996_ finds a non-null m_7962_ when a
     * trade completes.
     */
    private void startTrading(Player player) {
        this.m_7189_(player);
        this.m_45301_(player, Component.m_237115_("entity.trbeyond.dryad"), 1);
    }
    @Override
    public void m_7996_() {
        super.m_7996_();
        this.m_7189_(null);
    }
    /**
     * Worked trace: with a player recorded, m_7189_(null) sets isTrading to true and calls
     * m_7996_. That call runs m_7189_(null) again, but the player is already cleared, so isTrading
     * is false and the recursion stops after one extra pass.
     */
    @Override
    public void m_7189_(@Nullable Player player) {
        // This must be computed before the super call, which replaces the recorded player.
        boolean isTrading = this.m_7962_() != null && player == null;
        super.m_7189_(player);
        if (isTrading) {
            this.m_7996_();
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
    }

    @Override
    public MerchantOffers m_6616_() {
        // Returns the CustomDryadMerchant list, which is the source of this entity's offers while
        // m_7604_ stays empty.
        return this.merchant.m_6616_();
    }
    @Override
    protected void m_8099_() {
        // super is not called, so these four goals are the only ones this method adds.
        // LookAtTradingPlayerGoal and RandomLookAroundGoal share priority 2, and no movement goal
        // is registered.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new LookAtTradingPlayerGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 5.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }
    /**
     * Left empty, so a lightning strike changes nothing defined here.
     */
    @Override
    public void m_8038_(ServerLevel level, LightningBolt lightningBolt) {

    }

    public static AttributeSupplier setAttributes() {

        // Starts from the Villager builder, overrides nine attributes with the values listed and
        // builds the supplier.
        return Villager.m_21183_()
                .m_22268_(Attributes.f_22276_, 9999)
                .m_22268_(Attributes.f_22284_, 100)
                .m_22268_(Attributes.f_22285_, 100)
                .m_22268_(Attributes.f_22281_, 999)
                .m_22268_(Attributes.f_22283_, 999)
                .m_22268_(Attributes.f_22282_, 999)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22265_();
    }

    /**
     * Never sets an animation, so the controller named controller keeps returning CONTINUE with
     * nothing assigned.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        return PlayState.CONTINUE;
    }

    private <E extends IAnimatable> PlayState attackPredicate(AnimationEvent<E> event) {
        // Runs only when f_20911_ is set and the controller has stopped. markNeedsReload lets the
        // same PLAY_ONCE swipe start again, and clearing f_20911_ makes each setting of the flag
        // play the swipe once.
        if (this.f_20911_ && event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().markNeedsReload();
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.swipe", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            this.f_20911_ = false;
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {

        // Both controllers use a transition length of 0, so an animation switches with no
        // blending.
        data.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
        data.addAnimationController(new AnimationController(this, "attackController", 0, this::attackPredicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }


    @Override
    protected void m_8058_(MerchantOffer offer) {

    }

    /**
     * Left empty, so no offers are generated beyond the merchant's fixed list.
     */
    @Override
    protected void m_7604_() {

    }

    /**
     * This method and the four sound getters after it return null for every argument.
     */
    @Override
    public @Nullable AgeableMob m_142606_(ServerLevel level, AgeableMob parent) {
        return null;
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
    protected SoundEvent m_6068_(boolean rare) {
        return null;
    }

    @Override
    public boolean m_6673_(DamageSource damageSource) {
        // Compares by equals, so every source except DamageSource.f_19317_ returns true.
        return !damageSource.equals(DamageSource.f_19317_);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }
    @Override
    public void m_6043_() {
    }
    /**
     * Reads the result with m_45368_ and the player from m_7962_. Only a Recording Crystal result,
     * a ServerPlayer with a non-null server, and a loaded trbeyond:big_spender advancement reach
     * the award loop.
     */
    @Override
    public void m_6996_(MerchantOffer offer) {
        ItemStack result = offer.m_45368_();
        Player player = this.m_7962_();

        if (player != null) {
            if (result.m_150930_(BeyondItems.RECORDING_CRYSTAL.get())) {
                System.out.println("[DEBUG] Player traded for Recording Crystal");

                if (player instanceof ServerPlayer serverPlayer) {
                    MinecraftServer server = serverPlayer.m_20194_();
                    if (server != null) {
                        ResourceLocation advId = new ResourceLocation("trbeyond", "big_spender");

                        Advancement advancement = server.m_129889_().m_136041_(advId);
                        if (advancement != null) {
                            AdvancementProgress progress = serverPlayer.m_8960_().m_135996_(advancement);
                            // Every name yielded by m_8219_ is passed to m_135988_ within a single
                            // trade, so nothing here counts how many trades a player has made.
                            for (String criterion : progress.m_8219_()) {
                                serverPlayer.m_8960_().m_135988_(advancement, criterion);
                            }
                        }
                    }
                }
            }
        }
    }
}
