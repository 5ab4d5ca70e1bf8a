package io.github.Talvovo.trbeyond.network.worldgen.portal;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class BeyondTeleporter {
    public static String LEFTSIDEROOM_HALLWAY = "dungeon/hallway/1doorwayleft-thin" ;
    public static String RIGHTSIDEROOM_HALLWAY = "dungeon/hallway/1doorwayright-thin" ;

    /**
     * Lays one right-doorway hallway segment, hangs a dead-end room off it, then lays two long
     * thin segments. The room branch is picked from the direction stored in previousHallwayPos
     * after the first segment is placed. If that direction matches none of the four compass
     * strings, no room, door or floor entity is placed, but the two trailing segments still are.
     */
    static void placeHallwayRightSideRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        placeThinHallways(manager,destinationWorld,previousHallwayPos,1,RIGHTSIDEROOM_HALLWAY);
        // These are captured after the first placeThinHallways call, so they hold the state that
        // call left behind. They are written back before the trailing segments so that those
        // segments start from the same point whatever the room branch did.
        var originalDirection =  previousHallwayPos.direction;
        var originalPos = previousHallwayPos.pos;
        var originalSettings = previousHallwayPos.hallwaySettings;
        if (Objects.equals(previousHallwayPos.direction, "west")){
            var room_name = DEADEND_ROOM();
            var direction = "north";
            // hallwaySettings is shared through previousHallwayPos and changed in place. The room
            // is placed with this rotation, and the branch ends by setting a different
            // per-direction value. Callers see that final value, not the value from before this
            // method.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);

            var distance = 11 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            // The room origin is offset 11 along one axis and 12 along the other from the stored
            // position. Each compass branch uses the same pair of counts, mapped to its own pair
            // of axes.
            pos= prevPos.m_122013_(distance).m_122030_(12);
            var newHallwayPos = pos;
            if (RIGHTSIDEROOM_HALLWAY.contains("forest")){
                newHallwayPos = newHallwayPos.m_122013_(0).m_122030_(3).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            // The floor entity sits 5 and 5 blocks in from the room origin and 2 up. The door
            // below uses the same 5 and 2 but 10 instead of 5, so it stays 5 blocks further along
            // that axis than the entity.
            BlockPos entityPos = newHallwayPos.m_122025_(5).m_122020_(5).m_6630_(2);
            if (!RIGHTSIDEROOM_HALLWAY.contains("forest")){
                //place the entrance door to deadend
                placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.NONE,true);
            }
            // The floor count is passed through unchanged; this method never changes it.
            addFloorEntity(destinationWorld,entityPos,previousHallwayPos.floorcount,true,false);
            // Each branch ends by setting a branch-specific rotation on the shared settings. In
            // this branch it is NONE, while the east branch ends on CLOCKWISE_180.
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
        // Only direction and pos are restored. hallwaySettings keeps the rotation set at the end
        // of the branch.
        previousHallwayPos.direction=originalDirection;
        previousHallwayPos.pos=originalPos;
        // The two trailing segments are placed after the room and start from the restored
        // position, so the room does not shift them.
        placeThinHallways(manager,destinationWorld,previousHallwayPos,2,LONG_THIN_HALLWAY());
    }

    /**
     * Lays the floor95 shop hallway segment and places an unlocker door beside it. No room
     * structure and no floor entity are placed here. Afterwards direction and pos are restored,
     * and no further segments follow.
     */
    static void placefloor95hallway(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        placeThinHallways(manager,destinationWorld,previousHallwayPos,1,"dungeon/hallway/floor95_shop_hallway");
        var originalDirection =  previousHallwayPos.direction;
        var originalPos = previousHallwayPos.pos;
        var originalSettings = previousHallwayPos.hallwaySettings;
        if (Objects.equals(previousHallwayPos.direction, "west")){
            var room_name = DEADEND_ROOM();
            var direction = "south";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

            var distance = 15  ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            // The offsets are 15 and 2 here, against 11 and 12 in the right-side room method. The
            // door position below is derived from this origin.
            pos= prevPos.m_122020_(distance).m_122030_(2);
            var newHallwayPos = pos;
            var entityPos = newHallwayPos.m_122030_(5).m_122013_(5).m_6630_(2);

            //place the entrance door to deadend
            placeDungeonUnlockerBlockWithRotation(destinationWorld,newHallwayPos.m_122030_(5).m_122013_(11).m_6630_(2), Rotation.NONE,true);
            // The same position is stored in the overworld DungeonSaveData. If the offsets in
            // either of these two calls change, the other call must change with it, or the
            // recorded door will not match the placed block.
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
        // Restores the state captured after the shop segment was placed; hallwaySettings keeps the
        // branch's final rotation.
        previousHallwayPos.direction=originalDirection;
        previousHallwayPos.pos=originalPos;
    }

    /**
     * Lays one left-doorway hallway segment, then a dead-end room on the opposite side from the
     * right-side variant. For a west-facing hallway, the right-side method sets CLOCKWISE_90
     * before placing the room, while this method sets COUNTERCLOCKWISE_90. Unlike the right-side
     * method, no trailing segments are laid afterwards.
     */
    static void placeHallwayLeftSideRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        placeThinHallways(manager,destinationWorld,previousHallwayPos,1,LEFTSIDEROOM_HALLWAY);
        var originalDirection =  previousHallwayPos.direction;
        var originalPos = previousHallwayPos.pos;
        var originalSettings = previousHallwayPos.hallwaySettings;
        if (Objects.equals(previousHallwayPos.direction, "west")){
            var room_name = DEADEND_ROOM();
            var direction = "south";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

            var distance = 15 ;
            var prevPos = previousHallwayPos.pos;
            var pos = prevPos;
            // The offsets are 15 and 2, so this room sits at a different spot from the right-side
            // room (11 and 12).
            pos= prevPos.m_122020_(distance).m_122030_(2);
            var newHallwayPos = pos;
            if (LEFTSIDEROOM_HALLWAY.contains("forest")){
                // This shift is 3 and 2 plus 1 up, where the right-side method uses 0 and 3 plus 1
                // up. It only runs if the hallway template name contains "forest".
                newHallwayPos = newHallwayPos.m_122020_(3).m_122025_(2).m_6630_(1);
            }
            placeStructure(manager,destinationWorld,newHallwayPos,room_name,previousHallwayPos.hallwaySettings);

            // The entity is 5 and 5 in and 2 up; the door below is 5 and 10 in and 2 up, matching
            // the right-side layout.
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
        // Restores direction and pos so the caller continues from the end of the left-doorway
        // segment. hallwaySettings is left at the branch's final rotation.
        previousHallwayPos.direction=originalDirection;
        previousHallwayPos.pos=originalPos;
    }
}
