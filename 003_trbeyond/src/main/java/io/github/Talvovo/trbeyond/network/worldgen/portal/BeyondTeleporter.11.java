package io.github.Talvovo.trbeyond.network.worldgen.portal;

import io.github.Talvovo.trbeyond.Database;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.registries.ForgeRegistries;

public class BeyondTeleporter {

    /**
     * This is the default lobby door position. The check method below reads the lobby door from
     * save data instead, and a local variable there hides this field.
     */
    public static BlockPos BackToLobbyDoor = new BlockPos(-28, 192, 15);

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
        // A null rotation is refused up front. Without this check, the rotate call below would
        // fail with a less clear error.
        if (rotation == null) {
            throw new IllegalArgumentException("Rotation cannot be null.");
        }

        // 1. Start with default NORTH and apply rotation
        Direction baseDir = Direction.NORTH;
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
            BlockPos check = pos.m_6630_(i);
            if (!destinationWorld.m_8055_(check).m_60795_()) {
                // The registry key may be missing, so "Unknown" is printed in that case.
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
                success = destinationWorld.m_7731_(target, unlockerState, 3);
            } else {
                success = destinationWorld.m_7731_(target, Blocks.f_50375_.m_49966_(), 3);
            }
            // A failed placement is only logged. The loop goes on, so the door can end up partly
            // placed.
            if (!success) {
                System.err.println("Failed to place " + (i == 0 ? "DungeonUnlocker" : "Barrier") + " at " + target);
            }
        }

        // 6. Logging
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get());
        System.out.println("Placed 3-high door at " + pos + " facing " + facing +
                " (unlocker=" + id + ", canGenerate=" + canGenerate + ")");
    }
    /**
     * These are static door markers shared by the whole server. A null value means no door is set,
     * so the matching checks return false.
     */
    public static BlockPos BossRushTeleporterDoor = null;
    public static BlockPos DontLetThisDoorOpen = null;
    public static boolean DontSpawnEntities = false;
    public static String CORNERHALLWAY = "dungeon/hallway/thin_hallway_corner";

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
            // Neither corner path chosen above contains "forest", so this extra offset is never
            // applied here. The same holds for the forest checks below in this method.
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
            // This uses the static CORNERHALLWAY field, not a local copy. The forest offsets here
            // take effect only if that public field has been reassigned to a path containing
            // "forest". Note that this method shifts 2 blocks where placeCornerHallway shifts 3.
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
            // The first long segment always covers the first 14 blocks after the corner, no matter
            // what length was asked for.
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
     * This places n straight pieces, each 14 blocks further along the current direction. Floor
     * entities are spawned once per piece unless spawning is turned off. pos is left at the last
     * piece.
     */
    static void placeThinHallways(StructureTemplateManager manager, ServerLevel destinationWorld,MutableBlockPos previousHallwayPos, int n,String thin_hallway) {
        for (int i = 0; i < n; i++) {
            // Calculate the position for the new hallway segment
            BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
            // The entity position is taken from the position before this segment is placed and
            // before the slime lowering. It does not follow the shifted placement.
            BlockPos entityPos = GetEntityblockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
            if(thin_hallway.equals("dungeon/hallway/trap/long_thin_hallway_slime")){
                // In this loop the lowered position is stored without being raised again. Each
                // further slime piece therefore starts one block lower than the one before.
                newHallwayPos = newHallwayPos.m_7495_();
            }
            // Place the structure
            placeStructure(manager, destinationWorld,newHallwayPos, thin_hallway, previousHallwayPos.hallwaySettings);
            // This global switch turns off floor entity spawning for every hallway placed while it
            // is set.
            if(!DontSpawnEntities){
                addFloorEntity(destinationWorld, entityPos,previousHallwayPos.floorcount,false,true);
            }
            // Update the previous position for the next segment
            previousHallwayPos.pos = newHallwayPos;
        }
    }

    /**
     * This places two copies of the hallway to cover a clamped length of 14 to 28 blocks. pos ends
     * at the start of the second copy.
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
        // Slime trap pieces are placed one block lower than other hallways. Every lowering below
        // is paired with a raise afterwards, so the stored position stays at the normal floor
        // height.
        if(thin_hallway.equals("dungeon/hallway/trap/long_thin_hallway_slime")){
            newHallwayPos = newHallwayPos.m_7495_();
        }
        // Place the structure for the first segment (always 14 blocks)
        placeStructure(manager, destinationWorld, newHallwayPos, thin_hallway, previousHallwayPos.hallwaySettings);
        // This undoes the lowering above, so the next segment is measured from the unshifted
        // height.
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
        // Any direction other than east, west or south, including null, moves north.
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
     * The spawn point for floor entities lies 5 blocks short of the full move, 2 blocks to the
     * left of the travel direction, and 2 blocks up. For east and distance 14, that is 9 east, 2
     * north and 2 up.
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
     * This is true only when pos is one of the saved floor 95 doors.
     */
    public static boolean checkfloor95door(BlockPos pos, Level level){
        // There is no server on the client side, so the result is false there. Floor 95 doors are
        // always read from the save data of the overworld level the server returns.
        if (level != null && level.m_7654_() != null) {
            // This lookup depends on BlockPos equality, so it matches only when all three
            // coordinates match.
            return DungeonSaveData.get(level.m_7654_().m_129783_()).getFloor95Doors().contains(pos);
        }
        return false;
    }
    public static boolean checkBossRushDoor(BlockPos pos){
        // A null pos with a non-null door would throw here. When no door is stored, the result is
        // false.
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
        // Without a level or server, the result is 0, the same as no match. The lobby door is
        // tested first, so if both stored doors are at the same position, -1 wins.
        if (level != null && level.m_7654_() != null) {
            // Get the locations stored in the save data
            BlockPos lastKnownPosDoor = DungeonSaveData.getOverworld(level).getBackToLastKnownLocationDoor();
            // This local variable hides the static BackToLobbyDoor field, so the saved value is
            // used here.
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
    public static int getRandomInRange(int min, int max) {
        // Picks a whole number between min and max, both ends included. For min 14 and max 28 the
        // span is 15, so Math.random() times 15 truncates to 0..14, which gives 14..28. If max is
        // below min, the span is zero or negative and the result can fall outside the range.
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
        // A template that cannot be found is skipped without any error, so a wrong path leaves a
        // gap in the dungeon. Flag 3 sends block updates to neighbours and clients.
        manager.m_230407_(Database.rl(structurePath)).ifPresent(template ->
                template.m_230328_(world, pos, pos, settings, world.m_213780_(), 3)
        );
    }

}
