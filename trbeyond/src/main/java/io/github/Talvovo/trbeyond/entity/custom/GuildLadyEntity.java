/*
 * An NPC that opens a fixed shop to players. Its interaction handler checks that she is free and
 * the player qualifies, hands an ID card to players who lack the id_card advancement, and starts
 * trading unless her entity type is listed in the server's npcShopConfigs. The offers come from a
 * GuildLadyMerchant owned by each entity, while the entity itself holds the trading player.
 * m_7189_ sets or clears that player, and the nested look goal reads it so she faces whoever is
 * trading. Further overrides refuse most damage and all effects, give no offspring and silence her
 * sounds.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;
import com.github.manasmods.tensura.util.TensuraAdvancementsHelper;

import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.npc.InventoryCarrier;
import net.minecraft.world.entity.npc.Npc;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class GuildLadyEntity extends HumanoidNPCEntity implements Npc, Merchant, InventoryCarrier {

	/**
	 * Source of every offer the entity shows: m_6616_ delegates here, so the shop's contents are
	 * built when the entity is constructed.
	 */
	private final GuildLadyMerchant merchant = new GuildLadyMerchant();
	/**
	 * Written only by m_7189_ and non-null while a trade is open; isTrading and
	 * LookAtTradingPlayerGoal both depend on it.
	 */
	@Nullable
	private Player tradingPlayer;
	@Nullable
	protected MerchantOffers offers;
	/**
	 * Three-slot container returned by m_35311_ to meet the InventoryCarrier contract.
	 */
	private final SimpleContainer inventory = new SimpleContainer(3);

	public GuildLadyEntity(EntityType<? extends HumanoidNPCEntity> type, Level level) {
		super(type, level);
	}

	/**
	 * Refuses every effect instance by returning false.
	 */
	@Override
	public boolean m_7301_(MobEffectInstance effect)
	{
		return false;
	}

	/**
	 * The custom path runs only when m_6084_ holds, no trade is open, m_5803_ is false and
	 * player.m_36341_ is false; in any other case the parent's interaction runs instead.
	 */
	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		if (this.m_6084_() && !isTrading() && !m_5803_() && !player.m_36341_()) {
			boolean noOffers = this.m_6616_().isEmpty();
			// With an empty offer list, setUnhappy is called only for a main-hand use while
			// f_19853_.f_46443_ is false; the returned result is the same either way.
			if (hand == InteractionHand.MAIN_HAND && noOffers && !this.f_19853_.f_46443_) {
				setUnhappy();
			}

			if (noOffers) {
				return InteractionResult.m_19078_(this.f_19853_.f_46443_);
			} else {
				if (!this.f_19853_.f_46443_ && !merchant.m_6616_().isEmpty()) {
					// The config holds registry keys of NPCs whose shop stays closed. If this
					// entity type's key is listed, no card is given and no trade starts, yet the
					// interaction is still reported through m_19078_.
					List<? extends String> lockedNPCs = ServerConfig.INSTANCE.npcShopConfigs.get();
					String key = ForgeRegistries.ENTITY_TYPES.getKey(BeyondEntities.GUILD_LADY.get()).toString();
					if (!lockedNPCs.contains(key)) {
						// Players who do not yet have the id_card advancement get one ID card; holding
						// it earns the advancement, so later openings give none.
						if (player instanceof ServerPlayer serverPlayer && !serverPlayer.m_8960_().m_135996_(TensuraAdvancementsHelper.getAdvancement(player, new ResourceLocation("trbeyond", "id_card"))).m_8193_()) {
							player.m_150109_().m_36054_(new ItemStack(BeyondItems.ID_CARD.get(), 1));
						}
						startTrading(player);
					}
				}

				return InteractionResult.m_19078_(this.f_19853_.f_46443_);
			}
		} else {
			return super.m_6071_(player, hand);
		}
	}

	private void setUnhappy() {

		if (!this.f_19853_.m_5776_()) {
			this.m_5496_(SoundEvents.f_12507_, this.m_6121_(), this.m_6100_());
		}
	}

	/**
	 * Records the player through m_7189_ first, so isTrading is already true, then calls m_45301_
	 * with the title translated from entity.trbeyond.guild_lady.
	 */
	private void startTrading(Player player) {
		this.m_7189_(player);
		this.m_45301_(player, Component.m_237115_("entity.trbeyond.guild_lady"), 1);
	}

	/**
	 * Clears the trading player; m_7189_ explains why this does not loop.
	 */
	public void stopTrading() {
		this.m_7189_(null);
	}

	/**
	 * flag is computed before the field changes. Clearing an open trade sets the field to null and
	 * calls stopTrading, which re-enters with null, but m_7962_ now returns null, so the second
	 * pass stops. Setting a player, or clearing when none is set, never calls stopTrading.
	 */
	@Override
	public void m_7189_(@javax.annotation.Nullable Player player) {
		boolean flag = this.m_7962_() != null && player == null;
		this.tradingPlayer = player;
		if (flag) {
			this.stopTrading();
		}
	}

	@Override
	public void onAddedToWorld() {
		super.onAddedToWorld();
	}

	/**
	 * Delegates to the merchant, so both emptiness checks in the interaction handler read the same
	 * list.
	 */
	public MerchantOffers m_6616_() {
		return this.merchant.m_6616_();
	}

	public boolean isTrading() {
		return this.tradingPlayer != null;
	}

	@Override
	protected void m_8099_() {

		// In the goal selector a lower number wins: floating sits at 0, the trading-look goal and
		// random looking share 2, and the general 5-block player look sits at 3.
		this.f_21345_.m_25352_(0, new FloatGoal(this));

		this.f_21345_.m_25352_(2, new GuildLadyEntity.LookAtTradingPlayerGoal(this));
		this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 5.0F));
		this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
	}

	/**
	 * Takes the level and the bolt and does nothing with them.
	 */
	public void m_8038_(ServerLevel level, LightningBolt bolt) {}

	/**
	 * Starts from Mob.m_21183_ and overrides three attributes; GuildTesterEntity uses the same
	 * numbers.
	 */
	public static AttributeSupplier setAttributes() {
		return Mob.m_21183_()
				.m_22268_(Attributes.f_22277_, 48.0D)
				.m_22268_(Attributes.f_22279_, 0.5D)
				.m_22268_(Attributes.f_22278_, 1.0D)
				.m_22265_();
	}

	/**
	 * Never produces offspring: returns null for any mate.
	 */
	@Override
	@Nullable
	public AgeableMob m_142606_(ServerLevel level, AgeableMob mate) {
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

	protected SoundEvent getTradeUpdatedSound(boolean success) {
		return null;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Any source whose m_19378_() is false is refused with false; only sources reporting true
		// reach the parent's damage handling.
		if (!source.m_19378_()) {
			return false;
		} else {
			return super.m_6469_(source, amount);
		}
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public void m_6043_() {}

	@Override
	public SimpleContainer m_35311_() {
		return this.inventory;
	}

	@Override
	public Player m_7962_() {
		return this.tradingPlayer;
	}

	/**
	 * Ignores the new list, so the offers stay those of the merchant field.
	 */
	@Override
	public void m_6255_(MerchantOffers newOffers) {
	}

	@Override
	public void m_6996_(MerchantOffer offer) {
	}

	@Override
	public void m_7713_(ItemStack itemStack) {
	}

	@Override
	public int m_7809_() {
		return 0;
	}

	@Override
	public void m_6621_(int xp) {

	}

	@Override
	public boolean m_7826_() {
		return false;
	}

	@Override
	public SoundEvent m_7596_() {
		return null;
	}

	/**
	 * Returns the level's f_46443_ flag instead of a constant.
	 */
	@Override
	public boolean m_183595_() {
		return this.f_19853_.f_46443_;
	}

	/**
	 * Look goal bound to this NPC; the 8-block range passed to the parent does not decide whether
	 * m_8036_ succeeds.
	 */
	public class LookAtTradingPlayerGoal extends LookAtPlayerGoal {
		private final GuildLadyEntity trader;

		public LookAtTradingPlayerGoal(GuildLadyEntity entity) {
			super(entity, Player.class, 8.0F);
			this.trader = entity;
		}

		/**
		 * Can start only while a trade is open. It then targets the trading player directly by
		 * writing it to the inherited f_25513_, whatever other players are nearer.
		 */
		public boolean m_8036_() {
			if (this.trader.isTrading()) {
				this.f_25513_ = this.trader.m_7962_();
				return true;
			} else {
				return false;
			}
		}
	}
}
