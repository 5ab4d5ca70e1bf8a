/*
 * Acts as a standalone Minecraft Merchant that keeps a separate fixed trade list for each player,
 * keyed by UUID, along with a per-player restock flag and a last-restock wall-clock time. Setting
 * the trading player through m_7189_ builds that player's list on first contact. m_6616_, m_6255_
 * and m_6996_ then read, replace or record use of offers for whichever player is current. After a
 * trade the player is flagged if any offer passes m_45382_, and restock and checkAndRestock act
 * only once that flag is set and at least 24 real hours have passed. saveToNBT and loadFromNBT
 * round-trip all three maps, but not the current player.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.registry.items.TensuraArmorItems;
import com.github.manasmods.tensura.registry.items.TensuraConsumableItems;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jetbrains.annotations.NotNull;

public class KobyMerchant implements Merchant {

    /**
     * Only one player at a time: every per-player method reads this field, so a call made while it
     * is null returns early or gives an empty list.
     */
    private Player tradingPlayer;
    /**
     * Each player's own list, created by initializeOffersForPlayer or loadFromNBT; entries are
     * replaced but removed only by loadFromNBT's clear.
     */
    private final Map<UUID, MerchantOffers> playerOffers = new HashMap<>();
    /**
     * Wall-clock time of the last restock, or of list creation, compared in whole hours by
     * has24HoursPassed.
     */
    private final Map<UUID, LocalDateTime> lastRestockTimes = new HashMap<>();
    /**
     * Set true after a trade leaves some offer matching needsToRestock, and back to false only by
     * restock or a fresh list; a missing key reads as false in canRestock.
     */
    private final Map<UUID, Boolean> needsRestockMap = new HashMap<>();

    public KobyMerchant() {

    }


    /**
     * Builds 33 offers and overwrites this UUID's entries in all three maps, so calling it again
     * resets that player's uses and restock timer. Each MerchantOffer gets the shared maximum of
     * 100 uses, 0 xp and a 0.0 price multiplier.
     */
    public void initializeOffersForPlayer(UUID playerUUID) {
        int tradeCount = 100;
        MerchantOffers offers = new MerchantOffers();
        // The first three offers sell a potion for coins; every later offer runs the other way,
        // taking one item and paying out coins.
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 4),
                new ItemStack(TensuraConsumableItems.LOW_POTION.get()),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 35),
                new ItemStack(TensuraConsumableItems.HIGH_POTION.get()),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), 5),
                new ItemStack(TensuraConsumableItems.FULL_POTION.get()),
                tradeCount, 0, 0.0f));
        // Thirteen offers, from here through the knight spider boots, each buy one item for 30
        // bronze coins.
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.SPIDER_BOW.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.ANT_CROSSBOW.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.GOBLIN_CLUB.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.CENTIPEDE_DAGGER.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.SPIDER_DAGGER.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.ANT_CARAPACE_HELMET.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.ANT_CARAPACE_CHESTPLATE.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.ANT_CARAPACE_LEGGINGS.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.ANT_CARAPACE_BOOTS.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_HELMET.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_CHESTPLATE.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_LEGGINGS.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_BOOTS.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30),
                tradeCount, 0, 0.0f));
        // Twelve offers, from here through the armoursaurus boots, each pay 50 bronze coins.
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.BLADE_TIGER_SCYTHE.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.KANABO.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.BEAST_HORN_SPEAR.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.UNICORN_HORN_SPEAR.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_HELMET.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_CHESTPLATE.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_LEGGINGS.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_BOOTS.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.ARMOURSAURUS_SCALEMAIL_HELMET.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.ARMOURSAURUS_SCALEMAIL_CHESTPLATE.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.ARMOURSAURUS_SCALEMAIL_LEGGINGS.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraArmorItems.ARMOURSAURUS_SCALEMAIL_BOOTS.get(), 1),
                new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50),
                tradeCount, 0, 0.0f));
        // The last five offers each pay a single silver coin.
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.ICE_BLADE.get(), 1),
                new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.VORTEX_SPEAR.get(), 1),
                new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.TEMPEST_SCALE_SWORD.get(), 1),
                new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.TEMPEST_SCALE_KNIFE.get(), 1),
                new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1),
                tradeCount, 0, 0.0f));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraToolItems.TEMPEST_SCALE_SHIELD.get(), 1),
                new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1),
                tradeCount, 0, 0.0f));
        playerOffers.put(playerUUID, offers);
        // Creation counts as a restock, so the 24-hour wait starts now rather than a missing time
        // being read as already elapsed.
        lastRestockTimes.put(playerUUID, LocalDateTime.now());
        needsRestockMap.put(playerUUID, false);
    }

    /**
     * Records the player for the other methods; a non-null player with no stored list gets one,
     * while an existing list, including one loaded from NBT, is kept with its uses. Passing null
     * clears the current player.
     */
    @Override
    public void m_7189_(Player player) {
        this.tradingPlayer = player;
        if (player != null) {
            UUID playerUUID = player.m_20148_();
            if (!playerOffers.containsKey(playerUUID)) {
                initializeOffersForPlayer(playerUUID);
            }
        }
    }

    @Override
    public Player m_7962_() {
        return this.tradingPlayer;
    }

    @NotNull
    @Override
    public MerchantOffers m_6616_() {
        // With no current player a new, empty list is returned and nothing is stored.
        if (tradingPlayer == null) {
            return new MerchantOffers();
        }
        UUID playerUUID = tradingPlayer.m_20148_();
        // Same lazy creation as m_7189_, covering the case where loadFromNBT cleared this player's
        // entry while they stayed current.
        if (!playerOffers.containsKey(playerUUID)) {
            initializeOffersForPlayer(playerUUID);
        }
        // Returns the stored list itself, not a copy, so changes made to its offers stay in
        // playerOffers and are written by saveToNBT.
        return playerOffers.get(playerUUID);
    }

    /**
     * Replaces the current player's list wholesale; the restock time and flag are left as they
     * were, and the call is ignored with no current player.
     */
    @Override
    public void m_6255_(@NotNull MerchantOffers pOffers) {
        if (tradingPlayer != null) {
            playerOffers.put(tradingPlayer.m_20148_(), pOffers);
        }
    }

    @Override
    public void m_6996_(@NotNull MerchantOffer offer) {
        // Nothing is counted or flagged without a current player.
        if (tradingPlayer == null) return;

        UUID playerUUID = tradingPlayer.m_20148_();

        // Count the use, then flag a restock once any offer is sold out
        offer.m_45374_();
        // The flag is only ever raised here, never lowered, so it stays true until restock
        // succeeds.
        if (needsToRestock(playerUUID)) {
            needsRestockMap.put(playerUUID, true);
        }
    }

    /**
     * Left empty, as is m_6621_, so these calls change neither the stored offers nor the restock
     * state.
     */
    @Override
    public void m_7713_(@NotNull ItemStack pStack) {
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

    @Override
    public int m_7809_() {
        return 0;
    }

    @Override
    public boolean m_183595_() {
        return false;
    }

    public void checkDespawn() {
    }

    /**
     * Returns true as soon as one offer in the player's stored list passes m_45382_; a player with
     * no list gives false, so flagging never creates entries.
     */
    private boolean needsToRestock(UUID playerUUID) {
        if (!playerOffers.containsKey(playerUUID)) {
            return false;
        }

        for (MerchantOffer offer : playerOffers.get(playerUUID)) {
            if (offer.m_45382_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets every offer in the player's list through m_45372_ and restarts the 24-hour clock, but
     * only when canRestock agrees, so a direct call before the wait or without the flag does
     * nothing.
     */
    public void restock(UUID playerUUID) {
        if (canRestock(playerUUID)) {
            MerchantOffers offers = playerOffers.get(playerUUID);
            // canRestock does not consult playerOffers, so a flag and time can exist for a player
            // with no list, for instance after loadFromNBT reads a tag lacking that player's
            // offers; this check skips that case.
            if (offers != null) {
                for (MerchantOffer offer : offers) {
                    offer.m_45372_();
                }

                lastRestockTimes.put(playerUUID, LocalDateTime.now());
                needsRestockMap.put(playerUUID, false);
            }
        }
    }

    /**
     * A player with no recorded time counts as due. ChronoUnit.HOURS.between truncates to whole
     * hours, so a restock at 10:00 gives 23 at 09:59 the next day (false) and 24 at 10:00 (true).
     * The clock is system local time, not game time, so it keeps running while the world is
     * unloaded.
     */
    private boolean has24HoursPassed(UUID playerUUID) {
        LocalDateTime lastRestock = lastRestockTimes.get(playerUUID);
        if (lastRestock == null) {
            return true;
        }

        LocalDateTime now = LocalDateTime.now();
        long hoursPassed = ChronoUnit.HOURS.between(lastRestock, now);
        return hoursPassed >= 24;
    }

    /**
     * Both conditions must hold: a player flagged 2 hours after the last restock still waits until
     * 24 hours after that restock, not 24 hours after the flag.
     */
    public boolean canRestock(UUID playerUUID) {
        Boolean needsRestock = needsRestockMap.getOrDefault(playerUUID, false);
        return needsRestock && has24HoursPassed(playerUUID);
    }

    /**
     * Walks every player that has a list; restock repeats the canRestock test. restock writes only
     * to lastRestockTimes and needsRestockMap, so iterating playerOffers' keys here is not
     * disturbed by those writes.
     */
    public void checkAndRestock() {
        for (UUID playerUUID : playerOffers.keySet()) {
            if (canRestock(playerUUID)) {
                restock(playerUUID);
            }
        }
    }

    /**
     * Writes three compound sections, each keyed by the player's UUID string: the offer lists from
     * m_45388_, the restock times as LocalDateTime.toString text, and the flags.
     */
    public void saveToNBT(CompoundTag tag) {
        CompoundTag offersTag = new CompoundTag();
        for (Map.Entry<UUID, MerchantOffers> entry : playerOffers.entrySet()) {
            String uuidString = entry.getKey().toString();
            offersTag.m_128365_(uuidString, entry.getValue().m_45388_());
        }
        tag.m_128365_("PlayerOffers", offersTag);

        CompoundTag restockTimesTag = new CompoundTag();
        for (Map.Entry<UUID, LocalDateTime> entry : lastRestockTimes.entrySet()) {
            String uuidString = entry.getKey().toString();
            // The ISO text from toString is what LocalDateTime.parse reads back in loadFromNBT.
            restockTimesTag.m_128359_(uuidString, entry.getValue().toString());
        }
        tag.m_128365_("RestockTimes", restockTimesTag);

        CompoundTag needsRestockTag = new CompoundTag();
        for (Map.Entry<UUID, Boolean> entry : needsRestockMap.entrySet()) {
            String uuidString = entry.getKey().toString();
            needsRestockTag.m_128379_(uuidString, entry.getValue());
        }
        tag.m_128365_("NeedsRestock", needsRestockTag);
    }

    /**
     * Each map is cleared before its section is read, so a missing section leaves that map empty
     * instead of keeping older entries. A player without offers then gets a fresh list on the next
     * m_7189_ or m_6616_, and one without a time counts as due in has24HoursPassed.
     */
    public void loadFromNBT(CompoundTag tag) {
        playerOffers.clear();
        if (tag.m_128441_("PlayerOffers")) {
            CompoundTag offersTag = tag.m_128469_("PlayerOffers");
            for (String key : offersTag.m_128431_()) {
                // UUID.fromString throws IllegalArgumentException on a key that is not a UUID
                // string, which stops the load with later sections not yet read.
                UUID playerId = UUID.fromString(key);
                MerchantOffers offers = new MerchantOffers(offersTag.m_128469_(key));
                playerOffers.put(playerId, offers);
            }
        }

        lastRestockTimes.clear();
        if (tag.m_128441_("RestockTimes")) {
            CompoundTag timesTag = tag.m_128469_("RestockTimes");
            for (String key : timesTag.m_128431_()) {
                UUID playerId = UUID.fromString(key);
                // LocalDateTime.parse throws DateTimeParseException if the stored text is not in
                // the ISO form that saveToNBT writes.
                LocalDateTime time = LocalDateTime.parse(timesTag.m_128461_(key));
                lastRestockTimes.put(playerId, time);
            }
        }

        needsRestockMap.clear();
        if (tag.m_128441_("NeedsRestock")) {
            CompoundTag restockTag = tag.m_128469_("NeedsRestock");
            for (String key : restockTag.m_128431_()) {
                UUID playerId = UUID.fromString(key);
                boolean needsRestock = restockTag.m_128471_(key);
                needsRestockMap.put(playerId, needsRestock);
            }
        }
    }
}
