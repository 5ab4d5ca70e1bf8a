package io.github.Talvovo.trbeyond.network.worldgen.portal;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class BeyondTeleporter {
    static public String TJUNCTION = "dungeon/hallway/thin_hallway_t";
    public static boolean trial_room = false;

    // Places a T junction; the side that is not the success direction ends in a loopback, a dead end or stairs,
    // then the success side is laid out from the junction.
    static void place2wayHallway( MutableBlockPos previousHallwayPos,  StructureTemplateManager manager, ServerLevel destinationWorld, String success_direction_left_or_right ,String not_success_loopback_or_deadend_or_stairs, int hallway_length)
    {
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
        if (Objects.equals( previousHallwayPos.direction,"east"))
        {
            // The junction template is shifted 9 with m_122030_ and then 5 with m_122020_ from the
            // end of the previous hallway. The other three direction blocks use the same 9 and 5
            // offsets with their own method pair. Changing one block without the others misaligns
            // only that heading.
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
            // A TJUNCTION path containing "forest" gets one extra block of shift, and every arm
            // offset below gets a matching 3 extra for that variant. TJUNCTION is a mutable
            // static, so this test follows whichever template path was assigned last.
            if (TJUNCTION.contains("forest"))
            previousHallwayPos.pos=previousHallwayPos.pos.m_122013_(1);
            BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,TJUNCTION , previousHallwayPos.hallwaySettings );
            // The junction position and heading are captured only after the junction is placed,
            // including the forest shift. That way both arms are measured from the same junction
            // origin, not from each other.
            String original_direction = previousHallwayPos.direction;
            BlockPos original_pos = previousHallwayPos.pos;
            // This reassigns the value just read, so it has no effect on state.
            previousHallwayPos.direction = original_direction;
            // The arm built first is always the side that is not the success direction. When
            // success is right (left_success 0), that arm goes north and ends in a loopback, a
            // dead end or stairs. The success arm is laid out after the restore below.
            if (left_success == 0)
            {
                // The return value of m_74379_ is not stored here, while the mirrored branch
                // assigns it. Keep this difference in mind before making the two branches
                // consistent.
                previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_90 );
                previousHallwayPos.direction = "north";
                // This arm is offset by a single 28-block step, while the opposite arm uses 14
                // plus a 4-block sideways step (7 for the forest variant). The two arms leave the
                // junction from different template edges.
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(28);
                BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
                // Values 1 to 3 all mean loopback. This range is also the default when the
                // failure-mode string matches none of the three names, because not_success_case
                // starts at 1.
                if (not_success_case == 1 || not_success_case == 2 || not_success_case == 3)
                {
                    BeyondTeleporter.loopbackLeft(previousHallwayPos, manager, destinationWorld );

                }
                else if (not_success_case == 4 || not_success_case == 5)
                {
                    // The dead-end arm extends by hallway_length thin hallways, and the end piece
                    // goes 14 blocks further along the current heading. For an east-origin
                    // junction with success right, the heading at this point is "north".
                    BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                    BlockPos newHallwayPos = BeyondTeleporter.blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    // Rolls of 5 or 6 cap the corridor with a plain end piece. Every other roll
                    // places a dead-end room. If the range is inclusive, that is 2 in 6 for the
                    // end piece against 4 in 6 for the room.
                    int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6)
                        BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos,  BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                    else { BeyondTeleporter.trial_room = true; BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos); BeyondTeleporter.trial_room = false; }
                }
                else if (not_success_case == 6)
                {
                    // The stairs variant has no random choice. It always lays the thin hallways
                    // first and then places the stairs from wherever they end.
                    BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                    BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                }

            }
            else
            {
                // This is the success-left case. The failure arm runs south here, so it takes the
                // 14-plus-4 offset that the success arm takes in the other case.
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_( Rotation.COUNTERCLOCKWISE_90 );
                previousHallwayPos.direction = "south";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
                if (TJUNCTION.contains("forest"))
                    previousHallwayPos.pos=previousHallwayPos.pos.m_122025_(3);

                 BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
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
                        BeyondTeleporter.placeStructure(manager, destinationWorld, newHallwayPos,   BeyondTeleporter.THIN_HALLWAY_END(), previousHallwayPos.hallwaySettings);
                    else { BeyondTeleporter.trial_room = true; BeyondTeleporter.placeDeadendRoom(manager, destinationWorld, previousHallwayPos); BeyondTeleporter.trial_room = false; }
                }
                else if (not_success_case == 6)
                {
                    BeyondTeleporter.placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, BeyondTeleporter.THIN_HALLWAY());
                    BeyondTeleporter.placeStairs(previousHallwayPos, manager, destinationWorld);
                }
            }

            // The position and heading are restored to the junction so that the success arm starts
            // from the junction and not from the end of the failure arm. hallwaySettings is not
            // restored, so the success arm's rotation is applied to the settings that the failure
            // arm left behind.
            previousHallwayPos.pos = original_pos;
            previousHallwayPos.direction = original_direction;
            // The success arm is only the single long hallway placed here. Any further layout
            // beyond it is left to the caller, which reads the final pos and direction from
            // previousHallwayPos.
            if (left_success == 0)
            {
                // As with the earlier assignment, this value is overwritten two lines down.
                previousHallwayPos.direction = original_direction;
                // This mirrors the failure-arm geometry of the opposite case: the same rotation,
                // heading "south" and 14+4 (+3 forest) offset. That guarantees the success arm
                // lands where the failure arm would have gone.
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_( Rotation.COUNTERCLOCKWISE_90 );
                previousHallwayPos.direction = "south";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
                if (TJUNCTION.contains("forest"))
                    previousHallwayPos.pos=previousHallwayPos.pos.m_122025_(3);

                 BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
            }
            else if (left_success == 1)
            {
                // This mirrors the success-right failure arm: rotate clockwise, head "north" and
                // move 28. Like that branch, it does not store the result of m_74379_.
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
                // For a south-facing entry, the junction uses the 9 and 5 offsets with m_122020_
                // and m_122025_. The forest variant adds 1 with m_122030_.
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
                if (TJUNCTION.contains("forest"))
                    previousHallwayPos.pos=previousHallwayPos.pos.m_122030_(1);
                 BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,TJUNCTION , previousHallwayPos.hallwaySettings );
                // The origin is captured after the forest shift, for the same reason as in the
                // east block.
                String original_direction = previousHallwayPos.direction;
                BlockPos original_pos = previousHallwayPos.pos;
                previousHallwayPos.direction = original_direction;

                if (left_success == 0)
                {
                    // CLOCKWISE_180 turns the arm to face east, so that heading and template
                    // orientation agree for the following hallways.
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

                     // Rotation.NONE leaves the settings unchanged. The west-facing arm relies on
                     // the hallway template's default orientation.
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

                // The pos and heading go back to the junction origin before the success arm, as in
                // the east block.
                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    previousHallwayPos.direction = original_direction;

                    // Reusing Rotation.NONE keeps the success arm in whatever rotation the failure
                    // arm left in hallwaySettings.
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

                    // The return value is not stored here, unlike the mirrored branch above.
                    previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_180 );
                    previousHallwayPos.direction = "east";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(28);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings );
                }

            }
//WEST
            else if (Objects.equals( previousHallwayPos.direction, "west"))
            {
                // For a west-facing entry, the junction offsets are 9 and 5 along m_122025_ and
                // m_122013_, plus 1 along m_122020_ for the forest template.
                previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
                 if (TJUNCTION.contains("forest"))
                 previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(1);
                BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,TJUNCTION , previousHallwayPos.hallwaySettings );
                String original_direction = previousHallwayPos.direction;
                BlockPos original_pos = previousHallwayPos.pos;
                // These two assignments write back the values just captured, so the state is
                // unchanged.
                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    // The failure arm turns south with a counterclockwise rotation, then moves a
                    // single 28-block step.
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

                     // In the success-left case, the failure arm heads north with the 14 plus 4
                     // offset (7 for forest).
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

                // The position and heading are restored to the junction so the success arm is
                // measured from it.
                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    previousHallwayPos.direction = original_direction;

                    // This repeats the success-left failure-arm geometry so the success arm
                    // occupies that slot.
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

                    // The result of this rotation is not assigned, matching the non-assigning
                    // branch it mirrors.
                    previousHallwayPos.hallwaySettings.m_74379_( Rotation.COUNTERCLOCKWISE_90 );
                    previousHallwayPos.direction = "south";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(28);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos, BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings);
                }
            }

//NORTH
            else if (Objects.equals( previousHallwayPos.direction, "north"))
            {
                // For a north-facing entry, the junction is offset 9 and 5 along m_122013_ and
                // m_122030_, plus 1 along m_122025_ for forest.
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
                if (TJUNCTION.contains("forest"))
                    previousHallwayPos.pos=previousHallwayPos.pos.m_122025_(1);
                 BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos,TJUNCTION , previousHallwayPos.hallwaySettings );
                String original_direction = previousHallwayPos.direction;
                BlockPos original_pos = previousHallwayPos.pos;

                // These write back the values just captured, so they have no effect.
                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    // Rotation.NONE gives a west-facing arm in the template's default orientation,
                    // followed by a single 28-block step.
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

                     // CLOCKWISE_180 turns the failure arm east. It uses the 14-plus-4 offset (7
                     // with forest).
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

                // The position and heading return to the junction before the success arm is
                // placed.
                previousHallwayPos.pos = original_pos;
                previousHallwayPos.direction = original_direction;
                if (left_success == 0)
                {
                    previousHallwayPos.direction = original_direction;

                    // The success arm takes the east slot with a half turn applied on top of the
                    // failure arm's rotation.
                    previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_( Rotation.CLOCKWISE_180 );
                    previousHallwayPos.direction = "east";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(14).m_122020_(4);
                    if (TJUNCTION.contains("forest"))
                        previousHallwayPos.pos=previousHallwayPos.pos.m_122020_(3);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos, BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings);
                }
                else if (left_success == 1)
                {  previousHallwayPos.direction = original_direction;
                    // Rotation.NONE leaves the settings as the failure arm left them. The success
                    // arm heads west and moves 28.
                    previousHallwayPos.hallwaySettings.m_74379_( Rotation.NONE );
                    previousHallwayPos.direction = "west";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(28);
                    BeyondTeleporter.placeStructure( manager,  destinationWorld,  previousHallwayPos.pos, BeyondTeleporter.LONG_THIN_HALLWAY() , previousHallwayPos.hallwaySettings);
                }

            }

    }
}
