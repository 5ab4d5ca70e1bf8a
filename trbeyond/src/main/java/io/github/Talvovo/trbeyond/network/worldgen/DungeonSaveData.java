/*
 * Holds the dungeon's persistent state under the storage key "tensura_dungeon". That state is a
 * generation start position and a loaded flag, per-boss per-player cooldown counters, lists of
 * boss chest and floor-95 door positions, a few single door and lobby positions, per-player chest
 * and shrine cooldown timestamps, and a list of player UUIDs. The tag constructor rebuilds these
 * from a CompoundTag, and m_7176_ writes them back under the same keys. Setters such as setLoaded
 * call m_77762_ so the storage writes the data again. Callers reach the one shared instance
 * through get or getOverworld, and the chest and shrine checks compare a stored packed time with a
 * caller-supplied one using cooldown lengths from ServerConfig.
 */
package io.github.Talvovo.trbeyond.network.worldgen;

import io.github.Talvovo.trbeyond.config.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class DungeonSaveData extends SavedData {

    /**
     * Used until a saved tag supplies entranceX, entranceY and entranceZ, which replace it on
     * load; read back through getStartGenPos.
     */
    private Vec3 startGenPos = new Vec3(0, 140, 0);

    private boolean loaded = false;
    /**
     * Keyed first by the boss's entity type key string from m_6095_().m_20675_(), then by player
     * UUID; each value is a counter that tickBossCooldown lowers by one per call until it reaches
     * zero.
     */
    private final Map<String, Map<UUID, Integer>> bossCooldown = new HashMap<>();
    /**
     * May hold the same position twice, but save keys each entry by pos.toString(), so duplicates
     * collapse into one entry after a reload.
     */
    private final List<BlockPos> bossChests = new ArrayList<>();
    private List<BlockPos> floor95Doors = new ArrayList<>();
    /**
     * Null until set or loaded. The getters for this field, the two door fields and LobbyPos
     * substitute a fixed fallback position while it is null, and save skips any that are null.
     */
    private BlockPos floor95ShopPos;
    private BlockPos BackToLobbyDoor;

    private BlockPos BackToLastKnownLocationDoor;

    private BlockPos LobbyPos;
    /**
     * Maps a player UUID to chest positions and packed times of the form day*10000+time. It stays
     * null until setChestCooldown runs or a tag with "chestCooldown" is loaded, which is why every
     * accessor checks for null first.
     */
    private Map<UUID, Map<BlockPos, Long>> chestCooldown;

    /**
     * Same layout and null handling as chestCooldown; canUseShrine reads it with the shrine
     * cooldown setting.
     */
    private Map<UUID, Map<BlockPos, Long>> shrineCooldown;

    /**
     * Kept free of duplicates by addTpToDungeonPlayer; saved as a compound whose keys are the UUID
     * strings.
     */
    private List<UUID> tpToDungeonPlayers;


    /**
     * Looks the data up under "tensura_dungeon", passing the tag constructor as the loader and the
     * no-arg constructor as the factory for a first-time create. Callers share the returned
     * instance, so changes made through it are what the next save writes.
     */
    public static DungeonSaveData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
                DungeonSaveData::new,
                DungeonSaveData::new,
                "tensura_dungeon");
    }
    /**
     * Routes any server-side level to the server's overworld storage, so every dimension shares
     * one instance. Returns null for a level that is not a ServerLevel, so callers need a null
     * check.
     */
    public static DungeonSaveData getOverworld(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return get(serverLevel.m_7654_().m_129783_());
        }
        return null;
    }

    private DungeonSaveData() {
    }

    /**
     * Each optional section is read only when its key exists; a section that is absent keeps the
     * field's initial value.
     */
    private DungeonSaveData(CompoundTag tag) {
        this();

        loaded = tag.m_128471_("loaded");
        startGenPos = new Vec3(
                tag.m_128459_("entranceX"),
                tag.m_128459_("entranceY"),
                tag.m_128459_("entranceZ")
        );
        // "cooldownList" holds one compound per boss key, each mapping a UUID string to an int
        // counter; UUID.fromString throws on a key that is not a UUID.
        if (tag.m_128441_("cooldownList")) {
            CompoundTag cooldownList = (CompoundTag) tag.m_128423_("cooldownList");
            bossCooldown.clear();
            for (String boss : cooldownList.m_128431_()) {
                CompoundTag cooldownTag = (CompoundTag) cooldownList.m_128423_(boss);
                HashMap<UUID, Integer> list = new HashMap<>();
                for (String cooldown : cooldownTag.m_128431_()) {
                    list.put(UUID.fromString(cooldown), cooldownTag.m_128451_(cooldown));
                }
                bossCooldown.put(boss, list);
            }
        }

        if (tag.m_128441_("bossChests")) {
            CompoundTag bossChests = (CompoundTag) tag.m_128423_("bossChests");
            this.bossChests.clear();
            for (String pos : bossChests.m_128431_()) {
                // The entry key is only the position's toString form; the packed long value is
                // what BlockPos.m_122022_ unpacks.
                BlockPos blockPos = BlockPos.m_122022_(bossChests.m_128454_(pos));
                this.bossChests.add(blockPos);
            }
        }

        if (tag.m_128441_("floor95Doors")) {
            CompoundTag floor95Doors = (CompoundTag) tag.m_128423_("floor95Doors");
            this.floor95Doors.clear();
            for (String pos : floor95Doors.m_128431_()) {
                BlockPos blockPos = BlockPos.m_122022_(floor95Doors.m_128454_(pos));
                this.floor95Doors.add(blockPos);
            }
        }

        if (tag.m_128441_("floor95ShopPos")) {
            this.floor95ShopPos = BlockPos.m_122022_(tag.m_128454_("floor95ShopPos"));
        }
        if (tag.m_128441_("BackToLobbyDoor")) {
            this.BackToLobbyDoor = BlockPos.m_122022_(tag.m_128454_("BackToLobbyDoor"));
        }
        if (tag.m_128441_("BackToLastKnownLocationDoor")) {
            this.BackToLastKnownLocationDoor = BlockPos.m_122022_(tag.m_128454_("BackToLastKnownLocationDoor"));
        }
        if (tag.m_128441_("LobbyPos")) {
            this.LobbyPos = BlockPos.m_122022_(tag.m_128454_("LobbyPos"));
        }
        // Example: player key "u" holds {posString: packed position} and "u_time" holds the same
        // posString keys mapped to packed times, so each time is matched to its position by the
        // shared key.
        if (tag.m_128441_("chestCooldown")) {
            CompoundTag chestCooldown = (CompoundTag) tag.m_128423_("chestCooldown");
            this.chestCooldown = new HashMap<>();
            for (String player : chestCooldown.m_128431_()) {
                // "_time" entries are read together with their player entry
                if (player.endsWith("_time")) {
                    continue;
                }
                CompoundTag posTag = (CompoundTag) chestCooldown.m_128423_(player);
                CompoundTag timeTag = (CompoundTag) chestCooldown.m_128423_(player + "_time");
                Map<BlockPos, Long> map = new HashMap<>();
                for (String pos : posTag.m_128431_()) {
                    BlockPos blockPos = BlockPos.m_122022_(posTag.m_128454_(pos));
                    map.put(blockPos, timeTag.m_128454_(pos));
                }
                this.chestCooldown.put(UUID.fromString(player), map);
            }
        }

        if (tag.m_128441_("shrineCooldown")) {
            CompoundTag shrineCooldown = (CompoundTag) tag.m_128423_("shrineCooldown");
            this.shrineCooldown = new HashMap<>();
            for (String player : shrineCooldown.m_128431_()) {
                // "_time" entries are read together with their player entry
                if (player.endsWith("_time")) {
                    continue;
                }
                CompoundTag posTag = (CompoundTag) shrineCooldown.m_128423_(player);
                CompoundTag timeTag = (CompoundTag) shrineCooldown.m_128423_(player + "_time");
                Map<BlockPos, Long> map = new HashMap<>();
                for (String pos : posTag.m_128431_()) {
                    BlockPos blockPos = BlockPos.m_122022_(posTag.m_128454_(pos));
                    map.put(blockPos, timeTag.m_128454_(pos));
                }
                this.shrineCooldown.put(UUID.fromString(player), map);
            }
        }


        // Created unconditionally so the list is never null after a load, even when the tag has no
        // "tpToDungeonPlayers" key.
        this.tpToDungeonPlayers = new ArrayList<>();

        if (tag.m_128441_("tpToDungeonPlayers")) {
            CompoundTag tpToDungeonPlayers = (CompoundTag) tag.m_128423_("tpToDungeonPlayers");
            this.tpToDungeonPlayers.clear();
            for (String uuid : tpToDungeonPlayers.m_128431_()) {
                this.tpToDungeonPlayers.add(UUID.fromString(uuid));
            }
        } else {
            this.tpToDungeonPlayers = new ArrayList<>();
        }
    }


    /**
     * Writes state under the keys the tag constructor reads, so a save followed by a load restores
     * it. chestCooldown and shrineCooldown are left out while null, as are the single positions.
     */
    @NotNull
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("loaded", loaded);
        tag.m_128347_("entranceX", startGenPos.f_82479_);
        tag.m_128347_("entranceY", startGenPos.f_82480_);
        tag.m_128347_("entranceZ", startGenPos.f_82481_);
        // The whole boss map is rewritten on each save, including entries whose counter has
        // already reached zero.
        CompoundTag bossTag = new CompoundTag();
        for (String boss : bossCooldown.keySet()) {
            Map<UUID, Integer> cooldown = bossCooldown.get(boss);
            CompoundTag cooldownTag = new CompoundTag();
            for (UUID uuid : cooldown.keySet()) {
                cooldownTag.m_128405_(uuid.toString(), cooldown.get(uuid));
            }
            bossTag.m_128365_(boss, cooldownTag);
        }
        tag.m_128365_("cooldownList", bossTag);
        CompoundTag bossChests = new CompoundTag();
        for (BlockPos pos : this.bossChests) {
            // The string key only keeps entries distinct inside the compound; the packed long is
            // what gets read back.
            bossChests.m_128356_(pos.toString(), pos.m_121878_());
        }
        tag.m_128365_("bossChests", bossChests);
        CompoundTag floor95Doors = new CompoundTag();
        for (BlockPos pos : this.floor95Doors) {
            floor95Doors.m_128356_(pos.toString(), pos.m_121878_());
        }
        tag.m_128365_("floor95Doors", floor95Doors);
        if (floor95ShopPos != null) {
            tag.m_128356_("floor95ShopPos", floor95ShopPos.m_121878_());
        }
        if (BackToLobbyDoor != null) {
            tag.m_128356_("BackToLobbyDoor", BackToLobbyDoor.m_121878_());
        }
        if (BackToLastKnownLocationDoor != null) {
            tag.m_128356_("BackToLastKnownLocationDoor", BackToLastKnownLocationDoor.m_121878_());
        }
        if (LobbyPos != null) {
            tag.m_128356_("LobbyPos", LobbyPos.m_121878_());
        }
        if (chestCooldown != null) {
            CompoundTag chestCooldown = new CompoundTag();
            for (UUID player : this.chestCooldown.keySet()) {
                CompoundTag posTag = new CompoundTag();
                CompoundTag timeTag = new CompoundTag();
                Map<BlockPos, Long> map = this.chestCooldown.get(player);
                for (BlockPos pos : map.keySet()) {
                    // Position and time go into two parallel compounds under the same
                    // pos.toString() key; the time compound is stored under the player key plus
                    // "_time", which the loader skips and then looks up by name.
                    posTag.m_128356_(pos.toString(), pos.m_121878_());
                    timeTag.m_128356_(pos.toString(), map.get(pos));
                }
                chestCooldown.m_128365_(player.toString(), posTag);
                chestCooldown.m_128365_(player.toString() + "_time", timeTag);
            }
            tag.m_128365_("chestCooldown", chestCooldown);
        }

        if (shrineCooldown != null) {
            CompoundTag shrineCooldown = new CompoundTag();
            for (UUID player : this.shrineCooldown.keySet()) {
                CompoundTag posTag = new CompoundTag();
                CompoundTag timeTag = new CompoundTag();
                Map<BlockPos, Long> map = this.shrineCooldown.get(player);
                for (BlockPos pos : map.keySet()) {
                    posTag.m_128356_(pos.toString(), pos.m_121878_());
                    timeTag.m_128356_(pos.toString(), map.get(pos));
                }
                shrineCooldown.m_128365_(player.toString(), posTag);
                shrineCooldown.m_128365_(player.toString() + "_time", timeTag);
            }
            tag.m_128365_("shrineCooldown", shrineCooldown);
        }

        CompoundTag tpToDungeonPlayers = new CompoundTag();
        if (this.tpToDungeonPlayers != null) {
            for (UUID uuid : this.tpToDungeonPlayers) {
                // The value repeats the key; only the keys are read back on load.
                tpToDungeonPlayers.m_128359_(uuid.toString(), uuid.toString());
            }
        }
        tag.m_128365_("tpToDungeonPlayers", tpToDungeonPlayers);

        return tag;
    }

    /**
     * m_77762_ flags the data as changed so the storage writes it again; the other setters that
     * call it follow the same pattern.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        this.m_77762_();
    }

    public void setStartGenPos(Vec3 startGenPos) {
        this.startGenPos = startGenPos;
        this.m_77762_();
    }


    /**
     * Returns the live map, not a copy, so callers edit the saved cooldowns directly through it.
     */
    public Map<String, Map<UUID, Integer>> getBossCooldownList() {
        return bossCooldown;
    }

    public int getBossCooldown(LivingEntity boss, Player player) {
        return bossCooldown.get(boss.m_6095_().m_20675_()).get(player.m_20148_());
    }

    /**
     * Returns false when the boss key or the player entry is absent, and true only for a stored
     * counter above zero, so a counter ticked down to 0 counts as free.
     */
    public boolean isOnBossCooldown(LivingEntity boss, Player player) {
        Map<String, Map<UUID, Integer>> map = getBossCooldownList();
        if (!map.containsKey(boss.m_6095_().m_20675_())) {
            return false;
        }
        if (!map.get(boss.m_6095_().m_20675_()).containsKey(player.m_20148_())) {
            return false;
        }
        return bossCooldown.get(boss.m_6095_().m_20675_()).get(player.m_20148_()) > 0;
    }

    /**
     * Creates the inner player map the first time a boss key is seen; a later call for the same
     * boss and player overwrites the counter.
     */
    public void setBossCooldown(LivingEntity boss, Player player, int cooldown) {
        Map<String, Map<UUID, Integer>> map = getBossCooldownList();
        if (map.containsKey(boss.m_6095_().m_20675_())) {
            map.get(boss.m_6095_().m_20675_()).put(player.m_20148_(), cooldown);
        } else {
            HashMap<UUID, Integer> playerMap = new HashMap<>();
            playerMap.put(player.m_20148_(), cooldown);
            map.put(boss.m_6095_().m_20675_(), playerMap);
        }
    }

    /**
     * Lowers each positive counter by one per call; counters at or below zero are left unchanged
     * and stay in the map. Example: a counter of 3 reaches 0 after three calls and then stays
     * there.
     */
    public void tickBossCooldown() {
        Map<String, Map<UUID, Integer>> bossCooldownList = getBossCooldownList();
        for (Map.Entry<String, Map<UUID, Integer>> entry : bossCooldownList.entrySet()) {
            for (Map.Entry<UUID, Integer> cooldown : entry.getValue().entrySet()) {
                if (cooldown.getValue() <= 0) {
                    continue;
                }
                cooldown.setValue(cooldown.getValue() - 1);
            }
        }
    }
    public void addBossChest(BlockPos pos) {
        bossChests.add(pos);
        this.m_77762_();
    }

    public void removeBossChest(BlockPos pos) {
        // List.remove(Object) drops only the first equal entry, so a position added twice needs
        // two removals.
        bossChests.remove(pos);
        this.m_77762_();
    }

    public List<BlockPos> getBossChests() {
        return bossChests;
    }

    public void clearBossChests() {
        bossChests.clear();
        this.m_77762_();
    }

    public boolean hasBossChest() {
        return !bossChests.isEmpty();
    }


    public void addFloor95Door(BlockPos pos) {
        floor95Doors.add(pos);
        this.m_77762_();
    }

    public void removeFloor95Door(BlockPos pos) {
        floor95Doors.remove(pos);
        this.m_77762_();
    }

    public List<BlockPos> getFloor95Doors() {
        return floor95Doors;
    }

    public void clearFloor95Doors() {
        floor95Doors.clear();
        this.m_77762_();
    }

    public boolean hasFloor95Door() {
        return !floor95Doors.isEmpty();
    }

    public void setFloor95ShopPos(BlockPos pos) {
        floor95ShopPos = pos;
        this.m_77762_();
    }

    public BlockPos getFloor95ShopPos() {
        // Returns a newly built fallback position on each call while no shop position has been set
        // or loaded.
        return floor95ShopPos == null ? new BlockPos(-17, 191, 0) : floor95ShopPos;
    }

    public void setBackToLobbyDoor(BlockPos pos) {
        BackToLobbyDoor = pos;
        this.m_77762_();
    }

    public BlockPos getBackToLobbyDoor() {
        return BackToLobbyDoor == null ? new BlockPos(-29, 192, 0) : BackToLobbyDoor;
    }

    public void setBackToLastKnownLocationDoor(BlockPos pos) {
        BackToLastKnownLocationDoor = pos;
        this.m_77762_();
    }

    public BlockPos getBackToLastKnownLocationDoor() {
        return BackToLastKnownLocationDoor == null ? new BlockPos(-17, 192, -2) : BackToLastKnownLocationDoor;
    }


    public void setLobbyPos(BlockPos pos) {
        LobbyPos = pos;
        this.m_77762_();
    }

    public BlockPos getLobbyPos() {
        return LobbyPos == null ? new BlockPos(-10, 116, 4) : LobbyPos;
    }

    // The boss rush start and teleporter door of the 002 generator (BeyondTeleporterUpdated).
    private BlockPos bossRushPos;
    private BlockPos bossRushTeleporterDoor;

    public void setBossRushPos(BlockPos pos) {
        bossRushPos = pos;
        this.m_77762_();
    }

    public BlockPos getBossRushTeleporterDoor() {
        return bossRushTeleporterDoor;
    }

    /**
     * Creates the outer and per-player maps on demand. The time is expected in the packed
     * day*10000+time form that canOpenChest decodes, and it replaces any earlier time for the same
     * chest.
     */
    public void setChestCooldown(Player player, BlockPos chest, long time) {
        if (chestCooldown == null) {
            chestCooldown = new HashMap<>();
        }
        if (!chestCooldown.containsKey(player.m_20148_())) {
            chestCooldown.put(player.m_20148_(), new HashMap<>());
        }
        chestCooldown.get(player.m_20148_()).put(chest, time);
        this.m_77762_();
    }

    /**
     * Returns null both when no chest cooldowns exist at all and when this player has none.
     */
    public Map<BlockPos, Long> getChestCooldown(Player player) {
        if (chestCooldown == null) {
            return null;
        }
        return chestCooldown.get(player.m_20148_());
    }

    public void removeChestCooldown(Player player, BlockPos chest) {
        if (chestCooldown == null) {
            return;
        }
        if (!chestCooldown.containsKey(player.m_20148_())) {
            return;
        }
        chestCooldown.get(player.m_20148_()).remove(chest);
        this.m_77762_();
    }

    /**
     * Drops every chest entry for this one player; clearAllChestCooldown below empties the map but
     * keeps it non-null.
     */
    public void clearChestCooldown(Player player) {
        if (chestCooldown == null) {
            return;
        }
        chestCooldown.remove(player.m_20148_());
        this.m_77762_();
    }

    public void clearAllChestCooldown() {
        if (chestCooldown == null) {
            return;
        }
        chestCooldown.clear();
        this.m_77762_();
    }

    /**
     * Returns true unless a time is stored for this player and chest; only then are the two packed
     * values decoded and compared.
     */
    public boolean canOpenChest(Player player, BlockPos chest, long packedTime) {
        if (chestCooldown == null) {
            return true;
        }
        if (!chestCooldown.containsKey(player.m_20148_())) {
            return true;
        }
        if (!chestCooldown.get(player.m_20148_()).containsKey(chest)) {
            return true;
        }

        // times are packed as day * 10000 + time of day
        long currentTime = packedTime % 10000;
        // Subtracting the remainder first makes the division exact. Example: packedTime 30001300
        // gives time 1300 and day 3000.
        long currrentDay = (packedTime - currentTime) / 10000;
        long savedTimeData = chestCooldown.get(player.m_20148_()).get(chest);
        long SavedTime = savedTimeData % 10000;
        long SavedDay = (savedTimeData - SavedTime) / 10000;
        // Example with a configured cooldown of 120 and a saved value of 30001200: current
        // 30001300 falls on the same day and 1300 < 1320, so the result is false.
        if (currrentDay == SavedDay) {
            if (currentTime < SavedTime + ServerConfig.INSTANCE.dungeonConfig.chestCooldown.get()) {
                return false;
            }
        } else if (currrentDay == SavedDay + 1) {
            // On the day after the saved one, 1440 is added to the current time before comparing.
            // Example: saved time 1400, cooldown 100, current time 50 gives 1490 < 1500, so false.
            // Any other day gap, including a current day earlier than the saved one, falls through
            // to true.
            if (currentTime + 1440 < SavedTime + ServerConfig.INSTANCE.dungeonConfig.chestCooldown.get()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Mirrors setChestCooldown for shrines, creating the maps on demand and overwriting any
     * earlier time for the same shrine.
     */
    public void setShrineCooldown(Player player, BlockPos shrine, long time) {
        if (shrineCooldown == null) {
            shrineCooldown = new HashMap<>();
        }
        if (!shrineCooldown.containsKey(player.m_20148_())) {
            shrineCooldown.put(player.m_20148_(), new HashMap<>());
        }
        shrineCooldown.get(player.m_20148_()).put(shrine, time);
        this.m_77762_();
    }

    /**
     * Returns null both when no shrine cooldowns exist and when this player has none.
     */
    public Map<BlockPos, Long> getShrineCooldown(Player player) {
        if (shrineCooldown == null) {
            return null;
        }
        return shrineCooldown.get(player.m_20148_());
    }

    public void removeShrineCooldown(Player player, BlockPos shrine) {
        if (shrineCooldown == null) {
            return;
        }
        if (!shrineCooldown.containsKey(player.m_20148_())) {
            return;
        }
        shrineCooldown.get(player.m_20148_()).remove(shrine);
        this.m_77762_();
    }

    public void clearShrineCooldown(Player player) {
        if (shrineCooldown == null) {
            return;
        }
        shrineCooldown.remove(player.m_20148_());
        this.m_77762_();
    }

    public void clearAllShrineCooldown() {
        if (shrineCooldown == null) {
            return;
        }
        shrineCooldown.clear();
        this.m_77762_();
    }

    /**
     * Returns true when no time is stored for this player and shrine; otherwise it decodes both
     * packed values the same way canOpenChest does.
     */
    public boolean canUseShrine(Player player, BlockPos shrine, long packedTime) {
        if (shrineCooldown == null) {
            return true;
        }
        if (!shrineCooldown.containsKey(player.m_20148_())) {
            return true;
        }
        if (!shrineCooldown.get(player.m_20148_()).containsKey(shrine)) {
            return true;
        }

        // ShrineBlock packs whole epoch minutes: "day" is a block of 10000 minutes, "time" the minute in it
        long currentTime = packedTime % 10000;
        long currrentDay = (packedTime - currentTime) / 10000;
        long savedTimeData = shrineCooldown.get(player.m_20148_()).get(shrine);
        long SavedTime = savedTimeData % 10000;
        long SavedDay = (savedTimeData - SavedTime) / 10000;
        if (currrentDay == SavedDay) {
            // Same-day and next-day rules as canOpenChest (over 10000-minute days), with the shrine
            // cooldown from the config.
            if (currentTime < SavedTime + ServerConfig.INSTANCE.dungeonConfig.shrineCooldown.get()) {
                return false;
            }
        } else if (currrentDay == SavedDay + 1) {
            // Example: saved 5009950 (day 500, time 9950), cooldown 100, current 5010020 (day 501,
            // time 20): 20 + 10000 = 10020 < 10050, so false.
            if (currentTime + 10000 < SavedTime + ServerConfig.INSTANCE.dungeonConfig.shrineCooldown.get()) {
                return false;
            }
        }
        return true;
    }

    /**
     * While the list is null, this returns a new empty list, and anything added to that result is
     * not kept; addTpToDungeonPlayer stores entries.
     */
    public List<UUID> getTpToDungeonPlayers() {
        return tpToDungeonPlayers == null ? new ArrayList<>() : tpToDungeonPlayers;
    }
    /**
     * Returns early without calling m_77762_ when the UUID is already listed, which keeps the list
     * free of duplicates.
     */
    public void addTpToDungeonPlayer(UUID uuid) {
        if (tpToDungeonPlayers == null) {
            tpToDungeonPlayers = new ArrayList<>();
        }
        if (tpToDungeonPlayers.contains(uuid)) {
            return;
        }
        tpToDungeonPlayers.add(uuid);
        this.m_77762_();
    }

    /**
     * Calls m_77762_ even when nothing was removed or the list is null.
     */
    public void removeTpToDungeonPlayer(UUID uuid) {
        if (tpToDungeonPlayers != null) {
            tpToDungeonPlayers.remove(uuid);
        }
        this.m_77762_();
    }
    public Vec3 getStartGenPos() {
        return startGenPos;
    }

    public boolean isLoaded() {
        return loaded;
    }

}
