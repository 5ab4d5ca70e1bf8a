/*
 * Builds a multi-floor dungeon from structure templates in a destination level, then spawns the
 * mobs it recorded along the way. generateDungeon places an anchor, the lobby, the shop and the
 * boss rush branch, then calls placeStairs, which builds floors by recursing through generateMaze
 * and placeBossRoom back into placeStairs. The placers read and advance one shared MutableBlockPos
 * cursor (position, direction name, floor count), taking structures from Database.getByFloor and
 * offsets and exits from DungeonStructureInfo. Static fields carry run state: spawn flags, the
 * recorded spawn list, and door positions that are also saved in DungeonSaveData. Helpers spawn
 * tagged mobs, and setBossElite gives bosses EP and random skills.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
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
import io.github.Talvovo.trbeyond.block.DungeonAnchor;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.block.entity.AnchorBlockEntity;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.commands.ClearDungeonCommand;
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
import io.github.Talvovo.trbeyond.network.worldgen.portal.info.BossRoomPartStructureInfo;
import io.github.Talvovo.trbeyond.network.worldgen.portal.info.DungeonStructureInfo;
import io.github.Talvovo.trbeyond.network.worldgen.portal.info.ShopStructureInfo;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.BeyondSpawnUtils;
import io.github.Talvovo.trbeyond.util.DungeonEntitiesSpecfications;
import io.github.Talvovo.trbeyond.util.FunctionSpecifications;
import io.github.Talvovo.trbeyond.util.MatrixTraversal;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.ArrayList;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

/**
 * Has no instance state. Every field and method is static, so generation state lives in the public
 * static fields below and is shared by all calls in the same server process, including calls from
 * other classes.
 */
public class BeyondTeleporterUpdated {

    /**
     * While true, addFloorEntity records nothing and spawnAllEntities returns at once.
     * generateDungeon clears it at the start of a run and sets it after the maze is built if the
     * mob gamerule is off.
     */
    public static boolean STOPSPAWNS = false;
    /**
     * Number of addFloorEntity calls to skip between two recorded entities, so 0 records on every
     * call. It is copied into entitySpawnFrequency at the start of each run and again after each
     * recorded entity.
     */
    public static int SPAWN_FREQUENCY = 0;
    /**
     * Countdown toward the next recorded entity. addFloorEntity decrements it and returns while it
     * is above 0, so with SPAWN_FREQUENCY 2 the calls run skip, skip, record, skip, skip, record.
     */
    public static int entitySpawnFrequency;
    /**
     * Read only by placeThinHallways. While it is true, hallway segments record no hallway mob.
     * Side rooms and one-way rooms call addFloorEntity directly and are not affected by it.
     */
    public static boolean DontSpawnEntities = false;
    /**
     * Spawn points filled by addFloorEntity and read by spawnAllEntities. It stays null until the
     * first entry is recorded, and nothing in this class empties it, so entries from one run
     * remain in the list for later calls.
     */
    public static List<DungeonEntitiesSpecfications> entitySpecifications;

    /**
     * Maze tuning handed to MatrixTraversal for each maze floor. generateDungeon replaces all
     * three values with the ClearDungeonCommand values when that command has set both of its
     * flags.
     */
    public static int NUM_STRUCTURES = 30;
    public static double LOOPBACK_PROB = 0.75;
    public static double DEADEND_PROB = 0.6;
    final static public int MAX_FLOOR_AMOUNT = 20;
    /**
     * When true, placeAllBossRooms builds the separate boss rush branch 50 blocks above the lobby
     * exit. When false, that method places nothing and the cursor goes straight to the first
     * stairs.
     */
    public static boolean BOSS_RUSH = true;

    /**
     * Defaults for the shop and door positions. generateDungeon overwrites the first three with
     * values derived from the anchor. For the anchor at (0, 140, 0), the two door results equal
     * the defaults written here, while the shop position becomes (-26, 193, 1).
     */
    public static BlockPos Floor95ShopPos = new BlockPos(-17, 191, 0);
    public static BlockPos BackToLobbyDoor = new BlockPos(-28, 192, 15);
    public static BlockPos BackToLastKnownLocationDoor = new BlockPos(-17, 192, -2);
    /**
     * Both start null. checkDontLetThisDoorOpen returns false while DontLetThisDoorOpen is null.
     * checkBossRushDoor reads its door from DungeonSaveData and does not use the field here.
     */
    public static BlockPos DontLetThisDoorOpen = null;
    public static BlockPos BossRushTeleporterDoor = null;

    /**
     * Maps each name in UNIQUE_SKILL to its registry object for assignRandomSkill. A drawn name
     * with no key here gives no skill. Map.ofEntries throws on a duplicate key, so a repeated name
     * makes class initialization fail.
     */
    private static final Map<String, RegistryObject<? extends Skill>> UNIQUE_SKILL_MAP = Map.ofEntries(
            Map.entry("OBSERVER", UniqueSkills.OBSERVER),
            Map.entry("REAPER", UniqueSkills.REAPER),
            Map.entry("SEER", UniqueSkills.SEER),
            Map.entry("FIGHTER", UniqueSkills.FIGHTER),
            Map.entry("SHADOW_STRIKER", UniqueSkills.SHADOW_STRIKER),
            Map.entry("SNIPER", UniqueSkills.SNIPER),
            Map.entry("SURVIVOR", UniqueSkills.SURVIVOR),
            Map.entry("TUNER", UniqueSkills.TUNER),
            Map.entry("GOURMAND", UniqueSkills.GOURMAND),
            Map.entry("ANTI_SKILL", UniqueSkills.ANTI_SKILL),
            Map.entry("CHOSEN_ONE", UniqueSkills.CHOSEN_ONE),
            Map.entry("COMMANDER", UniqueSkills.COMMANDER),
            Map.entry("COOK", UniqueSkills.COOK),
            Map.entry("ENGORGER", UniqueSkills.ENGORGER),
            Map.entry("GUARDIAN", UniqueSkills.GUARDIAN),
            Map.entry("MARTIAL_MASTER", UniqueSkills.MARTIAL_MASTER),
            Map.entry("MATHEMATICIAN", UniqueSkills.MATHEMATICIAN)
    );
    /**
     * Plays the same role for EXTRA_SKILL. The key ULTRA_REGENERATION resolves to
     * ExtraSkills.ULTRASPEED_REGENERATION, so the array must use the key spelling and not the
     * registry field name.
     */
    private static final Map<String, RegistryObject<? extends Skill>> EXTRA_SKILL_MAP = Map.of(
            "ALL_SEEING_EYE", ExtraSkills.ALL_SEEING_EYE,
            "STRENGTHEN_BODY", ExtraSkills.STRENGTHEN_BODY,
            "STEEL_STRENGTH", ExtraSkills.STEEL_STRENGTH,
            "BLACK_FLAME", ExtraSkills.BLACK_FLAME,
            "ULTRA_INSTINCT", ExtraSkills.ULTRA_INSTINCT,
            "HEAVENLY_EYE", ExtraSkills.HEAVENLY_EYE,
            "MAGIC_JAMMING", ExtraSkills.MAGIC_JAMMING,
            "ULTRA_REGENERATION", ExtraSkills.ULTRASPEED_REGENERATION
    );
    /**
     * Pools that assignRandomSkill draws from with equal chance: 17 unique names here and 8 extra
     * names below. Each drawn name is then looked up in the matching map, so the entries here and
     * the map keys must stay in step.
     */
    private static final String[] UNIQUE_SKILL = {
            "OBSERVER", "REAPER", "SEER", "FIGHTER", "SHADOW_STRIKER",
            "SNIPER", "SURVIVOR", "TUNER", "GOURMAND", "ANTI_SKILL", "CHOSEN_ONE",
            "COMMANDER", "COOK", "ENGORGER", "GUARDIAN", "MARTIAL_MASTER", "MATHEMATICIAN"
    };
    private static final String[] EXTRA_SKILL = {
            "ALL_SEEING_EYE", "STRENGTHEN_BODY", "STEEL_STRENGTH", "BLACK_FLAME", "ULTRA_INSTINCT",
            "HEAVENLY_EYE", "MAGIC_JAMMING", "ULTRA_REGENERATION"
    };

    // Main dungeon generation method
    public static boolean generateDungeon(ServerLevel currentWorld, ServerLevel destinationWorld) {

        // This resets the per-run spawn state before generating. The cleared flag is set to false
        // once the override block below has been checked.
        STOPSPAWNS = false;
        // Restarts the skip countdown, so the first addFloorEntity call of this run follows
        // SPAWN_FREQUENCY instead of any count left over from an earlier run.
        entitySpawnFrequency = SPAWN_FREQUENCY;

        // A pending request from ClearDungeonCommand needs both of its flags set. In that case its
        // structure count and probabilities become the tuning for this and later runs, and both
        // flags are consumed. If only dungeonCleared is set, the tuning stays as it was.
        if (ClearDungeonCommand.dungeonCleared) {
            if (ClearDungeonCommand.createDungeon) {
                NUM_STRUCTURES = ClearDungeonCommand.NUM_STRUCTURES;
                LOOPBACK_PROB = ClearDungeonCommand.LOOPBACK_PROB;
                DEADEND_PROB = ClearDungeonCommand.DEADEND_PROB;
                ClearDungeonCommand.dungeonCleared = false;
                ClearDungeonCommand.createDungeon = false;
            }
        }
        ClearDungeonCommand.dungeonCleared = false;

        // check if the dungeon have already been generated
        int[] coords = {0,120,0};
        int x = coords[0]; // First element: X coordinate
        int y = coords[1]; // Second element: Y coordinate
        int z = coords[2];
        // The anchor spot is fixed. (0, 120, 0) raised by 20 gives (0, 140, 0), and every offset
        // computed below is measured from that point.
        BlockPos destinationPos = new BlockPos(x, y, z);
        destinationPos = destinationPos.m_6630_(20);
        // Create dungeon

        BlockState state = destinationWorld.m_8055_(destinationPos);

        // The check looks at whether the block there has the GENERATED property at all, not at the
        // property's value. Any anchor block already at (0, 140, 0) therefore blocks a second
        // build, and the method returns false.
        if (!state.m_61138_(DungeonAnchor.GENERATED)) {

            // Sends the translatable generation message, in gold, to every player on the server
            // before any template is placed.
            currentWorld.m_7654_().m_6846_().m_11314_().forEach(player -> player.m_213846_(Component.m_237115_("trbeyond.message.generation").m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GOLD))));

            // The anchor goes in first, so the property check above already sees it for any later
            // call.
            destinationWorld.m_46597_(destinationPos, BeyondBlocks.DUNGEON_ANCHOR.get().m_49966_());

            BlockEntity be = destinationWorld.m_7702_(destinationPos);

            // Starts the anchor's floor counter at 0. If the placed block carries no
            // AnchorBlockEntity, the counter is left unset.
            if (be instanceof AnchorBlockEntity anchor) {
                anchor.setCurrentFloor(0);
            }

            // The lobby uses no mirror and no rotation, and the ignore-entities flag is false, so
            // entities saved in the templates are placed too.
            StructureTemplateManager manager = destinationWorld.m_215082_();

            // Define general positioning and placement settings
            StructurePlaceSettings settings = new StructurePlaceSettings()
                    .m_74377_(Mirror.NONE)
                    .m_74379_(Rotation.NONE)
                    .m_74392_(false);

            // Generate the left lobby part
            BlockPos leftPos = destinationPos.m_6625_(20).m_6625_(5).m_122025_(15);
            // From the anchor, 25 down and 15 west puts the left lobby half at (-15, 115, 0). The
            // right half starts 27 blocks north of that, at (-15, 115, -27).
            placeStructure(manager, destinationWorld, leftPos, "dungeon/start/lobby_left", settings);

            // Generate the right lobby part, calculating its position based on leftPos
            BlockPos rightPos = leftPos.m_122013_(27);
            placeStructure(manager, destinationWorld, rightPos, "dungeon/start/lobby_right", settings);

            // The lobby exit door has type 4 and faces east because it is turned clockwise. It
            // sits 29 east, 4 south and 23 down from the anchor, which is (29, 117, 4).
            placeDungeonUnlockerBlockWithRotation(destinationWorld, destinationPos.m_122030_(29).m_122020_(4).m_6625_(23), Rotation.CLOCKWISE_90, true, 4, 0);

            settings = new StructurePlaceSettings()
                    .m_74377_(Mirror.NONE)
                    .m_74379_(Rotation.NONE)
                    .m_74392_(false);

            // Saves the lobby arrival point: 24 down, 15 north and 9 east of the anchor, which is
            // (9, 116, -15).
            DungeonSaveData dungeonData = DungeonSaveData.getOverworld(destinationWorld);
            dungeonData.setLobbyPos(destinationPos.m_6625_(24).m_122013_(15).m_122030_(9));

            // The two shop halves sit 50 above the anchor. The first starts at (-29, 190, -2) and
            // the second 30 blocks east of it. The shop position is written both to the static
            // field and to DungeonSaveData.
            BlockPos floor95Shop = destinationPos.m_6630_(50).m_122025_(29).m_122013_(2);
            placeStructure(manager, destinationWorld, floor95Shop, "dungeon/room/restaurant_1_best", settings);
            placeStructure(manager, destinationWorld, floor95Shop.m_122030_(30), "dungeon/room/restaurant_2_best", settings);
            Floor95ShopPos = floor95Shop.m_6630_(3).m_122030_(3).m_122020_(3);
            DungeonSaveData.getOverworld(destinationWorld).setFloor95ShopPos(floor95Shop.m_6630_(3).m_122030_(3).m_122020_(3));

            // Gives the door positions inside the shop: (-28, 192, 15) and (-17, 192, -2) for this
            // anchor. They are saved too, because checkLobbyOrLastKnownLocationDoor reads them
            // from DungeonSaveData and not from these fields.
            BackToLobbyDoor = floor95Shop.m_6630_(2).m_122030_(1).m_122020_(17);
            BackToLastKnownLocationDoor = floor95Shop.m_6630_(2).m_122030_(12).m_122020_(0);

            DungeonSaveData.getOverworld(destinationWorld).setBackToLobbyDoor(BackToLobbyDoor);
            DungeonSaveData.getOverworld(destinationWorld).setBackToLastKnownLocationDoor(BackToLastKnownLocationDoor);

            // Places a type 2 door facing east and a type 3 door facing north at the saved
            // positions. checkLobbyOrLastKnownLocationDoor later tells the two apart by position,
            // returning -1 and 1.
            placeDungeonUnlockerBlockWithRotation(destinationWorld, BackToLobbyDoor, Rotation.CLOCKWISE_90, true, 2, 0);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, BackToLastKnownLocationDoor, Rotation.NONE, true, 3, 0);

            // Define the structure settings for the hallway
            settings = new StructurePlaceSettings()
                    .m_74377_(Mirror.NONE)
                    .m_74379_(Rotation.COUNTERCLOCKWISE_90)
                    .m_74392_(false);

            // The heading travels as a lowercase direction name, because the placers turn it back
            // into a Direction with Direction.byName.
            String direction = "south";

            // Places the first hallway out of the lobby, rotated counterclockwise, at 25 down, 7
            // east and 37 south of the anchor: (7, 115, 37).
            BlockPos firstHallwayPos = destinationPos.m_6625_(25).m_122030_(7).m_122020_(37);
            placeStructure(manager, destinationWorld, firstHallwayPos, "dungeon/floors/1-10/hallway/thin/0", settings);

            // Turned on so the boss rush hallways record no hallway mobs. The boss rooms still
            // spawn their bosses directly.
            DontSpawnEntities = true;

            // The generation cursor starts 1 south and 2 east of the first hallway, at (9, 115,
            // 38), heading south. Its settings ignore template entities and rotate clockwise.
            MutableBlockPos previousHallwayPos = new MutableBlockPos(firstHallwayPos.m_122020_(1).m_122030_(2),
                    new StructurePlaceSettings().m_74392_(true).m_74379_(Rotation.CLOCKWISE_90), direction);  // Lobby Entrance Computed Structure Pos

            // Place all boss rooms
            placeAllBossRooms(manager, destinationWorld, previousHallwayPos);
            // Turned off again before the main floors, so their hallways record mobs.
            DontSpawnEntities = false;

            // Place stairs and generate maze
            placeStairs(previousHallwayPos, manager, destinationWorld);

            // When the gamerule disables dungeon mobs, both flags are set after the maze has been
            // built. Mobs have still been recorded by then, but spawnAllEntities checks STOPSPAWNS
            // and spawns none of them.
            if (!currentWorld.m_46469_().m_46207_(BeyondGamerules.MOBS_SPAWN_WITH_DUNGEON)) {
                DontSpawnEntities = true;
                STOPSPAWNS = true;
            }

            // Spawn all entities
            spawnAllEntities(destinationWorld);
            // Marks the build as loaded in the saved data, after the mobs are spawned. This line
            // is reached only when the anchor was missing at the start.
            DungeonSaveData dungeonSaveData = DungeonSaveData.getOverworld(currentWorld);
            dungeonSaveData.setLoaded(true);

            return true;
        }

        // Reached when the anchor already exists. Nothing is placed, no mobs are spawned and the
        // saved data is left unchanged.
        return false;
    }

    /**
     * Builds the boss rush branch on a copy of the lobby exit cursor, so the caller's cursor still
     * points at the lobby exit afterward. The branch runs through floor counts 30, 40 and 50,
     * placing a start piece and hallways before each of the desert, swamp and plain boss rooms, in
     * that order. It ends with three doors.
     */
    private static void placeAllBossRooms(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        if (BOSS_RUSH) {
            RandomSource random = destinationWorld.m_213780_();
            MutableBlockPos newPos = previousHallwayPos.copy();

            // With the cursor from generateDungeon, 50 up gives (9, 165, 38). The saved boss rush
            // position is 6 south, 1 east and 2 up from there, which is (10, 167, 44).
            newPos.pos = previousHallwayPos.pos.m_6630_(50);
            DungeonSaveData dungeonSaveData = DungeonSaveData.getOverworld(destinationWorld);
            dungeonSaveData.setBossRushPos(newPos.pos.m_122020_(6).m_122030_(1).m_6630_(2));
            // The door spots are taken before newPos moves. The floor-95 door is 3 south, 3 east
            // and 2 up, at (12, 167, 41), and the lobby door is 5 west of it, at (7, 167, 41).
            BlockPos floor95DoorPos = newPos.pos.m_122020_(3).m_122030_(3).m_6630_(2);
            BlockPos lobbyDoorPos = floor95DoorPos.m_122025_(5);

            // Place Desert Boss Room
            newPos.floorcount = 30;
            // The cursor first moves south by the start piece's X size. One end piece is then laid
            // heading north, and the heading flips to south for the two hallways that lead to the
            // desert room.
            DungeonStructureInfo startInfo = Database.F21_30.getThinHallwayEnd(random);
            newPos.pos = newPos.pos.m_122020_(startInfo.getSize().m_123341_());
            newPos.direction = Direction.NORTH.m_122433_();
            placeThinHallways(manager, destinationWorld, newPos, 1, startInfo);
            newPos.direction = Direction.SOUTH.m_122433_();
            placeThinHallways(manager, destinationWorld, newPos, 2, Database.F21_30.getThinHallway(random));
            // Each boss rush room moves the cursor to its exit, and the next stage continues from
            // that point without turning.
            placeDesertBossRoom(manager, destinationWorld, newPos);

            // Place Swamp Boss Room
            newPos.floorcount = 40;
            placeThinHallways(manager, destinationWorld, newPos, 3, Database.F31_40.getThinHallway(random));
            placeSwampBossRoom(manager, destinationWorld, newPos);

            // Place Plain Boss Room
            newPos.floorcount = 50;
            placeThinHallways(manager, destinationWorld, newPos, 3, Database.F41_50.getThinHallway(random));
            placePlainBossRoom(manager, destinationWorld, newPos);

            // Place Exit Doors
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newPos.pos.m_6630_(1).m_122012_(), Rotation.NONE, true, 2, 0);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, floor95DoorPos, Rotation.NONE, true, 1, 0);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, lobbyDoorPos, Rotation.NONE, true, 2, 0);
        }
    }

    /**
     * Lays one maze floor. MatrixTraversal turns the tuning into an ordered list of named steps,
     * and each name is sent to a placer that advances the shared cursor, so the list order is the
     * path order. A "stairs" step hands off to placeStairs, which builds the later floors from
     * there.
     */
    private static void generateMaze(@NotNull MutableBlockPos previousHallwayPos, StructureTemplateManager manager, @NotNull ServerLevel destinationWorld) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();

        // An opening long hallway goes down before the traversal runs, so the maze starts one
        // segment past the stairs exit.
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getLongThinHallway(random));
        // The traversal receives the cursor's current direction name together with the three
        // tuning values.
        MatrixTraversal traversal = new MatrixTraversal(NUM_STRUCTURES, LOOPBACK_PROB, DEADEND_PROB, previousHallwayPos.direction);  // Passa o valor de NUM_STRUCTURES
        traversal.generateMaze();

        List<FunctionSpecifications> list = traversal.getFunctions();
        int hallwayCount = 0;

        // Set after the rare 5-hallway stretch with a built-in corner. The next corner or
        // three_way step is then skipped once, because placeCornerHallway has already turned the
        // cursor.
        boolean vanta = false;

        for (FunctionSpecifications func : list) {
            if (Objects.equals(func.getFunctionName(), "hallway")){
                // A hallway step becomes a side room on a roll of 6, a 1 in 6 chance. Side rooms
                // do not add to hallwayCount.
                int prob = getRandomInRange(random, 1, 6);
                if (prob == 6) {
                    placeHallwayRandomSideRoom(manager, destinationWorld, previousHallwayPos);
                }
                else {
                    // Fires when exactly 20 hallways have been counted, so on the 21st, and
                    // inserts the shop hallway. The count keeps rising afterward, so this happens
                    // at most once per floor.
                    if (hallwayCount == 20) {
                        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getLongThinHallway(random));
                        placefloor95hallway(manager, destinationWorld, previousHallwayPos);
                    }
                    else {
                        // On a 1 in 100 roll, five long hallways and a corner are placed at once,
                        // which sets vanta.
                        int prob2 = getRandomInRange(random, 1, 100);
                        if (prob2 == 1) {
                            placeThinHallways(manager, destinationWorld, previousHallwayPos, 5, structureSet.getLongThinHallway(random));
                            placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getLongThinHallway(random));
                            vanta = true;
                        }
                        else {
                            placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getLongThinHallway(random));
                        }
                    }
                    // Each hallway step that is not a side room adds this extra long hallway after
                    // its branch, so a normal step lays two segments.
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getLongThinHallway(random));
                    hallwayCount++;
                }
            }
            else if (Objects.equals(func.getFunctionName(), "deadend")) {
                // A dead end caps the line with an end piece. If that piece has no exit cursor,
                // placeThinHallways leaves the cursor where it was.
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getThinHallwayEnd(random));
            }
            else if (Objects.equals(func.getFunctionName(), "corner_deadend")){
                // Turns a corner and then caps the line with an end piece, through the corner's
                // single follow-on segment.
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallwayEnd(random));
            }
            else if (Objects.equals(func.getFunctionName(), "stairs")){
                placeStairs(previousHallwayPos, manager, destinationWorld);
            }
            else if (Objects.equals(func.getFunctionName(), "room")){
                // One room in three, on a roll of 3, is the door-less variant. The other two in
                // three get a door and a mob.
                int prob = getRandomInRange(random, 1, 3);
                if (prob == 3){
                    placeOnewayRoomWithoutDoors(manager, destinationWorld, previousHallwayPos);
                }
                else {
                    placeOnewayRoom(manager, destinationWorld, previousHallwayPos);
                }
            }
            else if (Objects.equals(func.getFunctionName(), "corner")){
                if (vanta) {
                    vanta = false;
                    continue;
                }
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getLongThinHallway(random));
            }
            else if (Objects.equals(func.getFunctionName(), "three_way")){
                if (vanta) {
                    vanta = false;
                    continue;
                }
                // The traversal supplies which side continues the main line, what the other side
                // becomes, and how many hallways that side gets.
                place2wayHallway(previousHallwayPos, manager, destinationWorld, func.getSuccessDirection(), func.getNotSuccessCase(), func.getHallwayLen());
            }
            else {
                // Any step name not matched above falls back to a single long hallway.
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getLongThinHallway(random));
            }
        }
    }

    /**
     * Spawns the recorded points after the whole dungeon is in place. Each entry spawns in the
     * world stored with it, and entries keep the order in which they were recorded.
     */
    private static void spawnAllEntities(ServerLevel serverLevel) {
        // Returns with nothing done when the gamerule switched spawning off or when nothing was
        // recorded.
        if (STOPSPAWNS || entitySpecifications == null || entitySpecifications.isEmpty()) {
            return;
        }

        for (DungeonEntitiesSpecfications spec : entitySpecifications) {
            ServerLevel world = spec.getWorld();
            BlockPos pos = spec.getPos();
            int floorCount = spec.getFloorCount();
            boolean treasureRoom = spec.isTreasureRoom();
            boolean hallwayEntity = spec.isHallwayEntity();

            // Side rooms record with treasureRoom true. Hallway entries and one-way room entries
            // record false, so they are passed over here.
            if (!treasureRoom) continue;
            BeyondSpawnUtils.spawnMobsAt(world, pos, hallwayEntity, true, treasureRoom);
        }
    }

    /**
     * Lays n copies of one hallway template in a row from the cursor. For each copy, the info
     * computes the placement origin and the mob spot from the current cursor, then the cursor
     * moves to the first exit and takes its facing. With n = 3 the copies chain end to end,
     * because each origin is read after the previous exit was stored.
     */
    private static void placeThinHallways(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos, int n, @NotNull DungeonStructureInfo info) {
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        // Stops before placing anything when the name is unknown (byName gives null) or when the
        // direction is up or down. The placers below repeat the same guard.
        if (dir == null || dir.m_122434_().m_122478_()) return;

        for (int i = 0; i < n; i++) {
            // A fresh position taken before this copy moves the cursor, so both info calls use the
            // same start.
            BlockPos originPos = new BlockPos(previousHallwayPos.pos);
            BlockPos newHallwayPos = info.calculatePlacementPos(originPos, dir);

            BlockPos entityPos = info.calculateEntityPos(originPos, dir);

            // This slime trap template is placed one block lower than its computed origin. Its mob
            // spot is not lowered.
            if (info.getAddress().equals("dungeon/floors/1-10/hallway/trap/long_thin/special/slime")) {
                newHallwayPos = newHallwayPos.m_7495_();
            }

            placeStructure(manager, destinationWorld, newHallwayPos, info.getAddress(),
                    new StructurePlaceSettings()
                            .m_74379_(info.getRotationTo(dir))
                            .m_74392_(true));

            // Hallway mobs are recorded as hallway entities, not as treasure rooms, and none are
            // recorded while DontSpawnEntities is true.
            if (!DontSpawnEntities) {
                addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, true);
            }

            List<DungeonStructureInfo.DungeonCursor> list = info.calculateNewCursors(originPos, dir);
            // With no exit cursor the loop ends early, and the remaining copies are not placed.
            if (list.isEmpty()) return;
            DungeonStructureInfo.DungeonCursor cursor = list.get(0);
            previousHallwayPos.pos = cursor.pos();
            previousHallwayPos.direction = cursor.facing().m_122433_();
        }
    }

    /**
     * Places a stairs piece, moves the caller's cursor to its exit and raises floorcount by one.
     * The later floors are built on a copy, so their advances never reach the caller. Up to count
     * 20, a count divisible by 10 gives a boss floor and any other count gives a maze floor. Past
     * 20 the count is stepped back and a dead-end room ends the path.
     */
    private static void placeStairs(@NotNull MutableBlockPos previousHallwayPos, StructureTemplateManager manager, @NotNull ServerLevel destinationWorld) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        DungeonStructureInfo info = structureSet.getStairs(random);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        BlockPos placementPos = info.calculatePlacementPos(previousHallwayPos.pos, dir);
        // The placed template is the same one used for the offsets and exit.
        placeStructure(manager, destinationWorld, placementPos, info.getAddress(),
                new StructurePlaceSettings()
                        .m_74392_(true)
                        .m_74379_(info.getRotationTo(dir))
        );
        // Needs at least one exit cursor. get(0) on an empty list throws
        // IndexOutOfBoundsException.
        DungeonStructureInfo.DungeonCursor cursor = info.calculateNewCursors(previousHallwayPos.pos, dir).get(0);
        previousHallwayPos.pos = cursor.pos();
        previousHallwayPos.direction = cursor.facing().m_122433_();
        previousHallwayPos.floorcount += 1;

        MutableBlockPos newHallwayPos = previousHallwayPos.copy();

        // Example: stairs leaving count 9 give 10, a boss floor. Stairs leaving 20 give 21, which
        // fails this test and ends in a dead-end room.
        if (newHallwayPos.floorcount <= 20) {
            if (newHallwayPos.floorcount % 10 == 0){
                // structureSet was fetched before the increment, so these two hallways come from
                // the previous floor's set. placefloor95hallway and placeBossRoom look up the new
                // count themselves, and placeBossRoom calls placeStairs again.
                placeThinHallways(manager, destinationWorld, newHallwayPos, 2, structureSet.getThinHallway(random));
                placefloor95hallway(manager, destinationWorld, newHallwayPos);
                placeBossRoom(manager, destinationWorld, newHallwayPos);
            }
            else {
                generateMaze(newHallwayPos, manager, destinationWorld);
            }
        }
        else {
            // Steps the count back, so the dead-end room comes from the floor-20 set and Database
            // is never asked for count 21.
            newHallwayPos.floorcount -= 1;
            placeDeadendRoom(manager, destinationWorld, newHallwayPos, false);
        }
    }

    /**
     * Caps the path with a dead-end room facing the cursor's heading. isTrial is passed on to
     * choose the room variant. The cursor is left unchanged.
     */
    private static void placeDeadendRoom(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos, boolean isTrial) {

        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        DungeonStructureInfo info = structureSet.getDeadEndRoom(random, isTrial);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        BlockPos newHallwayPos = info.calculatePlacementPos(previousHallwayPos.pos, dir);
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74392_(true)
                .m_74379_(info.getRotationTo(dir));

        placeStructure(manager, destinationWorld, newHallwayPos, info.getAddress(), settings);
    }

    /**
     * Places the shop hallway, a door into the shop, and records that door in the saved data. If
     * the chosen info is not a ShopStructureInfo, nothing is placed and the cursor stays put. The
     * door is found from the cursor: forward by the shop offset, left by half the Z size, then 2
     * up. Heading south from (0, 100, 0) with offset 5 and Z size 7, that gives (3, 102, 5).
     */
    private static void placefloor95hallway(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        int spawnFloorNumber = 0;
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        DungeonStructureInfo info = structureSet.getThinHallway(random, false);
        Direction dir;
        BlockPos newHallwayPos;
        if (!(info instanceof ShopStructureInfo shopInfo)) return;
        dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        newHallwayPos = info.calculatePlacementPos(previousHallwayPos.pos, dir);
        placeStructure(manager, destinationWorld, newHallwayPos, info.getAddress(),
                new StructurePlaceSettings()
                        .m_74392_(true)
                        .m_74379_(info.getRotationTo(dir))
        );

        BlockPos unlockerPos = previousHallwayPos.pos
                .m_5484_(dir, shopInfo.getShopOffset())
                .m_5484_(dir.m_122428_(), info.getSize().m_123343_() / 2)
                .m_6630_(2);

        // The floors 11–20 set moves the door one more block to the right of the heading.
        if (structureSet == Database.F11_20) {
            unlockerPos = unlockerPos.m_5484_(dir.m_122427_(), 1);
        }

        // A type 1 door whose floor index comes from calculateFloorForUnlocker, for example 0 for
        // count 10 and 1 for count 20.
        placeDungeonUnlockerBlockWithRotation(destinationWorld, unlockerPos, info.getRotationTo(dir), true, 1, calculateFloorForUnlocker(previousHallwayPos));
        DungeonSaveData.getOverworld(destinationWorld).addFloor95Door(unlockerPos);

        // Only the position of the first exit is taken. The heading is left as it was, so the
        // following hallway continues straight.
        DungeonStructureInfo.DungeonCursor cursor = info.calculateNewCursors(previousHallwayPos.pos, dir).get(spawnFloorNumber);
        previousHallwayPos.pos = cursor.pos();
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getThinHallway(random));
    }

    /**
     * Builds a boss floor room from the set's parts around the cursor, spawns its boss, and places
     * the entry and exit doors. Every part uses the rotation of one thin hallway from the set,
     * while the boss rush rooms rotate each part by its own info.
     */
    private static void placeBossRoom(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        DungeonStructureInfo info = structureSet.getThinHallway(random);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        BlockPos basePos = new BlockPos(previousHallwayPos.pos);

        StructurePlaceSettings settings = new StructurePlaceSettings().m_74379_(info.getRotationTo(dir)).m_74392_(true);

        List<BossRoomPartStructureInfo> bossRoom = structureSet.getBossRoom();
        for (BossRoomPartStructureInfo bossRoomPart : bossRoom) {
            BlockPos placingPos = bossRoomPart.calculatePlacementPos(basePos, dir);
            placeStructure(manager, destinationWorld, placingPos, bossRoomPart.getAddress(), settings);
        }

        // The first part is the main one and supplies both the boss spawner and the exit position.
        // An empty part list throws here.
        BossRoomPartStructureInfo mainPartInfo = bossRoom.get(0);
        // The boss stands 10 blocks ahead of the entry cursor and 2 up, for example (0, 102, 10)
        // for a cursor at (0, 100, 0) heading south.
        mainPartInfo.getBossSpawner().spawnBoss(destinationWorld, basePos.m_5484_(dir, 10).m_6630_(2), true, previousHallwayPos.floorcount, true);

        // The entry door goes one block behind the cursor, 2 up, with type 0, turned a quarter
        // counterclockwise from the hallway rotation.
        placeDungeonUnlockerBlockWithRotation(
                destinationWorld, basePos.m_5484_(dir, -1).m_6630_(2),
                info.getRotationTo(dir).m_55952_(Rotation.COUNTERCLOCKWISE_90), true, 0,
                calculateFloorForUnlocker(previousHallwayPos)
        );

        BlockPos exitPosition = mainPartInfo.calculateExitPosition(basePos, dir);
        // placeStairs calls this only with counts up to 20, so this is true on that path. A larger
        // count would give a type 3 exit door and end the chain.
        boolean mustGenFurther = previousHallwayPos.floorcount <= 20;

        // The exit door goes one block back from the exit position, toward the room, and 2 up.
        placeDungeonUnlockerBlockWithRotation(
                destinationWorld, exitPosition.m_121945_(dir.m_122424_()).m_6630_(2),
                info.getRotationTo(dir).m_55952_(Rotation.COUNTERCLOCKWISE_90), true, mustGenFurther ? 0 : 3,
                calculateFloorForUnlocker(previousHallwayPos)
        );

        if (mustGenFurther) {
            // The next floor starts at the exit, still using the same heading.
            previousHallwayPos.pos = new BlockPos(exitPosition);
            placeStairs(previousHallwayPos, manager, destinationWorld);
        }
    }

    /**
     * Picks the side layout with a roll from 1 to 9. A 9 (1 in 9) gives rooms on both sides, 1–4
     * (4 in 9) the left side, and 5–8 (4 in 9) the right side.
     */
    private static void placeHallwayRandomSideRoom(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        RandomSource random = destinationWorld.m_213780_();
        int prob = getRandomInRange(random, 1, 9);
        if (prob == 9) {
            placeHallwayBothSideRoom(manager, destinationWorld, previousHallwayPos);
        }
        else if (prob <= 4) {
            placeHallwayLeftSideRoom(manager, destinationWorld, previousHallwayPos);
        }
        else {
            placeHallwayRightSideRoom(manager, destinationWorld, previousHallwayPos);
        }
    }

    /**
     * Places a hallway with a dead-end room, a mob and a door on each side, then two long hallways
     * from its first exit. The rooms hang off the middle of the hallway along X. With X size 10
     * and Z size 5, the junction is 5 ahead and each room origin is 3 blocks to the side (5 / 2 +
     * 1).
     */
    private static void placeHallwayBothSideRoom(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        BlockPos originalPos = new BlockPos(previousHallwayPos.pos);
        DungeonStructureInfo info = structureSet.getBothSideRoom(random);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;

        StructurePlaceSettings hallway = new StructurePlaceSettings()
                .m_74379_(info.getRotationTo(dir))
                .m_74392_(true);
        BlockPos hallwayPos = info.calculatePlacementPos(originalPos, dir);
        placeStructure(manager, destinationWorld, hallwayPos, info.getAddress(), hallway);

        BlockPos junction = originalPos.m_5484_(dir, info.getSize().m_123341_() / 2);


        DungeonStructureInfo leftDeadEnd = structureSet.getDeadEndRoom(random, false);
        // Left is the counterclockwise turn of the heading. The room info receives that side
        // direction, so its offset and rotation are computed for that side.
        BlockPos leftPos = junction.m_5484_(dir.m_122428_(), info.getSize().m_123343_() / 2 + 1);
        BlockPos leftWithOffset = leftDeadEnd.calculatePlacementPos(leftPos, dir.m_122428_());
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74379_(leftDeadEnd.getRotationTo(dir.m_122428_()))
                .m_74392_(true);
        placeStructure(manager, destinationWorld, leftWithOffset, leftDeadEnd.getAddress(), settings);

        BlockPos entityPos = leftDeadEnd.calculateEntityPos(leftPos, dir.m_122428_());
        // The side room mob is recorded as a treasure room, which makes it one of the entries
        // spawnAllEntities spawns. It still counts against the spawn skip.
        addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

        // The door sits one block from the room origin toward the hallway, 2 up, and keeps the
        // hallway's rotation, not the room's.
        BlockPos doorPos = leftPos.m_6630_(2).m_121945_(dir.m_122427_());
        placeDungeonUnlockerBlockWithRotation(destinationWorld, doorPos, info.getRotationTo(dir), true, 0, calculateFloorForUnlocker(previousHallwayPos));

        DungeonStructureInfo rightDeadEnd = structureSet.getDeadEndRoom(random, false);
        BlockPos rightPos = junction.m_5484_(dir.m_122427_(), info.getSize().m_123343_() / 2 + 1);
        BlockPos rightWithOffset = rightDeadEnd.calculatePlacementPos(rightPos, dir.m_122427_());
        settings = new StructurePlaceSettings()
                .m_74379_(rightDeadEnd.getRotationTo(dir.m_122427_()))
                .m_74392_(true);
        placeStructure(manager, destinationWorld, rightWithOffset, rightDeadEnd.getAddress(), settings);

        entityPos = rightDeadEnd.calculateEntityPos(rightPos, dir.m_122427_());
        addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

        doorPos = rightPos.m_6630_(2).m_121945_(dir.m_122428_());
        placeDungeonUnlockerBlockWithRotation(destinationWorld, doorPos, info.getRotationTo(dir), true, 0, calculateFloorForUnlocker(previousHallwayPos));

        // The exit's facing is not applied, so the path keeps its heading.
        DungeonStructureInfo.DungeonCursor cursor = info.calculateNewCursors(originalPos, dir).get(0);
        previousHallwayPos.pos = cursor.pos();
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 2, structureSet.getLongThinHallway(random));
    }

    /**
     * Follows the same steps as placeHallwayBothSideRoom, but builds only the room, mob and door
     * on the left, which is the counterclockwise side.
     */
    private static void placeHallwayLeftSideRoom(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        BlockPos originalPos = new BlockPos(previousHallwayPos.pos);
        DungeonStructureInfo info = structureSet.getLeftSideRoom(random);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;

        StructurePlaceSettings hallway = new StructurePlaceSettings()
                .m_74379_(info.getRotationTo(dir))
                .m_74392_(true);
        BlockPos hallwayPos = info.calculatePlacementPos(originalPos, dir);
        placeStructure(manager, destinationWorld, hallwayPos, info.getAddress(), hallway);

        BlockPos junction = originalPos.m_5484_(dir, info.getSize().m_123341_() / 2);

        DungeonStructureInfo leftDeadEnd = structureSet.getDeadEndRoom(random, false);
        BlockPos leftPos = junction.m_5484_(dir.m_122428_(), info.getSize().m_123343_() / 2 + 1);
        BlockPos leftWithOffset = leftDeadEnd.calculatePlacementPos(leftPos, dir.m_122428_());
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74379_(leftDeadEnd.getRotationTo(dir.m_122428_()))
                .m_74392_(true);
        placeStructure(manager, destinationWorld, leftWithOffset, leftDeadEnd.getAddress(), settings);

        BlockPos entityPos = leftDeadEnd.calculateEntityPos(leftPos, dir.m_122428_());
        addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

        BlockPos doorPos = leftPos.m_6630_(2).m_121945_(dir.m_122427_());
        placeDungeonUnlockerBlockWithRotation(destinationWorld, doorPos, info.getRotationTo(dir), true, 0, calculateFloorForUnlocker(previousHallwayPos));

        DungeonStructureInfo.DungeonCursor cursor = info.calculateNewCursors(originalPos, dir).get(0);
        previousHallwayPos.pos = cursor.pos();
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 2, structureSet.getLongThinHallway(random));
    }

    /**
     * Follows the same steps as placeHallwayBothSideRoom, but builds only the room, mob and door
     * on the right, which is the clockwise side.
     */
    private static void placeHallwayRightSideRoom(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        BlockPos originalPos = new BlockPos(previousHallwayPos.pos);
        DungeonStructureInfo info = structureSet.getRightSideRoom(random);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;

        StructurePlaceSettings hallway = new StructurePlaceSettings()
                .m_74379_(info.getRotationTo(dir))
                .m_74392_(true);
        BlockPos hallwayPos = info.calculatePlacementPos(originalPos, dir);
        placeStructure(manager, destinationWorld, hallwayPos, info.getAddress(), hallway);

        BlockPos junction = originalPos.m_5484_(dir, info.getSize().m_123341_() / 2);

        DungeonStructureInfo rightDeadEnd = structureSet.getDeadEndRoom(random, false);
        BlockPos rightPos = junction.m_5484_(dir.m_122427_(), info.getSize().m_123343_() / 2 + 1);
        BlockPos rightWithOffset = rightDeadEnd.calculatePlacementPos(rightPos, dir.m_122427_());
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74379_(rightDeadEnd.getRotationTo(dir.m_122427_()))
                .m_74392_(true);
        placeStructure(manager, destinationWorld, rightWithOffset, rightDeadEnd.getAddress(), settings);

        BlockPos entityPos = rightDeadEnd.calculateEntityPos(rightPos, dir.m_122427_());
        addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

        BlockPos doorPos = rightPos.m_6630_(2).m_121945_(dir.m_122428_());
        placeDungeonUnlockerBlockWithRotation(destinationWorld, doorPos, info.getRotationTo(dir), true, 0, calculateFloorForUnlocker(previousHallwayPos));

        DungeonStructureInfo.DungeonCursor cursor = info.calculateNewCursors(originalPos, dir).get(0);
        previousHallwayPos.pos = cursor.pos();
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 2, structureSet.getLongThinHallway(random));
    }

    /**
     * Turns the path with a corner piece, then lays one segment of the given hallway in the new
     * heading. When that hallway is the long vanta trap, the vanta corner template is placed
     * instead, while offsets and exits still come from the randomly chosen corner info.
     */
    private static void placeCornerHallway(@NotNull MutableBlockPos previousHallwayPos, StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull DungeonStructureInfo thin_hallway) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        DungeonStructureInfo info = structureSet.getCornerHallway(random);

        String CORNERHALLWAY = thin_hallway.getAddress().equals("dungeon/hallway/trap/long_thin_hallway_vanta")
                ? "dungeon/hallway/trap/thin_hallway_corner_vanta"
                : info.getAddress();

        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;

        BlockPos originalPos = new BlockPos(previousHallwayPos.pos);
        BlockPos placementPos = info.calculatePlacementPos(originalPos, dir);
        placeStructure(manager, destinationWorld, placementPos, CORNERHALLWAY,
                new StructurePlaceSettings()
                        .m_74379_(info.getRotationTo(dir))
                        .m_74392_(true));

        // Unlike the straight pieces, this applies the corner's exit facing, which is what turns
        // the path.
        DungeonStructureInfo.DungeonCursor cursor = info.calculateNewCursors(originalPos, dir).get(0);
        previousHallwayPos.pos = cursor.pos();
        previousHallwayPos.direction = cursor.facing().m_122433_();
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
    }

    /**
     * Places a one-way room with no door and no mob, then one thin hallway from its first exit.
     * The heading is kept.
     */
    private static void placeOnewayRoomWithoutDoors(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        DungeonStructureInfo info = structureSet.getOneWayRoom(random);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;

        BlockPos newHallwayPos = info.calculatePlacementPos(previousHallwayPos.pos, dir);
        placeStructure(manager, destinationWorld, newHallwayPos, info.getAddress(),
                new StructurePlaceSettings()
                        .m_74392_(true)
                        .m_74379_(info.getRotationTo(dir))
        );

        DungeonStructureInfo.DungeonCursor cursor = info.calculateNewCursors(previousHallwayPos.pos, dir).get(0);
        previousHallwayPos.pos = cursor.pos();
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getThinHallway(random));
    }

    /**
     * Places a one-way room with a door at its entrance and a mob inside, then a thin hallway from
     * its exit. It also raises the shared MutableBlockPos.room_count.
     */
    private static void placeOnewayRoom(StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();

        DungeonStructureInfo info = structureSet.getOneWayRoom(random);
        // The count rises before the direction check, so a room stopped by that check still adds
        // to room_count.
        MutableBlockPos.room_count++;

        BlockPos originalPos = new BlockPos(previousHallwayPos.pos);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;

        BlockPos newHallwayPos = info.calculatePlacementPos(originalPos, dir);

        placeStructure(manager, destinationWorld, newHallwayPos, info.getAddress(),
                new StructurePlaceSettings()
                        .m_74379_(info.getRotationTo(dir))
                        .m_74392_(true)
        );

        // The cursor moves to the exit before the door and mob go in, so both of those use
        // originalPos and not the moved cursor.
        previousHallwayPos.pos = info.calculateNewCursors(originalPos, dir).get(0).pos();

        // The door is 2 above the old cursor, turned a quarter clockwise from the room rotation.
        // Moving the position leaves floorcount unchanged, so the floor index still matches this
        // room.
        placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_6630_(2), info.getRotationTo(dir).m_55952_(Rotation.CLOCKWISE_90), true, 0, calculateFloorForUnlocker(previousHallwayPos));

        BlockPos entityPos = info.calculateEntityPos(originalPos, dir);
        // A plain room mob, recorded as neither a treasure room nor a hallway entity.
        addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, false);

        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getThinHallway(random));
    }

    /**
     * Places a three-way junction. One exit gets the side branch (loopback, dead end or stairs)
     * and the other continues the main line. With "left", the branch uses exit 1 and the main line
     * exit 0. Any other value swaps them.
     */
    private static void place2wayHallway(@NotNull MutableBlockPos previousHallwayPos, StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, String success_direction_left_or_right, String not_success_loopback_or_deadend_or_stairs, int hallway_length) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();

        int left_success = 0;
        // not_success_case starts at 1, so a branch kind other than the three names below is built
        // as a loopback. The rolls map loopback to 1–3, dead end to 4–5 and stairs to 6.
        int not_success_case = 1;

        if (Objects.equals(not_success_loopback_or_deadend_or_stairs, "loopback")){
            not_success_case = getRandomInRange(random, 1, 3);
        }
        else if (Objects.equals(not_success_loopback_or_deadend_or_stairs, "deadend")) {
            not_success_case = getRandomInRange(random, 4, 5);
        }
        else if (Objects.equals(not_success_loopback_or_deadend_or_stairs, "stairs")) {
            not_success_case = 6;
        }

        if (Objects.equals(success_direction_left_or_right, "left")){
            left_success = 1;
        }

        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        BlockPos originPos = new BlockPos(previousHallwayPos.pos);

        DungeonStructureInfo junction = structureSet.getJunction(random);
        BlockPos placementPos = junction.calculatePlacementPos(originPos, dir);
        placeStructure(manager, destinationWorld, placementPos, junction.getAddress(),
                new StructurePlaceSettings()
                        .m_74379_(junction.getRotationTo(dir))
                        .m_74392_(true)
        );

        List<DungeonStructureInfo.DungeonCursor> cursorList = junction.calculateNewCursors(originPos, dir);
        if (left_success == 0){
            DungeonStructureInfo.DungeonCursor cursor = cursorList.get(0);
            previousHallwayPos.direction = cursor.facing().m_122433_();
            previousHallwayPos.pos = cursor.pos();
            DungeonStructureInfo hallway = structureSet.getLongThinHallway(random);
            placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, hallway);
            // Cases 1 to 3 all lead to the same loopback. The roll only decides which group
            // applies.
            if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3) {
                loopbackLeft(previousHallwayPos, manager, destinationWorld);
            }
            else if (not_success_case == 4 || not_success_case == 5){
                // Dead end: hallway_length thin hallways, then on a 2 in 6 roll a bare end piece,
                // otherwise a trial dead-end room.
                placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, structureSet.getThinHallway(random));
                int probroomend = getRandomInRange(random, 1, 6);
                if (probroomend == 5 || probroomend == 6) {
                    DungeonStructureInfo end = structureSet.getThinHallwayEnd(random);
                    // The end piece is placed straight from the cursor, and the cursor is not
                    // advanced past it.
                    Direction placeDir = Direction.m_122402_(previousHallwayPos.direction);
                    if (placeDir == null || placeDir.m_122434_().m_122478_()) return;
                    placeStructure(manager, destinationWorld, end.calculatePlacementPos(previousHallwayPos.pos, placeDir), end.getAddress(),
                            new StructurePlaceSettings()
                                    .m_74392_(true)
                                    .m_74379_(end.getRotationTo(placeDir))
                    );
                }
                else {
                    // On this side, the heading is turned to the left of the junction's original
                    // heading before the room is placed.
                    previousHallwayPos.direction = dir.m_122428_().m_122433_();
                    placeDeadendRoom(manager, destinationWorld, previousHallwayPos, true);
                }
            }
            else if (not_success_case == 6){
                placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, structureSet.getThinHallway(random));
                // Stairs branch: after the hallways, placeStairs builds the following floors from
                // the branch's end.
                placeStairs(previousHallwayPos, manager, destinationWorld);
            }
        }
        //going right
        else{
            DungeonStructureInfo.DungeonCursor cursor = cursorList.get(1);
            previousHallwayPos.direction = cursor.facing().m_122433_();
            previousHallwayPos.pos = cursor.pos();
            DungeonStructureInfo hallway = structureSet.getLongThinHallway(random);
            placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, hallway);
            if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3) {
                loopbackRight(previousHallwayPos, manager, destinationWorld);
            }
            else if (not_success_case == 4 || not_success_case == 5){
                placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, structureSet.getThinHallway(random));
                int probroomend = getRandomInRange(random, 1, 6);
                if (probroomend == 5 || probroomend == 6) {
                    // On this side the end piece goes through placeThinHallways, which also
                    // records a hallway mob and advances the cursor.
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getThinHallwayEnd(random));
                }
                else {
                    // Here the dead-end room keeps the branch's current heading.
                    placeDeadendRoom(manager, destinationWorld, previousHallwayPos, true);
                }
            }
            else if (not_success_case == 6){
                placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, structureSet.getThinHallway(random));
                placeStairs(previousHallwayPos, manager, destinationWorld);
            }
        }

        //normal line
        DungeonStructureInfo.DungeonCursor cursor;
        if (left_success == 0){
            cursor = cursorList.get(1);
        }
        else {
            cursor = cursorList.get(0);
        }
        // Position and heading are reset to the junction's other exit, but floorcount is not.
        // After a stairs branch, the main line continues with the count one higher.
        previousHallwayPos.pos = cursor.pos();
        previousHallwayPos.direction = cursor.facing().m_122433_();
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getLongThinHallway(random));
    }

    /**
     * Left loopback. On a 4 in 6 roll it lays three corners, the last capped by an end piece.
     * Otherwise, 2 in 3 of the time it lays a corner followed by a dead-end room, and 1 in 3 a
     * single corner capped by an end piece.
     */
    private static void loopbackLeft(@NotNull MutableBlockPos previousHallwayPos, StructureTemplateManager manager, @NotNull ServerLevel destinationWorld) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        int prob = getRandomInRange(random, 1, 6);
        if (prob < 5){
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallway(random));
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallway(random));
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallwayEnd(random));
        }
        else {
            int probroomend = getRandomInRange(random, 1, 6);
            if (probroomend != 5 && probroomend != 6) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallway(random));
                placeDeadendRoom(manager, destinationWorld, previousHallwayPos, false);
            }
            else {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallwayEnd(random));
            }
        }
    }

    /**
     * Right loopback with the same outer odds as loopbackLeft. In the 4 in 6 case it lays two
     * corners, the last with an end piece, and half of those times a straight hallway and one more
     * corner come first.
     */
    private static void loopbackRight(@NotNull MutableBlockPos previousHallwayPos, StructureTemplateManager manager, @NotNull ServerLevel destinationWorld) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        int prob = getRandomInRange(random, 1, 6);
        if (prob < 5) {
            int prob2 = getRandomInRange(random, 1, 2);
            if (prob2 == 2) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, structureSet.getThinHallway(random));
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallway(random));
            }
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallway(random));
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallwayEnd(random));
        }
        else {
            int probroomend = getRandomInRange(random, 1, 6);
            if (probroomend == 5 || probroomend == 6) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallwayEnd(random));
            }
            else {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, structureSet.getThinHallway(random));
                placeDeadendRoom(manager, destinationWorld, previousHallwayPos, false);
            }
        }
    }

    /**
     * Turns one corner, then lays one or two thin hallways. length is clamped to 1..2, so 0
     * becomes 1 and 5 becomes 2.
     */
    private static void placeLongCornerHallway(@NotNull MutableBlockPos previousHallwayPos, StructureTemplateManager manager, @NotNull ServerLevel destinationWorld, int length) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        RandomSource random = destinationWorld.m_213780_();
        DungeonStructureInfo corner = structureSet.getCornerHallway(random);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        BlockPos originalPos = new BlockPos(previousHallwayPos.pos);
        BlockPos placementPos = corner.calculatePlacementPos(originalPos, dir);
        placeStructure(manager, destinationWorld, placementPos, corner.getAddress(),
                new StructurePlaceSettings()
                        .m_74379_(corner.getRotationTo(dir))
                        .m_74392_(true)
        );

        DungeonStructureInfo.DungeonCursor cursor = corner.calculateNewCursors(originalPos, dir).get(0);
        previousHallwayPos.pos = cursor.pos();
        previousHallwayPos.direction = cursor.facing().m_122433_();
        if (length < 1) {
            length = 1;
        } else if (length > 2) {
            length = 2;
        }
        DungeonStructureInfo info = structureSet.getThinHallway(random);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, length, info);
    }

    /**
     * Builds the boss rush desert room. Each part gets its own rotation toward the heading, the
     * boss spawns 10 ahead and 2 up, and the cursor ends at the main part's exit. Unlike
     * placeBossRoom, it places no doors and starts no further floor.
     */
    private static void placeDesertBossRoom(StructureTemplateManager manager, ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        BlockPos basePos = new BlockPos(previousHallwayPos.pos);

        List<BossRoomPartStructureInfo> bossRoom = structureSet.getBossRoom();
        for (BossRoomPartStructureInfo bossRoomPart : bossRoom) {
            StructurePlaceSettings settings = new StructurePlaceSettings().m_74379_(bossRoomPart.getRotationTo(dir)).m_74392_(true);
            BlockPos placingPos = bossRoomPart.calculatePlacementPos(basePos, dir);
            placeStructure(manager, destinationWorld, placingPos, bossRoomPart.getAddress(), settings);
        }

        BossRoomPartStructureInfo mainPartInfo = bossRoom.get(0);
        mainPartInfo.getBossSpawner().spawnBoss(destinationWorld, basePos.m_5484_(dir, 10).m_6630_(2), true, previousHallwayPos.floorcount, true);

        previousHallwayPos.pos = mainPartInfo.calculateExitPosition(basePos, dir);
    }

    /**
     * Repeats the steps of placeDesertBossRoom. The parts and the boss come from the set for count
     * 40, which placeAllBossRooms sets just before the call.
     */
    private static void placeSwampBossRoom(StructureTemplateManager manager, ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        BlockPos basePos = new BlockPos(previousHallwayPos.pos);

        List<BossRoomPartStructureInfo> bossRoom = structureSet.getBossRoom();
        for (BossRoomPartStructureInfo bossRoomPart : bossRoom) {
            StructurePlaceSettings settings = new StructurePlaceSettings().m_74379_(bossRoomPart.getRotationTo(dir)).m_74392_(true);
            BlockPos placingPos = bossRoomPart.calculatePlacementPos(basePos, dir);
            placeStructure(manager, destinationWorld, placingPos, bossRoomPart.getAddress(), settings);
        }

        BossRoomPartStructureInfo mainPartInfo = bossRoom.get(0);
        mainPartInfo.getBossSpawner().spawnBoss(destinationWorld, basePos.m_5484_(dir, 10).m_6630_(2), true, previousHallwayPos.floorcount, true);

        previousHallwayPos.pos = mainPartInfo.calculateExitPosition(basePos, dir);
    }

    /**
     * Repeats the same steps with the set for count 50, which is the last room of the boss rush
     * branch.
     */
    private static void placePlainBossRoom(StructureTemplateManager manager, ServerLevel destinationWorld, @NotNull MutableBlockPos previousHallwayPos) {
        DungeonStructureSet structureSet = Database.getByFloor(previousHallwayPos.floorcount);
        Direction dir = Direction.m_122402_(previousHallwayPos.direction);
        if (dir == null || dir.m_122434_().m_122478_()) return;
        BlockPos basePos = new BlockPos(previousHallwayPos.pos);

        List<BossRoomPartStructureInfo> bossRoom = structureSet.getBossRoom();
        for (BossRoomPartStructureInfo bossRoomPart : bossRoom) {
            StructurePlaceSettings settings = new StructurePlaceSettings().m_74379_(bossRoomPart.getRotationTo(dir)).m_74392_(true);
            BlockPos placingPos = bossRoomPart.calculatePlacementPos(basePos, dir);
            placeStructure(manager, destinationWorld, placingPos, bossRoomPart.getAddress(), settings);
        }

        BossRoomPartStructureInfo mainPartInfo = bossRoom.get(0);
        mainPartInfo.getBossSpawner().spawnBoss(destinationWorld, basePos.m_5484_(dir, 10).m_6630_(2), true, previousHallwayPos.floorcount, true);

        previousHallwayPos.pos = mainPartInfo.calculateExitPosition(basePos, dir);
    }

    /**
     * Records a mob spawn point for spawnAllEntities, thinned by the SPAWN_FREQUENCY countdown. A
     * skipped call changes only the countdown, so which rooms and hallways get mobs depends on
     * placement order.
     */
    private static void addFloorEntity(ServerLevel world, BlockPos pos, int floorCount, boolean treasureRoom, boolean hallwayEntity) {

        if (STOPSPAWNS) return;

        if (entitySpawnFrequency > 0) {
            entitySpawnFrequency--;
            return;
        }

        // The countdown is reset before the entry is added, so the next SPAWN_FREQUENCY calls are
        // skipped.
        entitySpawnFrequency = SPAWN_FREQUENCY;

        DungeonEntitiesSpecfications newEntity = new DungeonEntitiesSpecfications(world, pos, floorCount, treasureRoom, hallwayEntity);

        if (entitySpecifications == null) {
            entitySpecifications = new ArrayList<>();
        }

        entitySpecifications.add(newEntity);
    }

    /**
     * Creates and adds one living armor mob. Persistent data keeps floorCount, respawn and the
     * original block position. hallwayEntity is written only when true, so a missing key reads as
     * false. The mob is made persistent so it does not despawn, and it is centered on the block at
     * x + 0.5 and z + 0.5. A null from create spawns nothing. The single-mob helpers below repeat
     * this pattern.
     */
    private static void spawnLivingArmorAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        LivingArmorEntity livingArmor = BeyondEntities.LIVING_ARMOR.get().m_20615_(world);

        if (livingArmor != null) {
            if (hallwayEntity) {
                livingArmor.getPersistentData().m_128379_("hallwayEntity", true);
            }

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
     * Spawns a scarlet slime from this mod's registry, with the same data keys and block-centered
     * spot as above.
     */
    private static void spawnScarletSlimeAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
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
     * Spawns a mage from this mod's registry, with the same tags. The stored initial position is
     * the block, not the centered spot.
     */
    private static void spawnMageAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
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
     * Spawns a skull night mob, tagged and made persistent before it is added to the world.
     */
    private static void spawnSkullNightAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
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
     * Spawns a Mark Lauren entity. The repsawn parameter is stored under the usual key "respawn".
     */
    private static void spawnMarkLaurenAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean repsawn) {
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
     * Spawns a Shinji Tanimura entity with the shared tags, centered on the block.
     */
    private static void spawnShinjiTanimuraAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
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
     * Spawns a Shin Ryusei entity with the shared tags, centered on the block.
     */
    private static void spawnShinRyuseiAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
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
     * Spawns one bulldeer. This helper and the ones after it are public.
     */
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
     * Spawns 2 to 5 owls on the same block center. respawn is cleared after the first loop pass,
     * so only the first owl carries the caller's value, even if that first creation returned null.
     */
    public static void spawnOneEyedOwlAt(@NotNull ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        int getrandomowls = getRandomInRange(world.m_213780_(), 2, 5);
        for (int i = 0; i < getrandomowls; i++) {
            OneEyedOwlEntity oneEyedOwlEntity = TensuraEntityTypes.ONE_EYED_OWL.get().m_20615_(world);
            if (oneEyedOwlEntity != null) {
                if (hallwayEntity) {
                    oneEyedOwlEntity.getPersistentData().m_128379_("hallwayEntity", true);
                }

                oneEyedOwlEntity.getPersistentData().m_128405_("floorCount", floorCount);
                oneEyedOwlEntity.getPersistentData().m_128379_("respawn", respawn);

                oneEyedOwlEntity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
                oneEyedOwlEntity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
                oneEyedOwlEntity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

                oneEyedOwlEntity.m_21530_();
                oneEyedOwlEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                world.m_7967_(oneEyedOwlEntity);
            }
            respawn = false;
        }
    }

    /**
     * Spawns one dragon peacock with the shared data keys.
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
     * Spawns 5 to 7 slimes around the block center, each offset on X and Z by (nextDouble − 0.5) ×
     * 0.5, so within ±0.25. Only the first slime keeps the caller's respawn flag.
     */
    public static void spawnMultipleSmallSlimes(@NotNull ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        int count = getRandomInRange(world.m_213780_(), 5, 7);
        for (int i = 0; i < count; i++) {

            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.5;
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.5;

            if (i > 0) {
                respawn = false;
            }

            spawnSmallSlimeAt(world, pos, offsetX, offsetZ, hallwayEntity, floorCount, respawn);
        }
    }

    /**
     * Spawns one slime with a random size from 1 to 4 at the block center plus the given offsets.
     * The stored initial position is the unshifted block.
     */
    public static void spawnSmallSlimeAt(ServerLevel world, BlockPos pos, double offsetX, double offsetZ, boolean hallwayEntity, int floorCount, boolean respawn) {
        SlimeEntity slime = TensuraEntityTypes.SLIME.get().m_20615_(world);
        if (slime != null) {
            int random_size = getRandomInRange(world.m_213780_(), 1, 4);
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

    /**
     * Spawns a single horned rabbit, not a group, despite the plural name.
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
     * Spawns one barghest with the shared tags.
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
     * Spawns one hound dog with the shared tags.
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
     * Spawns one hover lizard with the shared tags.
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
     * Spawns one leech lizard with the shared tags.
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
     * Spawns one direwolf with the shared tags.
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
     * Spawns one giant bat with the shared tags.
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
     * Spawns one giant ant with the shared tags.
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
     * Spawns one vanilla zombie, using the same data keys, so any logic that reads them treats it
     * like the other floor mobs.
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
     * The boss helpers also write isBoss = true. This one does not call setBossElite.
     */
    public static void spawnBlackSpiderAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        BossBlackSpiderEntity entity = BeyondEntities.BOSS_BLACK_SPIDER.get().m_20615_(world);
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
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * setBossElite runs after persistence is set and before the entity is positioned and added, so
     * EP and skills are set before it enters the world.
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
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * After the lord, five sub-ogres go on a circle of radius 2.5 in 72° steps. The int cast
     * truncates toward zero, giving block offsets (2,0), (0,2), (-2,1), (-2,-1) and (0,-2). The
     * subs get no floor, respawn or position data.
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

            for (int i = 0; i < 5; i++) {
                double angle = 2 * Math.PI * i / 5;
                double radius = 2.5;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;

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
     * Spawns a Gozul boss: isBoss tag, elite setup, then placed in the world.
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
     * Picks Mezul or Gozul with even odds using the level's random.
     */
    public static void spawnPlainBoss(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        if (world.m_213780_().m_188499_()) {
            spawnMezul(world, pos, hallwayEntity, floorCount, respawn);
        }
        else {
            spawnGozul(world, pos, hallwayEntity, floorCount, respawn);
        }
    }

    /**
     * Spawns a Mezul boss the same way as spawnGozul.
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
     * Spawns the tempest serpent boss with elite setup, in the same order as the other boss
     * helpers.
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
     * Makes a mob elite and sets its EP, but only when it has both the EP capability and the elite
     * capability. It syncs the elite flag and gives one random unique skill and one random extra
     * skill. It then uses the first EP data entry matching the entity type to set EP and teach
     * that entry's skills. Without a match, or with EP at or below 0, EP comes from max health and
     * the two pool attributes. applyEPToEntity then scales the result by 10.
     */
    public static void setBossElite(LivingEntity entity) {
        // Obtém a capability de EP associada à entidade
        TensuraEPCapability.getFrom(entity).ifPresent(cap -> {
            // Obtém a capability de Elite associada à entidade
            EliteMobCapability.getFrom(entity).ifPresent(eliteCap -> {
                // Marca a entidade como elite
                eliteCap.setElite(true);
                EliteMobCapability.sync(entity);

                applyRandomSkillLogic(entity);

                // Calcula EP com base em regras de entidade específica ou genérica

                boolean epSet = false;
                for (EntityEPCount entityEP : TensuraData.getEntityEP()) {
                    // Entries for other entity types are skipped, and the loop ends at the first
                    // match.
                    if (!entityEP.getEntity().equals(EntityType.m_20613_(entity.m_6095_()))) continue;

                    int minEP = entityEP.getMinEP();
                    // The +1 makes the top inclusive and keeps the range at least 1 wide. With
                    // minEP 1000 and maxEP 2000, maxEP becomes 2001 and the roll runs from 0 to
                    // 1000, because nextInt excludes its upper bound.
                    int maxEP = Math.max(minEP + 1, entityEP.getMaxEP() + 1);
                    double randomEP = entity.m_217043_().m_216339_(0, maxEP - minEP);

                    // Aplica ajustes de Magic Attributes
                    AttributeInstance magicule = entity.m_21051_(TensuraAttributeRegistry.MAX_MAGICULE.get());
                    if (magicule != null) {
                        // Each pool's base is set to half of minEP, and its final value, including
                        // any modifiers, is added. Without modifiers the EP therefore lands from
                        // minEP to maxEP, for example 1000 to 2000.
                        magicule.m_22100_(minEP / 2.0);
                        randomEP += magicule.m_22135_();
                    }

                    AttributeInstance aura = entity.m_21051_(TensuraAttributeRegistry.MAX_AURA.get());
                    if (aura != null) {
                        aura.m_22100_(minEP / 2.0);
                        randomEP += aura.m_22135_();
                    }

                    cap.setEP(entity, randomEP);
                    epSet = true;

                    // Aplica habilidades específicas da entidade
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

                    // Concede resistência de aprendizado
                    RaceSelectionMenu.grantLearningResistance(entity);
                    // Only the first matching entry applies, together with its skills and the
                    // learning resistance.
                    break;
                }

                // Configura EP padrão se nenhuma regra específica foi encontrada
                if (!epSet || cap.getEP() <= 0) {
                    // Fallback EP is 100 per point of max health plus the two attribute values.
                    // With 40 max health and both attributes at 0, that gives 4000, passed through
                    // float first.
                    double energy = (float) (100.0F * entity.m_21233_());

                    AttributeInstance magicule = entity.m_21051_(TensuraAttributeRegistry.MAX_MAGICULE.get());
                    if (magicule != null) {
                        energy += magicule.m_22135_();
                    }

                    AttributeInstance aura = entity.m_21051_(TensuraAttributeRegistry.MAX_AURA.get());
                    if (aura != null) {
                        energy += aura.m_22135_();
                    }

                    cap.setEP(entity, energy);
                }

                // Marca a entidade como monstro maligno, se aplicável
                if (entity.m_6095_().m_204039_(TensuraTags.EntityTypes.MONSTER)) {
                    cap.setMajin(true);
                }

                // Aplica o EP ao sistema
                applyEPToEntity(entity, cap.getEP());
                TensuraEPCapability.sync(entity);
            });
        });
    }

    /**
     * Sets EP to ten times amount, passing the extra true argument, and fills current EP to the
     * new value, then syncs. It does nothing for a null entity, a dead entity or one without the
     * EP capability.
     */
    private static void applyEPToEntity(LivingEntity entity, double amount) {
        if (entity == null || !entity.m_6084_()) {
            return;
        }

        TensuraEPCapability.getFrom(entity).ifPresent(cap -> {
            cap.setEP(entity, amount * 10.0, true);
            cap.setCurrentEP(entity, cap.getEP());
            TensuraEPCapability.sync(entity);
        });
    }

    // Método principal para aplicar a lógica de skills
    private static void applyRandomSkillLogic(LivingEntity living) {
        // The capability serves only as a presence check: skills are given only when it exists.
        TensuraEPCapability.getFrom(living).ifPresent(cap -> {
            // Seleciona e aplica uma skill única
            assignRandomSkill(living, UNIQUE_SKILL_MAP, UNIQUE_SKILL);

            // Seleciona e aplica uma skill extra
            assignRandomSkill(living, EXTRA_SKILL_MAP, EXTRA_SKILL);
        });
    }

    // Método genérico para atribuir uma skill aleatória
    private static void assignRandomSkill(LivingEntity living, @NotNull Map<String, RegistryObject<? extends Skill>> skillMap, String @NotNull [] skillArray) {
        // Seleciona aleatoriamente uma skill
        String randomSkill = skillArray[new Random().nextInt(skillArray.length)];

        // Obtém o RegistryObject da skill no mapa
        RegistryObject<? extends ManasSkill> skillRegistryObject = skillMap.get(randomSkill);

        // A new java.util.Random draws the name. A name with no map entry, or an id the skill
        // registry does not resolve, gives no skill and no message.
        if (skillRegistryObject != null) {
            // Obtém o ID do recurso a partir do RegistryObject
            ResourceLocation skillId = skillRegistryObject.getId();

            // Obtém a skill correspondente do registro
            ManasSkill skill = SkillAPI.getSkillRegistry().getValue(skillId);

            if (skill != null) {
                // Cria a instância da skill e conecta ao jogador/entidade
                TensuraSkillInstance instance = new TensuraSkillInstance(skill);
                SkillAPI.getSkillsFrom(living).learnSkill(instance);

                // Ativa a skill se possível
                if (instance.canBeToggled(living)) {
                    instance.setToggled(true);
                }

                // Concede a skill com maestria total e sincroniza as mudanças
                instance.setMastery(skill.getMaxMastery());

                // Garante que as mudanças sejam sincronizadas
                instance.markDirty();
                // Mastery is set to the skill's maximum and the instance is marked dirty before
                // the entity's skills are synced. The mastered hook then runs, and the green
                // mastery message is sent to the entity.
                SkillAPI.getSkillsFrom(living).syncChanges();

                // Marca a skill como maestria total completada
                if (living instanceof LivingEntity) {
                    instance.onSkillMastered(living);
                }

                // Notifica o jogador sobre a maestria total
                living.m_213846_(Component.m_237110_("tensura.skill.mastery", new Object[]{skill.getName()})
                        .m_130940_(ChatFormatting.GREEN));
            }
        }
    }

    /**
     * Tells whether pos is a shop door recorded by placefloor95hallway. The saved data comes from
     * the server's overworld, whatever level is passed, and the lookup needs exact position
     * equality. A null level or server gives false.
     */
    public static boolean checkfloor95door(BlockPos pos, Level level) {

        if (level == null || level.m_7654_() == null) {
            return false;
        }
        DungeonSaveData dungeonSaveData = DungeonSaveData.get(level.m_7654_().m_129783_());
        return dungeonSaveData.getFloor95Doors().contains(pos);
    }

    /**
     * Returns -1 for the lobby door, 1 for the last-known-location door and 0 otherwise, using the
     * positions generateDungeon saved. The lobby door is tested first, so a position equal to both
     * gives -1. A null level or server gives 0.
     */
    public static int checkLobbyOrLastKnownLocationDoor(BlockPos pos, Level level) {

        if (level == null || level.m_7654_() == null) {
            return 0;
        }

        DungeonSaveData dungeonSaveData = DungeonSaveData.getOverworld(level);

        BlockPos lastKnownPosDoor = dungeonSaveData.getBackToLastKnownLocationDoor();
        BlockPos BackToLobbyDoor = dungeonSaveData.getBackToLobbyDoor();

        if (pos.m_123341_() == BackToLobbyDoor.m_123341_() && pos.m_123342_() == BackToLobbyDoor.m_123342_() && pos.m_123343_() == BackToLobbyDoor.m_123343_()) {
            return -1;
        } else if (pos.m_123341_() == lastKnownPosDoor.m_123341_() && pos.m_123342_() == lastKnownPosDoor.m_123342_() && pos.m_123343_() == lastKnownPosDoor.m_123343_()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Compares pos with the boss rush door stored in the overworld's saved data, and returns false
     * when none is stored. The three coordinate checks amount to position equality.
     */
    public static boolean checkBossRushDoor(BlockPos pos, Level level) {

        if (level == null || level.m_7654_() == null) {
            return false;
        }

        DungeonSaveData dungeonSaveData = DungeonSaveData.getOverworld(level.m_7654_().m_129783_());

        BlockPos BossRushTeleporterDoor = dungeonSaveData.getBossRushTeleporterDoor();

        if (BossRushTeleporterDoor == null) {
            return false;
        }

        return pos.m_123341_() == BossRushTeleporterDoor.m_123341_() && pos.m_123342_() == BossRushTeleporterDoor.m_123342_() && pos.m_123343_() == BossRushTeleporterDoor.m_123343_();
    }

    /**
     * Matches pos against the static field, which starts null, so this returns false until some
     * code assigns that field.
     */
    public static boolean checkDontLetThisDoorOpen(BlockPos pos) {

        if (DontLetThisDoorOpen == null) {
            return false;
        }

        return pos.m_123341_() == DontLetThisDoorOpen.m_123341_() && pos.m_123342_() == DontLetThisDoorOpen.m_123342_() && pos.m_123343_() == DontLetThisDoorOpen.m_123343_();
    }

    // Utility methods for structure placement and random range
    public static int getRandomInRange(@NotNull RandomSource random, int min, int max) {
        // Both bounds are inclusive, so (1, 6) gives 1 to 6 with equal chance. The rolls above
        // rely on this, for example a roll of 6 for the 1 in 6 side room.
        return random.m_216332_(min, max); // Valor entre min e max, inclusivo
    }

    /**
     * A missing template is skipped without an error, leaving a gap in the dungeon. pos serves as
     * both the placement origin and the rotation pivot, and flag 3 updates neighbours and clients.
     */
    private static void placeStructure(@NotNull StructureTemplateManager manager, ServerLevel world, BlockPos pos, String structurePath, StructurePlaceSettings settings) {
        manager.m_230407_(Database.rl(structurePath))
                .ifPresent(template -> template.m_230328_(world, pos, pos, settings, world.m_213780_(), 3));
    }

    /**
     * Places an enabled door block whose facing is the given rotation applied to NORTH: NONE gives
     * north, CLOCKWISE_90 east, CLOCKWISE_180 south and COUNTERCLOCKWISE_90 west. type and floor
     * are not checked here, so they must be within the block's property ranges or setValue throws.
     */
    public static void placeDungeonUnlockerBlockWithRotation(ServerLevel destinationWorld, BlockPos pos, Rotation rotation, boolean canGenerate, int type, int floor) {

        if (rotation == null) {
            throw new IllegalArgumentException("Rotation cannot be null.");
        }

        Direction baseDir = Direction.NORTH;
        Direction facing = rotation.m_55954_(baseDir);

        // Any rotation of NORTH is horizontal, so with a non-null rotation this check passes.
        if (!facing.m_122434_().m_122479_()) {
            throw new IllegalArgumentException("DungeonUnlockerBlock can only face horizontal directions.");
        }

        BlockState unlockerState = BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get()
                .m_49966_()
                .m_61124_(DungeonUnlockerBlock.FACING, facing)
                .m_61124_(DungeonUnlockerBlock.CAN_GENERATE, canGenerate)
                .m_61124_(DungeonUnlockerBlock.ENABLED, true)
                .m_61124_(DungeonUnlockerBlock.TYPE, type)
                .m_61124_(DungeonUnlockerBlock.FLOOR, floor);

        // Replaces whatever block stood at pos, notifying neighbours and clients through flag 3.
        destinationWorld.m_7731_(pos, unlockerState, 3);
    }

    /**
     * Floor index for doors is (floorcount − 1) / 10 in integer division, so counts 1–10 give 0,
     * 11–20 give 1 and 21 gives 2. A count of 0 gives -1 / 10, which truncates to 0.
     */
    private static int calculateFloorForUnlocker(@NotNull MutableBlockPos pos) {
        return (pos.floorcount - 1) / 10;
    }
}
