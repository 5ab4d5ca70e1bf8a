/*
 * Builds a multi-floor dungeon from saved structure templates in a destination level and fills it
 * with mobs. generateDungeon places the anchor, lobby, floor-95 shop and boss-rush wing, then
 * calls placeStairs; placeStairs drops one floor and calls generateMaze, whose MatrixTraversal
 * function list drives the hallway, room, corner, junction and stairs placers, and each stairs
 * step starts the next floor the same way. Every placer moves a shared MutableBlockPos cursor
 * (position, direction string, rotation settings, floor count, stairs flag), and branches save and
 * restore it so the next piece lines up. Ordinary mobs are queued through addFloorEntity into the
 * static entitySpecifications list and created afterwards by spawnAllEntities, while bosses spawn
 * at once and are made elite through the EP capability. Public static fields (spawn switches,
 * trial_room, door positions, maze parameters) carry state between calls, so the order in which
 * generateDungeon calls things matters.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.ITensuraEPCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.data.pack.EntityEPCount;
import com.github.manasmods.tensura.data.pack.TensuraData;
import com.github.manasmods.tensura.entity.BarghestEntity;
import com.github.manasmods.tensura.entity.BulldeerEntity;
import com.github.manasmods.tensura.entity.DirewolfEntity;
import com.github.manasmods.tensura.entity.DragonPeacockEntity;
import com.github.manasmods.tensura.entity.GiantAntEntity;
import com.github.manasmods.tensura.entity.GiantBatEntity;
import com.github.manasmods.tensura.entity.HornedRabbitEntity;
import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.entity.HoverLizardEntity;
import com.github.manasmods.tensura.entity.LeechLizardEntity;
import com.github.manasmods.tensura.entity.OneEyedOwlEntity;
import com.github.manasmods.tensura.entity.SlimeEntity;
import com.github.manasmods.tensura.entity.human.MarkLaurenEntity;
import com.github.manasmods.tensura.entity.human.ShinRyuseiEntity;
import com.github.manasmods.tensura.entity.human.ShinjiTanimuraEntity;
import com.github.manasmods.tensura.menu.RaceSelectionMenu;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.Talvovo.trbeyond.Database;
import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.block.DungeonAnchor;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.block.entity.AnchorBlockEntity;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.commands.ClearDungeonCommand;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.EvilCentipedeBossEntity;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.LivingArmorEntity;
import io.github.Talvovo.trbeyond.entity.custom.MageEntity;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.entity.custom.OgreLordEntity;
import io.github.Talvovo.trbeyond.entity.custom.OgreSubEntity;
import io.github.Talvovo.trbeyond.entity.custom.ScarletSlimeEntity;
import io.github.Talvovo.trbeyond.entity.custom.SkullNightEntity;
import io.github.Talvovo.trbeyond.entity.custom.TempestSerpentBossEntity;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.DoorRefreshManager;
import io.github.Talvovo.trbeyond.util.DungeonEntitiesSpecfications;
import io.github.Talvovo.trbeyond.util.FunctionSpecifications;
import io.github.Talvovo.trbeyond.util.MatrixTraversal;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Generation works through static methods and static fields, so values set during one build stay
 * in place for the next call unless generateDungeon resets them. Compass words in these comments
 * follow the pairing blockPosByDirection makes between direction strings and offset calls:
 * m_122030_ east, m_122025_ west, m_122020_ south, m_122013_ north; left and right are taken
 * relative to the cursor's direction of travel.
 */
public class BeyondTeleporter {
    /**
     * When true, addFloorEntity returns before queueing anything. generateDungeon clears it at the
     * start, placeStairs sets it only for the floor-10 staircase run and then restores the earlier
     * value, and it is left true after a build when the MOBS_SPAWN_WITH_DUNGEON gamerule is off.
     */
    public static boolean STOPSPAWNS = false;
    /**
     * Gates the whole boss-rush wing in placeAllBossRooms and, in placeBossRoom, adds an extra
     * cursor shift after the stone boss room; it starts true and no method in this class assigns
     * it.
     */
    public static boolean BossRush = true;
    private BlockPos thisPos = BlockPos.f_121853_;
    private boolean insideDimension = false;
    /**
     * Queue of mobs to create once the structures exist; addFloorEntity creates the list on first
     * use, so it can still be null when spawnAllEntities runs, which then does nothing.
     */
    public static List<DungeonEntitiesSpecfications> entitySpecifications;
    /**
     * Number of addFloorEntity calls skipped between two queued entries; 0 queues on every call.
     */
    public static int SPAWN_FREQUENCY = 0;
    /**
     * Countdown for SPAWN_FREQUENCY, reset to it at the start of generateDungeon and again after
     * every queued entry.
     */
    public static int entitySpawnFrequency;
    /**
     * Both door fields start at fixed coordinates and are replaced in generateDungeon by positions
     * derived from the shop structure; the door checks compare against the copies saved in
     * DungeonSaveData, not these fields.
     */
    public static BlockPos BackToLobbyDoor = new BlockPos(-28, 192, 15);
    public static BlockPos BackToLastKnownLocationDoor = new BlockPos(-17, 192, -2);
    public static List<BlockPos> floor95doors = new ArrayList<>();
    /**
     * Overwritten in generateDungeon with the same position that is saved through
     * setFloor95ShopPos.
     */
    public static BlockPos Floor95ShopPos = new BlockPos(-17, 191, 0);
    /**
     * Template paths for fixed hallway pieces. Many placers test these strings with
     * contains("forest") and add extra offsets when it matches, so changing a path to one
     * containing that word moves the pieces placed from it.
     */
    public static String TJUNCTION = "dungeon/hallway/thin_hallway_t";
    public static String CORNERHALLWAY = "dungeon/hallway/thin_hallway_corner";
    public static String LEFTSIDEROOM_HALLWAY = "dungeon/hallway/1doorwayleft-thin";
    public static String RIGHTSIDEROOM_HALLWAY = "dungeon/hallway/1doorwayright-thin";
    public static String BOTHSIDEROOM_HALLWAY = "dungeon/hallway/2doorway-thin";
    public static String STAIRS = "dungeon/stairs/small_stairs";

    /**
     * Read only by placeThinHallways: while true, the hallway segments it lays queue no entity.
     * generateDungeon turns it on for the boss-rush wing, off for the maze, and on again when the
     * gamerule disables dungeon mobs.
     */
    public static boolean DontSpawnEntities = false;
    /**
     * Switches getSmallRoomEnd to the four trial rooms; place2wayHallway sets it just before its
     * placeDeadendRoom calls and clears it right after, which is the only place it becomes true.
     */
    public static boolean trial_room = false;

    /**
     * Maze size and branching chances passed to every MatrixTraversal built in generateMaze;
     * generateDungeon replaces them with ClearDungeonCommand's values after a clear that followed
     * createdungeon.
     */
    public static int NUM_STRUCTURES = 30;
    public static double LOOPBACK_PROB = 0.75;
    public static double DEADEND_PROB = 0.60;

    /**
     * Teleport target inside the boss-rush wing, set in placeAllBossRooms from the copied cursor's
     * start.
     */
    public static BlockPos TeleportPlayerToBossRush;
    /**
     * Set by every placeBossRoom call to the exit door 53 blocks ahead of that room's base point,
     * so after a build it holds the door of the last stone boss room placed; checkBossRushDoor
     * returns false while it is null.
     */
    public static BlockPos BossRushTeleporterDoor = null;
    /**
     * Entry door of the boss-rush wing, set in placeAllBossRooms; checkDontLetThisDoorOpen matches
     * against it and returns false while it is null.
     */
    public static BlockPos DontLetThisDoorOpen = null;

    /**
     * Rolls 1..100 against thinHallwayTrapChance: with a chance of 10, rolls 1 to 10 give the trap
     * piece, so about one call in ten. Each call rolls again, so callers that need one path for
     * several pieces must keep the returned string, as presetMaze_1 does.
     */
    public static String THIN_HALLWAY() {
        return getRandomInRange(1, 100) <= ServerConfig.INSTANCE.dungeonConfig.thinHallwayTrapChance.get() ? GetThinHallwayTrap() : "dungeon/hallway/thin_hallway";
    }

    /**
     * The first roll picks a trap piece with longThinHallwayTrapChance percent odds; otherwise a
     * second roll of 1..20 returns the plain long hallway on 3..20 (18 in 20) and one of the three
     * visual variants on 1 or 2.
     */
    public static String LONG_THIN_HALLWAY() {
        return getRandomInRange(1, 100) <= ServerConfig.INSTANCE.dungeonConfig.longThinHallwayTrapChance.get() ? GetLongThinHallwayTrap() : getRandomInRange(1, 20) >= 3 ? "dungeon/hallway/long_thin_hallway" : GetLongThinHallwayVar();
    }

    /**
     * Same scheme as THIN_HALLWAY with hallwayEndTrapChance: a roll at or under the chance returns
     * one of the four end-piece traps, otherwise the plain end piece.
     */
    public static String THIN_HALLWAY_END() {
        return getRandomInRange(1, 100) <= ServerConfig.INSTANCE.dungeonConfig.hallwayEndTrapChance.get() ? getThinHallwayEndTrap() : "dungeon/hallway/thin_hallway_end";
    }

    /**
     * Kept as a separate entry point so callers name the role; the result depends on trial_room
     * and on two config chances read by getSmallRoomEnd.
     */
    public static String DEADEND_ROOM() {
        return getSmallRoomEnd();
    }

    /**
     * A roll of 1 or 2 out of 100 returns one of two trap rooms with equal odds; otherwise a roll
     * of 1..20 returns small_room_2 on 3..20 and one of three visual variants on 1 or 2, so about
     * 1.8 percent of calls land on each variant.
     */
    public static String ONEWAY_ROOM() {
        return getRandomInRange(1, 100) <= 2 ? (getRandomInRange(1, 2) == 1 ? "dungeon/room/trap/small_room_rotatingfloors" : "dungeon/room/trap/small_room_illusionarywall") : getRandomInRange(1, 20) >= 3 ? "dungeon/room/small_room_2" : GetSmallRoom();
    }

    /**
     * Chooses the room that closes a dead end; outside trial mode the choice is driven by two
     * config percentages, inside it by a fixed six-way roll.
     */
    public static String getSmallRoomEnd() {
        if (!trial_room) {
            // Two independent rolls: the first returns the empty room when it is at most
            // emptyEndRoomChance; otherwise the second returns a chest room when it is at least
            // endRoomTrapChance. With endRoomTrapChance 20, rolls 20..100 (81 of 100) give a chest
            // room and 1..19 give a trap room.
            return getRandomInRange(1, 100) <= ServerConfig.INSTANCE.dungeonConfig.emptyEndRoomChance.get() ? "dungeon/room/small_room_end" : getRandomInRange(1, 100) >= ServerConfig.INSTANCE.dungeonConfig.endRoomTrapChance.get() ? getChestRoom() : getDeadendTrapRoom();
        } else {
            // Trial rooms: bronze 1/6, gold 2/6, silver 2/6, stellar 1/6
            int prob = getRandomInRange(1, 6);
            // Each trial room maps to a fixed set of roll values, so the odds change only by
            // editing these comparisons.
            if (prob == 1) {
                return "dungeon/room/trial_bronze";
            } else if (prob == 2 || prob == 3) {
                return "dungeon/room/trial_gold";
            } else if (prob == 4 || prob == 5) {
                return "dungeon/room/trial_silver";
            } else if (prob == 6) {
                return "dungeon/room/trial_stellar";
            }
            return "dungeon/room/trial_bronze";
        }
    }

    /**
     * Visual variants of the small room used by ONEWAY_ROOM on its rarer branch.
     */
    public static String GetSmallRoom() {
        String[] roomNames = new String[]{
                "dungeon/room/visual_variations/small_room_var2",
                "dungeon/room/visual_variations/small_room_var3",
                "dungeon/room/visual_variations/small_room_var4"};
        // getRandomInRange(1, length) - 1 yields 0..length-1, so every slot has the same chance;
        // with three names each has one in three.
        return roomNames[getRandomInRange(1, roomNames.length) - 1];
    }

    /**
     * With one entry the draw always returns index 0; adding names to the array widens the choice
     * with no other change.
     */
    public static String GetThinHallwayTrap() {
        String[] hallwayRoomNames = new String[]{
                "dungeon/hallway/trap/thin_hallway_trap"};
        return hallwayRoomNames[getRandomInRange(1, hallwayRoomNames.length) - 1];
    }

    /**
     * Trap versions of the long hallway; each array slot has the same chance, so the odds of a
     * path follow how many slots hold it.
     */
    public static String GetLongThinHallwayTrap() {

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
        // Same index scheme as GetSmallRoom over the twenty slots of the array.
        return hallwayRoomNames[getRandomInRange(1, hallwayRoomNames.length) - 1];
    }

    /**
     * Three visual variants chosen with equal odds when LONG_THIN_HALLWAY's 1..20 roll comes up 1
     * or 2.
     */
    public static String GetLongThinHallwayVar() {
        String[] hallwayRoomNames = new String[]{
                "dungeon/hallway/long_hallway_visual_variations/long_thin_hallway_var1",
                "dungeon/hallway/long_hallway_visual_variations/long_thin_hallway_var2",
                "dungeon/hallway/long_hallway_visual_variations/long_thin_hallway_var3"};
        return hallwayRoomNames[getRandomInRange(1, hallwayRoomNames.length) - 1];
    }

    /**
     * Trap end pieces, chosen with equal odds when THIN_HALLWAY_END's trap roll succeeds.
     */
    public static String getThinHallwayEndTrap() {
        String[] trapRoomNames = new String[]{
                "dungeon/hallway/trap/thin_hallway_end_illusionary_bronze",
                "dungeon/hallway/trap/thin_hallway_end_illusionary_silver",
                "dungeon/hallway/trap/thin_hallway_end_illusionary_gold",
                "dungeon/hallway/trap/thin_hallway_end_trap2"};
        return trapRoomNames[getRandomInRange(1, trapRoomNames.length) - 1];
    }

    /**
     * Trapped treasure rooms returned by getSmallRoomEnd when its second roll is below
     * endRoomTrapChance; each slot is equally likely.
     */
    public static String getDeadendTrapRoom() {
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
        // Same index scheme: getRandomInRange(1, length) - 1 over the whole array.
        return trapRoomNames[getRandomInRange(1, trapRoomNames.length) - 1];
    }

    /**
     * Treasure rooms returned by getSmallRoomEnd when its second roll is at or above
     * endRoomTrapChance.
     */
    public static String getChestRoom() {
        // A 1-in-100 roll returns the slime room before the list is built, so each of the 14
        // listed rooms gets 99/100 divided by 14 of the calls, a little over 7 percent each.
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
     * Name pool for the unique skill a boss receives; assignRandomSkill draws one name and looks
     * it up in UNIQUE_SKILL_MAP, so each name here needs a key there or the draw grants nothing.
     */
    private static final String[] UNIQUE_SKILL = {
            "OBSERVER", "REAPER", "SEER", "FIGHTER", "SHADOW_STRIKER", "SNIPER", "SURVIVOR", "TUNER", "GOURMAND", "ANTI_SKILL",
            "CHOSEN_ONE", "COMMANDER", "COOK", "ENGORGER", "GUARDIAN", "MARTIAL_MASTER", "MATHEMATICIAN"
    };
    /**
     * Name pool for the extra skill a boss receives; each entry must match a key in
     * EXTRA_SKILL_MAP.
     */
    private static final String[] EXTRA_SKILL = {
            "ALL_SEEING_EYE", "STRENGTHEN_BODY", "STEEL_STRENGTH", "BLACK_FLAME", "ULTRA_INSTINCT", "HEAVENLY_EYE", "MAGIC_JAMMING", "ULTRA_REGENERATION"
    };

    /**
     * Resolves a UNIQUE_SKILL name to its registry entry; filled once by the static block below
     * when the class loads.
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

    /**
     * Resolves an EXTRA_SKILL name to its registry entry, filled by the static block below.
     */
    private static final Map<String, RegistryObject<? extends Skill>> EXTRA_SKILL_MAP = new HashMap<>();
    static {
        EXTRA_SKILL_MAP.put("ALL_SEEING_EYE", ExtraSkills.ALL_SEEING_EYE);
        EXTRA_SKILL_MAP.put("STRENGTHEN_BODY", ExtraSkills.STRENGTHEN_BODY);
        EXTRA_SKILL_MAP.put("STEEL_STRENGTH", ExtraSkills.STEEL_STRENGTH);
        EXTRA_SKILL_MAP.put("BLACK_FLAME", ExtraSkills.BLACK_FLAME);
        EXTRA_SKILL_MAP.put("ULTRA_INSTINCT", ExtraSkills.ULTRA_INSTINCT);
        EXTRA_SKILL_MAP.put("HEAVENLY_EYE", ExtraSkills.HEAVENLY_EYE);
        EXTRA_SKILL_MAP.put("MAGIC_JAMMING", ExtraSkills.MAGIC_JAMMING);
        // The key stays ULTRA_REGENERATION to match the name in EXTRA_SKILL, while the value is
        // the ULTRASPEED_REGENERATION registry entry.
        EXTRA_SKILL_MAP.put("ULTRA_REGENERATION", ExtraSkills.ULTRASPEED_REGENERATION);
    }


    /**
     * Builds the whole dungeon on the first call and returns true; when the block at the anchor
     * spot already passes the GENERATED check it returns false and places nothing. Everything,
     * including the recursive maze over all floors, is built inside this one call, and queued mobs
     * are spawned at its end.
     */
    public static Boolean generateDungeon(ServerLevel currentWorld, ServerLevel destinationWorld) {
        // Resets spawn suppression and the skip countdown so a previous build or gamerule setting
        // does not carry into this one.
        STOPSPAWNS = false;
        entitySpawnFrequency = SPAWN_FREQUENCY;
        // After a clear that followed createdungeon, the size and probability fields take the
        // command's values; dungeonCleared is reset once this block has been checked.
        if (ClearDungeonCommand.dungeonCleared && ClearDungeonCommand.createDungeon) {
            // The command's size and probabilities replace the current maze parameters and stay in
            // effect for later builds too, since these are static fields.
            NUM_STRUCTURES = ClearDungeonCommand.NUM_STRUCTURES;
            LOOPBACK_PROB = ClearDungeonCommand.LOOPBACK_PROB;
            DEADEND_PROB = ClearDungeonCommand.DEADEND_PROB;
            ClearDungeonCommand.dungeonCleared = false;
            ClearDungeonCommand.createDungeon = false;
        }
        // Cleared even when the branch above did not run, so a clear without a following
        // createdungeon leaves the maze parameters unchanged.
        ClearDungeonCommand.dungeonCleared = false;
        // Origin of the dungeon; the anchor sits at this point moved by m_6630_(20), and every
        // other fixed position below is offset from the anchor.
        int[] coords = {0, 120, 0}; //Dungeon origin coordinates


        int x2 = coords[0];
        int y2 = coords[1];
        int z2 = coords[2];
        BlockPos destinationPos = new BlockPos(x2, y2, z2);

        //Destination Block Pos
        destinationPos = destinationPos.m_6630_(20);

        // The block state at the anchor spot decides whether to build; the anchor block placed at
        // this same position further down is what this check reads on later calls.
        BlockState state = destinationWorld.m_8055_(destinationPos);
        // Only the first build messages players, places blocks and spawns mobs; the else path
        // returns false.
        if (!state.m_61138_(DungeonAnchor.GENERATED)) {
            // Every player on the server gets the gold generation message, not only players in
            // either level.
            currentWorld.m_7654_().m_6846_().m_11314_().forEach(player -> {
                player.m_213846_(Component.m_237115_("trbeyond.message.generation")
                        .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)));
            });

            // The anchor goes in first so its block entity exists when setCurrentFloor is called
            // next.
            destinationWorld.m_46597_(destinationPos, BeyondBlocks.DUNGEON_ANCHOR.get().m_49966_());

            //Set Anchor Tile Entity
            BlockEntity blockEntity2 = destinationWorld.m_7702_(destinationPos); //Get the anchor's BlockEntity
            // Only an AnchorBlockEntity gets its floor set to 0; any other block entity at the
            // spot is left alone.
            if (blockEntity2 instanceof AnchorBlockEntity anchor) { //If its the right class
                anchor.setCurrentFloor(0);
            }

            // placeStructure loads templates through this manager by path; a path with no template
            // is skipped without an error.
            StructureTemplateManager manager = destinationWorld.m_215082_();
            // Lobby settings: no mirror, no rotation and m_74392_(false).
            StructurePlaceSettings placeSettings = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                    .m_74379_(Rotation.NONE).m_74392_(false);

            // Lobby origin: 25 by m_6625_ from the anchor in two steps, then 3 west (written as
            // -12+15).
            BlockPos pos1 = destinationPos.m_6625_(20);
            pos1 = pos1.m_6625_(5);
            pos1 = pos1.m_122025_(-12+15);
            placeStructure(manager, destinationWorld, pos1, "dungeon/room/lobby1new", placeSettings);
            // The second lobby half sits 27 north of the first so the two templates join.
            BlockPos pos2 = pos1.m_122013_(27);
            placeStructure(manager, destinationWorld, pos2, "dungeon/room/lobby2new", placeSettings);

            pos1.m_122030_(17).m_6630_(5);
            pos2.m_122030_(17).m_6630_(5);

            // Fresh settings for the shop so later rotation changes to them do not touch the lobby
            // settings.
            StructurePlaceSettings placeSettings95Floor = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                    .m_74379_(Rotation.NONE).m_74392_(false);

            String direction = "west";
            // Saved lobby position: the anchor moved 24 by m_6625_, 15 north and 9 east (17-8).
            DungeonSaveData.getOverworld(destinationWorld).setLobbyPos(destinationPos.m_6625_(24).m_122013_(15).m_122030_(17-8));

            // Shop origin: the anchor moved 50 by m_6630_, 29 west and 2 north; both restaurant
            // halves and the shop doors are derived from this point.
            BlockPos floor95ShopSpawn = destinationPos.m_6630_(50).m_122025_(29).m_122013_(2);

            placeStructure(manager, destinationWorld, floor95ShopSpawn, "dungeon/room/restaurant_1_best", placeSettings95Floor);
            // Second restaurant half 30 east of the first; m_122020_(-0) leaves the position
            // unchanged.
            placeStructure(manager, destinationWorld, floor95ShopSpawn.m_122020_(-0).m_122030_(30), "dungeon/room/restaurant_2_best", placeSettings95Floor);


            // The static field and the saved data receive the same point: shop origin moved 3 by
            // m_6630_, 3 east and 3 south.
            Floor95ShopPos = floor95ShopSpawn.m_6630_(3).m_122030_(3).m_122020_(3);
            DungeonSaveData.getOverworld(destinationWorld).setFloor95ShopPos(floor95ShopSpawn.m_6630_(3).m_122030_(3).m_122020_(3));

            // Lobby door at the shop origin moved 2 by m_6630_, 1 east and 17 south; the return
            // door at 2 by m_6630_ and 12 east.
            BackToLobbyDoor = floor95ShopSpawn.m_6630_(2).m_122030_(1).m_122020_(17);
            BackToLastKnownLocationDoor = floor95ShopSpawn.m_6630_(2).m_122030_(12).m_122020_(0);

            // Saved because checkLobbyOrLastKnownLocationDoor reads the door positions from
            // DungeonSaveData rather than from the static fields.
            DungeonSaveData.getOverworld(destinationWorld).setBackToLobbyDoor(BackToLobbyDoor);
            DungeonSaveData.getOverworld(destinationWorld).setBackToLastKnownLocationDoor(BackToLastKnownLocationDoor);

            // The lobby door faces north turned CLOCKWISE_90 and the return door faces north;
            // either one is skipped if its three-block column is not empty.
            placeDungeonUnlockerBlockWithRotation(destinationWorld, BackToLobbyDoor, Rotation.CLOCKWISE_90, true);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, BackToLastKnownLocationDoor, Rotation.NONE, true);

            // COUNTERCLOCKWISE_90 is the rotation every other placer gives south-going pieces,
            // matching direction = "south" below.
            placeSettings95Floor = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                    .m_74379_(Rotation.COUNTERCLOCKWISE_90).m_74392_(false);
            direction = "south";

            // First maze hallway: the anchor moved 25 by m_6625_, 7 east and 37 south.
            pos1 = destinationPos.m_6625_(25).m_122030_(7).m_122020_(37);
            placeStructure(manager, destinationWorld, pos1, THIN_HALLWAY(), placeSettings95Floor);
            // The cursor every later placer moves; it starts on this hallway heading south with
            // the south rotation.
            MutableBlockPos previousHallwayPos = new MutableBlockPos(pos1, placeSettings95Floor, direction);

            // Hallways of the boss-rush wing queue no mobs; its bosses spawn directly and are not
            // affected by this flag.
            DontSpawnEntities = true;
            // The wing is laid from previousHallwayPos.copy() moved 50 by m_6630_, and that copy
            // is the cursor the boss rooms move.
            placeAllBossRooms(manager, destinationWorld, previousHallwayPos);

            // Turned off again so the maze floors queue hallway mobs.
            DontSpawnEntities = false;
            // Starts the floor chain: placeStairs sets a staircase after the first hallway and
            // calls generateMaze for the next floor, and deeper floors are built recursively
            // before this call returns.
            placeStairs(previousHallwayPos, manager, destinationWorld);

            // With the gamerule off, the mobs queued during the build are never spawned, and
            // STOPSPAWNS stays true afterwards so later addFloorEntity calls queue nothing.
            if (currentWorld.m_46469_().m_46207_(BeyondGamerules.MOBS_SPAWN_WITH_DUNGEON) == false){
                DontSpawnEntities = true;
                STOPSPAWNS = true;
            } else {
                // Runs only after every structure exists, so the queued mobs land inside finished
                // rooms and hallways.
                spawnAllEntities();
            }

            //Mark the dungeon as generated in the overworld's saved data
            DungeonSaveData.getOverworld(currentWorld).setLoaded(true);

            // Reported as a fresh build; the loaded flag was saved just before.
            return true;
        }


        // Reached when the anchor spot already passes the GENERATED check.
        return false;
    }

    /**
     * Places the four-slice plain boss room ahead of the cursor, spawns Gozul in front of the
     * entrance, and moves the cursor 51 ahead and 2 to the right so the next hallway starts at the
     * room's far side; the direction string and settings are not changed.
     */
    static void placePlainBossRoom(StructureTemplateManager manager, ServerLevel destinationWorld,
            MutableBlockPos previousHallwayPos) {
        BlockPos basePos = previousHallwayPos.pos;
        Direction dir;
        // An unknown direction string falls back to WEST, the same layout as "west".
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            dir = Direction.WEST;
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            dir = Direction.SOUTH;
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            dir = Direction.NORTH;
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            dir = Direction.EAST;
        } else {
            dir = Direction.WEST;
        }
        // Slice rotation is dir turned by CLOCKWISE_90 and converted by
        // BeyondDungeon.getRotFromFacing; m_74392_(true) differs from the hallway settings, which
        // use false.
        StructurePlaceSettings settings = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(dir))).m_74392_(true);
        BlockPos slicePos = null;
        // prob is 1, so every branch below takes the spawnGozul call.
        int prob = 1;
        //First slice, plus the boss in front of the entrance
        if (dir == Direction.WEST) {
            slicePos = basePos.m_122025_(27).m_122013_(24);
            if (prob == 1) {
                spawnGozul(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        } else if (dir == Direction.EAST) {
            slicePos = basePos.m_122030_(27).m_122020_(24);
            if (prob == 1) {
                spawnGozul(destinationWorld, basePos.m_122030_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122030_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        } else if (dir == Direction.NORTH) {
            slicePos = basePos.m_122013_(27).m_122030_(24);
            if (prob == 1) {
                spawnGozul(destinationWorld, basePos.m_122013_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122013_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        } else if (dir == Direction.SOUTH) {
            slicePos = basePos.m_122020_(27).m_122025_(24);
            if (prob == 1) {
                spawnGozul(destinationWorld, basePos.m_122020_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122020_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        } else {
            slicePos = basePos.m_122025_(27).m_122013_(24);
            if (prob == 1) {
                spawnGozul(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        }
        placeStructure(manager, destinationWorld, slicePos, "dungeon/plain_boss_room/part1", settings);

        // Slice 2 keeps the 24-block right offset and moves to 52 ahead, giving a second column 25
        // blocks past slice 1.
        if (dir == Direction.WEST) {
            slicePos = basePos.m_122025_(52).m_122013_(24);
        } else if (dir == Direction.EAST) {
            slicePos = basePos.m_122030_(52).m_122020_(24);
        } else if (dir == Direction.NORTH) {
            slicePos = basePos.m_122013_(52).m_122030_(24);
        } else if (dir == Direction.SOUTH) {
            slicePos = basePos.m_122020_(52).m_122025_(24);
        } else {
            slicePos = basePos.m_122025_(52).m_122013_(24);
        }
        placeStructure(manager, destinationWorld, slicePos, "dungeon/plain_boss_room/part2", settings);

        // Slice 3 sits 27 ahead and 3 to the left, so slices 1 and 3 form the near row on both
        // sides of the entrance line.
        if (dir == Direction.WEST) {
            slicePos = basePos.m_122025_(27).m_122020_(3);
        } else if (dir == Direction.EAST) {
            slicePos = basePos.m_122030_(27).m_122013_(3);
        } else if (dir == Direction.NORTH) {
            slicePos = basePos.m_122013_(27).m_122025_(3);
        } else if (dir == Direction.SOUTH) {
            slicePos = basePos.m_122020_(27).m_122030_(3);
        } else {
            slicePos = basePos.m_122025_(27).m_122020_(3);
        }
        placeStructure(manager, destinationWorld, slicePos, "dungeon/plain_boss_room/part3", settings);

        // Slice 4 sits 52 ahead and 3 to the left, completing the 2 by 2 layout.
        if (dir == Direction.WEST) {
            slicePos = basePos.m_122025_(52).m_122020_(3);
        } else if (dir == Direction.EAST) {
            slicePos = basePos.m_122030_(52).m_122013_(3);
        } else if (dir == Direction.NORTH) {
            slicePos = basePos.m_122013_(52).m_122025_(3);
        } else if (dir == Direction.SOUTH) {
            slicePos = basePos.m_122020_(52).m_122030_(3);
        } else {
            slicePos = basePos.m_122025_(52).m_122020_(3);
        }
        placeStructure(manager, destinationWorld, slicePos, "dungeon/plain_boss_room/part4", settings);

        //Move the hallway cursor past the room
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(51).m_122013_(2);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(51).m_122030_(2);
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(51).m_122020_(2);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(51).m_122025_(2);
        }
    }

    /**
     * Places the four-slice swamp boss room and the tempest serpent, then moves the cursor 50
     * ahead with no sideways shift and no change of direction.
     */
    static void placeSwampBossRoom(StructureTemplateManager manager, ServerLevel destinationWorld,
            MutableBlockPos previousHallwayPos) {
        BlockPos basePos = previousHallwayPos.pos;
        Direction dir;
        // Base point heading west: 3 south, m_6630_(2) and 9 west of the cursor; the serpent
        // spawns 10 further west with another m_6630_(2). Each branch mirrors this for its own
        // direction.
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            dir = Direction.WEST;
            basePos = previousHallwayPos.pos.m_122020_(3).m_6630_(2).m_122025_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            dir = Direction.SOUTH;
            basePos = previousHallwayPos.pos.m_122030_(3).m_6630_(2).m_122020_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122020_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            dir = Direction.NORTH;
            basePos = previousHallwayPos.pos.m_122025_(3).m_6630_(2).m_122013_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122013_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            dir = Direction.EAST;
            basePos = previousHallwayPos.pos.m_122013_(3).m_6630_(2).m_122030_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122030_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        } else {
            dir = Direction.WEST;
            basePos = previousHallwayPos.pos.m_122020_(3).m_6630_(2).m_122025_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        }
        // Same rotation rule as the plain room: dir turned CLOCKWISE_90, mapped through
        // BeyondDungeon.getRotFromFacing.
        StructurePlaceSettings settings = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(dir))).m_74392_(true);

        //Sideways offsets of the four room slices
        int[] sideways = {26, 10, -6, -22};
        String[] names = {"swamp_bossroom1", "swamp_bossroom2", "swamp_bossroom3", "swamp_bossroom4"};
        for (int i = 0; i < 4; i++) {
            // Each slice starts at basePos.m_121955_(dir.m_122436_()), moves sideways[i] with
            // m_5484_ along dir turned CLOCKWISE_90, then 15 along dir, then m_6625_(2). The
            // sideways values 26, 10, -6 and -22 are 16 apart.
            BlockPos slicePos = basePos.m_121955_(dir.m_122436_())
                    .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), sideways[i]).m_5484_(dir, 15).m_6625_(2);
            // Slice 2 moves 8 more sideways (south when heading west) on top of its base offset.
            if (i == 1) {
                if (dir == Direction.WEST) {
                    slicePos = slicePos.m_122020_(8);
                } else if (dir == Direction.EAST) {
                    slicePos = slicePos.m_122013_(8);
                } else if (dir == Direction.SOUTH) {
                    slicePos = slicePos.m_122030_(8);
                } else if (dir == Direction.NORTH) {
                    slicePos = slicePos.m_122025_(8);
                }
            }
            // Slice 3 moves 25 ahead and 7 more sideways (m_122013_(-7) when heading west),
            // starting a second row.
            if (i == 2) {
                if (dir == Direction.WEST) {
                    slicePos = slicePos.m_122025_(25).m_122013_(-7);
                } else if (dir == Direction.EAST) {
                    slicePos = slicePos.m_122030_(25).m_122020_(-7);
                } else if (dir == Direction.SOUTH) {
                    slicePos = slicePos.m_122020_(25).m_122030_(-7);
                } else if (dir == Direction.NORTH) {
                    slicePos = slicePos.m_122013_(25).m_122025_(-7);
                }
            }
            // Slice 4 moves 25 ahead and 49 sideways; with its base of -22, that puts it 27 blocks
            // to the north side when heading west.
            if (i == 3) {
                if (dir == Direction.WEST) {
                    slicePos = slicePos.m_122025_(25).m_122013_(49);
                } else if (dir == Direction.EAST) {
                    slicePos = slicePos.m_122030_(25).m_122020_(49);
                } else if (dir == Direction.SOUTH) {
                    slicePos = slicePos.m_122020_(25).m_122025_(49);
                } else if (dir == Direction.NORTH) {
                    slicePos = slicePos.m_122013_(25).m_122030_(49);
                }
            }
            placeStructure(manager, destinationWorld, slicePos, "dungeon/swamp_boss_room/" + names[i], settings);
        }

        //Move the hallway cursor past the room
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(50);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(50);
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(50);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(50);
        }
    }

    // Boss rooms are assembled from several structure slices placed relative to the end of the previous hallway.
    static void placeDesertBossRoom(StructureTemplateManager structureManager, ServerLevel destinationWorld, MutableBlockPos mutablePos) {
        BlockPos placePos = mutablePos.pos;
        Direction direction = Direction.WEST;

        if (Objects.equals(mutablePos.direction, "west")) {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(3).m_6630_(2).m_122025_(9);
            spawnOgreLord(destinationWorld, placePos.m_122025_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "south")) {
            direction = Direction.SOUTH;
            placePos = mutablePos.pos.m_122030_(3).m_6630_(2).m_122020_(9);
            spawnOgreLord(destinationWorld, placePos.m_122020_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            direction = Direction.NORTH;
            placePos = mutablePos.pos.m_122025_(3).m_6630_(2).m_122013_(9);
            spawnOgreLord(destinationWorld, placePos.m_122013_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            direction = Direction.EAST;
            placePos = mutablePos.pos.m_122013_(3).m_6630_(2).m_122030_(9);
            spawnOgreLord(destinationWorld, placePos.m_122030_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(3).m_6630_(2).m_122025_(9);
            spawnOgreLord(destinationWorld, placePos.m_122025_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        }

        // Same rotation rule as the other boss rooms: direction turned CLOCKWISE_90 through
        // BeyondDungeon.getRotFromFacing.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(direction)))
                .m_74392_(true);

        // Same four-slice grid as the swamp room; only the extra shifts differ: 9 for slice 2 and
        // 27 ahead for slices 3 and 4.
        int[] offsetsRight = {26, 10, -6, -22};
        String[] names = {"desert_bossroom1", "desert_bossroom2", "desert_bossroom3", "desert_bossroom4"};

        for (int i = 0; i < offsetsRight.length; i++) {
            BlockPos part = placePos.m_121955_(direction.m_122436_())
                    .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), offsetsRight[i])
                    .m_5484_(direction, 15)
                    .m_6625_(2);
            // Slice 2 moves 9 more sideways, one block further than the swamp room's 8.
            if(i==1){
                if (direction == Direction.WEST) {
                    part = part.m_122020_(9);
                } else if (direction == Direction.EAST) {
                    part = part.m_122013_(9);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122030_(9);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122025_(9);
                }
            }
            // Slice 3 moves 27 ahead and 7 more sideways.
            if(i==2){
                if (direction == Direction.WEST) {
                    part = part.m_122025_(27).m_122013_(-7);
                } else if (direction == Direction.EAST) {
                    part = part.m_122030_(27).m_122020_(-7);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122020_(27).m_122030_(-7);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122013_(27).m_122025_(-7);
                }
            }
            // Slice 4 moves 27 ahead and 49 sideways, so it lines up with slice 3 in the far row.
            if(i==3){
                if (direction == Direction.WEST) {
                    part = part.m_122025_(27).m_122013_(49);
                } else if (direction == Direction.EAST) {
                    part = part.m_122030_(27).m_122020_(49);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122020_(27).m_122025_(49);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122013_(27).m_122030_(49);
                }
            }

            placeStructure(structureManager, destinationWorld, part, "dungeon/desert_boss_room/" + names[i], settings);
        }



        // The cursor ends 52 ahead and 1 to the right; an unknown direction leaves it unchanged.
        if (Objects.equals(mutablePos.direction, "west")) {
            mutablePos.pos = mutablePos.pos.m_122025_(52).m_122013_(1);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            mutablePos.pos = mutablePos.pos.m_122013_(52).m_122030_(1);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            mutablePos.pos = mutablePos.pos.m_122030_(52).m_122020_(1);
        } else if (Objects.equals(mutablePos.direction, "south")) {
            mutablePos.pos = mutablePos.pos.m_122020_(52).m_122025_(1);
        }
    }
    /**
     * Forest boss room: the evil centipede spawns 10 beyond a base point 8 ahead of the cursor
     * (one less than the desert room), four slices follow, and an exit door is placed at the far
     * side.
     */
    static void placeForestBossRoom(StructureTemplateManager structureManager, ServerLevel destinationWorld, MutableBlockPos mutablePos) {
        BlockPos placePos = mutablePos.pos;
        Direction direction = Direction.WEST;

        // Base point heading west: 3 south, m_6630_(2) and 8 west of the cursor.
        if (Objects.equals(mutablePos.direction, "west")) {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(3).m_6630_(2).m_122025_(8);
            spawnEvilCentipede(destinationWorld, placePos.m_122025_(10).m_6630_(2), true,  mutablePos.floorcount, true);

        } else if (Objects.equals(mutablePos.direction, "south")) {
            direction = Direction.SOUTH;
            placePos = mutablePos.pos.m_122030_(3).m_6630_(2).m_122020_(8);
            spawnEvilCentipede(destinationWorld, placePos.m_122020_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            direction = Direction.NORTH;
            placePos = mutablePos.pos.m_122025_(3).m_6630_(2).m_122013_(8);
            spawnEvilCentipede(destinationWorld, placePos.m_122013_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            direction = Direction.EAST;
            placePos = mutablePos.pos.m_122013_(3).m_6630_(2).m_122030_(8);
            spawnEvilCentipede(destinationWorld, placePos.m_122030_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(3).m_6630_(2).m_122025_(8);
            spawnEvilCentipede(destinationWorld, placePos.m_122025_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        }

        // Same rotation rule as the other boss rooms.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(direction)))
                .m_74392_(true);

        // Same sideways columns as the swamp and desert rooms.
        int[] offsetsRight = {26, 10, -6, -22};
        String[] names = {"forest_bossroom1", "forest_bossroom2", "forest_bossroom3", "forest_bossroom4"};

        for (int i = 0; i < offsetsRight.length; i++) {
            BlockPos part = placePos.m_121955_(direction.m_122436_())
                    .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), offsetsRight[i])
                    .m_5484_(direction, 15)
                    .m_6625_(2);
            // Slice 2 moves 8 more sideways.
            if(i==1){
                if (direction == Direction.WEST) {
                    part = part.m_122020_(8);
                } else if (direction == Direction.EAST) {
                    part = part.m_122013_(8);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122030_(8);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122025_(8);
                }
            }
            // Slice 3 moves 27 ahead and 9 more sideways, two more than the desert room's 7.
            if(i==2){
                if (direction == Direction.WEST) {
                    part = part.m_122025_(27).m_122013_(-9);
                } else if (direction == Direction.EAST) {
                    part = part.m_122030_(27).m_122020_(-9);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122020_(27).m_122030_(-9);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122013_(27).m_122025_(-9);
                }
            }
            // Slice 4 moves 27 ahead and 49 sideways.
            if(i==3){
                if (direction == Direction.WEST) {
                    part = part.m_122025_(27).m_122013_(49);
                } else if (direction == Direction.EAST) {
                    part = part.m_122030_(27).m_122020_(49);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122020_(27).m_122025_(49);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122013_(27).m_122030_(49);
                }
            }

            placeStructure(structureManager, destinationWorld, part, "dungeon/forest_boss_room/" + names[i], settings);
        }

        // The exit door is placed 53 ahead of placePos, not of the cursor; east and west doors use
        // CLOCKWISE_90 and north and south use NONE. The cursor ends 52 ahead and 1 to the right.
        if (Objects.equals(mutablePos.direction, "west")) {
            mutablePos.pos = mutablePos.pos.m_122025_(52).m_122013_(1);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122025_(53), Rotation.CLOCKWISE_90,true);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            mutablePos.pos = mutablePos.pos.m_122013_(52).m_122030_(1);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122013_(53), Rotation.NONE,true);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            mutablePos.pos = mutablePos.pos.m_122030_(52).m_122020_(1);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122030_(53), Rotation.CLOCKWISE_90,true);
        } else if (Objects.equals(mutablePos.direction, "south")) {
            mutablePos.pos = mutablePos.pos.m_122020_(52).m_122025_(1);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122020_(53), Rotation.NONE,true);
        }
    }
    /**
     * Stone boss room: a thin hallway, a dead-end room on floor 20, then fourteen slices, the
     * black spider boss, an exit door, a registered entry door and the boss-rush door position,
     * ending with the cursor moved past the room.
     */
    static void placeBossRoom(StructureTemplateManager structureManager, ServerLevel destinationWorld, MutableBlockPos mutablePos) {
            // This hallway can queue a mob; during the floor-10 run STOPSPAWNS is true and
            // addFloorEntity drops it.
            placeThinHallways(structureManager, destinationWorld, mutablePos, 1, THIN_HALLWAY());
            // On floor 20 a dead-end room comes between the hallway and the boss room, and
            // placeDeadendRoom moves the cursor 11 further ahead first.
            if(mutablePos.floorcount==20){
                placeDeadendRoom(structureManager, destinationWorld, mutablePos);
            }

        BlockPos placePos = mutablePos.pos;
        Direction direction = Direction.WEST;

        // Base point heading west: 2 south, m_6630_(2) and 1 east of the cursor; the spider stands
        // 10 west of it.
        if (Objects.equals(mutablePos.direction, "west")) {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(2).m_6630_(2).m_122030_(1);
            spawnBlackSpiderAt(destinationWorld, placePos.m_122025_(10), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "south")) {
            direction = Direction.SOUTH;
            placePos = mutablePos.pos.m_122030_(2).m_6630_(2).m_122013_(1);
            spawnBlackSpiderAt(destinationWorld, placePos.m_122020_(10), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            direction = Direction.NORTH;
            placePos = mutablePos.pos.m_122025_(2).m_6630_(2).m_122020_(1);
            spawnBlackSpiderAt(destinationWorld, placePos.m_122013_(10), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            direction = Direction.EAST;
            placePos = mutablePos.pos.m_122013_(2).m_6630_(2).m_122025_(1);
            spawnBlackSpiderAt(destinationWorld, placePos.m_122030_(10), true,  mutablePos.floorcount, true);
        } else {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(2).m_6630_(2);
        }

        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(direction)))
                .m_74392_(true);

        // The first twelve slices form a grid: sideways 26, 10, -6 and -22 (16 apart) and 15, 31
        // and 47 ahead (16 apart). Slice 6, for example, sits at sideways 10 and 31 ahead.
        BlockPos placePos2 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 26)
                .m_5484_(direction, 15)
                .m_6625_(2);

        // Slices are placed in row order, near row first.
        placeStructure(structureManager, destinationWorld, placePos2, "dungeon/room_boss/10bossroom_1", settings);

        BlockPos placePos3 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 10)
                .m_5484_(direction, 15)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos3, "dungeon/room_boss/10bossroom_2", settings);

        BlockPos placePos4 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -6)
                .m_5484_(direction, 15)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos4, "dungeon/room_boss/10bossroom_3",settings);

        BlockPos placePos5 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -22)
                .m_5484_(direction, 15)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos5, "dungeon/room_boss/10bossroom_4", settings);

        BlockPos placePos6 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 26)
                .m_5484_(direction, 31)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos6, "dungeon/room_boss/10bossroom_5", settings);

        BlockPos placePos7 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 10)
                .m_5484_(direction, 31)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos7, "dungeon/room_boss/10bossroom_6", settings);

        BlockPos placePos8 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -6)
                .m_5484_(direction, 31)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos8, "dungeon/room_boss/10bossroom_7",settings);

        BlockPos placePos9 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -22)
                .m_5484_(direction, 31)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos9, "dungeon/room_boss/10bossroom_8", settings);

        BlockPos placePos10 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 26)
                .m_5484_(direction, 47)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos10, "dungeon/room_boss/10bossroom_9", settings);

        BlockPos placePos11 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 10)
                .m_5484_(direction, 47)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos11, "dungeon/room_boss/10bossroom_10", settings);

        BlockPos placePos12 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -6)
                .m_5484_(direction, 47)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos12, "dungeon/room_boss/10bossroom_11",settings);

        BlockPos placePos13 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -22)
                .m_5484_(direction, 47)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos13, "dungeon/room_boss/10bossroom_12", settings);

        // Slices 13 and 14 close the far end at 52 ahead, with sideways offsets 14 and -1 instead
        // of the grid columns.
        BlockPos placePos14 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 14)
                .m_5484_(direction, 52)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos14, "dungeon/room_boss/10bossroom_13", settings);


        BlockPos placePos15 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -1)
                .m_5484_(direction, 52)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos15, "dungeon/room_boss/10bossroom_14", settings);




        // Heading west the cursor moves 53 west, 2 north and by m_6625_(1); with BossRush on it
        // then moves 1 south and by m_6630_(1). Each branch overwrites BossRushTeleporterDoor, so
        // only the last stone room built keeps its door there.
        if (Objects.equals(mutablePos.direction, "west")) {
            mutablePos.pos = mutablePos.pos.m_122025_(53).m_122013_(2).m_6625_(1);
            if(BossRush){
                mutablePos.pos = mutablePos.pos.m_122020_(1).m_6630_(1) ;
            }
                // The exit door 53 ahead of placePos is recorded as the boss-rush teleporter door.
                placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122025_(53), Rotation.CLOCKWISE_90,true);
                BossRushTeleporterDoor = placePos.m_122025_(53);
            // The entry door 1 ahead of placePos is the one handed to DoorRefreshManager; the exit
            // door is not registered.
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122025_(1), Rotation.CLOCKWISE_90,true);
            DoorRefreshManager.registerDoor(destinationWorld, placePos.m_122025_(1), Rotation.CLOCKWISE_90);

        } else if (Objects.equals(mutablePos.direction, "north")) {
            // Heading north: 53 north, 2 east and m_6625_(1), then 1 west and m_6630_(1) with
            // BossRush on.
            mutablePos.pos = mutablePos.pos.m_122013_(53).m_122030_(2).m_6625_(1);
            if(BossRush){
                mutablePos.pos = mutablePos.pos.m_122025_(1).m_6630_(1) ;
            }
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122013_(53), Rotation.NONE,true);
            BossRushTeleporterDoor = placePos.m_122013_(53);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122013_(1), Rotation.NONE,true);
            DoorRefreshManager.registerDoor(destinationWorld, placePos.m_122013_(1), Rotation.NONE);

        } else if (Objects.equals(mutablePos.direction, "east")) {
            // Heading east: 53 east, 2 south and m_6625_(1), then 1 north and m_6630_(1) with
            // BossRush on.
            mutablePos.pos = mutablePos.pos.m_122030_(53).m_122020_(2).m_6625_(1);
            if(BossRush){
                mutablePos.pos = mutablePos.pos.m_122013_(1).m_6630_(1) ;
            }
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122030_(53), Rotation.CLOCKWISE_90,true);
            BossRushTeleporterDoor = placePos.m_122030_(53);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122030_(1), Rotation.CLOCKWISE_90,true);
            DoorRefreshManager.registerDoor(destinationWorld, placePos.m_122030_(1), Rotation.CLOCKWISE_90);

        } else if (Objects.equals(mutablePos.direction, "south")) {
            // Heading south: 53 south, 2 west and m_6625_(1), then 1 east and m_6630_(1) with
            // BossRush on.
            mutablePos.pos = mutablePos.pos.m_122020_(53).m_122025_(2).m_6625_(1);
            if(BossRush){
                mutablePos.pos = mutablePos.pos.m_122030_(1).m_6630_(1) ;
            }
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122020_(53), Rotation.NONE,true);
            BossRushTeleporterDoor = placePos.m_122020_(53);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122020_(1), Rotation.NONE,true);
            DoorRefreshManager.registerDoor(destinationWorld, placePos.m_122020_(1), Rotation.NONE);

        }}

       /**
        * Builds the boss-rush wing from a copy of the cursor moved 50 by m_6630_: a locked entry
        * door, then the forest, desert, swamp and plain boss rooms, each reached through three
        * thin hallways. Each room method leaves the copy at its far side, which is where the next
        * hallways start. Nothing is built when BossRush is false.
        */
       static void placeAllBossRooms(StructureTemplateManager manager,
                     ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
              if (BossRush) {
                     MutableBlockPos forestPos = previousHallwayPos.copy();
                     forestPos.pos = forestPos.pos
                                   .m_6630_(50);
                     // Teleport target: 4 south, 4 east and m_6630_(2) from the wing start; the
                     // entry door sits at 3 south and 3 east so checkDontLetThisDoorOpen can match
                     // it.
                     TeleportPlayerToBossRush = forestPos.pos.m_122020_(4).m_122030_(4).m_6630_(2);
                     DontLetThisDoorOpen = forestPos.pos.m_122020_(3).m_122030_(3).m_6630_(0);
                     placeDungeonUnlockerBlockWithRotation(destinationWorld, DontLetThisDoorOpen, Rotation.NONE, true);
                     // The hallways keep the copy's starting direction, so the whole wing is laid
                     // out in one line plus whatever the room methods shift sideways.
                     placeThinHallways(manager, destinationWorld, forestPos, 3, THIN_HALLWAY());

                     placeForestBossRoom(manager, destinationWorld, forestPos);
                     placeThinHallways(manager, destinationWorld, forestPos, 3, THIN_HALLWAY());
                     placeDesertBossRoom(manager, destinationWorld, forestPos);
                     placeThinHallways(manager, destinationWorld, forestPos, 3, THIN_HALLWAY());
                     placeSwampBossRoom(manager, destinationWorld, forestPos);
                     placeThinHallways(manager, destinationWorld, forestPos, 3, THIN_HALLWAY());
                     placePlainBossRoom(manager, destinationWorld, forestPos);

              }

       }

       /**
        * Places a room with no door 10 ahead and 3 to the right of the cursor, moves the cursor
        * back 3 to the left so it sits 10 ahead on the hallway line, then lays one thin hallway
        * from there.
        */
       static void placeOnewayRoomWithoutDoors(StructureTemplateManager manager,
                     ServerLevel destinationWorld, MutableBlockPos previousHallwayPos,
                     String room_name) {
              // RoomblockPosByDirectionInverted gives the room point; heading east it is 10 east
              // and 3 south of the cursor.
              BlockPos newHallwayPos = RoomblockPosByDirectionInverted(previousHallwayPos.direction,
                            10, previousHallwayPos.pos);

              // The room uses the cursor's current settings, so it takes the rotation of the
              // direction being travelled.
              placeStructure(manager, destinationWorld, newHallwayPos,
                            room_name, previousHallwayPos.hallwaySettings);
              if (Objects.equals(previousHallwayPos.direction, "east")) {
                     previousHallwayPos.pos = newHallwayPos.m_122013_(3);
                     if (ONEWAY_ROOM().contains("forest")) {
                            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(1);
                     }
              } else if (Objects.equals(previousHallwayPos.direction, "west")) {

                     previousHallwayPos.pos = newHallwayPos.m_122020_(3);
                     if (ONEWAY_ROOM().contains("forest")) {
                            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(1);
                     }
              } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                     previousHallwayPos.pos = newHallwayPos.m_122030_(3);
                     if (ONEWAY_ROOM().contains("forest")) {
                            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(1);
                     }

              } else if (Objects.equals(previousHallwayPos.direction, "north")) {

                     previousHallwayPos.pos = newHallwayPos.m_122025_(3);
                     if (ONEWAY_ROOM().contains("forest")) {
                            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(1);
                     }

              }
              if (ONEWAY_ROOM().contains("forest")) {
                     previousHallwayPos.pos = previousHallwayPos.pos.m_6625_(1);
              }
              // The thin hallway starts 14 past the new cursor and queues one hallway mob unless
              // spawns are off.
              placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());

       }

       /**
        * Roll 1..9: 9 gives rooms on both sides (1 in 9), 1..4 a left room (4 in 9) and 5..8 a
        * right room (4 in 9).
        */
       static void placeHallwayRandomSideRoom(StructureTemplateManager manager,
                     ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
              int prob = getRandomInRange(1, 9);
              if (prob == 9) {
                     placeHallwayBothSideRoom(manager, destinationWorld, previousHallwayPos);
                     return;
              }
              if (prob <= 4) {
                     placeHallwayLeftSideRoom(manager, destinationWorld, previousHallwayPos);
              } else {
                     placeHallwayRightSideRoom(manager, destinationWorld, previousHallwayPos);
              }

       }

       /**
        * Lays the two-doorway hallway, then a dead-end room on each side with a door and a queued
        * treasure-room mob, restoring position and direction after each side, then two long
        * hallways. Each side rotates the shared settings for its room and then sets the rotation
        * that matches the cursor's direction: NONE west, CLOCKWISE_90 north, CLOCKWISE_180 east,
        * COUNTERCLOCKWISE_90 south.
        */
       static void placeHallwayBothSideRoom(StructureTemplateManager manager,
                     ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
              String originalDirection;
              BlockPos originalPos;
              StructurePlaceSettings originalSettings;
              // The cursor is moved onto the junction piece first, so both side rooms are measured
              // from it.
              placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, BOTHSIDEROOM_HALLWAY);

              originalDirection = previousHallwayPos.direction;
              originalPos = previousHallwayPos.pos;
              originalSettings = previousHallwayPos.hallwaySettings;

              // left side
              if (Objects.equals(previousHallwayPos.direction, "west")) {
                     // Heading west the left side is south: the room point is 15 south and 2 east
                     // of the cursor and the room takes the south rotation.
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "south";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

                     int distance = 15;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122020_(distance).m_122030_(2);
                     BlockPos newHallwayPos = pos;
                     if (LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122020_(3).m_122025_(2).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     // The mob stands 5 east and 5 north of the room point; the door sits 5 north
                     // further, at 10 north, both offset by m_6630_(2).
                     BlockPos entityPos = newHallwayPos.m_122030_(5).m_122013_(5).m_6630_(2);
                     if (!LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.NONE, true);
                     }
                     // treasureRoom true and hallwayEntity false, so spawnAllEntities draws from
                     // the treasure-room ranges for this spot.
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     // Restores the west rotation before the right side is handled.
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
              } else if (Objects.equals(previousHallwayPos.direction, "east")) {
                     // Heading east the left side is north: the room point is 15 north and 2 west
                     // of the cursor, with the north rotation.
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "north";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);

                     int distance = 15;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122013_(distance).m_122025_(2);
                     BlockPos newHallwayPos = pos;
                     if (LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122013_(3).m_122030_(2).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122025_(5).m_122020_(5).m_6630_(2);
                     if (!LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.CLOCKWISE_180,
                                          true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
              } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                     // Heading south the left side is east: 15 east and 2 north, with the east
                     // rotation.
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "east";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);

                     int distance = 15;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122030_(distance).m_122013_(2);
                     BlockPos newHallwayPos = pos;
                     if (LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122030_(3).m_122020_(2).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122013_(5).m_122025_(5).m_6630_(2);
                     if (!LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2),
                                          Rotation.COUNTERCLOCKWISE_90, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
              } else if (Objects.equals(previousHallwayPos.direction, "north")) {
                     // Heading north the left side is west: 15 west and 2 south, with the west
                     // rotation.
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "west";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);

                     int distance = 15;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122025_(distance).m_122020_(2);
                     BlockPos newHallwayPos = pos;
                     if (LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122025_(3).m_122013_(2).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122020_(5).m_122030_(5).m_6630_(2);
                     if (!LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2),
                                          Rotation.CLOCKWISE_90, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
              }

              // Position and direction go back to the junction for the right side; the settings
              // keep the rotation set at the end of the branch, which matches the direction.
              previousHallwayPos.direction = originalDirection;
              previousHallwayPos.pos = originalPos;

              originalDirection = previousHallwayPos.direction;
              originalPos = previousHallwayPos.pos;
              originalSettings = previousHallwayPos.hallwaySettings;
              // now right side
              if (Objects.equals(previousHallwayPos.direction, "west")) {
                     // Heading west the right side is north: the room point is 11 north and 12
                     // east of the cursor, closer in than the left room's 15.
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "north";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);

                     int distance = 11;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122013_(distance).m_122030_(12);
                     BlockPos newHallwayPos = pos;
                     if (RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122013_(0).m_122030_(3).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     // Mob 5 west and 5 south of the room point, door at 10 south, both offset by
                     // m_6630_(2).
                     BlockPos entityPos = newHallwayPos.m_122025_(5).m_122020_(5).m_6630_(2);
                     if (!RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.NONE, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
              } else if (Objects.equals(previousHallwayPos.direction, "east")) {
                     // Heading east the right side is south: 11 south and 12 west.
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "south";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

                     int distance = 11;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122020_(distance).m_122025_(12);
                     BlockPos newHallwayPos = pos;
                     if (RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122020_(0).m_122025_(3).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122030_(5).m_122013_(5).m_6630_(2);
                     if (!RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.CLOCKWISE_180,
                                          true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
              } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                     // Heading south the right side is west: 11 west and 12 north.
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "west";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);

                     int distance = 11;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122025_(distance).m_122013_(12);
                     BlockPos newHallwayPos = pos;
                     if (RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122025_(0).m_122013_(3).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122020_(5).m_122030_(5).m_6630_(2);
                     if (!RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2),
                                          Rotation.COUNTERCLOCKWISE_90, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
              } else if (Objects.equals(previousHallwayPos.direction, "north")) {
                     // Heading north the right side is east: 11 east and 12 south.
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "east";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);

                     int distance = 11;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122030_(distance).m_122020_(12);
                     BlockPos newHallwayPos = pos;
                     if (RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122030_(0).m_122020_(3).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122013_(5).m_122025_(5).m_6630_(2);
                     if (!RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2),
                                          Rotation.CLOCKWISE_90, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
              }

              previousHallwayPos.direction = originalDirection;
              previousHallwayPos.pos = originalPos;
              // Two long hallways continue straight on from the junction, each queueing a hallway
              // mob unless spawns are off.
              placeThinHallways(manager, destinationWorld, previousHallwayPos, 2,
                            LONG_THIN_HALLWAY());
       }

    /**
     * Single-room version: the one-doorway hallway, one dead-end room 11 to the right with door
     * and queued treasure mob, then the cursor back on the junction and two long hallways.
     */
    static void placeHallwayRightSideRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        placeThinHallways(manager,destinationWorld,previousHallwayPos,1,RIGHTSIDEROOM_HALLWAY);
        var originalDirection =  previousHallwayPos.direction;
        var originalPos = previousHallwayPos.pos;
        var originalSettings = previousHallwayPos.hallwaySettings;
        // Heading west the room is north: 11 north and 12 east of the cursor, with the north
        // rotation until the room is placed.
        if (Objects.equals(previousHallwayPos.direction, "west")){
            var room_name = DEADEND_ROOM();
            var direction = "north";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);

            var distance = 11 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122013_(distance).m_122030_(12);
            var newHallwayPos = pos;
            if (RIGHTSIDEROOM_HALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122013_(0).m_122030_(3).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            BlockPos entityPos = newHallwayPos.m_122025_(5).m_122020_(5).m_6630_(2);
            if (!RIGHTSIDEROOM_HALLWAY.contains("forest")){
                //place the entrance door to deadend
                placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.NONE,true);
            }
            addFloorEntity(destinationWorld,entityPos,previousHallwayPos.floorcount,true,false);
            // The west rotation is set back so the following hallways are rotated for the cursor's
            // direction.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
        }else if (Objects.equals(previousHallwayPos.direction, "east")) {
            var room_name = DEADEND_ROOM();
            var direction = "south";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            var distance = 11 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122020_(distance).m_122025_(12);
            var newHallwayPos = pos;
            if (RIGHTSIDEROOM_HALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122020_(0).m_122025_(3).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            BlockPos entityPos = newHallwayPos.m_122030_(5).m_122013_(5).m_6630_(2);
            if (!RIGHTSIDEROOM_HALLWAY.contains("forest")){
                //place the entrance door to deadend
                placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.CLOCKWISE_180,true);
            }
            addFloorEntity(destinationWorld,entityPos,previousHallwayPos.floorcount,true,false);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);

        }else if (Objects.equals(previousHallwayPos.direction, "south")) {
            var room_name = DEADEND_ROOM();
            var direction = "west";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            var distance = 11 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122025_(distance).m_122013_(12);
            var newHallwayPos = pos;
            if (RIGHTSIDEROOM_HALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122025_(0).m_122013_(3).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            BlockPos entityPos = newHallwayPos.m_122020_(5).m_122030_(5).m_6630_(2);
            if (!RIGHTSIDEROOM_HALLWAY.contains("forest")){
                //place the entrance door to deadend
                placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2), Rotation.COUNTERCLOCKWISE_90,true);
            }
            addFloorEntity(destinationWorld,entityPos,previousHallwayPos.floorcount,true,false);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

        }else if (Objects.equals(previousHallwayPos.direction, "north")) {
            var room_name = DEADEND_ROOM();
            var direction = "east";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            var distance = 11 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122030_(distance).m_122020_(12);
            var newHallwayPos = pos;
            if (RIGHTSIDEROOM_HALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122030_(0).m_122020_(3).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            BlockPos entityPos = newHallwayPos.m_122013_(5).m_122025_(5).m_6630_(2);
            if (!RIGHTSIDEROOM_HALLWAY.contains("forest")){
                //place the entrance door to deadend
                placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2), Rotation.CLOCKWISE_90,true);
            }
            addFloorEntity(destinationWorld,entityPos,previousHallwayPos.floorcount,true,false);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
        }
        // The cursor returns to the one-doorway piece so the two long hallways continue along the
        // original line.
        previousHallwayPos.direction=originalDirection;
        previousHallwayPos.pos=originalPos;
        placeThinHallways(manager,destinationWorld,previousHallwayPos,2,LONG_THIN_HALLWAY());
    }

    /**
     * Lays the floor-95 shop hallway and puts a door in its left opening, with no room and no
     * queued mob; each door position is added to DungeonSaveData so checkfloor95door, which reads
     * that saved list, can match it.
     */
    static void placefloor95hallway(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        placeThinHallways(manager,destinationWorld,previousHallwayPos,1,"dungeon/hallway/floor95_shop_hallway");
        var originalDirection =  previousHallwayPos.direction;
        var originalPos = previousHallwayPos.pos;
        var originalSettings = previousHallwayPos.hallwaySettings;
        // Heading west the opening is south: the reference point is 15 south and 2 east of the
        // cursor, the same point a left side room would use.
        if (Objects.equals(previousHallwayPos.direction, "west")){
            var room_name = DEADEND_ROOM();
            var direction = "south";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

            var distance = 15  ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122020_(distance).m_122030_(2);
            var newHallwayPos = pos;
            var entityPos = newHallwayPos.m_122030_(5).m_122013_(5).m_6630_(2);

            //place the entrance door to deadend
            placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122030_(5).m_122013_(11).m_6630_(2), Rotation.NONE,true);
            // Recomputes the door position so the saved entry is the exact block the door was
            // placed on.
            DungeonSaveData.getOverworld(destinationWorld).addFloor95Door(newHallwayPos.m_122030_(5).m_122013_(11).m_6630_(2));

            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
        }else if (Objects.equals(previousHallwayPos.direction, "east")) {
            var room_name = DEADEND_ROOM();
            var direction = "north";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            var distance = 15  ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122013_(distance).m_122025_(2);
            var newHallwayPos = pos;
            var entityPos = newHallwayPos.m_122025_(5).m_122020_(5).m_6630_(2);
            //place the entrance door to deadend
            placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122025_(5).m_122020_(11).m_6630_(2), Rotation.CLOCKWISE_180,true);
            DungeonSaveData.getOverworld(destinationWorld).addFloor95Door(newHallwayPos.m_122025_(5).m_122020_(11).m_6630_(2));

            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);

        }else if (Objects.equals(previousHallwayPos.direction, "south")) {
            var room_name = DEADEND_ROOM();
            var direction = "east";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            var distance = 15  ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122030_(distance).m_122013_(2);
            var newHallwayPos = pos;
            var entityPos = newHallwayPos.m_122013_(5).m_122025_(5).m_6630_(2);

            //place the entrance door to deadend
            placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122013_(5).m_122025_(11).m_6630_(2), Rotation.COUNTERCLOCKWISE_90,true);
            DungeonSaveData.getOverworld(destinationWorld).addFloor95Door(newHallwayPos.m_122013_(5).m_122025_(11).m_6630_(2));

            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

        }else if (Objects.equals(previousHallwayPos.direction, "north")) {
            var room_name = DEADEND_ROOM();
            var direction = "west";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            var distance = 15  ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122025_(distance).m_122020_(2);
            var newHallwayPos = pos;
            var entityPos = newHallwayPos.m_122020_(5).m_122030_(5).m_6630_(2);

            //place the entrance door to deadend
            placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122020_(5).m_122030_(11).m_6630_(2), Rotation.CLOCKWISE_90,true);
            DungeonSaveData.getOverworld(destinationWorld).addFloor95Door(newHallwayPos.m_122020_(5).m_122030_(11).m_6630_(2));

            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
        }
        // Unlike the side-room methods, the cursor stays on the shop hallway; callers add the next
        // piece themselves.
        previousHallwayPos.direction=originalDirection;
        previousHallwayPos.pos=originalPos;
    }

    /**
     * Single left room: the one-doorway-left hallway, a dead-end room 15 to the left with door and
     * queued treasure mob, then the cursor restored to the junction; no hallways follow, so the
     * caller continues from there.
     */
    static void placeHallwayLeftSideRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        placeThinHallways(manager,destinationWorld,previousHallwayPos,1,LEFTSIDEROOM_HALLWAY);
        var originalDirection =  previousHallwayPos.direction;
        var originalPos = previousHallwayPos.pos;
        var originalSettings = previousHallwayPos.hallwaySettings;
        // Heading west the room is south: 15 south and 2 east, with the south rotation while it is
        // placed.
        if (Objects.equals(previousHallwayPos.direction, "west")){
            var room_name = DEADEND_ROOM();
            var direction = "south";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

            var distance = 15 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122020_(distance).m_122030_(2);
            var newHallwayPos = pos;
            if (LEFTSIDEROOM_HALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122020_(3).m_122025_(2).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            BlockPos entityPos = newHallwayPos.m_122030_(5).m_122013_(5).m_6630_(2);
            if (!LEFTSIDEROOM_HALLWAY.contains("forest")){
                //place the entrance door to deadend
                placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.NONE,true);
            }
            addFloorEntity(destinationWorld,entityPos,previousHallwayPos.floorcount,true,false);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
        }else if (Objects.equals(previousHallwayPos.direction, "east")) {
            var room_name = DEADEND_ROOM();
            var direction = "north";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            var distance = 15 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122013_(distance).m_122025_(2);
            var newHallwayPos = pos;
            if (LEFTSIDEROOM_HALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122013_(3).m_122030_(2).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            BlockPos entityPos = newHallwayPos.m_122025_(5).m_122020_(5).m_6630_(2);
            if (!LEFTSIDEROOM_HALLWAY.contains("forest")){
                //place the entrance door to deadend
                placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.CLOCKWISE_180,true);
            }
            addFloorEntity(destinationWorld,entityPos,previousHallwayPos.floorcount,true,false);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);

        }else if (Objects.equals(previousHallwayPos.direction, "south")) {
            var room_name = DEADEND_ROOM();
            var direction = "east";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            var distance = 15 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122030_(distance).m_122013_(2);
            var newHallwayPos = pos;
            if (LEFTSIDEROOM_HALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122030_(3).m_122020_(2).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            BlockPos entityPos = newHallwayPos.m_122013_(5).m_122025_(5).m_6630_(2);
            if (!LEFTSIDEROOM_HALLWAY.contains("forest")){
                //place the entrance door to deadend
                placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2), Rotation.COUNTERCLOCKWISE_90,true);
            }
            addFloorEntity(destinationWorld,entityPos,previousHallwayPos.floorcount,true,false);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

        }else if (Objects.equals(previousHallwayPos.direction, "north")) {
            var room_name = DEADEND_ROOM();
            var direction = "west";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            var distance = 15 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            pos= prevPos.m_122025_(distance).m_122020_(2);
            var newHallwayPos = pos;
            if (LEFTSIDEROOM_HALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122025_(3).m_122013_(2).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            BlockPos entityPos = newHallwayPos.m_122020_(5).m_122030_(5).m_6630_(2);
            if (!LEFTSIDEROOM_HALLWAY.contains("forest")){
                //place the entrance door to deadend
                placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2), Rotation.CLOCKWISE_90,true);
            }
            addFloorEntity(destinationWorld,entityPos,previousHallwayPos.floorcount,true,false);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);

        }
        // The settings were already set back to the direction's rotation inside the branch, so
        // only position and direction need restoring.
        previousHallwayPos.direction=originalDirection;
        previousHallwayPos.pos=originalPos;
    }

    // Builds one floor of the maze from the pieces of a random matrix traversal
    static void generateMaze(MutableBlockPos previousHallwayPos,
                             StructureTemplateManager manager, ServerLevel destinationWorld) {
        // One long hallway always comes before the traversal's pieces, so the new floor starts
        // with a straight run from the staircase exit.
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());

        // The plan uses the current NUM_STRUCTURES, LOOPBACK_PROB and DEADEND_PROB and the
        // cursor's direction; its function names choose the placer for each step below.
        MatrixTraversal traversal = new MatrixTraversal(NUM_STRUCTURES, LOOPBACK_PROB, DEADEND_PROB, previousHallwayPos.direction);

        traversal.generateMaze();

        List<FunctionSpecifications> list = traversal.getFunctions();
        // Counts hallway steps that were not turned into side rooms; when it reaches 20 the shop
        // hallway is placed, and the increment to 21 means that happens at most once per floor.
        int hallwayCount = 0;
        // Set after a vanta tunnel, which ends with its own vanta corner; the next corner or
        // three_way step is then skipped and the flag cleared.
        boolean vanta = false;
        for (FunctionSpecifications func : list) {
            if (Objects.equals(func.getFunctionName(), "hallway")) {
                // One hallway step in six becomes a side-room hallway instead and does not count
                // toward hallwayCount.
                int prob = getRandomInRange(1,6);
                if (prob == 6 ) {
                    placeHallwayRandomSideRoom(manager, destinationWorld, previousHallwayPos);
                    continue;
                }
                // The shop hallway sits between two long hallways so it is never directly next to
                // a junction or room.
                if (hallwayCount == 20) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                    placefloor95hallway(manager, destinationWorld, previousHallwayPos);
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                    hallwayCount++;
                    continue;
                }

                // so 1/100 times we do a vanta tunnel
                int prob2 = getRandomInRange(1,100);
                // On 1 in 100 the step lays five vanta pieces and a vanta corner, which turns the
                // cursor; otherwise one long hallway. Both paths add one more long hallway after.
                if (prob2 == 1) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 5,"dungeon/hallway/trap/long_thin_hallway_vanta");
                    placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/trap/long_thin_hallway_vanta");
                    vanta = true;
                } else {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                }
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                hallwayCount++;
            } else if (Objects.equals(func.getFunctionName(), "deadend")) {
                // The end piece is placed 14 ahead and the cursor moves onto it; the plan's
                // following steps continue from there.
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY_END());
            } else if (Objects.equals(func.getFunctionName(), "corner_deadend")) {
                // A corner whose straight piece is an end piece: the cursor turns and stops at the
                // end.
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY_END());
            } else if (Objects.equals(func.getFunctionName(), "stairs")) {
                // placeStairs builds every deeper floor before returning, so the rest of this
                // floor's steps are placed afterwards from the same cursor.
                placeStairs(previousHallwayPos, manager, destinationWorld);
            } else if (Objects.equals(func.getFunctionName(), "room")) {

                // a third of the rooms have no doors
                int prob = getRandomInRange(1,3);
                // One room step in three uses the doorless placer, with its own freshly drawn room
                // name.
                if (prob == 3) {
                    placeOnewayRoomWithoutDoors(manager, destinationWorld, previousHallwayPos, ONEWAY_ROOM());
                    continue;
                }

                // then normal room
                String room = ONEWAY_ROOM();
                // placeOnewayRoom adds a door and a queued mob, and moves the cursor past the
                // room.
                placeOnewayRoom(manager, destinationWorld, previousHallwayPos, room);

            } else if (Objects.equals(func.getFunctionName(), "corner")) {
                // A vanta tunnel already turned the cursor, so this corner is consumed without
                // placing anything.
                if (vanta) {
                    vanta = false;
                    continue;
                }
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, LONG_THIN_HALLWAY());
            } else if (Objects.equals(func.getFunctionName(), "three_way")) {
                // The junction is skipped the same way after a vanta tunnel, including whatever
                // branch it would have produced.
                if (vanta) {
                    vanta = false;
                    continue;
                }
                // The traversal supplies which side succeeds, what the other side becomes and how
                // many thin hallways lead to it.
                place2wayHallway(previousHallwayPos, manager, destinationWorld,
                        func.getSuccessDirection(), func.getNotSuccessCase(), func.getHallwayLen());
            } else {
                // Any other function name falls back to one long hallway.
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
            }
        }
    }

    /**
     * Lays a fixed floor: straights, corners and junctions with preset branch outcomes, ending
     * with stairs. Every straight uses the one thin_hallway path drawn at the start, so the whole
     * floor shares one hallway variant.
     */
    void presetMaze_1(MutableBlockPos previousHallwayPos,
                    StructureTemplateManager manager, ServerLevel destinationWorld) {
        String thin_hallway = THIN_HALLWAY();
        THIN_HALLWAY_END();
        ONEWAY_ROOM();
        // n is the number of straights in the first runs.
        int n = 2;

        placeThinHallways(manager, destinationWorld, previousHallwayPos, n, thin_hallway);
        placeCornerHallway(previousHallwayPos, manager, destinationWorld, thin_hallway);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, n, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "left", "loopback",1);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "left", "loopback",1);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 3, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "right", "loopback",1);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        // A right-side success with a dead end of 6 thin hallways on the other side.
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "right", "deadend",6);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 2, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "left", "deadend",2);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        placeCornerHallway(previousHallwayPos, manager, destinationWorld, thin_hallway);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 5, thin_hallway);
        placeCornerHallway(previousHallwayPos, manager, destinationWorld, thin_hallway);

        // Ends the floor by descending, which recursively builds the following floors through
        // generateMaze.
        placeStairs(previousHallwayPos, manager, destinationWorld);
    }

    /**
     * Places numStairs + 1 staircases in a row, each one floor down and reversing direction, with
     * no maze in between; after the last one it lays two thin hallways, the shop hallway and then
     * a stone boss room or a dead-end room. With numStairs 3 the floor count goes from n to n + 4.
     */
    static void placeStairswithoutGeneration(MutableBlockPos previousHallwayPos,
                                             StructureTemplateManager manager, ServerLevel destinationWorld,
                                             int numStairs, String Bossroom_stone_forest) {
        // first, we check the direction
        if (Objects.equals(previousHallwayPos.direction, "east")) {
            // Heading east the staircase goes 9 east and 8 by m_6625_.
            var finalStairCasePos = previousHallwayPos.pos.m_122030_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122020_(2).m_6625_(6).m_122030_(5);
            }
            // The staircase uses the cursor's settings, so it is rotated for the direction of the
            // floor above.
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            // The next floor's cursor is 8 north and 8 by m_6625_ of this one, facing west; unlike
            // placeStairs there is no 4-block shift west.
            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122013_(8).m_122025_(0).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            newHallwayPos.direction = "west";
            // Each recursion level adds one to the floor count carried by the new cursor.
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122025_(18).m_122013_(9).m_6625_(7);
            }

            // At 0 the run ends: two thin hallways are placed directly with placeStructure, so no
            // hallway mobs are queued for them.
            if (numStairs == 0) {
                if (STAIRS.contains("forest")) {
                    newHallwayPos.pos = newHallwayPos.pos.m_122030_(10);
                }
                for (int i = 0; i < 2; i++) {
                    var newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }
                // The shop hallway records its door in the saved data; its cursor does not move.
                placefloor95hallway(manager, destinationWorld, newHallwayPos);
                // Any value other than "stone" or "forest" ends the run after the shop hallway.
                if (Objects.equals(Bossroom_stone_forest, "stone")) {
                    placeBossRoom(manager, destinationWorld, newHallwayPos);
                } else if (Objects.equals(Bossroom_stone_forest, "forest")) {
                    placeDeadendRoom(manager, destinationWorld, newHallwayPos);
                }
                return;
            }

            // The recursion continues on the new cursor; the current cursor keeps stairsplaced set
            // to true.
            placeStairswithoutGeneration(newHallwayPos, manager,
                    destinationWorld, numStairs - 1, Bossroom_stone_forest);

        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            // Heading south: staircase 9 south, next cursor 8 east and facing north with the north
            // rotation.
            var finalStairCasePos = previousHallwayPos.pos.m_122020_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122025_(2).m_6625_(6).m_122020_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122030_(8).m_122013_(0).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            newHallwayPos.direction = "north";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122013_(18).m_122030_(9).m_6625_(7);
            }
            if (numStairs == 0) {
                if (STAIRS.contains("forest")) {
                    newHallwayPos.pos = newHallwayPos.pos.m_122020_(10);
                }
                for (int i = 0; i < 2; i++) {
                    var newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }
                placefloor95hallway(manager, destinationWorld, newHallwayPos);
                if (Objects.equals(Bossroom_stone_forest, "stone")) {
                    placeBossRoom(manager, destinationWorld, newHallwayPos);
                } else if (Objects.equals(Bossroom_stone_forest, "forest")) {
                    placeDeadendRoom(manager, destinationWorld, newHallwayPos);
                }
                return;
            }
            placeStairswithoutGeneration(newHallwayPos, manager,
                    destinationWorld, numStairs - 1, Bossroom_stone_forest);
        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            // Heading west: staircase 9 west, next cursor 8 south and facing east with the east
            // rotation.
            var finalStairCasePos = previousHallwayPos.pos.m_122025_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122013_(2).m_6625_(6).m_122025_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122020_(8).m_122030_(0).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            newHallwayPos.direction = "east";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122030_(18).m_122020_(9).m_6625_(7);
            }
            if (numStairs == 0) {
                if (STAIRS.contains("forest")) {
                    newHallwayPos.pos = newHallwayPos.pos.m_122025_(10);
                }
                for (int i = 0; i < 2; i++) {
                    var newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }
                placefloor95hallway(manager, destinationWorld, newHallwayPos);
                if (Objects.equals(Bossroom_stone_forest, "stone")) {
                    placeBossRoom(manager, destinationWorld, newHallwayPos);
                } else if (Objects.equals(Bossroom_stone_forest, "forest")) {
                    placeDeadendRoom(manager, destinationWorld, newHallwayPos);
                }
                return;
            }
            placeStairswithoutGeneration(newHallwayPos, manager,
                    destinationWorld, numStairs - 1, Bossroom_stone_forest);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            // Heading north: staircase 9 north, next cursor 8 west and facing south with the south
            // rotation.
            var finalStairCasePos = previousHallwayPos.pos.m_122013_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122030_(2).m_6625_(6).m_122013_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122025_(8).m_122020_(0).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            newHallwayPos.direction = "south";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122020_(18).m_122025_(9).m_6625_(7);
            }
            if (numStairs == 0) {
                if (STAIRS.contains("forest")) {
                    newHallwayPos.pos = newHallwayPos.pos.m_122013_(10);
                }
                for (int i = 0; i < 2; i++) {
                    var newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }
                placefloor95hallway(manager, destinationWorld, newHallwayPos);
                if (Objects.equals(Bossroom_stone_forest, "stone")) {
                    placeBossRoom(manager, destinationWorld, newHallwayPos);
                } else if (Objects.equals(Bossroom_stone_forest, "forest")) {
                    placeDeadendRoom(manager, destinationWorld, newHallwayPos);
                }
                return;
            }
            placeStairswithoutGeneration(newHallwayPos, manager,
                    destinationWorld, numStairs - 1, Bossroom_stone_forest);
        }
    }

    /**
     * Ends the current floor with a staircase and builds the next floor with generateMaze. A
     * cursor that already descended gets an end piece instead, and floors 10 and 20 hand off to
     * placeStairswithoutGeneration for a fixed run.
     */
    static void placeStairs(MutableBlockPos previousHallwayPos,
                             StructureTemplateManager manager, ServerLevel destinationWorld) {
        // Floors 10 and 20 are checked inside this branch before the stairsplaced case, so they
        // take their fixed runs even on a cursor that already descended.
        if (previousHallwayPos.stairsplaced || previousHallwayPos.floorcount == 10
                                         || previousHallwayPos.floorcount == 20) {
            if (previousHallwayPos.floorcount == 10) {
                // stone boss room
                boolean previousStopSpawns = STOPSPAWNS;
                STOPSPAWNS = true;
                placeStairswithoutGeneration(previousHallwayPos, manager, destinationWorld, 3, "stone");
                STOPSPAWNS = previousStopSpawns;
                return;
            } else if (previousHallwayPos.floorcount == 20) {
                // forest boss room
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                placeStairswithoutGeneration(previousHallwayPos, manager, destinationWorld, 2, "forest");
                return;
            }
            // IF STAIRCASEPLACED ALREADY, WE DEAD END
            placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY_END());
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            // first we place a piece of staircase... facing east

            var finalStairCasePos = previousHallwayPos.pos.m_122030_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122020_(2).m_6625_(6).m_122030_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            // Marks this cursor so a second stairs step on the same floor ends in a dead end
            // instead of another descent.
            previousHallwayPos.stairsplaced = true;

            // The next floor starts 8 north, 4 west and 8 by m_6625_, facing west with the west
            // rotation.
            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122013_(8).m_122025_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            newHallwayPos.direction = "west";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;
            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122025_(8).m_122013_(9).m_6625_(7);
            }
            // generateMaze may call placeStairs again, so floors are built depth first.
            generateMaze(newHallwayPos, manager, destinationWorld);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            // Heading south: staircase 9 south; the next floor starts 8 east, 4 north and 8 by
            // m_6625_, facing north.
            var finalStairCasePos = previousHallwayPos.pos.m_122020_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122025_(2).m_6625_(6).m_122020_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122030_(8).m_122013_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            newHallwayPos.direction = "north";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;
            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122013_(8).m_122030_(9).m_6625_(7);
            }
            generateMaze(newHallwayPos, manager, destinationWorld);
        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            // staircase facing west
            var finalStairCasePos = previousHallwayPos.pos.m_122025_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122013_(2).m_6625_(6).m_122025_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122020_(8).m_122030_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            newHallwayPos.direction = "east";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122030_(8).m_122020_(9).m_6625_(7);
            }
            generateMaze(newHallwayPos, manager, destinationWorld);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            // staircase facing north
            var finalStairCasePos = previousHallwayPos.pos.m_122013_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122030_(2).m_6625_(6).m_122013_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122025_(8).m_122020_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            newHallwayPos.direction = "south";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122020_(8).m_122025_(9).m_6625_(7);
            }
            generateMaze(newHallwayPos, manager, destinationWorld);
        }
    }

    //----- Blocks placement -----//

    void placeOneStairCase(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {

        // Places one staircase and moves the given cursor itself to the next floor's start instead
        // of handing a new cursor to generateMaze; floorcount is raised only on the temporary
        // cursor, not on the one passed in.
        if (Objects.equals(previousHallwayPos.direction, "east")) {
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122030_(9).m_6625_(8);
            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122020_(2);
                finalStairCasePos = finalStairCasePos.m_6625_(6);
                finalStairCasePos = finalStairCasePos.m_122030_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);

            // Set before the cursor moves, so the flag stays true on the moved cursor.
            previousHallwayPos.stairsplaced = true;

            //-------Next hallway position below the staircase-----------------------------------------------------

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122013_(8).m_122025_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);

            newHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            newHallwayPos.direction = "west";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122025_(8).m_122013_(9).m_6625_(7);
            }

            // The moved cursor takes the position, settings and direction of the temporary one;
            // the next caller continues the lower floor from here.
            previousHallwayPos.pos = newHallwayPos.pos;
            previousHallwayPos.hallwaySettings = newHallwayPos.hallwaySettings;
            previousHallwayPos.direction = newHallwayPos.direction;

        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            // Heading south: the same offsets as placeStairs, with the cursor ending 8 east and 4
            // north, facing north.
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122020_(9).m_6625_(8);
            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122025_(2);
                finalStairCasePos = finalStairCasePos.m_6625_(6);
                finalStairCasePos = finalStairCasePos.m_122020_(5);
            }

            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);

            previousHallwayPos.stairsplaced = true;

            //-------Next hallway position below the staircase-----------------------------------------------------

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122030_(8).m_122013_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);

            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            newHallwayPos.direction = "north";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122013_(8).m_122030_(9).m_6625_(7);
            }

            previousHallwayPos.pos = newHallwayPos.pos;
            previousHallwayPos.hallwaySettings = newHallwayPos.hallwaySettings;
            previousHallwayPos.direction = newHallwayPos.direction;

        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            // Heading west: the cursor ends 8 south and 4 east, facing east.
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122025_(9).m_6625_(8);
            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122013_(2);
                finalStairCasePos = finalStairCasePos.m_6625_(6);
                finalStairCasePos = finalStairCasePos.m_122025_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);

            previousHallwayPos.stairsplaced = true;

            //-------Next hallway position below the staircase-----------------------------------------------------

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122020_(8).m_122030_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);

            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            newHallwayPos.direction = "east";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122030_(8).m_122020_(9).m_6625_(7);
            }

            previousHallwayPos.pos = newHallwayPos.pos;
            previousHallwayPos.hallwaySettings = newHallwayPos.hallwaySettings;
            previousHallwayPos.direction = newHallwayPos.direction;

        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            // Heading north: the cursor ends 8 west and 4 south, facing south.
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122013_(9).m_6625_(8);
            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122030_(2);
                finalStairCasePos = finalStairCasePos.m_6625_(6);
                finalStairCasePos = finalStairCasePos.m_122013_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);

            previousHallwayPos.stairsplaced = true;

            //-------Next hallway position below the staircase-----------------------------------------------------

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122025_(8).m_122020_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);

            newHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            newHallwayPos.direction = "south";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122020_(8).m_122025_(9).m_6625_(7);
            }

            previousHallwayPos.pos = newHallwayPos.pos;
            previousHallwayPos.hallwaySettings = newHallwayPos.hallwaySettings;
            previousHallwayPos.direction = newHallwayPos.direction;
        }
    }

    /**
     * Places one dead-end room 11 ahead and to the right of the cursor and moves the cursor back
     * onto the hallway line at the room. Heading east, a normal room lands 11 east and 3 south and
     * the cursor ends 11 east on the line; a trial room lands 15 east and 5 south and the cursor
     * ends 15 east and 2 south.
     */
    static void placeDeadendRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        // The name is drawn once, so the trial check and the placement use the same room.
        String room_name = DEADEND_ROOM();

        BlockPos newHallwayPos = RoomblockPosByDirectionInverted(previousHallwayPos.direction, 11, previousHallwayPos.pos);

        // Trial rooms are shifted 4 further ahead and 2 more to the right of the normal room
        // point.
        if (room_name.contains("trial")) {

            if (Objects.equals(previousHallwayPos.direction, "east")) {
                newHallwayPos = newHallwayPos.m_122030_(4).m_122020_(2);
            } else if (Objects.equals(previousHallwayPos.direction, "west")) {
                newHallwayPos = newHallwayPos.m_122025_(4).m_122013_(2);
            } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                newHallwayPos = newHallwayPos.m_122020_(4).m_122025_(2);
            } else {
                newHallwayPos = newHallwayPos.m_122013_(4).m_122030_(2);
            }
        }

        // The room takes the cursor's settings, so it is rotated for the current direction.
        placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);


        // The cursor moves 3 back toward the hallway line; an unknown direction leaves it where it
        // was.
        if (Objects.equals(previousHallwayPos.direction, "east")) {
            previousHallwayPos.pos = newHallwayPos.m_122013_(3);
        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            previousHallwayPos.pos = newHallwayPos.m_122020_(3);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            previousHallwayPos.pos = newHallwayPos.m_122030_(3);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            previousHallwayPos.pos = newHallwayPos.m_122025_(3);
        }

    }

    //------ Utils ------//

    public static BlockPos RoomblockPosByDirectionInverted(String direction, int distance, BlockPos prevPos) {
        // Room point for rooms on the right: distance ahead, then 3 to the right (south when
        // heading east), plus one more block and m_6630_(1) when a DEADEND_ROOM name drawn here
        // contains "forest".
        BlockPos pos = prevPos;
        int forestDivergence = 0;

        if (DEADEND_ROOM().contains("forest")) {
            forestDivergence = 1;
        }

        // Any direction other than east, west or south is handled as north.
        if (Objects.equals(direction, "east")) {
            pos = prevPos.m_122030_(distance).m_122020_(3 + forestDivergence);
        } else if (Objects.equals(direction, "west")) {
            pos = prevPos.m_122025_(distance).m_122013_(3 + forestDivergence);
        } else if (Objects.equals(direction, "south")) {
            pos = prevPos.m_122020_(distance).m_122025_(3 + forestDivergence);
        } else {
            pos = prevPos.m_122013_(distance).m_122030_(3 + forestDivergence);
        }

        if (DEADEND_ROOM().contains("forest")) {
            pos = pos.m_6630_(1);
        }

        return pos;
    }

    //--------- Random Entities Spawning -----------//

    public static void spawnLivingArmorAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        // Pattern shared by every spawn helper: create from the registered type, tag the
        // persistent data, call m_21530_, centre on the block with +0.5 on x and z, then add to
        // the world. The initialPos keys hold the block coordinates, not the centred position. A
        // null from the type's factory spawns nothing.
        LivingArmorEntity livingArmor = BeyondEntities.LIVING_ARMOR.get().m_20615_(world);
        if (livingArmor != null) {

            // The hallwayEntity key is written only when true; for false it is left absent.
            if (hallwayEntity) {
                livingArmor.getPersistentData().m_128379_("hallwayEntity", true);
            }

            // floorCount, respawn and the initial block position are always written, whatever the
            // caller passes.
            livingArmor.getPersistentData().m_128405_("floorCount", floorCount);
            livingArmor.getPersistentData().m_128379_("respawn", respawn);
            livingArmor.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            livingArmor.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            livingArmor.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            livingArmor.m_21530_();
            livingArmor.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(livingArmor);
        }
    }

    /**
     * Scarlet slime uses the same tags and centring as the other helpers; spawnAllEntities calls
     * it only in the rare dungeon-dominator group, with respawn false.
     */
    public static void spawnScarletSlimeAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        ScarletSlimeEntity scarletSlime = BeyondEntities.SCARLET_SLIME.get().m_20615_(world);
        if (scarletSlime != null) {

            if (hallwayEntity) {
                scarletSlime.getPersistentData().m_128379_("hallwayEntity", true);
            }

            scarletSlime.getPersistentData().m_128405_("floorCount", floorCount);
            scarletSlime.getPersistentData().m_128379_("respawn", respawn);
            scarletSlime.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            scarletSlime.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            scarletSlime.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
            scarletSlime.m_21530_();
            scarletSlime.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(scarletSlime);
        }
    }

    /**
     * Mage spawn, same pattern; also part of the rare dungeon-dominator group.
     */
    public static void spawnMageAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        MageEntity mage = BeyondEntities.MAGE.get().m_20615_(world);
        if (mage != null) {

            if (hallwayEntity) {
                mage.getPersistentData().m_128379_("hallwayEntity", true);
            }

            mage.getPersistentData().m_128405_("floorCount", floorCount);
            mage.getPersistentData().m_128379_("respawn", respawn);
            mage.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            mage.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            mage.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            mage.m_21530_();
            mage.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(mage);
        }
    }

    /**
     * Skull night spawn, same pattern; the last of the four dominator helpers spawnAllEntities
     * calls together.
     */
    public static void spawnSkullNightAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        SkullNightEntity skullNight = BeyondEntities.SKULL_NIGHT.get().m_20615_(world);
        if (skullNight != null) {

            if (hallwayEntity) {
                skullNight.getPersistentData().m_128379_("hallwayEntity", true);
            }

            skullNight.getPersistentData().m_128405_("floorCount", floorCount);
            skullNight.getPersistentData().m_128379_("respawn", respawn);
            skullNight.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            skullNight.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            skullNight.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            skullNight.m_21530_();
            skullNight.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(skullNight);
        }
    }

    /**
     * The parameter spelled repsawn is what gets written under the respawn key.
     */
    public static void spawnMarkLaurenAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean repsawn) {
        MarkLaurenEntity markLauren = TensuraEntityTypes.MARK_LAUREN.get().m_20615_(world);
        if (markLauren != null) {

            if (hallwayEntity) {
                markLauren.getPersistentData().m_128379_("hallwayEntity", true);
            }

            markLauren.getPersistentData().m_128405_("floorCount", floorCount);
            markLauren.getPersistentData().m_128379_("respawn", repsawn);
            markLauren.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            markLauren.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            markLauren.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            markLauren.m_21530_();
            markLauren.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(markLauren);
        }
    }

    /**
     * Otherworlder group member with the same tags; spawnAllEntities passes respawn false for this
     * group.
     */
    public static void spawnShinjiTanimuraAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        ShinjiTanimuraEntity shinjiTanimura = TensuraEntityTypes.SHINJI_TANIMURA.get().m_20615_(world);
        if (shinjiTanimura != null) {

            if (hallwayEntity) {
                shinjiTanimura.getPersistentData().m_128379_("hallwayEntity", true);
            }

            shinjiTanimura.getPersistentData().m_128405_("floorCount", floorCount);
            shinjiTanimura.getPersistentData().m_128379_("respawn", respawn);
            shinjiTanimura.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            shinjiTanimura.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            shinjiTanimura.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            shinjiTanimura.m_21530_();
            shinjiTanimura.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(shinjiTanimura);
        }
    }

    /**
     * Last otherworlder helper, same pattern and tags.
     */
    public static void spawnShinRyuseiAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        ShinRyuseiEntity shinRyusei = TensuraEntityTypes.SHIN_RYUSEI.get().m_20615_(world);
        if (shinRyusei != null) {

            if (hallwayEntity) {
                shinRyusei.getPersistentData().m_128379_("hallwayEntity", true);
            }

            shinRyusei.getPersistentData().m_128405_("floorCount", floorCount);
            shinRyusei.getPersistentData().m_128379_("respawn", respawn);
            shinRyusei.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            shinRyusei.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            shinRyusei.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            shinRyusei.m_21530_();
            shinRyusei.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(shinRyusei);
        }
    }

    /**
     * The size is 1 to 4. offsetX and offsetZ move only the spawn position; initialPosX and
     * initialPosZ still record the block.
     */
    public static void spawnSmallSlimeAt(ServerLevel world, BlockPos pos, double offsetX, double offsetZ, boolean hallwayEntity, int floorCount, boolean respawn) {
        SlimeEntity slime = TensuraEntityTypes.SLIME.get().m_20615_(world);
        if (slime != null) {
            // getRandomInRange is inclusive, so size 4 is as likely as size 1.
            int random_size = getRandomInRange(1, 4);
            slime.setSize(random_size, true);

            if (hallwayEntity) {
                slime.getPersistentData().m_128379_("hallwayEntity", true);
            }

            slime.getPersistentData().m_128405_("floorCount", floorCount);
            slime.getPersistentData().m_128379_("respawn", respawn);
            slime.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            slime.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            slime.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());


            slime.m_21530_();
            slime.m_6034_(pos.m_123341_() + 0.5 + offsetX, pos.m_123342_(), pos.m_123343_() + 0.5 + offsetZ);
            world.m_7967_(slime);
        }
    }

    public static void spawnMultipleSmallSlimes(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        // Five to seven slimes, all around the same block.
        int count = getRandomInRange(5, 7);
        for (int i = 0; i < count; i++) {
            // Random offset to avoid stacking on the same spot
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.5; // Random offset between -0.25 and 0.25
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.5; // Random offset between -0.25 and 0.25

            // Only the first slime keeps the respawn flag
            if (i > 0) {
                respawn = false;
            }

            // After the first pass respawn is false, so at most the first slime is tagged for
            // respawning.
            spawnSmallSlimeAt(world, pos, offsetX, offsetZ, hallwayEntity, floorCount, respawn);
        }
    }

    public static void spawnBulldeerAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        BulldeerEntity bulldeerEntity = TensuraEntityTypes.BULLDEER.get().m_20615_(world);
        if (bulldeerEntity != null) {

            if (hallwayEntity) {
                bulldeerEntity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            bulldeerEntity.getPersistentData().m_128405_("floorCount", floorCount);
            bulldeerEntity.getPersistentData().m_128379_("respawn", respawn);
            bulldeerEntity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            bulldeerEntity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            bulldeerEntity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            bulldeerEntity.m_21530_();
            bulldeerEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(bulldeerEntity);
        }
    }
    /**
     * Spawns two to five owls at the same centred position with no offset between them.
     */
    public static void spawnOneEyedOwlAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {

        int getrandomowls = getRandomInRange(2,5);
        for (int i = 0 ; i < getrandomowls ; i++){
            OneEyedOwlEntity oneEyedOwlEntity = TensuraEntityTypes.ONE_EYED_OWL.get().m_20615_(world);
            if (oneEyedOwlEntity != null) {
                if (hallwayEntity) {
                    oneEyedOwlEntity.getPersistentData().m_128379_("hallwayEntity", true);
                }

                oneEyedOwlEntity.getPersistentData().m_128405_("floorCount", floorCount);
                // The respawn written here is the caller's value only for the first owl; the line
                // at the end of the loop clears it for the rest.
                oneEyedOwlEntity.getPersistentData().m_128379_("respawn", respawn);
                oneEyedOwlEntity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
                oneEyedOwlEntity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
                oneEyedOwlEntity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

                oneEyedOwlEntity.m_21530_();
                oneEyedOwlEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                world.m_7967_(oneEyedOwlEntity);
            }
            // Only the first owl of the group carries the respawn flag
            respawn = false;
        }

    }


    /**
     * Dragon peacock spawn, same pattern; used for entityInt 3 on the lower floors outside
     * treasure rooms.
     */
    public static void spawnDragonPeacockAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {

        DragonPeacockEntity dragonPeacockEntity = TensuraEntityTypes.DRAGON_PEACOCK.get().m_20615_(world);
        if (dragonPeacockEntity != null) {
            if (hallwayEntity) {
                dragonPeacockEntity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            dragonPeacockEntity.getPersistentData().m_128405_("floorCount", floorCount);
            dragonPeacockEntity.getPersistentData().m_128379_("respawn", respawn);
            dragonPeacockEntity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            dragonPeacockEntity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            dragonPeacockEntity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            dragonPeacockEntity.m_21530_();
            dragonPeacockEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(dragonPeacockEntity);
        }

    }

    /**
     * Barghest spawn, same pattern; entityInt 5, which both floor ranges and both room types can
     * draw.
     */
    public static void spawnBarghastAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {

        BarghestEntity barghestEntity = TensuraEntityTypes.BARGHEST.get().m_20615_(world);
        if (barghestEntity != null) {
            if (hallwayEntity) {
                barghestEntity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            barghestEntity.getPersistentData().m_128405_("floorCount", floorCount);
            barghestEntity.getPersistentData().m_128379_("respawn", respawn);
            barghestEntity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            barghestEntity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            barghestEntity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            barghestEntity.m_21530_();
            barghestEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(barghestEntity);
        }

    }
    /**
     * Spawns one horned rabbit despite the plural name; same tags and centring.
     */
    public static void spawnHornedRabbitsAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        HornedRabbitEntity entity = TensuraEntityTypes.HORNED_RABBIT.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }
            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Hound dog spawn, same pattern; entityInt 7.
     */
    public static void spawnHoundDogAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        HoundDogEntity entity = TensuraEntityTypes.HOUND_DOG.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Hover lizard spawn, same pattern; entityInt 8.
     */
    public static void spawnHoverLizardAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        HoverLizardEntity entity = TensuraEntityTypes.HOVER_LIZARD.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Leech lizard spawn, same pattern; entityInt 9, the top of the lower floors' treasure range.
     */
    public static void spawnLeechLizardAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        LeechLizardEntity entity = TensuraEntityTypes.LEECH_LIZARD.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Direwolf spawn, same pattern; entityInt 10, only reachable on floor 6 and up outside
     * treasure rooms.
     */
    public static void spawnDireworlfAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        DirewolfEntity entity = TensuraEntityTypes.DIREWOLF.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * One giant bat per call; spawnAllEntities calls it three or four times for a group.
     */
    public static void spawnGiantBatAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        GiantBatEntity entity = TensuraEntityTypes.GIANT_BAT.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }

    }

    /**
     * One giant ant per call; spawnAllEntities calls it once or twice for a group.
     */
    public static void spawnGiantAntAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        GiantAntEntity entity = TensuraEntityTypes.GIANT_ANT.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Boss spawn for the stone boss room; besides the usual keys it writes isBoss, and it does not
     * go through setBossElite.
     */
    public static void spawnBlackSpiderAt(ServerLevel world,BlockPos pos,boolean hallwayEntity, int floorCount, boolean respawn) {
        BossBlackSpiderEntity entity = BeyondEntities.BOSS_BLACK_SPIDER.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            // isBoss is set on every boss helper, so other code can tell bosses from queued floor
            // mobs by this key.
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }

    }

    /**
     * Evil centipede boss for the forest room; made elite before it is positioned and added.
     */
    public static void spawnEvilCentipede(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        EvilCentipedeBossEntity entity = BeyondEntities.EVIL_CENTIPEDE_BOSS.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            // setBossElite runs before the entity enters the world, so EP, skills and the elite
            // flag are already set when it appears.
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Ogre Lord boss for the desert room, made elite, followed by five sub ogres around it.
     */
    public static void spawnOgreLord(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        OgreLordEntity entity = BeyondEntities.OGRE_LORD.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
            // Place the sub ogres evenly on a circle around the lord
            int numSubMobs = 5;
            // Five sub ogres at 72-degree steps on a 2.5-block circle. The (int) casts truncate
            // toward zero: angle 0 gives offset (2, 0), 72 degrees gives (0, 2), 144 gives (-2,
            // 1), 216 gives (-2, -1) and 288 gives (0, -2).
            for (int i = 0; i < numSubMobs; i++) {
                double angle = 2 * Math.PI * i / numSubMobs;
                double radius = 2.5;
                double offsetX = radius * Math.cos(angle);
                double offsetZ = radius * Math.sin(angle);

                // Sub ogres get no persistent tags, so they carry no floorCount, respawn, isBoss
                // or initial position.
                OgreSubEntity sub = BeyondEntities.OGRE_SUB.get().m_20615_(world);
                if (sub != null) {
                    BlockPos subPos = pos.m_7918_((int) offsetX, 0, (int) offsetZ);
                    sub.m_6034_(subPos.m_123341_() + 0.5, subPos.m_123342_(), subPos.m_123343_() + 0.5);
                    sub.m_21530_();
                    world.m_7967_(sub);
                }
            }
        }
    }

    /**
     * Tempest serpent boss for the swamp room; same tags and elite setup as the other elite
     * bosses.
     */
    public static void spawnTempestSerpant(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        TempestSerpentBossEntity entity = BeyondEntities.TEMPEST_SERPENT_BOSS.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Gozul boss for the plain room; placePlainBossRoom always reaches this helper.
     */
    public static void spawnGozul(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        GozulEntity entity = BeyondEntities.GOZUL.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Mezul boss helper with the same tags and elite setup as spawnGozul.
     */
    public static void spawnMezul(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        MezulEntity entity = BeyondEntities.MEZUL.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Fallback mob for entityInt values that match no other case, created from EntityType.f_20501_
     * with the usual tags.
     */
    public static void spawnZombieAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        Zombie zombie = EntityType.f_20501_.m_20615_(world);
        if (zombie != null) {
            if (hallwayEntity) {
                zombie.getPersistentData().m_128379_("hallwayEntity", true);
            }

            zombie.getPersistentData().m_128405_("floorCount", floorCount);
            zombie.getPersistentData().m_128379_("respawn", respawn);
            zombie.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            zombie.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            zombie.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            zombie.m_21530_();
            zombie.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(zombie);
        }
    }

    /**
     * Runs bossEliteEpUpdate only when the EP capability is present; an entity without it keeps
     * its defaults.
     */
    public static void setBossElite(LivingEntity entity) {
        TensuraEPCapability.getFrom(entity).ifPresent(cap -> bossEliteEpUpdate(entity, cap));
    }



    /**
     * Same capability gate as setBossElite, then grants the random unique and extra skill.
     */
    private static void applyRandomSkillLogic(LivingEntity living) {
        TensuraEPCapability.getFrom(living).ifPresent(cap -> randomSkillLogicUpdate(living, cap));
    }


    /**
     * Grants one random name from skillString when SKILLS has it and the skill registry resolves
     * its id: the skill is learned, toggled on if allowed, set to its maximum mastery, synced,
     * reported as mastered and announced to the entity.
     */
    private static void assignRandomSkill (LivingEntity living, Map<String, RegistryObject<? extends Skill>> SKILLS, String[] skillString) {



        //Get Random Skill from skillString
        String randomSkill = skillString[new Random().nextInt(skillString.length)];

        //Get the SkillRegistryObject from the SKILLS map


        RegistryObject<? extends ManasSkill> skillRegistryObject = SKILLS.get(randomSkill);
        // A name missing from the map or an id missing from the registry grants nothing and
        // reports nothing.
        if (skillRegistryObject != null) {
            // Get the resource location (id) of the skill
            ResourceLocation skillId = skillRegistryObject.getId();

            // Retrieve the skill from the skill registry using the resource location
            ManasSkill skill = SkillAPI.getSkillRegistry().getValue(skillId);
            if (skill != null) {
                // Create a TensuraSkillInstance with the skill
                TensuraSkillInstance instance = new TensuraSkillInstance(skill);
                // The instance is learned before its toggle and mastery are set; syncChanges
                // further down sends those later changes.
                SkillAPI.getSkillsFrom(living).learnSkill(instance);

                // Only skills that report they can be toggled for this entity are switched on.
                if (instance.canBeToggled(living)) {
                    instance.setToggled(true); // Activate the skill
                }

                // Mastere the skill
                instance.setMastery(skill.getMaxMastery());

                // Mark the skill as dirty
                instance.markDirty();;

                // Synchronize changes
                SkillAPI.getSkillsFrom(living).syncChanges();

                if (living instanceof LivingEntity) {
                    // Trigger skill mastered event
                    instance.onSkillMastered(living);

                }


                // Notify the entity about the skill mastered
                living.m_213846_(Component.m_237110_("tensura.skill.mastery", new Object[]{skill.getName()}).m_130940_(ChatFormatting.GREEN));

            }


        }


    }

    /**
     * Stores amount times 10 as EP, copies that into current EP and syncs. bossEliteEpUpdate
     * passes cap.getEP(), so a computed EP of 3000 ends as 30000.
     */
    private static void applyEPToEntity(LivingEntity entity, double amount, boolean updateStats) {
        // A null entity or one failing m_6084_ returns before the capability is read.
        if (entity == null || !entity.m_6084_()) {
            return; // Entity is invalid or dead
        }

        // Get the capability for the entity
        LazyOptional<ITensuraEPCapability> capOptional = TensuraEPCapability.getFrom(entity);

        if (capOptional.isPresent()) {
            // The capability is known to be present here; the cast expects the TensuraEPCapability
            // implementation.
            TensuraEPCapability cap = (TensuraEPCapability) capOptional.orElseThrow(() -> new IllegalStateException("Missing EP capability!"));

            // Apply the EP value and update the stats
            // updateStats: boolean to update states related to EP changes

            cap.setEP(entity, amount * 10, updateStats);
            // Current EP is set from the value just stored, so the entity starts at full EP.
            cap.setCurrentEP(entity, cap.getEP());

            // Sync the capability changes
            TensuraEPCapability.sync(entity);

        } else {
            System.out.println("No EP Capability found for: " + entity.m_6095_());
        }
    }


    /**
     * Records a mob to spawn later instead of spawning it; treasureRoom picks the stronger ranges
     * in spawnAllEntities and hallwayEntity becomes the hallwayEntity tag.
     */
    public static void addFloorEntity(ServerLevel world, BlockPos pos, int floorCount, boolean treasureRoom, boolean hallwayEntity) {

        // STOPSPAWNS is checked before the countdown, so suppressed calls do not use up skips.
        if (STOPSPAWNS) {
            return; // Do nothing if STOPSPAWNS is true
        }

        // With SPAWN_FREQUENCY 2 the countdown starts at 2: the first call drops to 1, the second
        // to 0, the third queues and resets to 2, so one call in three queues.
        if (entitySpawnFrequency > 0) {
            entitySpawnFrequency--;
            return;
        }

        entitySpawnFrequency = SPAWN_FREQUENCY;

        // The spec keeps the level, position and flags; spawnAllEntities reads them back once
        // generation ends.
        DungeonEntitiesSpecfications newEntity = new DungeonEntitiesSpecfications(world, pos, floorCount, treasureRoom, hallwayEntity);


        // Ensure the list is initialized before adding the new entity
        if (entitySpecifications == null) {
            entitySpecifications = new ArrayList<>();
        }

        entitySpecifications.add(newEntity); // Add the specification to the list



    }


    /**
     * Creates every queued mob: each spec first gets two rare group rolls, then one regular spawn
     * chosen by floor and room type.
     */
    public static void spawnAllEntities() {
        // Check if the list is valid and not empty
        if (entitySpecifications == null || entitySpecifications.isEmpty()) {
            return; // Do nothing if there are no entities to spawn
        }

        for (DungeonEntitiesSpecfications spec : entitySpecifications) {
            ServerLevel world = spec.getWorld();
            BlockPos pos = spec.getPos();
            int floorCount = spec.getFloorCount();
            boolean treasureRoom = spec.isTreasureRoom();
            boolean hallwayEnt = spec.isHallwayEntity();

            //Spawnables
            double dungeonDominatorsChance = 0.01;
            double otherworldersChance = 0.01;

            try {
                dungeonDominatorsChance = ServerConfig.INSTANCE.spawnConfig.dungeonDominatorsChance.get();
                otherworldersChance = ServerConfig.INSTANCE.spawnConfig.otherworldersChance.get();
            } catch (IllegalStateException e) {

            }

            // The config value works as a percentage: the roll is 1..10000 against chance times
            // 100, so 0.01 gives a threshold of 1 (1 in 10000) and 5 gives 500 (5 percent).
            if (getRandomInRange(1, 10000) <= dungeonDominatorsChance*100) {
                spawnLivingArmorAt(world, pos, hallwayEnt, floorCount, false);
                spawnScarletSlimeAt(world, pos, hallwayEnt, floorCount, false);
                spawnMageAt(world, pos, hallwayEnt, floorCount, false);
                spawnSkullNightAt(world, pos, hallwayEnt, floorCount, false);
                TRBeyond.getLogger().info("Spawning Living Armor, Scarlet Slime, Mage, and Skull Night at {} on floor {}", pos, floorCount);
            }
            // Otherworlders use a separate roll, so both rare groups can appear at the same spot.
            if (getRandomInRange(1, 10000) <= otherworldersChance*100) {
                spawnMarkLaurenAt(world, pos, hallwayEnt, floorCount, false);
                spawnShinjiTanimuraAt(world, pos, hallwayEnt, floorCount, false);
                spawnShinRyuseiAt(world, pos, hallwayEnt, floorCount, false);
                TRBeyond.getLogger().info("Spawning Mark Lauren, Shinji Tanimura and Shin Ryusei at {} on floor {}", pos, floorCount);

            }

            int entityInt;
            // Spawn the entity based on the floor count and treasure room status

            if (floorCount < 6) {

                if (treasureRoom) {
                    entityInt = BeyondTeleporter.getRandomInRange(5, 9); // TREASURE ROOM
                } else {
                    entityInt = BeyondTeleporter.getRandomInRange(1, 4); // LESSER SPAWNS
                }
            } else {
                if (treasureRoom) {
                    entityInt = BeyondTeleporter.getRandomInRange(11, 12); // TREASURE ROOM
                } else {
                    entityInt = BeyondTeleporter.getRandomInRange(5, 10); // LESSER SPAWNS
                }
            }

            if (entityInt == 1) {
                spawnBulldeerAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 2) {
                spawnOneEyedOwlAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 3) {
                spawnDragonPeacockAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 4) {
                spawnMultipleSmallSlimes(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 5) {
                spawnBarghastAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 6) {
                spawnHornedRabbitsAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 7) {
                spawnHoundDogAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 8) {
                spawnHoverLizardAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 9) {
                spawnLeechLizardAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 10) {
                spawnDireworlfAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 11) { // GIANT BAT
                // Three or four bats; only the first is tagged to respawn.
                int randomCountBat = BeyondTeleporter.getRandomInRange(3, 4);
                boolean isFirst = true;
                for (int i = 0; i < randomCountBat; i++) {
                    if (i > 0) {
                        isFirst = false;
                    }
                    spawnGiantBatAt(world, pos, hallwayEnt, floorCount, isFirst);
                }
            } else if (entityInt == 12) {
                // One or two ants; only the first is tagged to respawn.
                int antCount = BeyondTeleporter.getRandomInRange(1, 2);
                boolean isFirst = true;
                for (int i = 0; i < antCount; i++) {
                    if (i > 0) {
                        isFirst = false;
                    }
                    spawnGiantAntAt(world, pos, hallwayEnt, floorCount, isFirst);
                }
            } else { // Fallback: spawn a zombie
                spawnZombieAt(world, pos, hallwayEnt, floorCount, true);

            }
        }

    }

    /**
     * Places a room with a door to the left of the cursor and moves the cursor 10 ahead on the
     * hallway line. Heading east: the room point is 7 north of the cursor, the cursor ends 10
     * east, the door sits 10 east and 2 north, and one mob is queued 5 east and 2 north.
     */
    static void placeOnewayRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos, String room_name) {

        // When a freshly drawn ONEWAY_ROOM name contains "forest", the doorless placer handles the
        // step and room_count is not raised.
        if (BeyondTeleporter.ONEWAY_ROOM().contains("forest")) {
            placeOnewayRoomWithoutDoors(manager, destinationWorld, previousHallwayPos, BeyondTeleporter.ONEWAY_ROOM());
            return;
        }
        // room_count is a static counter on MutableBlockPos, raised once per room placed here.
        MutableBlockPos.room_count++;

        BlockPos originalPos = previousHallwayPos.pos;
        // Distance 0 means the room point is only the 7-block left shift.
        BlockPos newHallwayPos = RoomblockPosByDirection(previousHallwayPos.direction, 0, previousHallwayPos.pos);

        if (Objects.equals(previousHallwayPos.direction, "east")) {
            // The room is placed after m_74379_(NONE) and the cursor's settings are then set to
            // CLOCKWISE_180, the east rotation, for the hallway that follows.
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE));
            previousHallwayPos.pos = (newHallwayPos.m_122030_(10)).m_122020_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            if (!Objects.equals(room_name, DEADEND_ROOM())) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
            }

            // Mob and door positions are taken from the cursor as it was before the room moved it.
            BlockPos entityPos = originalPos.m_122030_(5).m_122013_(2).m_6630_(2);

            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122030_(10).m_122013_(2).m_6630_(2), Rotation.CLOCKWISE_90, true);

            BeyondTeleporter.addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, false);


        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            // Heading west: room rotated CLOCKWISE_180, cursor 10 west and back 7 south to the
            // line, door 10 west and 2 south, mob 5 west.
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180));
            previousHallwayPos.pos = newHallwayPos.m_122025_(10).m_122013_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            if (!Objects.equals(room_name, DEADEND_ROOM())) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
            }

            BlockPos entityPos = originalPos.m_122025_(5).m_122020_(2).m_6630_(2);

            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122025_(10).m_122020_(2).m_6630_(2), Rotation.COUNTERCLOCKWISE_90, true);

            BeyondTeleporter.addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, false);

        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            // Heading south: room rotated CLOCKWISE_90, cursor 10 south and 7 west, door 10 south
            // and 2 east, mob 5 south.
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90));
            previousHallwayPos.pos = newHallwayPos.m_122020_(10).m_122025_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            if (!Objects.equals(room_name, DEADEND_ROOM())) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
            }

            BlockPos entityPos = originalPos.m_122020_(5).m_122030_(2).m_6630_(2);

            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122020_(10).m_122030_(2).m_6630_(2), Rotation.CLOCKWISE_180, true);

            BeyondTeleporter.addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, false);

        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            // Heading north: room rotated COUNTERCLOCKWISE_90, cursor 10 north and 7 east, door 10
            // north and 2 west, mob 5 north.
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90));
            previousHallwayPos.pos = (newHallwayPos.m_122013_(10)).m_122030_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            if (!Objects.equals(room_name, DEADEND_ROOM())) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
            }

            BlockPos entityPos = originalPos.m_122013_(5).m_122025_(2).m_6630_(2);

            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122013_(10).m_122025_(2).m_6630_(2), Rotation.NONE, true);

            BeyondTeleporter.addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, false);

        }





    }


    /**
     * Room point for rooms on the left: distance ahead, then 7 to the left (north heading east,
     * south heading west, east heading south, west heading north).
     */
    public static BlockPos RoomblockPosByDirection(String direction, int distance, BlockPos prevPos) {

        BlockPos pos = prevPos;

        if (Objects.equals(direction, "east")) {
            pos = prevPos.m_122030_(distance).m_122013_(7);
        } else if (Objects.equals(direction, "west")){
            pos = prevPos.m_122025_(distance).m_122020_(7);
        } else if (Objects.equals(direction, "south")) {
            pos = prevPos.m_122020_(distance).m_122030_(7);
        } else {
            pos = prevPos.m_122013_(distance).m_122025_(7);
        }

        return pos;

    }

    /**
     * The side of a junction that loops back on itself. Rolls 1..4 of 6 lay two corners and a long
     * corner of 19, three right turns in all. Otherwise a corner is followed by either an
     * end-piece corner (2 in 6 of the inner roll) or a corner and a dead-end room (4 in 6).
     */
    static void loopbackLeft(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {
        int prob = BeyondTeleporter.getRandomInRange(1, 6);

        if (prob == 1 || prob == 2 || prob == 3 || prob == 4) { //BIG LOOP BACK LEFT
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
            // Length 19 puts the long corner's second segment 5 beyond its first.
            placeLongCornerHallway(previousHallwayPos, manager, destinationWorld, 19);

        } else {


            int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
            //Basic Left Loop
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());

            if (probroomend == 5 || probroomend == 6) { //DEAD END (NO LOOP BACK)
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY_END());

            } else { //Place hallway first leading to deadend
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
                // placeDeadendRoom sets the room 11 ahead and to the right of the second corner's
                // hallway.
                placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
            }



        }
    }

    /**
     * Like loopbackLeft, with a choice for the big loop and a dead-end room placed right at a
     * corner, without a straight piece between them.
     */
    static void loopbackRight(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {

        int prob = BeyondTeleporter.getRandomInRange(1, 6);

        if (prob == 1 || prob == 2 || prob == 3 || prob == 4) { //BIG LOOP BACK Right
            //Generate a random value of 1 or 2
            int prob2 = BeyondTeleporter.getRandomInRange(1, 2);
            if (prob2 == 1) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
                placeLongCornerHallway(previousHallwayPos, manager, destinationWorld, 19);

            } else {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
                placeLongCornerHallway(previousHallwayPos, manager, destinationWorld, 19);

            }



        } else {


            int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
            //Basic Right Loop
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());

            if (probroomend == 5 || probroomend == 6) { //DEAD END (NO LOOP BACK)
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY_END());

            } else {

                // Place a corner hallway turning right, then a dead-end room

                if (Objects.equals(previousHallwayPos.direction, "east")) {
                    // Heading east: the corner sits 9 east and 5 south, like placeCornerHallway's,
                    // but the cursor then moves only 4 west, not 14 south and 4 west, so the
                    // dead-end room follows the corner directly.
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(1);
                    }
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, BeyondTeleporter.CORNERHALLWAY, previousHallwayPos.hallwaySettings);
                    // The cursor turns south with the south rotation before the room is placed.
                    previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
                    previousHallwayPos.direction = "south";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(0).m_122025_(4);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(3);
                    }

                } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                    // Heading south: corner 9 south and 5 west, cursor turns west and moves 4
                    // north.
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(1);
                    }
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, BeyondTeleporter.CORNERHALLWAY, previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
                    previousHallwayPos.direction = "west";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(0).m_122013_(4);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(3);
                    }

                } else if (Objects.equals(previousHallwayPos.direction, "west")) {
                    // Heading west: corner 9 west and 5 north, cursor turns north and moves 4
                    // east.
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(1);
                    }
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, BeyondTeleporter.CORNERHALLWAY, previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
                    previousHallwayPos.direction = "north";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(0).m_122030_(4);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(3);
                    }

                } else if (Objects.equals(previousHallwayPos.direction, "north")) {
                    // Heading north: corner 9 north and 5 east, cursor turns east and moves 4
                    // south.
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(1);
                    }
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, BeyondTeleporter.CORNERHALLWAY, previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
                    previousHallwayPos.direction = "east";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(0).m_122020_(4);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(3);
                    }

                }
                // The room takes the direction just set, so it lies to the right of the new
                // direction.
                placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
            }



        }



    }

    // Places a T junction; the side that is not the success direction ends in a loopback, a dead end or stairs,
    // then the success side is laid out from the junction.
    static void place2wayHallway( MutableBlockPos previousHallwayPos,  StructureTemplateManager manager, ServerLevel destinationWorld, String success_direction_left_or_right ,String not_success_loopback_or_deadend_or_stairs, int hallway_length)
    {
        // not_success_case: 1..3 loops back, 4..5 dead end, 6 stairs; an unrecognised string keeps
        // the default 1 and loops back. left_success is 1 only for "left", so any other value puts
        // the success arm on the right.
        int left_success =0, not_success_case =1;
        if (Objects.equals(not_success_loopback_or_deadend_or_stairs, "loopback"))
        {
            not_success_case = BeyondTeleporter.getRandomInRange(1, 3);
        }
        else if (Objects.equals(not_success_loopback_or_deadend_or_stairs, "deadend"))
        {
            not_success_case = BeyondTeleporter.getRandomInRange(4, 5);
        }
        else if (Objects.equals(not_success_loopback_or_deadend_or_stairs, "stairs"))
            not_success_case = 6;
        if (Objects.equals(success_direction_left_or_right, "left"))
            left_success = 1;
        // Heading east the junction goes 9 east and 5 south. The failure arm is built first; the
        // cursor then goes back to the junction and the success arm's long hallway is laid, which
        // is where the caller continues.
        if (Objects.equals( previousHallwayPos.direction,"east"))
        {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
            if (TJUNCTION.contains("forest"))
            previousHallwayPos.pos=previousHallwayPos.pos.m_122013_(1);
            BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,TJUNCTION , previousHallwayPos.hallwaySettings );
            String original_direction = previousHallwayPos.direction;
            BlockPos original_pos = previousHallwayPos.pos;
            previousHallwayPos.direction = original_direction;
            // Success on the right, so the failure arm goes left: 28 north of the junction with
            // the north rotation.
            if (left_success == 0)
            {
                previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_90 );
                previousHallwayPos.direction = "north";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(28);
                BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
                if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3)
                {
                    BeyondTeleporter.loopbackLeft(previousHallwayPos, manager, destinationWorld );

                }
                else if (not_success_case == 4 || not_success_case == 5)
                {
                    // Dead end: hallway_length thin hallways, then on 2 in 6 an end piece 14 ahead
                    // (the cursor is not moved onto it), otherwise a trial dead-end room;
                    // trial_room is cleared right after so later dead ends use normal rooms.
                    BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                    BlockPos newHallwayPos = BeyondTeleporter.blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6)
                        BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos,  BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                    else { BeyondTeleporter.trial_room = true; BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos); BeyondTeleporter.trial_room = false; }
                }
                else if (not_success_case == 6)
                {
                    BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                    // Stairs on the failure arm build the following floors from this arm, with the
                    // same cursor, before the success arm is laid.
                    BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                }

            }
            else
            {
                // Success on the left, so the failure arm goes right: 14 south and 4 west of the
                // junction, with the south rotation.
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_( Rotation.COUNTERCLOCKWISE_90 );
                previousHallwayPos.direction = "south";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
                if (TJUNCTION.contains("forest"))
                    previousHallwayPos.pos=previousHallwayPos.pos.m_122025_(3);

                 BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
                if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3)
                {
                    // The right arm's loop uses loopbackRight.
                    BeyondTeleporter.loopbackRight(previousHallwayPos, manager, destinationWorld );
                }
                else if (not_success_case == 4 || not_success_case == 5)
                {
                    BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                    BlockPos newHallwayPos = BeyondTeleporter.blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6)
                        BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos,   BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                    else { BeyondTeleporter.trial_room = true; BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos); BeyondTeleporter.trial_room = false; }
                }
                else if (not_success_case == 6)
                {
                    BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                    BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                }
            }

            // Back at the junction; the failure arm's changes to position and direction are
            // dropped.
            previousHallwayPos.pos = original_pos;
            previousHallwayPos.direction = original_direction;
            // Success arm on the right: 14 south and 4 west, south rotation; the cursor stays on
            // this hallway for the caller.
            if (left_success == 0)
            {
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_( Rotation.COUNTERCLOCKWISE_90 );
                previousHallwayPos.direction = "south";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
                if (TJUNCTION.contains("forest"))
                    previousHallwayPos.pos=previousHallwayPos.pos.m_122025_(3);

                 BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
            }
            else if (left_success == 1)
            {
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_90 );
                previousHallwayPos.direction = "north";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(28);

                 BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
            }
        }
//SOUTH
        else if (Objects.equals( previousHallwayPos.direction, "south"))
            {
                // Heading south: junction 9 south and 5 west; the left arm goes east (28 east) and
                // the right arm west (14 west and 4 north).
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
                if (TJUNCTION.contains("forest"))
                    previousHallwayPos.pos=previousHallwayPos.pos.m_122030_(1);
                 BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,TJUNCTION , previousHallwayPos.hallwaySettings );
                String original_direction = previousHallwayPos.direction;
                BlockPos original_pos = previousHallwayPos.pos;
                previousHallwayPos.direction = original_direction;

                if (left_success == 0)
                {
                    // Failure arm left, heading east with the east rotation.
                    previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_180 );
                    previousHallwayPos.direction = "east";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(28);

                     BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );

                    if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3)
                    {
                        BeyondTeleporter.loopbackLeft(previousHallwayPos, manager, destinationWorld );

                    }
                    else if (not_success_case == 4 || not_success_case == 5)
                    {
                        BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                        BlockPos newHallwayPos = BeyondTeleporter.blockPosByDirection(previousHallwayPos.direction, 14,previousHallwayPos.pos);
                        int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
                        if (probroomend == 5 || probroomend == 6)
                            BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos,  BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                        else { BeyondTeleporter.trial_room = true; BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos); BeyondTeleporter.trial_room = false; }
                    }
                    else if (not_success_case == 6)
                    {
                        BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length,  BeyondTeleporter.THIN_HALLWAY());
                        BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                    }

                }
                else
                {

                     // Failure arm right, heading west with the west rotation.
                     previousHallwayPos.hallwaySettings =  previousHallwayPos.hallwaySettings.m_74379_( Rotation.NONE );
                    previousHallwayPos.direction = "west";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(14).m_122013_(4);
                    if (TJUNCTION.contains("forest"))
                        previousHallwayPos.pos=previousHallwayPos.pos.m_122013_(3);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );

                    if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3)
                    {
                        BeyondTeleporter.loopbackRight(previousHallwayPos, manager, destinationWorld );
                    }
                    else if (not_success_case == 4 || not_success_case == 5)
                    {   BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                        BlockPos newHallwayPos = BeyondTeleporter.blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                        int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
                        if (probroomend == 5 || probroomend == 6)
                            BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos,   BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                        else { BeyondTeleporter.trial_room = true; BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos); BeyondTeleporter.trial_room = false; }
                    }
                    else if (not_success_case == 6)
                    {
                        BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                        BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                    }
                }

                // Back at the junction for the success arm.
                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    previousHallwayPos.direction = original_direction;

                    previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_( Rotation.NONE );
                    previousHallwayPos.direction = "west";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(14).m_122013_(4);
                    if (TJUNCTION.contains("forest"))
                        previousHallwayPos.pos=previousHallwayPos.pos.m_122013_(3);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
                }
                else if (left_success == 1)
                {
                    previousHallwayPos.direction = original_direction;

                    previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_180 );
                    previousHallwayPos.direction = "east";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(28);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
                }

            }
//WEST
            else if (Objects.equals( previousHallwayPos.direction, "west"))
            {
                // Heading west: junction 9 west and 5 north; the left arm goes south (28 south)
                // and the right arm north (14 north and 4 east).
                previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
                 if (TJUNCTION.contains("forest"))
                 previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(1);
                BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,TJUNCTION , previousHallwayPos.hallwaySettings );
                String original_direction = previousHallwayPos.direction;
                BlockPos original_pos = previousHallwayPos.pos;
                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    // Failure arm left, heading south with the south rotation.
                    previousHallwayPos.hallwaySettings.m_74379_( Rotation.COUNTERCLOCKWISE_90 );
                    previousHallwayPos.direction = "south";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(28);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
                    if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3)
                    {
                        BeyondTeleporter.loopbackLeft(previousHallwayPos, manager, destinationWorld );

                    }
                    else if (not_success_case == 4 || not_success_case == 5)
                    {    BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length,  BeyondTeleporter.THIN_HALLWAY());
                        BlockPos newHallwayPos = BeyondTeleporter.blockPosByDirection(previousHallwayPos.direction, 14,previousHallwayPos.pos);
                        int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
                        if (probroomend == 5 || probroomend == 6)
                            BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos,  BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                        else { BeyondTeleporter.trial_room = true; BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos); BeyondTeleporter.trial_room = false; }
                    }
                    else if (not_success_case == 6)
                    {
                        BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                        BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                    }

                }
                else
                {

                     // Failure arm right, heading north with the north rotation.
                     previousHallwayPos.hallwaySettings =  previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_90 );
                    previousHallwayPos.direction = "north";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(14).m_122030_(4);
                    if (TJUNCTION.contains("forest"))
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(3);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos , BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings);
                    if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3)
                    {
                        BeyondTeleporter.loopbackRight(previousHallwayPos, manager, destinationWorld );
                    }
                    else if (not_success_case == 4 || not_success_case == 5)
                    {
                        BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                        BlockPos newHallwayPos = BeyondTeleporter.blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                        int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
                        if (probroomend == 5 || probroomend == 6)
                            BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos, BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                        else { BeyondTeleporter.trial_room = true; BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos); BeyondTeleporter.trial_room = false; }
                    }
                    else if (not_success_case == 6)
                    {
                        BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                        BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                    }
                }

                // Back at the junction for the success arm.
                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    previousHallwayPos.direction = original_direction;

                    previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_90 );
                    previousHallwayPos.direction = "north";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(14).m_122030_(4);
                    if (TJUNCTION.contains("forest"))
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(3);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos, BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings);
                }
                else if (left_success == 1)
                {
                    previousHallwayPos.direction = original_direction;

                    previousHallwayPos.hallwaySettings.m_74379_( Rotation.COUNTERCLOCKWISE_90 );
                    previousHallwayPos.direction = "south";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(28);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos, BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings);
                }
            }

//NORTH
            else if (Objects.equals( previousHallwayPos.direction, "north"))
            {
                // Heading north: junction 9 north and 5 east; the left arm goes west (28 west) and
                // the right arm east (14 east and 4 south).
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
                if (TJUNCTION.contains("forest"))
                    previousHallwayPos.pos=previousHallwayPos.pos.m_122025_(1);
                 BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,TJUNCTION , previousHallwayPos.hallwaySettings );
                String original_direction = previousHallwayPos.direction;
                BlockPos original_pos = previousHallwayPos.pos;

                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    // Failure arm left, heading west with the west rotation.
                    previousHallwayPos.hallwaySettings.m_74379_( Rotation.NONE );
                    previousHallwayPos.direction = "west";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(28);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
                    if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3)
                    {
                        BeyondTeleporter.loopbackLeft(previousHallwayPos, manager, destinationWorld );

                    }
                    else if (not_success_case == 4 || not_success_case == 5)
                    {
                        BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                        BlockPos newHallwayPos = BeyondTeleporter.blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                        int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
                        if (probroomend == 5 || probroomend == 6)
                            BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos,    BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                        else { BeyondTeleporter.trial_room = true;  BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos); BeyondTeleporter.trial_room = false; }
                    }
                    else if (not_success_case == 6)
                    {
                        BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length,  BeyondTeleporter.THIN_HALLWAY());
                        BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                    }

                }
                else
                {

                     // Failure arm right, heading east with the east rotation.
                     previousHallwayPos.hallwaySettings =  previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_180 );
                    previousHallwayPos.direction = "east";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(14).m_122020_(4);
                    if (TJUNCTION.contains("forest"))
                        previousHallwayPos.pos=previousHallwayPos.pos.m_122020_(3);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos, BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings);
                    if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3)
                    {
                        BeyondTeleporter.loopbackRight(previousHallwayPos, manager, destinationWorld );

                    }
                    else if (not_success_case == 4 || not_success_case == 5)
                    {  BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length,BeyondTeleporter.THIN_HALLWAY());
                        BlockPos newHallwayPos = BeyondTeleporter.blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                        int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
                        if (probroomend == 5 || probroomend == 6)
                            BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos, BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                        else { BeyondTeleporter.trial_room = true; BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos);BeyondTeleporter.trial_room = false; }
                    }
                    else if (not_success_case == 6)
                    {
                        BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                        BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                    }
                }

                // Back at the junction for the success arm; an unknown direction reaches none of
                // these branches and places nothing.
                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    previousHallwayPos.direction = original_direction;

                    previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_180 );
                    previousHallwayPos.direction = "east";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(14).m_122020_(4);
                    if (TJUNCTION.contains("forest"))
                        previousHallwayPos.pos=previousHallwayPos.pos.m_122020_(3);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos, BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings);
                }
                else if (left_success == 1)
                {  previousHallwayPos.direction = original_direction;
                    previousHallwayPos.hallwaySettings.m_74379_( Rotation.NONE );
                    previousHallwayPos.direction = "west";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(28);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos, BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings);
                }

            }

    }

    /**
     * Places a 3-block-high door with a Dungeon Unlocker base block.
     * <p>
     * The {@link DungeonUnlockerBlock} is placed at the bottom block of the 3-high space
     * and configured with a rotated facing direction and generation state.
     * The two blocks above it are filled with barriers.
     *
     * @param rotation       The {@link Rotation} to apply to the default NORTH facing.
     * @param canGenerate    Value for the unlocker's CAN_GENERATE property.
     */
    public static void placeDungeonUnlockerBlockWithRotation(
            ServerLevel destinationWorld,
            BlockPos pos,
            Rotation rotation,
            boolean canGenerate
    ) {
        // Null is rejected before any world access, so nothing is placed.
        if (rotation == null) {
            throw new IllegalArgumentException("Rotation cannot be null.");
        }

        // 1. Start with default NORTH and apply rotation
        Direction baseDir = Direction.NORTH;
        // Every caller here passes NONE, CLOCKWISE_90, CLOCKWISE_180 or COUNTERCLOCKWISE_90, which
        // turn NORTH into one of the four horizontal facings.
        Direction facing = rotation.m_55954_(baseDir);

        // 2. Ensure only horizontal facings (defensive)
        if (!facing.m_122434_().m_122479_()) {
            throw new IllegalArgumentException("DungeonUnlockerBlock can only face horizontal directions.");
        }

        // 3. Prepare the unlocker block state
        BlockState unlockerState = BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get()
                .m_49966_()
                .m_61124_(DungeonUnlockerBlock.FACING, facing)
                .m_61124_(DungeonUnlockerBlock.CAN_GENERATE, canGenerate)
                .m_61124_(DungeonUnlockerBlock.ENABLED, true)
                .m_61124_(DungeonUnlockerBlock.ANIM_STAGE, 0);

        // 4. Check that the 3-high area is clear
        for (int i = 0; i < 3; i++) {
            // If any of the three cells fails m_60795_, the method returns before placing
            // anything, so a door is never half built; the occupying block is printed.
            BlockPos check = pos.m_6630_(i);
            if (!destinationWorld.m_8055_(check).m_60795_()) {
                ResourceLocation occupied = ForgeRegistries.BLOCKS.getKey(destinationWorld.m_8055_(check).m_60734_());
                System.err.println("Cannot place door at " + check + "\u2014 occupied by " +
                        (occupied != null ? occupied : "Unknown"));
                return;
            }
        }

        // 5. Place DungeonUnlocker at bottom, barriers above
        for (int i = 0; i < 3; i++) {
            BlockPos target = pos.m_6630_(i);
            boolean success;
            if (i == 0) {
                // Flag 3 is passed for every block.
                success = destinationWorld.m_7731_(target, unlockerState, 3);
            } else {
                success = destinationWorld.m_7731_(target, Blocks.f_50375_.m_49966_(), 3);
            }
            // A failed set is only logged; the loop still tries the remaining blocks.
            if (!success) {
                System.err.println("Failed to place " + (i == 0 ? "DungeonUnlocker" : "Barrier") + " at " + target);
            }
        }

        // 6. Logging
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get());
        // Logged after every placement attempt, including ones where a block set failed above.
        System.out.println("Placed 3-high door at " + pos + " facing " + facing +
                " (unlocker=" + id + ", canGenerate=" + canGenerate + ")");
    }

    /**
     * Helper method to place a corner hallway structure based on the current direction.
     *
     * @param previousHallwayPos MutableBlockPos object holding the current position and direction.
     * @param manager            The structure template manager.
     * @param destinationWorld   The server-side destination world.
     * @param thin_hallway       The base resource location of the thin hallway.
     */
    static void placeCornerHallway(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld, String thin_hallway) {
        // Vanta trap hallways use their own corner piece
        String CORNERHALLWAY = thin_hallway.equals("dungeon/hallway/trap/long_thin_hallway_vanta") ? "dungeon/hallway/trap/thin_hallway_corner_vanta" : "dungeon/hallway/thin_hallway_corner";
        // --- CASE 1: Moving East and Turning South ---
        if (Objects.equals(previousHallwayPos.direction, "east")) {
            // Offset calculation for corner block position based on current direction
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
            // Heading east the corner sits 9 east and 5 south of the cursor, so the hallway line
            // turns right onto the south side.
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(1).m_122030_(3);
            }
            // Place the corner structure
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, CORNERHALLWAY, previousHallwayPos.hallwaySettings);
            // Update rotation and direction state
            previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            previousHallwayPos.direction = "south";
            // Calculate and place the straight hallway connecting this corner (south)
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(3);
            }

            placeStructure(manager, destinationWorld, previousHallwayPos.pos, thin_hallway, previousHallwayPos.hallwaySettings);
        }
        // --- CASE 2: Moving South and Turning West ---
        else if (Objects.equals(previousHallwayPos.direction, "south")) {
            // Offset calculation for corner block position based on current direction
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(1).m_122020_(3);
            }
            // Place the corner structure
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, CORNERHALLWAY, previousHallwayPos.hallwaySettings);
            // Update rotation and direction state
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            previousHallwayPos.direction = "west";
            // Calculate and place the straight hallway connecting this corner (west)
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(14).m_122013_(4);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(3);
            }
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, thin_hallway, previousHallwayPos.hallwaySettings);
        }
        // --- CASE 3: Moving West and Turning North ---
        else if (Objects.equals(previousHallwayPos.direction, "west")) {
            // Offset calculation for corner block position based on current direction
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(1).m_122025_(3);
            }
            // Place the corner structure
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, CORNERHALLWAY, previousHallwayPos.hallwaySettings);
            // Update rotation and direction state
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            previousHallwayPos.direction = "north";

            // Calculate and place the straight hallway connecting this corner (north)
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(14).m_122030_(4);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(3);
            }
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, thin_hallway, previousHallwayPos.hallwaySettings);
        }
        // --- CASE 4: Moving North and Turning East ---
        else if (Objects.equals(previousHallwayPos.direction, "north")) {
            // Offset calculation for corner block position based on current direction
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(1).m_122013_(3);
            }
            // Place the corner structure
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, CORNERHALLWAY, previousHallwayPos.hallwaySettings);
            // Update rotation and direction state
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            previousHallwayPos.direction = "east";

            // Calculate and place the straight hallway connecting this corner (east)
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(14).m_122020_(4);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(3);
            }
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, thin_hallway, previousHallwayPos.hallwaySettings);
        }
    }

    /**
     * Helper method to place a corner hallway structure and then a long hallway segment.
     *
     * @param previousHallwayPos MutableBlockPos object holding the current position and direction.
     * @param manager            The structure template manager.
     * @param destinationWorld   The server-side destination world.
     * @param length             The desired total length of the long hallway after the corner.
     */
    static void placeLongCornerHallway(MutableBlockPos previousHallwayPos, StructureTemplateManager manager , ServerLevel destinationWorld, int length) {

        // --- CASE 1: Moving East and Turning South ---
        if (Objects.equals(previousHallwayPos.direction, "east")) {
            // Offset calculation for corner block position based on current direction
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(1).m_122030_(2);
            }
            // Place the corner structure
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, CORNERHALLWAY, previousHallwayPos.hallwaySettings);

            // Update rotation and direction state
            previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            previousHallwayPos.direction = "south";

            // Ensure length is within limits (14 to 28)
            int finalLength;
            // Clamped to 14..28: 10 becomes 14, 40 becomes 28 and 19 stays 19.
            if (length < 14) {
                finalLength = 14;
            } else if (length > 28) {
                finalLength = 28;
            } else {
                finalLength = length;
            }

            // Calculate and place the first segment of the long hallway
            BlockPos newHallwayPos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
            if(CORNERHALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122020_(1).m_122025_(3);
            }
            placeStructure(manager, destinationWorld, newHallwayPos, LONG_THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;

            // Calculate and place the second and final segment of the long hallway
            newHallwayPos = blockPosByDirection(previousHallwayPos.direction, finalLength - 14, previousHallwayPos.pos);
            placeStructure(manager, destinationWorld, newHallwayPos, LONG_THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
        }
        // --- CASE 2: Moving South and Turning West ---
        else if (Objects.equals(previousHallwayPos.direction, "south")) {
            // Offset calculation for corner block position based on current direction
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(1).m_122020_(2);
            }
            // Place the corner structure
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, CORNERHALLWAY, previousHallwayPos.hallwaySettings);

            // Update rotation and direction state
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            previousHallwayPos.direction = "west";

            // Ensure length is within limits (14 to 28)
            int finalLength;
            if (length < 14) {
                finalLength = 14;
            } else if (length > 28) {
                finalLength = 28;
            } else {
                finalLength = length;
            }

            // Calculate and place the first segment of the long hallway
            BlockPos newHallwayPos = previousHallwayPos.pos.m_122025_(14).m_122013_(4);
            if(CORNERHALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122025_(1).m_122013_(3);
            }
            placeStructure(manager, destinationWorld, newHallwayPos, LONG_THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;

            // Calculate and place the second and final segment of the long hallway
            newHallwayPos = blockPosByDirection(previousHallwayPos.direction, finalLength - 14, previousHallwayPos.pos);
            placeStructure(manager, destinationWorld, newHallwayPos, LONG_THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
        }
        // --- CASE 3: Moving West and Turning North ---
        else if (Objects.equals(previousHallwayPos.direction, "west")) {
            // Offset calculation for corner block position based on current direction
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(1).m_122025_(2);
            }
            // Place the corner structure
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, CORNERHALLWAY, previousHallwayPos.hallwaySettings);

            // Update rotation and direction state
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            previousHallwayPos.direction = "north";

            // Ensure length is within limits (14 to 28)
            int finalLength;
            if (length < 14) {
                finalLength = 14;
            } else if (length > 28) {
                finalLength = 28;
            } else {
                finalLength = length;
            }

            // Calculate and place the first segment of the long hallway
            BlockPos newHallwayPos = previousHallwayPos.pos.m_122013_(14).m_122030_(4);
            if(CORNERHALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122013_(1).m_122030_(3);
            }
            placeStructure(manager, destinationWorld, newHallwayPos, LONG_THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;

            // Calculate and place the second and final segment of the long hallway
            newHallwayPos = blockPosByDirection(previousHallwayPos.direction, finalLength - 14, previousHallwayPos.pos);
            placeStructure(manager, destinationWorld, newHallwayPos, LONG_THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
        }
        // --- CASE 4: Moving North and Turning East ---
        else if (Objects.equals(previousHallwayPos.direction, "north")) {
            // Offset calculation for corner block position based on current direction
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
            if(CORNERHALLWAY.contains("forest")){
                previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(1).m_122013_(2);
            }
            // Place the corner structure
            placeStructure(manager, destinationWorld,previousHallwayPos.pos, CORNERHALLWAY, previousHallwayPos.hallwaySettings);

            // Update rotation and direction state
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            previousHallwayPos.direction = "east";

            // Ensure length is within limits (14 to 28)
            int finalLength;
            if (length < 14) {
                finalLength = 14;
            } else if (length > 28) {
                finalLength = 28;
            } else {
                finalLength = length;
            }

            // Calculate and place the first segment of the long hallway
            BlockPos newHallwayPos = previousHallwayPos.pos.m_122030_(14).m_122020_(4);
            if(CORNERHALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122030_(1).m_122020_(3);
            }
            placeStructure(manager, destinationWorld, newHallwayPos, LONG_THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;

            // Calculate and place the second and final segment of the long hallway
            newHallwayPos = blockPosByDirection(previousHallwayPos.direction, finalLength - 14, previousHallwayPos.pos);
            placeStructure(manager, destinationWorld, newHallwayPos, LONG_THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
        }
    }
    /**
     * Lays n copies of thin_hallway 14 apart ahead of the cursor, queueing one hallway mob per
     * segment unless DontSpawnEntities is set, and leaves the cursor on the last piece; n of 0
     * places nothing.
     */
    static void placeThinHallways(StructureTemplateManager manager, ServerLevel destinationWorld,MutableBlockPos previousHallwayPos, int n,String thin_hallway) {
        for (int i = 0; i < n; i++) {
            // Calculate the position for the new hallway segment
            BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
            // The mob spot is taken from the cursor before it moves: 9 ahead, 2 to the left and
            // m_6630_(2).
            BlockPos entityPos = GetEntityblockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
            if(thin_hallway.equals("dungeon/hallway/trap/long_thin_hallway_slime")){
                // The slime trap piece is placed with m_7495_ and the cursor keeps that shifted
                // position.
                newHallwayPos = newHallwayPos.m_7495_();
            }
            // Place the structure
            placeStructure(manager, destinationWorld,newHallwayPos, thin_hallway, previousHallwayPos.hallwaySettings);
            if(!DontSpawnEntities){
                // treasureRoom false and hallwayEntity true; addFloorEntity still applies
                // STOPSPAWNS and the skip countdown.
                addFloorEntity(destinationWorld, entityPos,previousHallwayPos.floorcount,false,true);
            }
            // Update the previous position for the next segment
            previousHallwayPos.pos = newHallwayPos;
        }
    }

    /**
     * Lays two segments, the first 14 ahead and the second length - 14 beyond it, after clamping
     * the length to 14..28; with 20 the second sits 6 past the first.
     */
    static void placeLongThinHallways(StructureTemplateManager manager, ServerLevel destinationWorld,MutableBlockPos previousHallwayPos, int length_min14_max28, String thin_hallway) {
        // Ensure length_min14_max28 is within the allowed range (14 to 28 blocks)
        if (length_min14_max28 < 14) {
            length_min14_max28 = 14;
        } else if (length_min14_max28 > 28) {
            length_min14_max28 = 28;
        }

        // --- PLACE THE FIRST HALLWAY SEGMENT (14 Blocks) ---
        // Calculate the position for the first segment

        BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
        // For the slime trap piece each segment is shifted with m_7495_ for placement and shifted
        // back with m_7494_ before the cursor takes the position.
        if(thin_hallway.equals("dungeon/hallway/trap/long_thin_hallway_slime")){
            newHallwayPos = newHallwayPos.m_7495_();
        }
        // Place the structure for the first segment (always 14 blocks)
        placeStructure(manager, destinationWorld, newHallwayPos, thin_hallway, previousHallwayPos.hallwaySettings);
        if(thin_hallway.equals("dungeon/hallway/trap/long_thin_hallway_slime")){
            newHallwayPos = newHallwayPos.m_7494_();
        }
        // Update the previous position
        previousHallwayPos.pos = newHallwayPos;

        // --- PLACE THE SECOND HALLWAY SEGMENT (Remaining Length) ---
        // Calculate the position for the remaining segment (length_min14_max28 - 14)
        newHallwayPos = blockPosByDirection(previousHallwayPos.direction, length_min14_max28 - 14, previousHallwayPos.pos);
        if(thin_hallway.equals("dungeon/hallway/trap/long_thin_hallway_slime")){
            newHallwayPos = newHallwayPos.m_7495_();
        }
        // Place the structure for the second segment
        placeStructure(manager, destinationWorld, newHallwayPos, thin_hallway, previousHallwayPos.hallwaySettings);
        if(thin_hallway.equals("dungeon/hallway/trap/long_thin_hallway_slime")){
            newHallwayPos = newHallwayPos.m_7494_();
        }
        // Update the previous position for the end of the method
        previousHallwayPos.pos = newHallwayPos;
    }

    /**
     * Helper method to calculate a new BlockPos based on a direction string.
     * This assumes movement is always along the cardinal axes.
     *
     * @param direction The desired direction ("east", "west", "south", or "north"(fallback)).
     * @param distance  The distance to move.
     * @param prevPos   The starting BlockPos.
     * @return The new BlockPos.
     */
    public static BlockPos blockPosByDirection(String direction, int distance, BlockPos prevPos) {
        // Any direction other than east, west or south, including null, is treated as north.
        BlockPos pos = prevPos;
        if (Objects.equals(direction, "east")) {
            pos = prevPos.m_122030_(distance);
        } else if (Objects.equals(direction, "west")) {
            pos = prevPos.m_122025_(distance);
        } else if (Objects.equals(direction, "south")) {
            pos = prevPos.m_122020_(distance);
        } else {
            // Default to north if the direction is unknown or null
            pos = prevPos.m_122013_(distance);
        }
        return pos;
    }
    /**
     * Mob spot for a hallway segment: distance - 5 ahead, 2 to the left and m_6630_(2); with
     * distance 14 that is 9 ahead. Unknown directions are handled as north.
     */
    public static BlockPos GetEntityblockPosByDirection(String direction, int distance, BlockPos prevPos) {
        BlockPos pos = prevPos;
        if (Objects.equals(direction, "east")) {
            pos = prevPos.m_122030_(distance - 5).m_122013_(2).m_6630_(2);
        } else if (Objects.equals(direction, "west")) {
            pos = prevPos.m_122025_(distance - 5).m_122020_(2).m_6630_(2);
        } else if (Objects.equals(direction, "south")) {
            pos = prevPos.m_122020_(distance - 5).m_122030_(2).m_6630_(2);
        } else {
            // Default to north if the direction is unknown or null
            pos = prevPos.m_122013_(distance - 5).m_122025_(2).m_6630_(2);
        }
        return pos;
    }
    /**
     * Returns false for a null level or a level with no server; otherwise looks the position up in
     * the floor-95 door list saved by placefloor95hallway.
     */
    public static boolean checkfloor95door(BlockPos pos, Level level){
        if (level != null && level.m_7654_() != null) {
            // The list is read from the data of the level returned by m_129783_, so the check
            // works from any level on the server.
            return DungeonSaveData.get(level.m_7654_().m_129783_()).getFloor95Doors().contains(pos);
        }
        return false;
    }
    /**
     * Compares coordinates one by one against the last stored boss-rush door; false while no stone
     * boss room has set it.
     */
    public static boolean checkBossRushDoor(BlockPos pos){
        if(BossRushTeleporterDoor == null){
            return false;
        }
        // Return true only if all coordinates match
        if (pos.m_123341_() == BossRushTeleporterDoor.m_123341_() &&
                pos.m_123342_() == BossRushTeleporterDoor.m_123342_() &&
                pos.m_123343_() == BossRushTeleporterDoor.m_123343_()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Coordinate match against the boss-rush entry door; false before placeAllBossRooms has run.
     */
    public static boolean checkDontLetThisDoorOpen(BlockPos pos){
        if(DontLetThisDoorOpen == null){
            return false;
        }
        // Return true only if all coordinates match
        if (pos.m_123341_() == DontLetThisDoorOpen.m_123341_() &&
                pos.m_123342_() == DontLetThisDoorOpen.m_123342_() &&
                pos.m_123343_() == DontLetThisDoorOpen.m_123343_()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Checks if the given position matches the stored "Lobby" or "Last Known" door location.
     *
     * @param pos   The BlockPos to check.
     * @param level The level context.
     * @return {@code -1} if it matches the Lobby door, {@code 1} if it matches the Last Known Location door, {@code 0} otherwise.
     */
    public static int checkLobbyOrLastKnownLocationDoor(BlockPos pos, Level level) {
        // Both positions come from the saved data, not from the static fields; the lobby door is
        // checked first, so if both held the same position the result would be -1.
        if (level != null && level.m_7654_() != null) {
            // Get the locations stored in the save data
            BlockPos lastKnownPosDoor = DungeonSaveData.getOverworld(level).getBackToLastKnownLocationDoor();
            BlockPos BackToLobbyDoor = DungeonSaveData.getOverworld(level).getBackToLobbyDoor();
            // Check if the position matches the Lobby door

            if (pos.m_123341_() == BackToLobbyDoor.m_123341_() &&
                    pos.m_123342_() == BackToLobbyDoor.m_123342_() &&
                    pos.m_123343_() == BackToLobbyDoor.m_123343_()) {
                return -1;
            } else if (pos.m_123341_() == lastKnownPosDoor.m_123341_() &&
                    pos.m_123342_() == lastKnownPosDoor.m_123342_() &&
                    pos.m_123343_() == lastKnownPosDoor.m_123343_()) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }
    /**
     * Math.random is in [0, 1), so scaling by max - min + 1 and truncating gives min..max
     * inclusive; for (1, 6) a draw of 0.999 gives 5 + 1 = 6 and a draw of 0 gives 1.
     */
    public static int getRandomInRange(int min, int max) {
        return (int)(Math.random() * (max - min + 1)) + min;
    }

    /**
     * Helper method to retrieve and place a structure template.
     * Also handles checking if the structure is present.
     *
     * @param manager        The structure template manager.
     * @param world          The server-side world.
     * @param pos            The target BlockPos for placement.
     * @param structurePath  The resource location string of the structure template.
     * @param settings       The placement settings.
     */
    private static void placeStructure(StructureTemplateManager manager, ServerLevel world, BlockPos pos, String structurePath, StructurePlaceSettings settings) {
        // Database.rl turns the path into the template id; if the manager has no such template the
        // call places nothing and reports nothing. The same position is passed twice to m_230328_
        // with the level's random and flag 3.
        manager.m_230407_(Database.rl(structurePath)).ifPresent(template ->
                template.m_230328_(world, pos, pos, settings, world.m_213780_(), 3)
        );
    }

    // Grants both a random set of unique skills and a random set of extra skills.
    private static void randomSkillLogicUpdate(LivingEntity living, ITensuraEPCapability cap) {
        // Each call grants at most one unique and one extra skill, each drawn uniformly from its
        // name list.
        assignRandomSkill(living, UNIQUE_SKILL_MAP, UNIQUE_SKILL);
        assignRandomSkill(living, EXTRA_SKILL_MAP, EXTRA_SKILL);
    }

    // Marks the entity as an elite, grants random skills and sets its EP from the data pack or its health.
    private static void bossEliteEpUpdate(LivingEntity entity, ITensuraEPCapability cap) {
        // Everything happens only when the elite capability is present: the elite flag is set and
        // synced first, then skills and EP.
        EliteMobCapability.getFrom(entity).ifPresent(cap1 -> {
            cap1.setElite(true);
            EliteMobCapability.sync(entity);
            applyRandomSkillLogic(entity);

            boolean epSet = false;

            // Looks for the data-pack entry whose entity id equals this entity's type; the first
            // match sets EP and stops the loop.
            for (EntityEPCount entityEP : TensuraData.getEntityEP()) {
                if (entityEP.getEntity().equals(EntityType.m_20613_(entity.m_6095_()))) {
                    int minEP = entityEP.getMinEP();
                    // maxEP is at least minEP + 1, so the random range below is never empty. With
                    // minEP 1000 and maxEP 2000, maxEP becomes 2001 and the draw is taken over
                    // 0..1001.
                    int maxEP = Math.max(minEP + 1, entityEP.getMaxEP() + 1);

                    double randomEP = entity.m_217043_().m_216339_(0, maxEP - minEP);

                    // The magicule attribute gets minEP / 2 through m_22100_ and its m_22135_
                    // value is added to randomEP; aura below does the same, so with minEP 1000
                    // each gets 500.
                    AttributeInstance attribute = entity.m_21051_((Attribute) TensuraAttributeRegistry.MAX_MAGICULE.get());
                    if (attribute != null) {
                        attribute.m_22100_((double) minEP / 2);
                        randomEP += attribute.m_22135_();
                    }

                    attribute = entity.m_21051_((Attribute) TensuraAttributeRegistry.MAX_AURA.get());
                    if (attribute != null) {
                        attribute.m_22100_((double) minEP / 2);
                        randomEP += attribute.m_22135_();
                    }

                    // This EP value is later multiplied by 10 in applyEPToEntity.
                    cap.setEP(entity, randomEP);

                    epSet = true;

                    // Skills listed in the data-pack entry are learned and toggled on when
                    // possible; ids missing from the registry are skipped.
                    for (ResourceLocation skillID : entityEP.getSkills()) {
                        ManasSkill skill = SkillAPI.getSkillRegistry().getValue(skillID);
                        if (skill != null) {
                            TensuraSkillInstance instance = new TensuraSkillInstance(skill);
                            SkillAPI.getSkillsFrom(entity).learnSkill(instance);
                            if (instance.canBeToggled(entity)) {
                                instance.setToggled(true);
                            }
                        }
                    }

                    RaceSelectionMenu.grantLearningResistance(entity);
                    break;
                }
            }

            // Fallback when no entry matched or the result was not positive: 100 times m_21233_
            // plus both attribute values; with m_21233_ of 200 and attributes of 500 each that is
            // 21000.
            if (!epSet || cap.getEP() <= 0) {
                double ep = 100 * entity.m_21233_();

                AttributeInstance attribute = entity.m_21051_((Attribute) TensuraAttributeRegistry.MAX_MAGICULE.get());
                if (attribute != null) {
                    ep += attribute.m_22135_();
                }

                attribute = entity.m_21051_((Attribute) TensuraAttributeRegistry.MAX_AURA.get());
                if (attribute != null) {
                    ep += attribute.m_22135_();
                }

                cap.setEP(entity, ep);
            }

            // Entities in the MONSTER tag are marked majin.
            if (entity.m_6095_().m_204039_(TensuraTags.EntityTypes.MONSTER)) {
                cap.setMajin(true);
            }

            // Applies the final EP times 10, fills current EP and syncs; the extra sync after it
            // sends the capability again.
            applyEPToEntity(entity, cap.getEP(), true);
            TensuraEPCapability.sync(entity);
        });
    }
}
