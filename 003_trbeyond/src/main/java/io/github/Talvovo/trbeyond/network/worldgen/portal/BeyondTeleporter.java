package io.github.Talvovo.trbeyond.network.worldgen.portal;

import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.util.DungeonEntitiesSpecfications;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraftforge.registries.RegistryObject;

public class BeyondTeleporter {
    /**
     * Static flags are shared by every BeyondTeleporter and every caller, so setting one affects
     * all dungeon generation that reads it.
     */
    public static boolean STOPSPAWNS = false;
    public static boolean BossRush = true;
    private BlockPos thisPos = BlockPos.f_121853_;
    private boolean insideDimension = false;
    public static List<DungeonEntitiesSpecfications> entitySpecifications;
    /**
     * SPAWN_FREQUENCY and entitySpawnFrequency are separate static fields, and writing one does
     * not update the other.
     */
    public static int SPAWN_FREQUENCY = 0;
    public static int entitySpawnFrequency;
    /**
     * Fixed block coordinates for doors and the shop. Moving the structures that hold them means
     * updating these positions.
     */
    public static BlockPos BackToLobbyDoor = new BlockPos(-28, 192, 15);
    public static BlockPos BackToLastKnownLocationDoor = new BlockPos(-17, 192, -2);
    /**
     * Starts empty and is shared statically, so entries added by one caller are seen by all
     * others.
     */
    public static List<BlockPos> floor95doors = new ArrayList<>();
    public static BlockPos Floor95ShopPos = new BlockPos(-17, 191, 0);
    public static String TJUNCTION = "dungeon/hallway/thin_hallway_t";
    public static String CORNERHALLWAY = "dungeon/hallway/thin_hallway_corner";
    public static String LEFTSIDEROOM_HALLWAY = "dungeon/hallway/1doorwayleft-thin";
    public static String RIGHTSIDEROOM_HALLWAY = "dungeon/hallway/1doorwayright-thin";
    public static String BOTHSIDEROOM_HALLWAY = "dungeon/hallway/2doorway-thin";
    public static String STAIRS = "dungeon/stairs/small_stairs";

    public static boolean DontSpawnEntities = false;
    public static boolean trial_room = false;

    /**
     * NUM_STRUCTURES, LOOPBACK_PROB and DEADEND_PROB are public and mutable, so other code can
     * change them while generation is running.
     */
    public static int NUM_STRUCTURES = 30;
    public static double LOOPBACK_PROB = 0.75;
    public static double DEADEND_PROB = 0.60;

    public static BlockPos TeleportPlayerToBossRush;
    /**
     * Null until assigned, so readers must handle null.
     */
    public static BlockPos BossRushTeleporterDoor = null;
    public static BlockPos DontLetThisDoorOpen = null;

    public static String THIN_HALLWAY() {
        // The roll is compared with <=. A chance of 0 never gives a trap, and 100 or more always
        // does.
        return getRandomInRange(1, 100) <= ServerConfig.INSTANCE.dungeonConfig.thinHallwayTrapChance.get() ? GetThinHallwayTrap() : "dungeon/hallway/thin_hallway";
    }

    public static String LONG_THIN_HALLWAY() {
        // Three-way pick. The trap roll comes first. If it misses, a roll of 3 to 20 (18 of 20)
        // gives the plain long hallway, and 1 or 2 (2 of 20) gives a visual variant.
        return getRandomInRange(1, 100) <= ServerConfig.INSTANCE.dungeonConfig.longThinHallwayTrapChance.get() ? GetLongThinHallwayTrap() : getRandomInRange(1, 20) >= 3 ? "dungeon/hallway/long_thin_hallway" : GetLongThinHallwayVar();
    }

    public static String THIN_HALLWAY_END() {
        return getRandomInRange(1, 100) <= ServerConfig.INSTANCE.dungeonConfig.hallwayEndTrapChance.get() ? getThinHallwayEndTrap() : "dungeon/hallway/thin_hallway_end";
    }

    public static String DEADEND_ROOM() {
        return getSmallRoomEnd();
    }

    public static String ONEWAY_ROOM() {
        // Rolls of 1 or 2 out of 100 give a trap room, split evenly between the two. Otherwise 18
        // of 20 give small_room_2 and 2 of 20 give a visual variant from GetSmallRoom.
        return getRandomInRange(1, 100) <= 2 ? (getRandomInRange(1, 2) == 1 ? "dungeon/room/trap/small_room_rotatingfloors" : "dungeon/room/trap/small_room_illusionarywall") : getRandomInRange(1, 20) >= 3 ? "dungeon/room/small_room_2" : GetSmallRoom();
    }

    public static String getSmallRoomEnd() {
        // trial_room is a static flag, so while it is set, every end room built anywhere comes
        // from the trial pool instead of the normal end rooms.
        if (!trial_room) {
            // The empty room is checked first, so the chest and trap split applies only to the
            // remaining rolls. A fresh roll at or above endRoomTrapChance gives a chest room, so
            // with a value of 30 the trap room comes from rolls 1 to 29. That makes it about 29%
            // of non-empty end rooms, not 30%.
            return getRandomInRange(1, 100) <= ServerConfig.INSTANCE.dungeonConfig.emptyEndRoomChance.get() ? "dungeon/room/small_room_end" : getRandomInRange(1, 100) >= ServerConfig.INSTANCE.dungeonConfig.endRoomTrapChance.get() ? getChestRoom() : getDeadendTrapRoom();
        } else {
            // Trial rooms: bronze 1/6, gold 2/6, silver 2/6, stellar 1/6
            int prob = getRandomInRange(1, 6);
            if (prob == 1) {
                return "dungeon/room/trial_bronze";
            } else if (prob == 2 || prob == 3) {
                return "dungeon/room/trial_gold";
            } else if (prob == 4 || prob == 5) {
                return "dungeon/room/trial_silver";
            } else if (prob == 6) {
                return "dungeon/room/trial_stellar";
            }
            // Returned only for a roll outside 1 to 6, which keeps bronze as the default tier.
            return "dungeon/room/trial_bronze";
        }
    }

    public static String GetSmallRoom() {
        String[] roomNames = new String[]{
                "dungeon/room/visual_variations/small_room_var2",
                "dungeon/room/visual_variations/small_room_var3",
                "dungeon/room/visual_variations/small_room_var4"};
        // Indexing subtracts 1 from a roll that starts at 1, so it relies on getRandomInRange
        // including both ends. A range that excluded the upper bound would never pick the last
        // entry, and one starting at 0 would index at -1.
        return roomNames[getRandomInRange(1, roomNames.length) - 1];
    }

    public static String GetThinHallwayTrap() {
        String[] hallwayRoomNames = new String[]{
                "dungeon/hallway/trap/thin_hallway_trap"};
        // With a single entry, the roll always selects index 0. Adding paths here spreads the pick
        // evenly across them.
        return hallwayRoomNames[getRandomInRange(1, hallwayRoomNames.length) - 1];
    }

    public static String GetLongThinHallwayTrap() {

        // Picks are uniform over entries. A path listed more than once, such as var1_trap3 to
        // var1_trap5, is drawn that many times as often.
        String[] hallwayRoomNames = new String[]{
                "dungeon/hallway/trap/long_thin_hallway_illusionary_fix",
                "dungeon/hallway/trap/long_thin_hallway_illusionary_loot",
                "dungeon/hallway/trap/long_thin_hallway_illusionary_mimic",
                "dungeon/hallway/trap/long_thin_hallway_illusionary_paralysis",
                "dungeon/hallway/trap/long_thin_hallway_illusionary_tnt",
                "dungeon/hallway/trap/long_thin_hallway_moving_sealing_fix",
                "dungeon/hallway/trap/long_thin_hallway_rotating_moving_fix",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap1",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap2",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap3",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap4",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap5",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap6",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap7",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap8",
                "dungeon/hallway/trap/long_thin_hallway_var2_trap1",
                "dungeon/hallway/trap/long_thin_hallway_var2_trap2",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap3",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap4",
                "dungeon/hallway/trap/long_thin_hallway_var1_trap5"};
        return hallwayRoomNames[getRandomInRange(1, hallwayRoomNames.length) - 1];
    }

    public static String GetLongThinHallwayVar() {
        String[] hallwayRoomNames = new String[]{
                "dungeon/hallway/long_hallway_visual_variations/long_thin_hallway_var1",
                "dungeon/hallway/long_hallway_visual_variations/long_thin_hallway_var2",
                "dungeon/hallway/long_hallway_visual_variations/long_thin_hallway_var3"};
        return hallwayRoomNames[getRandomInRange(1, hallwayRoomNames.length) - 1];
    }

    public static String getThinHallwayEndTrap() {
        String[] trapRoomNames = new String[]{
                "dungeon/hallway/trap/thin_hallway_end_illusionary_bronze",
                "dungeon/hallway/trap/thin_hallway_end_illusionary_silver",
                "dungeon/hallway/trap/thin_hallway_end_illusionary_gold",
                "dungeon/hallway/trap/thin_hallway_end_trap2"};
        return trapRoomNames[getRandomInRange(1, trapRoomNames.length) - 1];
    }

    public static String getDeadendTrapRoom() {
        // Every entry is a structure path that is loaded by name. A path whose template does not
        // exist cannot be placed when it is picked.
        String[] trapRoomNames = new String[]{
                "dungeon/room/treasure/trap/1bronze_1goldparalysis_loot",
                "dungeon/room/treasure/trap/1bronze_1goldtnt_loot",
                "dungeon/room/treasure/trap/1bronze_1silverparalysis_loot",
                "dungeon/room/treasure/trap/1bronze_1silvertnt_loot",
                "dungeon/room/treasure/trap/1bronzeparalysis_1bronzetnt",
                "dungeon/room/treasure/trap/1bronzeparalysis_1gold_loot",
                "dungeon/room/treasure/trap/1bronzeparalysis_1goldtnt",
                "dungeon/room/treasure/trap/1bronzeparalysis_1silver_loot",
                "dungeon/room/treasure/trap/1bronzeparalysis_1silvertnt",
                "dungeon/room/treasure/trap/1bronzetnt_1bronzeparalysis",
                "dungeon/room/treasure/trap/1bronzetnt_1goldparalysis",
                "dungeon/room/treasure/trap/1bronzetnt_1silver_loot",
                "dungeon/room/treasure/trap/1bronzetnt_1silvertnt",
                "dungeon/room/treasure/trap/1gold_1bronzeparalysis_loot",
                "dungeon/room/treasure/trap/1gold_1bronzetnt_loot",
                "dungeon/room/treasure/trap/1gold_1silverparalysis_loot",
                "dungeon/room/treasure/trap/1gold_1silvertnt_loot",
                "dungeon/room/treasure/trap/1gold_1goldparalysis_loot",
                "dungeon/room/treasure/trap/1gold_1goldtnt_loot",
                "dungeon/room/treasure/trap/1goldparalysis_1bronze_loot",
                "dungeon/room/treasure/trap/1goldparalysis_1bronzetnt",
                "dungeon/room/treasure/trap/1goldparalysis_1gold_loot",
                "dungeon/room/treasure/trap/1goldparalysis_1silver_loot",
                "dungeon/room/treasure/trap/1goldparalysis_1silvertnt",
                "dungeon/room/treasure/trap/1goldtnt_1bronze_loot",
                "dungeon/room/treasure/trap/1goldtnt_1bronzeparalysis",
                "dungeon/room/treasure/trap/1goldtnt_1bronzetnt",
                "dungeon/room/treasure/trap/1goldtnt_1gold_loot",
                "dungeon/room/treasure/trap/1goldtnt_1silver_loot",
                "dungeon/room/treasure/trap/1goldtnt_1silverparalysis",
                "dungeon/room/treasure/trap/1silver_1bronzeparalysis_lot",
                "dungeon/room/treasure/trap/1silver_1bronzetnt_loot",
                "dungeon/room/treasure/trap/1silver_1goldparalysis_loot",
                "dungeon/room/treasure/trap/1silver_1goldtnt_loot",
                "dungeon/room/treasure/trap/1silver_1paralysis_loot",
                "dungeon/room/treasure/trap/1silver_1silvertnt_loot",
                "dungeon/room/treasure/trap/1silverparalysis_1bronze_loot",
                "dungeon/room/treasure/trap/1silverparalysis_1gold",
                "dungeon/room/treasure/trap/1silverparalysis_1goldtnt",
                "dungeon/room/treasure/trap/1silverparalysis_1silver_loot",
                "dungeon/room/treasure/trap/1silverparalysis_1silvertnt",
                "dungeon/room/treasure/trap/1silvertnt_1bronze_loot",
                "dungeon/room/treasure/trap/1silvertnt_1bronzeparalysis",
                "dungeon/room/treasure/trap/1silvertnt_1bronzetnt",
                "dungeon/room/treasure/trap/1silvertnt_1gold_loot",
                "dungeon/room/treasure/trap/1silvertnt_1goldparalysis",
                "dungeon/room/treasure/trap/1silvertnt_1silver_loot",
                "dungeon/room/treasure/trap/2bronzetnt",
                "dungeon/room/treasure/trap/2goldtnt",
                "dungeon/room/treasure/trap/2silvertnt",
                "dungeon/room/treasure/trap/empty_chest_room"};
        return trapRoomNames[getRandomInRange(1, trapRoomNames.length) - 1];
    }

    public static String getChestRoom() {
        // A 1-in-100 roll is made before the regular list is consulted, so this room is never part
        // of the uniform pick below.
        if (getRandomInRange(1, 100) == 1) {
            return "dungeon/room/treasure/small_room_end_mihnslime";
        }
        String[] chestRoomNames = new String[]{
                "dungeon/room/treasure/1bronze_1gold_loot",
                "dungeon/room/treasure/1bronze_chest_loot",
                "dungeon/room/treasure/1bronze_right_loot",
                "dungeon/room/treasure/1bronze_silver_loot",
                "dungeon/room/treasure/1gold_1bronze_loot",
                "dungeon/room/treasure/1gold_1silver_loot",
                "dungeon/room/treasure/1gold_chest_right_loot",
                "dungeon/room/treasure/1gold_chest_loot",
                "dungeon/room/treasure/1silver_1gold_loot",
                "dungeon/room/treasure/1silver_chest_right_loot",
                "dungeon/room/treasure/1silver_chest_loot",
                "dungeon/room/treasure/2bronze_chest_loot",
                "dungeon/room/treasure/2gold_chest_loot",
                "dungeon/room/treasure/2silver_chest_loot",};

        return chestRoomNames[getRandomInRange(1, chestRoomNames.length) - 1];
    }

    /**
     * Names here must match keys in UNIQUE_SKILL_MAP. A name without a key gets null from a
     * lookup.
     */
    private static final String[] UNIQUE_SKILL = {
            "OBSERVER", "REAPER", "SEER", "FIGHTER", "SHADOW_STRIKER", "SNIPER", "SURVIVOR", "TUNER", "GOURMAND", "ANTI_SKILL",
            "CHOSEN_ONE", "COMMANDER", "COOK", "ENGORGER", "GUARDIAN", "MARTIAL_MASTER", "MATHEMATICIAN"
    };
    /**
     * Names here must match keys in EXTRA_SKILL_MAP. The lookup goes by these strings, not by the
     * registry field names.
     */
    private static final String[] EXTRA_SKILL = {
            "ALL_SEEING_EYE", "STRENGTHEN_BODY", "STEEL_STRENGTH", "BLACK_FLAME", "ULTRA_INSTINCT", "HEAVENLY_EYE", "MAGIC_JAMMING", "ULTRA_REGENERATION"
    };

    /**
     * Filled once in the static block below, when the class is initialized. The map is not changed
     * anywhere after that.
     */
    private static final Map<String, RegistryObject<? extends Skill>> UNIQUE_SKILL_MAP = new HashMap<>();
    static {
        UNIQUE_SKILL_MAP.put("OBSERVER", UniqueSkills.OBSERVER);
        UNIQUE_SKILL_MAP.put("REAPER", UniqueSkills.REAPER);
        UNIQUE_SKILL_MAP.put("SEER", UniqueSkills.SEER);
        UNIQUE_SKILL_MAP.put("FIGHTER", UniqueSkills.FIGHTER);
        UNIQUE_SKILL_MAP.put("SHADOW_STRIKER", UniqueSkills.SHADOW_STRIKER);
        UNIQUE_SKILL_MAP.put("SNIPER", UniqueSkills.SNIPER);
        UNIQUE_SKILL_MAP.put("SURVIVOR", UniqueSkills.SURVIVOR);
        UNIQUE_SKILL_MAP.put("TUNER", UniqueSkills.TUNER);
        UNIQUE_SKILL_MAP.put("GOURMAND", UniqueSkills.GOURMAND);
        UNIQUE_SKILL_MAP.put("ANTI_SKILL", UniqueSkills.ANTI_SKILL);
        UNIQUE_SKILL_MAP.put("CHOSEN_ONE", UniqueSkills.CHOSEN_ONE);
        UNIQUE_SKILL_MAP.put("COMMANDER", UniqueSkills.COMMANDER);
        UNIQUE_SKILL_MAP.put("COOK", UniqueSkills.COOK);
        UNIQUE_SKILL_MAP.put("ENGORGER", UniqueSkills.ENGORGER);
        UNIQUE_SKILL_MAP.put("GUARDIAN", UniqueSkills.GUARDIAN);
        UNIQUE_SKILL_MAP.put("MARTIAL_MASTER", UniqueSkills.MARTIAL_MASTER);
        UNIQUE_SKILL_MAP.put("MATHEMATICIAN", UniqueSkills.MATHEMATICIAN);
       }

    private static final Map<String, RegistryObject<? extends Skill>> EXTRA_SKILL_MAP = new HashMap<>();
    static {
        EXTRA_SKILL_MAP.put("ALL_SEEING_EYE", ExtraSkills.ALL_SEEING_EYE);
        EXTRA_SKILL_MAP.put("STRENGTHEN_BODY", ExtraSkills.STRENGTHEN_BODY);
        EXTRA_SKILL_MAP.put("STEEL_STRENGTH", ExtraSkills.STEEL_STRENGTH);
        EXTRA_SKILL_MAP.put("BLACK_FLAME", ExtraSkills.BLACK_FLAME);
        EXTRA_SKILL_MAP.put("ULTRA_INSTINCT", ExtraSkills.ULTRA_INSTINCT);
        EXTRA_SKILL_MAP.put("HEAVENLY_EYE", ExtraSkills.HEAVENLY_EYE);
        EXTRA_SKILL_MAP.put("MAGIC_JAMMING", ExtraSkills.MAGIC_JAMMING);
        // The key does not match the registry field name, so lookups must use the string key, not
        // the field name.
        EXTRA_SKILL_MAP.put("ULTRA_REGENERATION", ExtraSkills.ULTRASPEED_REGENERATION);
    }



}
