/*
 * Defines a villager-like NPC whose interaction flow gives each player a one-time voucher and
 * bracelet, then opens a trading screen built from the offers of a separate CustomDryadMerchant.
 * Interaction first checks a server config list that can lock this entity type out of all shop
 * behaviour. Offers always come from the merchant field, so both emptiness checks in the
 * interaction read the same source. Two GeckoLib controllers drive the animations, and a completed
 * trade for the recording crystal grants every criterion of one advancement.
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
     * Animation state cache that GeckoLib reads through getFactory; it is created once per entity.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Sole source of offers: m_6616_ delegates here, so every trade list this entity shows comes
     * from this object.
     */
    private final CustomDryadMerchant merchant = new CustomDryadMerchant();

    public DryadEntity(EntityType<? extends AbstractVillager> entityType, Level level) {
        super(entityType, level);

    }

    /**
     * Returns false for every effect instance it is given, whatever the effect.
     */
    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        return false;
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // If any of these four checks fails, the call falls through to the superclass handler
        // instead of the custom flow below.
        if (this.m_6084_() && !this.m_35306_() && !this.m_5803_() && !player.m_36341_()) {
            // The config holds registry-key strings; the key built next is matched against it
            // exactly as a string.
            List<? extends String> lockedNPCs = ServerConfig.INSTANCE.npcShopConfigs.get();
            String key = ForgeRegistries.ENTITY_TYPES.getKey(BeyondEntities.DRYAD.get()).toString();

            // A locked entity type skips the voucher and trading steps entirely but still returns
            // the same result as an unlocked one.
            if (!lockedNPCs.contains(key)) {
                // The voucher branch runs before any trading, so a player's first interaction
                // never opens the shop.
                if (!DungeonCapability.hasTakenVoucher(player)) {
                    player.m_5661_(Component.m_237115_("trbeyond.message.dryad.voucher")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);

                    // The flag is set before the items are created, so the gift is offered once
                    // per player even if handing it over does not go as planned.
                    DungeonCapability.setTakenVoucher(player, true);
                    ItemStack voucher = new ItemStack(BeyondItems.DUNGEON_VOUCHER.get());
                    // When m_36356_ returns false for the stack, it is passed to m_36176_ instead;
                    // the bracelet below is handled the same way.
                    if (!player.m_36356_(voucher)) player.m_36176_(voucher, false);
                    ItemStack bracelet = new ItemStack(BeyondItems.REVIVAL_BRACELET.get());
                    if (!player.m_36356_(bracelet)) player.m_36176_(bracelet, false);
                    this.m_5496_(SoundEvents.f_12509_, this.m_6121_(), this.m_6100_());
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                // Both checks below read the merchant's offers through the override of m_6616_.
                boolean empty = this.m_6616_().isEmpty();
                // The unhappy reaction is limited to the main hand so that a single click does not
                // trigger it twice.
                if (hand == InteractionHand.MAIN_HAND && empty && !this.f_19853_.f_46443_) {
                    setUnhappy();
                }
                if (!empty && !this.f_19853_.f_46443_) {
                    // Repeats the emptiness check directly on the merchant before the trading
                    // screen is opened.
                    if(!merchant.m_6616_().isEmpty()){

                        startTrading(player);
                    }
                }
            }
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        } else {
            return super.m_6071_(player, hand);
        }
    }

    /**
     * Sets the value passed to m_35319_ to 40 and plays a sound on one side only.
     */
    private void setUnhappy() {
        this.m_35319_(40);

        if (!this.f_19853_.m_5776_()) {
            this.m_5496_(SoundEvents.f_12507_, this.m_6121_(), this.m_6100_());
        }
    }

    /**
     * Records the player through m_7189_ first, then opens the offers with the translated dryad
     * name as the title.
     */
    private void startTrading(Player player) {
        this.m_7189_(player);
        this.m_45301_(player, Component.m_237115_("entity.trbeyond.dryad"), 1);
    }

    /**
     * Calls m_7189_(null) after super, so finishing this step also goes through the clearing logic
     * of the override below.
     */
    @Override
    public void m_7996_() {
        super.m_7996_();
        m_7189_(null);
    }

    @Override
    public void m_7189_(@Nullable Player player) {
        // Read before the super call, so it reflects the state before the change: true only when
        // m_7962_ was non-null and null is passed in.
        boolean flag = this.m_7962_() != null && player == null;
        super.m_7189_(player);
        // m_7996_ calls back into m_7189_(null); the pair stops calling each other only once
        // m_7962_ returns null on entry.
        if (flag) {
            this.m_7996_();
        }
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
    protected void m_8099_() {
        // Lower numbers take priority; the two priority-2 goals are ranked equal, and none of the
        // goals moves the entity across the ground.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new LookAtTradingPlayerGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 5.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    /**
     * Left empty, so a lightning strike causes no transformation or other effect.
     */
    @Override
    public void m_8038_(ServerLevel p_19927_, LightningBolt p_19928_) {
        //Lightning goes pass
    }

    /**
     * Starts from the villager attribute set and overrides nine attributes with the values below;
     * m_22265_ builds the result.
     */
    public static AttributeSupplier setAttributes() {
        return Villager.m_21183_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22284_, 100.0D)
                .m_22268_(Attributes.f_22285_, 100.0D)
                .m_22268_(Attributes.f_22281_, 999.0D)
                .m_22268_(Attributes.f_22283_, 999.0D)
                .m_22268_(Attributes.f_22282_, 999.0D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22279_, 0.50D)
                .m_22268_(Attributes.f_22278_, 1.00D)
                .m_22265_();

    }

    /**
     * Keeps this controller running without setting any animation on it.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        return PlayState.CONTINUE;
    }

    private <E extends IAnimatable> PlayState attackPredicate(AnimationEvent<E> event) {
        // Starts the swipe only once the controller has stopped, so a flag raised mid-animation
        // waits until the current play has ended.
        if (this.f_20911_ && event.getController().getAnimationState().equals(AnimationState.Stopped)) {

            event.getController().markNeedsReload();
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.swipe", ILoopType.EDefaultLoopTypes.PLAY_ONCE));

            // Clears the flag so that one raise of f_20911_ produces exactly one play of the
            // swipe.
            this.f_20911_ = false;
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        // Both controllers use a transition length of 0 ticks and are told apart by their names.
        animationData.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
        animationData.addAnimationController(new AnimationController(this, "attackController", 0, this::attackPredicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    /**
     * Empty, so this override adds no offers; the offers come from the merchant field instead.
     */
    @Override
    protected void m_7604_() {
    }

    @Override
    protected void m_8058_(MerchantOffer p_35335_) {
    }

    /**
     * Returns null for every pair of mobs passed in.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel p_146743_, AgeableMob p_146744_) {
        return null;
    }

    /**
     * This and the three sound overrides below return null for every input.
     */
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource p_21239_) {
        return null;
    }

    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    protected SoundEvent m_6068_(boolean villagerYes) {
        return null;
    }

    @Override
    public boolean m_6673_(DamageSource p_21016_) {
        return !p_21016_.equals(DamageSource.f_19317_);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_6043_() {

    }

    @Override
    public void m_6996_(MerchantOffer offer) {
        ItemStack result = offer.m_45368_();
        Player player = this.m_7962_();

        if (player != null && result.m_150930_(BeyondItems.RECORDING_CRYSTAL.get())) {
            System.out.println("[DEBUG] Player traded for Recording Crystal");

            if (player instanceof ServerPlayer serverPlayer) {

                MinecraftServer server = serverPlayer.m_20194_();
                if (server != null) {
                    ResourceLocation advId = new ResourceLocation("trbeyond", "big_spender");
                    // If the advancement with this id cannot be found, the method ends without
                    // effect.
                    Advancement advancement = server.m_129889_().m_136041_(advId);

                    if (advancement != null) {
                        AdvancementProgress progress = serverPlayer.m_8960_().m_135996_(advancement);

                        // Awards each criterion string that m_8219_ returns for this player's
                        // progress, so the whole advancement is granted from a single trade.
                        for (String criterion : progress.m_8219_()) {
                            serverPlayer.m_8960_().m_135988_(advancement, criterion);
                        }

                    }
                }
            }
        }
    }

}
