/*
 * Runs a stationary merchant NPC whose trade list lives in a separate KaijinMerchant object, which
 * m_6616_ hands back in place of a list of its own. A player interaction first checks a server
 * config list of entity ids and does nothing when this entity's id is listed. Otherwise it either
 * marks the NPC unhappy when there are no offers or opens the trade screen for that player. When a
 * completed trade yields one of the listed smithing schematics, the trading player is granted
 * every criterion of the trbeyond:craftsman advancement. Breeding, effects, most damage and
 * several other inherited hooks are overridden to do nothing.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.registry.items.TensuraSmithingSchematicItems;

import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class KaijinEntity extends AbstractVillager implements IAnimatable {
    /**
     * Created once per entity and returned by getFactory; registerControllers adds no controllers
     * to it.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Holds the offer list for this entity: m_6616_ delegates here, so the empty checks in m_6071_
     * and the list shown to the player all read this one object.
     */
    private final KaijinMerchant merchant = new KaijinMerchant();

    public KaijinEntity(EntityType<? extends AbstractVillager> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        return false;
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Any one of these four conditions sends the call to the superclass before the config lock
        // is even read.
        if (!this.m_6084_() || this.m_35306_() || this.m_5803_() || player.m_36341_())
            return super.m_6071_(player, hand);

        // --- KILL SWITCH CHECK ---
        List<? extends String> lockedNPCs = ServerConfig.INSTANCE.npcShopConfigs.get();
        // The registry key prints in namespace:path form and is matched by exact string equality,
        // so a config entry must use that same form.
        String myID = ForgeRegistries.ENTITY_TYPES.getKey(BeyondEntities.KAIJIN.get()).toString();
        // If ID exists in config, STOP HERE. Do not open shop.
        if (lockedNPCs.contains(myID)) {
            // The same result as the normal exit below, so a locked shop answers the interaction
            // exactly like an open one, just without opening anything.
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }
        // True when the merchant has no offers; computed once and reused for both branches below.
        boolean flag = this.m_6616_().isEmpty();
        if (hand == InteractionHand.MAIN_HAND) {
            // Only a main-hand interaction on the side where f_46443_ is false reacts to an empty
            // list; an off-hand interaction with no offers does nothing.
            if (flag && !this.f_19853_.f_46443_) this.setUnhappy();
        }

        // With offers present the hand is not checked, so either hand can open the trade screen.
        if (!flag && !this.f_19853_.f_46443_) {
            if (!merchant.m_6616_().isEmpty()) this.startTrading(player);
        }
        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
    }

    private void setUnhappy() {
        // Passes 40 to m_35319_, then plays the sound only where m_5776_ is false.
        this.m_35319_(40);
        if (!this.f_19853_.m_5776_()) {
            this.m_5496_(SoundEvents.f_12507_, this.m_6121_(), this.m_6100_());
        }
    }

    private void startTrading(Player player) {
        // The player is recorded with m_7189_ before m_45301_ opens the screen titled by the
        // translation key entity.trbeyond.kaijin at level 1.
        this.m_7189_(player);
        this.m_45301_(player, Component.m_237115_("entity.trbeyond.kaijin"), 1);
    }

    @Override
    public void m_7996_() {
        super.m_7996_();
        // Clears the recorded player after the superclass handling.
        this.m_7189_(null);
    }

    @Override
    public void m_7189_(@Nullable Player player) {
        // True only when a player is currently recorded and this call clears it; passing a
        // non-null player never triggers the extra m_7996_ call.
        boolean hadOwner = this.m_7962_() != null && player == null;
        super.m_7189_(player);
        if (hadOwner) {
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
    protected void m_8058_(MerchantOffer pOffer) {}
    @Override
    protected void m_7604_() {}

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel pLevel, @NotNull AgeableMob pOtherParent) {
        // Returns no offspring for any partner.
        return null;
    }

    /**
     * Every sound getter in this group returns null.
     */
    @Override protected SoundEvent m_7515_() { return null; }
    @Override protected SoundEvent m_7975_(DamageSource damageSource) { return null; }
    @Override
    protected SoundEvent m_5592_() { return null; }
    @Override
    protected SoundEvent m_6068_(boolean pIsPlayerTrading) { return null; }
    /**
     * Answers true for every damage source except DamageSource.f_19317_.
     */
    @Override public boolean m_6673_(DamageSource pSource) { return !pSource.equals(DamageSource.f_19317_); }
    @Override public boolean m_6094_() { return false; }

    @Override
    public void m_6043_() { }

    @Override
    protected void m_8099_() {
        // FloatGoal runs first at 0; LookAtTradingPlayerGoal and RandomLookAroundGoal share
        // priority 2, and LookAtPlayerGoal watches players within 5.0 at priority 3.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new LookAtTradingPlayerGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 5.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8038_(ServerLevel pLevel, LightningBolt pLightning) { }

    public static AttributeSupplier setAttributes() {
        // Starts from Mob.m_21183_ and overrides three values: 48, 0.5 and 1.
        return Mob.m_21183_()
                .m_22268_(Attributes.f_22277_, 48D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22278_, 1D)
                .m_22265_();
    }

    public void registerControllers(AnimationData animationData) { }
    public AnimationFactory getFactory() { return this.factory; }
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any source for which m_19378_ is false is refused with false before the superclass sees
        // it.
        if (!source.m_19378_()) return false;
        return super.m_6469_(source, amount);
    }

     @Override
    public void m_6996_(MerchantOffer pOffer) {
         // The result stack of the offer decides whether the advancement is granted, and the
         // player comes from m_7962_; if no player is recorded, nothing happens.
         ItemStack result = pOffer.m_45368_();
         Player player = this.m_7962_();

         if (player != null && isTensuraSchematic(result.m_41720_())) {
            System.out.println("[DEBUG] Player traded for a Schematic");

            // Grant every criterion of the craftsman advancement
            if (player instanceof ServerPlayer serverPlayer) {
                // Only a ServerPlayer with a reachable server can be granted the advancement;
                // other players skip this step with no effect.
                MinecraftServer server = serverPlayer.m_20194_();
                if (server != null) {
                    ResourceLocation advId =
                            new ResourceLocation("trbeyond", "craftsman");
                    // If no advancement is loaded under trbeyond:craftsman, the lookup yields null
                    // and the trade grants nothing.
                    Advancement advancement =
                            server.m_129889_().m_136041_(advId);
                    if (advancement != null) {
                        AdvancementProgress progress =
                                serverPlayer.m_8960_().m_135996_(advancement);
                        // Awards each criterion name that the player's progress lists, so the
                        // whole advancement is granted at once instead of one criterion at a time.
                        for (String criterion : progress.m_8219_()) {
                            serverPlayer.m_8960_().m_135988_(advancement, criterion);
                        }
                    }
                }
            }
         }
     }
    private boolean isTensuraSchematic(Item item) {
        // Compares the item by identity against each registered schematic; a schematic missing
        // from this chain never grants the advancement.
        return item == TensuraSmithingSchematicItems.BASIC_BOWS.get()
                || item == TensuraSmithingSchematicItems.SPIDER_BOWS.get()
                || item == TensuraSmithingSchematicItems.JAPANESE_SWORD.get()
                || item == TensuraSmithingSchematicItems.HUNTING_KNIFE.get()
                || item == TensuraSmithingSchematicItems.SHORT_SWORD.get()
                || item == TensuraSmithingSchematicItems.LONG_SWORD.get()
                || item == TensuraSmithingSchematicItems.GREAT_SWORD.get()
                || item == TensuraSmithingSchematicItems.SPEAR.get()
                || item == TensuraSmithingSchematicItems.KUNAI.get()
                || item == TensuraSmithingSchematicItems.SHIELD.get()
                || item == TensuraSmithingSchematicItems.WINGED_SHOES.get()
                || item == TensuraSmithingSchematicItems.LEATHER_GEAR.get()
                || item == TensuraSmithingSchematicItems.MONSTER_LEATHER_GEAR.get()
                || item == TensuraSmithingSchematicItems.GOLD_GEAR.get()
                || item == TensuraSmithingSchematicItems.IRON_GEAR.get()
                || item == TensuraSmithingSchematicItems.SILVER_GEAR.get()
                || item == TensuraSmithingSchematicItems.ANT_CARAPACE_GEAR.get()
                || item == TensuraSmithingSchematicItems.SERPENT_SCALEMAIL_GEAR.get()
                || item == TensuraSmithingSchematicItems.DIAMOND_GEAR.get()
                || item == TensuraSmithingSchematicItems.KNIGHT_SPIDER_CARAPACE_GEAR.get()
                || item == TensuraSmithingSchematicItems.LOW_MAGISTEEL_GEAR.get()
                || item == TensuraSmithingSchematicItems.ARMOURSAURUS_SCALEMAIL_GEAR.get()
                || item == TensuraSmithingSchematicItems.HIGH_MAGISTEEL_GEAR.get()
                || item == TensuraSmithingSchematicItems.CHARYBDIS_SCALEMAIL_GEAR.get()
                || item == TensuraSmithingSchematicItems.MITHRIL_GEAR.get()
                || item == TensuraSmithingSchematicItems.ORICHALCUM_GEAR.get()
                || item == TensuraSmithingSchematicItems.PURE_MAGISTEEL_GEAR.get()
                || item == TensuraSmithingSchematicItems.ADAMANTITE_GEAR.get()
                || item == TensuraSmithingSchematicItems.HIHIIROKANE_GEAR.get()
                || item == TensuraSmithingSchematicItems.ANTI_MAGIC_MASK.get()
                || item == TensuraSmithingSchematicItems.DARK_SET.get()
                || item == TensuraSmithingSchematicItems.PIERROT_MASK.get()
                || item == TensuraSmithingSchematicItems.SPATIAL_BLADE.get()
                || item == TensuraSmithingSchematicItems.WEB_GUN.get();
    }
}
