/*
 * Holds mob spawn tables for numbered floors as Forge config lists and turns them into weighted
 * random lists when asked. The constructor registers two string lists per floor, one for the floor
 * and one for its treasure rooms, inside a section named after the floor. Each list is seeded with
 * the matching default from floor_list or treasure_floor_list. Each entry is text of the form
 * id,weight,min,max. A caller asks for a floor's weighted list; the first request reads the
 * current config value, parses it with parseWeightedEntries and stores the result in a 100-slot
 * cache that later requests for that floor reuse. Floor numbers map to array and cache slots by
 * subtracting 2.
 */
package io.github.Talvovo.trbeyond.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ResourceLocationException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Built once with a ForgeConfigSpec.Builder. The instance then serves both the raw config strings
 * and the parsed weighted lists, and keeps the parsed lists in two per-instance caches.
 */
public class FloorSpawnConfig {

    /**
     * One config handle per floor for normal spawns, indexed by floor number minus 2, so floor 2
     * is slot 0. The constructor fills every slot, and each handle's get() yields the current list
     * of raw entry strings.
     */
    public final ForgeConfigSpec.ConfigValue<List<? extends String>>[] floorSpawns;
    /**
     * Treasure-room counterpart of floorSpawns, with the same indexing and entry format. It is
     * filled in the same loop iteration, so both arrays always have FLOORS slots set.
     */
    public final ForgeConfigSpec.ConfigValue<List<? extends String>>[] treasureFloorSpawns;

    /**
     * Parse cache for normal floors, indexed like floorSpawns. The 100 passed here is only the
     * initial capacity, so the list starts with size 0 and the constructor pads it with nulls. A
     * null slot means that floor has not been parsed yet.
     */
    private final List<WeightedRandomList<WeightedEntry.Wrapper<SpawnParams>>> floorSpawnsRandomLists = new ArrayList<>(100);

    /**
     * Parse cache for treasure rooms, padded and read the same way as floorSpawnsRandomLists but
     * filled on its own. Asking for one floor's normal list does not parse its treasure list.
     */
    private final List<WeightedRandomList<WeightedEntry.Wrapper<SpawnParams>>> treasureFloorSpawnsRandomLists = new ArrayList<>(100);

    /**
     * Default entries for normal floors, one inner list per floor from floor 2 to floor 20, so
     * inner list i belongs to floor i + 2. For example, tensura:slime,1000,1,3 on floor 2 parses
     * to weight 1000 and a count range of 1 to 3. Floors 10 and 20 default to empty lists. These
     * are only the defaults handed to defineList. As an instance field initializer, this runs
     * before the constructor body, which reads it.
     */
    public final List<List<String>> floor_list = List.of(
            //Floor 2
            List.of(
                    "tensura:one_eyed_owl,200,1,3",
                    "tensura:slime,1000,1,3",
                    "tensura:bulldeer,1000,1,1",
                    "tensura:hover_lizard,600,1,1",
                    "tensura:horned_rabbit:1000,1,2",
                    "tensura:barghest,50,1,1",
                    "tensura:leech_lizard,50,1,1",
                    "tensura:direwolf,50,1,1"
            ),
            //Floor 3
            List.of(
                    "tensura:bulldeer,600,1,1",
                    "tensura:one_eyed_owl,100,3,3",
                    "tensura:slime,1000,2,3",
                    "tensura:hover_lizard,1000,1,1",
                    "tensura:horned_rabbit,1000,2,4",
                    "tensura:barghest,100,1,1",
                    "tensura:leech_lizard,100,1,1",
                    "tensura:direwolf,100,1,1",
                    "tensura:giant_bear,20,1,1",
                    "tensura:giant_bat,10,1,1"
            ),
            //Floor 4
            List.of(
                    "tensura:one_eyed_owl,100,3,5",
                    "tensura:slime,1000,1,3",
                    "tensura:bulldeer,1000,1,1",
                    "tensura:hover_lizard,600,1,1",
                    "tensura:horned_rabbit:1000,3,4",
                    "tensura:barghest,200,1,1",
                    "tensura:leech_lizard,200,1,1",
                    "tensura:direwolf,200,1,1",
                    "tensura:giant_bear,40,1,1",
                    "tensura:giant_bat,40,1,1"
            ),
            //Floor 5
            List.of(
                    "tensura:slime,200,1,3",
                    "tensura:bulldeer,200,1,1",
                    "tensura:hell_moth,200,1,1",
                    "tensura:giant_bear,200,1,1",
                    "tensura:hover_lizard,600,1,1",
                    "tensura:horned_rabbit,200,3,4",
                    "tensura:barghest,1000,1,1",
                    "tensura:leech_lizard,1000,1,1",
                    "tensura:direwolf,1000,1,1",
                    "tensura:winged_cat,5,1,1",
                    "tensura:salamander,5,1,1",
                    "tensura:feathered_serpent,5,1,1",
                    "tensura:beast_gnome,5,1,1",
                    "tensura:aqua_frog,5,1,1"
            ),
            //Floor 6
            List.of(
                    "tensura:slime,75,1,3",
                    "tensura:hover_lizard,75,1,1",
                    "tensura:horned_rabbit,75,3,4",
                    "tensura:barghest,800,2,3",
                    "tensura:leech_lizard,800,2,3",
                    "tensura:direwolf,800,2,3",
                    "tensura:horned_bear,120,1,1",
                    "tensura:giant_bat,120,1,1",
                    "tensura:giant_bear,200,1,1",
                    "tensura:hell_moth,200,1,1",
                    "tensura:winged_cat,8,1,1",
                    "tensura:salamander,8,1,1",
                    "tensura:feathered_serpent,8,1,1",
                    "tensura:beast_gnome,8,1,1",
                    "tensura:aqua_frog,8,1,1"
            ),
            //Floor 7
            List.of(
                    "tensura:slime,50,1,3",
                    "tensura:hover_lizard,50,1,1",
                    "tensura:horned_rabbit,50,3,4",
                    "tensura:barghest,700,2,4",
                    "tensura:leech_lizard,700,2,4",
                    "tensura:direwolf,700,2,4",
                    "tensura:horned_bear,300,1,1",
                    "tensura:giant_bat,300,1,1",
                    "tensura:armoursaurus,40,1,1",
                    "tensura:black_spider,40,1,1",
                    "tensura:winged_cat,10,1,1",
                    "tensura:salamander,10,1,1",
                    "tensura:feathered_serpent,10,1,1",
                    "tensura:beast_gnome,10,1,1",
                    "tensura:aqua_frog,10,1,1",
                    "trbeyond:blue_slime_doll,10,1,1",
                    "trbeyond:green_slime_doll,10,1,1",
                    "trbeyond:yellow_slime_doll,10,1,1",
                    "trbeyond:red_slime_doll,10,1,1",
                    "tensura:kiara_mizutani,5,1,1",
                    "tensura:kyoya_tachibana,5,1,1",
                    "tensura:mai_furuki,5,1,1",
                    "tensura:mark_lauren,5,1,1",
                    "tensura:shinji_tanimura,5,1,1",
                    "tensura:shin_ryusei,5,1,1",
                    "tensura:shogo_taguchi,5,1,1"
            ),
            //Floor 8
            List.of(
                    "tensura:slime,50,1,3",
                    "tensura:hover_lizard,50,1,1",
                    "tensura:horned_rabbit,50,3,4",
                    "tensura:barghest,600,2,4",
                    "tensura:leech_lizard,600,2,4",
                    "tensura:direwolf,600,2,4",
                    "tensura:horned_bear,350,2,3",
                    "tensura:giant_bat,350,2,3",
                    "tensura:armoursaurus,60,1,2",
                    "tensura:black_spider,60,1,2",
                    "tensura:winged_cat,12,1,1",
                    "tensura:salamander,12,1,1",
                    "tensura:feathered_serpent,12,1,1",
                    "tensura:beast_gnome,12,1,1",
                    "tensura:aqua_frog,12,1,1",
                    "trbeyond:blue_slime_doll,12,1,1",
                    "trbeyond:green_slime_doll,12,1,1",
                    "trbeyond:yellow_slime_doll,12,1,1",
                    "trbeyond:red_slime_doll,12,1,1",
                    "tensura:kiara_mizutani,5,1,1",
                    "tensura:kyoya_tachibana,5,1,1",
                    "tensura:mai_furuki,5,1,1",
                    "tensura:mark_lauren,5,1,1",
                    "tensura:shinji_tanimura,5,1,1",
                    "tensura:shin_ryusei,5,1,1",
                    "tensura:shogo_taguchi,5,1,1"
            ),
            //Floor 9
            List.of(
                    "tensura:slime,50,1,3",
                    "tensura:hover_lizard,50,1,1",
                    "tensura:horned_rabbit,50,3,4",
                    "tensura:barghest,500,2,6",
                    "tensura:leech_lizard,500,2,6",
                    "tensura:direwolf,500,2,6",
                    "tensura:horned_bear,200,1,3",
                    "tensura:giant_bat,200,1,3",
                    "tensura:armoursaurus,120,1,1",
                    "tensura:black_spider,120,1,1",
                    "trbeyond:grave_lizard,40,1,1",
                    "trbeyond:king_crawler,40,1,1",
                    "tensura:winged_cat,15,1,1",
                    "tensura:salamander,15,1,1",
                    "tensura:feathered_serpent,15,1,1",
                    "tensura:beast_gnome,15,1,1",
                    "tensura:aqua_frog,15,1,1",
                    "trbeyond:blue_slime_doll,15,1,1",
                    "trbeyond:green_slime_doll,15,1,1",
                    "trbeyond:yellow_slime_doll,15,1,1",
                    "trbeyond:red_slime_doll,15,1,1",
                    "trbeyond:stellar_mimic_boss,15,1,1",
                    "tensura:kiara_mizutani,5,1,1",
                    "tensura:kyoya_tachibana,5,1,1",
                    "tensura:mai_furuki,5,1,1",
                    "tensura:mark_lauren,5,1,1",
                    "tensura:shinji_tanimura,5,1,1",
                    "tensura:shin_ryusei,5,1,1",
                    "tensura:shogo_taguchi,5,1,1"
            ),
            //Floor 10
            List.of(),

            //Floor 11
            List.of(
                        "tensura:slime,50,1,3",
                        "tensura:one_eyed_owl,50,3,5",
                        "tensura:bulldeer,50,1,1",
                        "tensura:leech_lizard,300,3,6",
                        "tensura:direwolf,450,3,6",
                        "tensura:horned_bear,200,1,3",
                        "tensura:black_spider,200,1,1",
                        "tensura:giant_bear,200,1,3",
                        "trbeyond:grave_lizard,120,1,1",
                        "trbeyond:king_crawler,120,1,1",
                        "tensura:giant_ant,160,1,2",
                        "tensura:hell_moth,100,1,2",
                        "tensura:winged_cat,15,1,1",
                        "tensura:salamander,15,1,1",
                        "tensura:feathered_serpent,15,1,1",
                        "tensura:beast_gnome,15,1,1",
                        "tensura:aqua_frog,15,1,1",
                        "trbeyond:blue_slime_doll,15,1,1",
                        "trbeyond:green_slime_doll,15,1,1",
                        "trbeyond:yellow_slime_doll,15,1,1",
                        "trbeyond:red_slime_doll,15,1,1",
                        "trbeyond:stellar_mimic_boss,10,1,1",
                        "tensura:kiara_mizutani,5,1,1",
                        "tensura:kyoya_tachibana,5,1,1",
                        "tensura:mai_furuki,5,1,1",
                        "tensura:mark_lauren,5,1,1",
                        "tensura:shinji_tanimura,5,1,1",
                        "tensura:shin_ryusei,5,1,1",
                        "tensura:shogo_taguchi,5,1,1",
                        "trbeyond:minh_slime,1,1,3"
                ),
            //Floor 12
            List.of(
                        "tensura:slime,40,1,3",
                        "tensura:one_eyed_owl,40,3,5",
                        "tensura:bulldeer,40,1,1",
                        "tensura:leech_lizard,250,3,6",
                        "tensura:direwolf,400,3,6",
                        "tensura:horned_bear,240,1,3",
                        "tensura:black_spider,240,1,1",
                        "tensura:giant_bear,240,1,3",
                        "trbeyond:grave_lizard,150,1,1",
                        "trbeyond:king_crawler,150,1,1",
                        "tensura:giant_ant,170,1,2",
                        "tensura:hell_moth,100,1,2",
                        "tensura:winged_cat,15,1,1",
                        "tensura:salamander,15,1,1",
                        "tensura:feathered_serpent,15,1,1",
                        "tensura:beast_gnome,15,1,1",
                        "tensura:aqua_frog,15,1,1",
                        "trbeyond:blue_slime_doll,15,1,1",
                        "trbeyond:green_slime_doll,15,1,1",
                        "trbeyond:yellow_slime_doll,15,1,1",
                        "trbeyond:red_slime_doll,15,1,1",
                        "trbeyond:stellar_mimic_boss,10,1,1",
                        "tensura:kiara_mizutani,5,1,1",
                        "tensura:kyoya_tachibana,5,1,1",
                        "tensura:mai_furuki,5,1,1",
                        "tensura:mark_lauren,5,1,1",
                        "tensura:shinji_tanimura,5,1,1",
                        "tensura:shin_ryusei,5,1,1",
                        "tensura:shogo_taguchi,5,1,1",
                        "trbeyond:minh_slime,1,1,3"
                ),
            //Floor 13
            List.of(
                        "tensura:slime,30,1,3",
                        "tensura:one_eyed_owl,30,3,5",
                        "tensura:bulldeer,30,1,1",
                        "tensura:leech_lizard,200,3,6",
                        "tensura:direwolf,350,3,6",
                        "tensura:horned_bear,270,1,3",
                        "tensura:black_spider,270,1,1",
                        "tensura:giant_bear,270,1,3",
                        "trbeyond:grave_lizard,180,1,1",
                        "trbeyond:king_crawler,180,1,1",
                        "tensura:giant_ant,180,1,2",
                        "tensura:hell_moth,100,1,2",
                        "tensura:winged_cat,15,1,1",
                        "tensura:salamander,15,1,1",
                        "tensura:feathered_serpent,15,1,1",
                        "tensura:beast_gnome,15,1,1",
                        "tensura:aqua_frog,15,1,1",
                        "trbeyond:blue_slime_doll,15,1,1",
                        "trbeyond:green_slime_doll,15,1,1",
                        "trbeyond:yellow_slime_doll,15,1,1",
                        "trbeyond:red_slime_doll,15,1,1",
                        "trbeyond:stellar_mimic_boss,10,1,1",
                        "tensura:kiara_mizutani,5,1,1",
                        "tensura:kyoya_tachibana,5,1,1",
                        "tensura:mai_furuki,5,1,1",
                        "tensura:mark_lauren,5,1,1",
                        "tensura:shinji_tanimura,5,1,1",
                        "tensura:shin_ryusei,5,1,1",
                        "tensura:shogo_taguchi,5,1,1",
                        "trbeyond:minh_slime,1,1,3"
                ),

            //Floor 14
            List.of(
                        "tensura:slime,20,1,3",
                        "tensura:one_eyed_owl,20,3,5",
                        "tensura:bulldeer,20,1,1",
                        "tensura:leech_lizard,100,3,6",
                        "tensura:direwolf,300,3,6",
                        "tensura:horned_bear,300,1,3",
                        "tensura:black_spider,300,1,1",
                        "tensura:giant_bear,300,1,3",
                        "trbeyond:grave_lizard,200,1,1",
                        "trbeyond:king_crawler,200,1,1",
                        "tensura:giant_ant,190,1,2",
                        "tensura:hell_moth,100,1,2",
                        "tensura:winged_cat,15,1,1",
                        "tensura:salamander,15,1,1",
                        "tensura:feathered_serpent,15,1,1",
                        "tensura:beast_gnome,15,1,1",
                        "tensura:aqua_frog,15,1,1",
                        "trbeyond:blue_slime_doll,15,1,1",
                        "trbeyond:green_slime_doll,15,1,1",
                        "trbeyond:yellow_slime_doll,15,1,1",
                        "trbeyond:red_slime_doll,15,1,1",
                        "tensura:kiara_mizutani,5,1,1",
                        "tensura:kyoya_tachibana,5,1,1",
                        "tensura:mai_furuki,5,1,1",
                        "tensura:mark_lauren,5,1,1",
                        "tensura:shinji_tanimura,5,1,1",
                        "tensura:shin_ryusei,5,1,1",
                        "tensura:shogo_taguchi,5,1,1",
                        "trbeyond:minh_slime,1,1,3"
                ),

            //Floor 15
            List.of(
                        "tensura:slime,20,1,3",
                        "tensura:one_eyed_owl,20,3,5",
                        "tensura:bulldeer,20,1,1",
                        "tensura:hover_lizard,30,1,1",
                        "tensura:horned_rabbit,50,3,4",
                        "tensura:barghest,260,2,3",
                        "tensura:giant_bat,270,2,4",
                        "trbeyond:grave_lizard,220,1,1",
                        "trbeyond:king_crawler,220,1,1",
                        "tensura:horned_bear,300,1,3",
                        "tensura:giant_bear,300,1,3",
                        "tensura:black_spider,300,1,1",
                        "tensura:armoursaurus,200,1,1",
                        "tensura:giant_ant,160,1,2",
                        "tensura:hell_moth,100,1,2",
                        "tensura:winged_cat,15,1,1",
                        "tensura:salamander,15,1,1",
                        "tensura:feathered_serpent,15,1,1",
                        "tensura:beast_gnome,15,1,1",
                        "tensura:aqua_frog,15,1,1",
                        "tensura:kiara_mizutani,5,1,1",
                        "tensura:kyoya_tachibana,5,1,1",
                        "tensura:mai_furuki,5,1,1",
                        "tensura:mark_lauren,5,1,1",
                        "tensura:shinji_tanimura,5,1,1",
                        "tensura:shin_ryusei,5,1,1",
                        "tensura:shogo_taguchi,5,1,1",
                        "trbeyond:blue_slime_doll,30,1,1",
                        "trbeyond:green_slime_doll,30,1,1",
                        "trbeyond:yellow_slime_doll,30,1,1",
                        "trbeyond:red_slime_doll,30,1,1",
                        "trbeyond:slime_doll_fusion,10,1,1",
                        "trbeyond:stellar_mimic_boss,10,1,1",
                        "tensura:tempest_serpent,50,1,1",
                        "tensura:army_wasp,50,1,1",
                        "tensura:evil_centipede,50,1,1",
                        "trbeyond:minh_slime,1,1,3"
                ),

            //Floor 16
            List.of(
                        "tensura:slime,20,1,3",
                        "tensura:one_eyed_owl,20,3,5",
                        "tensura:bulldeer,20,1,1",
                        "tensura:barghest,220,2,3",
                        "tensura:giant_bat,250,2,4",
                        "trbeyond:grave_lizard,240,1,1",
                        "trbeyond:king_crawler,240,1,1",
                        "tensura:horned_bear,300,1,3",
                        "tensura:giant_bear,300,1,3",
                        "tensura:black_spider,300,1,1",
                        "tensura:armoursaurus,180,1,1",
                        "tensura:giant_ant,180,1,2",
                        "tensura:hell_moth,100,1,2",
                        "tensura:winged_cat,15,1,1",
                        "tensura:salamander,15,1,1",
                        "tensura:feathered_serpent,15,1,1",
                        "tensura:beast_gnome,15,1,1",
                        "tensura:aqua_frog,15,1,1",
                        "tensura:kiara_mizutani,5,1,1",
                        "tensura:kyoya_tachibana,5,1,1",
                        "tensura:mai_furuki,5,1,1",
                        "tensura:mark_lauren,5,1,1",
                        "tensura:shinji_tanimura,5,1,1",
                        "tensura:shin_ryusei,5,1,1",
                        "tensura:shogo_taguchi,5,1,1",
                        "trbeyond:blue_slime_doll,30,1,1",
                        "trbeyond:green_slime_doll,30,1,1",
                        "trbeyond:yellow_slime_doll,30,1,1",
                        "trbeyond:red_slime_doll,30,1,1",
                        "trbeyond:slime_doll_fusion,10,1,1",
                        "trbeyond:stellar_mimic_boss,10,1,1",
                        "tensura:tempest_serpent,60,1,1",
                        "tensura:army_wasp,60,1,1",
                        "tensura:evil_centipede,60,1,1",
                        "trbeyond:minh_slime,1,1,3"
                ),

            //Floor 17
            List.of(
                        "tensura:slime,20,1,3",
                        "tensura:one_eyed_owl,20,3,5",
                        "tensura:bulldeer,20,1,1",
                        "tensura:barghest,180,2,3",
                        "tensura:giant_bat,200,2,4",
                        "trbeyond:grave_lizard,260,1,1",
                        "trbeyond:king_crawler,260,1,1",
                        "tensura:horned_bear,300,1,3",
                        "tensura:giant_bear,300,1,3",
                        "tensura:black_spider,300,1,1",
                        "tensura:armoursaurus,160,1,1",
                        "tensura:giant_ant,200,1,2",
                        "tensura:hell_moth,100,1,2",
                        "tensura:winged_cat,15,1,1",
                        "tensura:salamander,15,1,1",
                        "tensura:feathered_serpent,15,1,1",
                        "tensura:beast_gnome,15,1,1",
                        "tensura:aqua_frog,15,1,1",
                        "tensura:kiara_mizutani,5,1,1",
                        "tensura:kyoya_tachibana,5,1,1",
                        "tensura:mai_furuki,5,1,1",
                        "tensura:mark_lauren,5,1,1",
                        "tensura:shinji_tanimura,5,1,1",
                        "tensura:shin_ryusei,5,1,1",
                        "tensura:shogo_taguchi,5,1,1",
                        "trbeyond:blue_slime_doll,30,1,1",
                        "trbeyond:green_slime_doll,30,1,1",
                        "trbeyond:yellow_slime_doll,30,1,1",
                        "trbeyond:red_slime_doll,30,1,1",
                        "trbeyond:slime_doll_fusion,10,1,1",
                        "trbeyond:stellar_mimic_boss,10,1,1",
                        "tensura:tempest_serpent,80,1,1",
                        "tensura:army_wasp,80,1,1",
                        "tensura:evil_centipede,80,1,1",
                        "trbeyond:minh_slime,1,1,3"
                ),

            //Floor 18
            List.of(
                        "tensura:slime,20,1,3",
                        "tensura:one_eyed_owl,20,3,5",
                        "tensura:bulldeer,20,1,1",
                        "tensura:barghest,140,2,3",
                        "tensura:giant_bat,180,2,4",
                        "trbeyond:grave_lizard,280,1,1",
                        "trbeyond:king_crawler,280,1,1",
                        "tensura:horned_bear,300,1,3",
                        "tensura:giant_bear,300,1,3",
                        "tensura:black_spider,300,1,1",
                        "tensura:armoursaurus,150,1,1",
                        "tensura:giant_ant,200,1,2",
                        "tensura:hell_moth,100,1,2",
                        "tensura:winged_cat,15,1,1",
                        "tensura:salamander,15,1,1",
                        "tensura:feathered_serpent,15,1,1",
                        "tensura:beast_gnome,15,1,1",
                        "tensura:aqua_frog,15,1,1",
                        "tensura:kiara_mizutani,5,1,1",
                        "tensura:kyoya_tachibana,5,1,1",
                        "tensura:mai_furuki,5,1,1",
                        "tensura:mark_lauren,5,1,1",
                        "tensura:shinji_tanimura,5,1,1",
                        "tensura:shin_ryusei,5,1,1",
                        "tensura:shogo_taguchi,5,1,1",
                        "trbeyond:blue_slime_doll,30,1,1",
                        "trbeyond:green_slime_doll,30,1,1",
                        "trbeyond:yellow_slime_doll,30,1,1",
                        "trbeyond:red_slime_doll,30,1,1",
                        "trbeyond:slime_doll_fusion,10,1,1",
                        "trbeyond:stellar_mimic_boss,10,1,1",
                        "tensura:tempest_serpent,90,1,1",
                        "tensura:army_wasp,90,1,1",
                        "tensura:evil_centipede,90,1,1",
                        "trbeyond:minh_slime,1,1,3"
                ),

            //Floor 19
            List.of(
                        "tensura:slime,20,1,3",
                        "tensura:one_eyed_owl,20,3,5",
                        "tensura:bulldeer,20,1,1",
                        "tensura:barghest,100,2,3",
                        "tensura:giant_bat,150,2,4",
                        "trbeyond:grave_lizard,300,1,1",
                        "trbeyond:king_crawler,300,1,1",
                        "tensura:horned_bear,300,1,3",
                        "tensura:giant_bear,300,1,3",
                        "tensura:black_spider,300,1,1",
                        "tensura:armoursaurus,200,1,1",
                        "tensura:giant_ant,200,1,2",
                        "tensura:hell_moth,100,1,2",
                        "tensura:winged_cat,15,1,1",
                        "tensura:salamander,15,1,1",
                        "tensura:feathered_serpent,15,1,1",
                        "tensura:beast_gnome,15,1,1",
                        "tensura:aqua_frog,15,1,1",
                        "tensura:kiara_mizutani,5,1,1",
                        "tensura:kyoya_tachibana,5,1,1",
                        "tensura:mai_furuki,5,1,1",
                        "tensura:mark_lauren,5,1,1",
                        "tensura:shinji_tanimura,5,1,1",
                        "tensura:shin_ryusei,5,1,1",
                        "tensura:shogo_taguchi,5,1,1",
                        "trbeyond:blue_slime_doll,30,1,1",
                        "trbeyond:green_slime_doll,30,1,1",
                        "trbeyond:yellow_slime_doll,30,1,1",
                        "trbeyond:red_slime_doll,30,1,1",
                        "trbeyond:slime_doll_fusion,10,1,1",
                        "trbeyond:stellar_mimic_boss,10,1,1",
                        "tensura:tempest_serpent,100,1,1",
                        "tensura:army_wasp,100,1,1",
                        "tensura:evil_centipede,100,1,1",
                        "trbeyond:minh_slime,1,1,3"
                ),

            //Floor 20
            List.of()
    );

    /**
     * Defaults for treasure rooms, laid out like floor_list: inner list i is floor i + 2, and
     * floors 10 and 20 are empty. Worked example for floor 11, if every id resolves: the weights
     * 50, 100, 100 and 10 plus six entries of 5 add up to 290. army_wasp is then picked with
     * probability 50/290, about 17 percent.
     */
    public final List<List<String>> treasure_floor_list = List.of(
            //Floor 2
            List.of(
                    "tensura:barghest,600,2,3",
                    "tensura:leech_lizard,600,2,3",
                    "tensura:direwolf,50,2,3",
                    "tensura:horned_bear,50,2,2",
                    "tensura:giant_bat,50,2,2",
                    "tensura:winged_cat,10,1,1",
                    "tensura:salamander,10,1,1",
                    "tensura:feathered_serpent,10,1,1",
                    "tensura:beast_gnome,10,1,1",
                    "tensura:aqua_frog,10,1,1",
                    "trbeyond:minh_slime,5,1,1"
            ),
            //Floor 3
            List.of(
                    "tensura:horned_bear,50,2,2",
                    "tensura:giant_bat,50,2,2",
                    "tensura:barghest,600,2,3",
                    "tensura:leech_lizard,600,2,3",
                    "tensura:direwolf,600,2,3",
                    "tensura:winged_cat,10,1,1",
                    "tensura:salamander,10,1,1",
                    "tensura:feathered_serpent,10,1,1",
                    "tensura:beast_gnome,10,1,1",
                    "tensura:aqua_frog,10,1,1",
                    "trbeyond:minh_slime,5,1,1"
            ),
            //Floor 4
            List.of(
                    "tensura:horned_bear,200,2,2",
                    "tensura:giant_bat,200,2,2",
                    "tensura:barghest,600,2,4",
                    "tensura:leech_lizard,600,2,4",
                    "tensura:direwolf,600,2,4",
                    "tensura:winged_cat,10,1,1",
                    "tensura:salamander,10,1,1",
                    "tensura:feathered_serpent,10,1,1",
                    "tensura:beast_gnome,10,1,1",
                    "tensura:aqua_frog,10,1,1",
                    "trbeyond:minh_slime,5,1,1"
            ),
            //Floor 5
            List.of(
                    "tensura:horned_bear,600,2,2",
                    "tensura:giant_bat,600,2,2",
                    "tensura:armoursaurus,300,1,2",
                    "tensura:black_spider,300,1,2",
                    "tensura:winged_cat,20,1,1",
                    "tensura:salamander,20,1,1",
                    "tensura:feathered_serpent,20,1,1",
                    "tensura:beast_gnome,20,1,1",
                    "tensura:aqua_frog,20,1,1",
                    "trbeyond:blue_slime_doll,20,1,1",
                    "trbeyond:green_slime_doll,20,1,1",
                    "trbeyond:yellow_slime_doll,20,1,1",
                    "trbeyond:red_slime_doll,20,1,1",
                    "trbeyond:minh_slime,5,1,1"
            ),
            //Floor 6
            List.of(
                    "tensura:horned_bear,600,3,4",
                    "tensura:giant_bat,600,3,4",
                    "tensura:armoursaurus,100,1,2",
                    "tensura:black_spider,100,1,2",
                    "trbeyond:grave_lizard,50,1,1",
                    "trbeyond:king_crawler,50,1,1",
                    "tensura:winged_cat,25,1,1",
                    "tensura:salamander,25,1,1",
                    "tensura:feathered_serpent,25,1,1",
                    "tensura:beast_gnome,25,1,1",
                    "tensura:aqua_frog,25,1,1",
                    "trbeyond:blue_slime_doll,25,1,1",
                    "trbeyond:green_slime_doll,25,1,1",
                    "trbeyond:yellow_slime_doll,25,1,1",
                    "trbeyond:red_slime_doll,25,1,1",
                    "trbeyond:stellar_mimic_boss,25,1,1",
                    "trbeyond:minh_slime,5,1,1"
            ),
            //Floor 7
            List.of(
                    "trbeyond:grave_lizard,200,1,1",
                    "trbeyond:king_crawler,200,1,1",
                    "tensura:armoursaurus,600,1,2",
                    "tensura:black_spider,600,1,2",
                    "tensura:winged_cat,30,1,1",
                    "tensura:salamander,30,1,1",
                    "tensura:feathered_serpent,30,1,1",
                    "tensura:beast_gnome,30,1,1",
                    "tensura:aqua_frog,30,1,1",
                    "trbeyond:blue_slime_doll,30,1,1",
                    "trbeyond:green_slime_doll,30,1,1",
                    "trbeyond:yellow_slime_doll,30,1,1",
                    "trbeyond:red_slime_doll,30,1,1",
                    "trbeyond:stellar_mimic_boss,30,1,1",
                    "trbeyond:minh_slime,5,1,1"
            ),
            //Floor 8
            List.of(
                    "trbeyond:grave_lizard,200,1,2",
                    "trbeyond:king_crawler,200,1,2",
                    "tensura:armoursaurus,700,1,3",
                    "tensura:black_spider,700,1,3",
                    "tensura:winged_cat,35,1,1",
                    "tensura:salamander,35,1,1",
                    "tensura:feathered_serpent,35,1,1",
                    "tensura:beast_gnome,35,1,1",
                    "tensura:aqua_frog,35,1,1",
                    "trbeyond:blue_slime_doll,35,1,1",
                    "trbeyond:green_slime_doll,35,1,1",
                    "trbeyond:yellow_slime_doll,35,1,1",
                    "trbeyond:red_slime_doll,35,1,1",
                    "trbeyond:stellar_mimic_boss,35,1,1",
                    "trbeyond:minh_slime,5,1,1"
            ),
            //Floor 9
            List.of(
                    "trbeyond:grave_lizard,200,1,2",
                    "trbeyond:king_crawler,200,1,2",
                    "tensura:armoursaurus,700,1,3",
                    "tensura:black_spider,700,1,3",
                    "tensura:winged_cat,40,1,1",
                    "tensura:salamander,40,1,1",
                    "tensura:feathered_serpent,40,1,1",
                    "tensura:beast_gnome,40,1,1",
                    "tensura:aqua_frog,40,1,1",
                    "trbeyond:blue_slime_doll,40,1,1",
                    "trbeyond:green_slime_doll,40,1,1",
                    "trbeyond:yellow_slime_doll,40,1,1",
                    "trbeyond:red_slime_doll,40,1,1",
                    "trbeyond:stellar_mimic_boss,40,1,1",
                    "trbeyond:minh_slime,5,1,1"
            ),
            //Floor 10
            List.of(),
            //Floor 11
            List.of(
                    "tensura:army_wasp,50,1,1",
                    "tensura:evil_centipede,100,1,1",
                    "tensura:tempest_serpent,100,1,1",
                    "tensura:supermassive_slime,10,1,1",
                    "trbeyond:boss_black_spider,5,1,1",
                    "tensura:akash,5,1,1",
                    "tensura:sylphide,5,1,1",
                    "tensura:war_gnome,5,1,1",
                    "tensura:ifrit,5,1,1",
                    "tensura:undine,5,1,1"
            ),
            //Floor 12
            List.of(
                    "tensura:army_wasp,70,1,1",
                    "tensura:evil_centipede,110,1,1",
                    "tensura:tempest_serpent,110,1,1",
                    "tensura:supermassive_slime,10,1,1",
                    "trbeyond:boss_black_spider,5,1,1",
                    "tensura:akash,5,1,1",
                    "tensura:sylphide,5,1,1",
                    "tensura:war_gnome,5,1,1",
                    "tensura:ifrit,5,1,1",
                    "tensura:undine,5,1,1"
            ),
            //Floor 13
            List.of(
                    "tensura:army_wasp,90,1,1",
                    "tensura:evil_centipede,120,1,1",
                    "tensura:tempest_serpent,120,1,1",
                    "tensura:supermassive_slime,10,1,1",
                    "trbeyond:boss_black_spider,5,1,1",
                    "tensura:akash,5,1,1",
                    "tensura:sylphide,5,1,1",
                    "tensura:war_gnome,5,1,1",
                    "tensura:ifrit,5,1,1",
                    "tensura:undine,5,1,1"
            ),
            //Floor 14
            List.of(
                    "tensura:army_wasp,100,1,1",
                    "tensura:evil_centipede,150,1,1",
                    "tensura:tempest_serpent,150,1,1",
                    "tensura:supermassive_slime,10,1,1",
                    "trbeyond:boss_black_spider,5,1,1",
                    "tensura:akash,5,1,1",
                    "tensura:sylphide,5,1,1",
                    "tensura:war_gnome,5,1,1",
                    "tensura:ifrit,5,1,1",
                    "tensura:undine,5,1,1"
            ),

            //Floor 15
            List.of(
                    "tensura:armoursaurus,150,1,3",
                    "tensura:black_spider,350,1,3",
                    "tensura:army_wasp,150,1,1",
                    "tensura:evil_centipede,150,1,1",
                    "tensura:tempest_serpent,150,1,1",
                    "tensura:supermassive_slime,10,1,1",
                    "trbeyond:boss_black_spider,5,1,1",
                    "tensura:akash,5,1,1",
                    "tensura:sylphide,5,1,1",
                    "tensura:war_gnome,5,1,1",
                    "tensura:ifrit,5,1,1",
                    "tensura:undine,5,1,1"
            ),
            //Floor 16
            List.of(
                    "tensura:armoursaurus,140,1,3",
                    "tensura:black_spider,340,1,3",
                    "tensura:army_wasp,180,1,1",
                    "tensura:evil_centipede,180,1,1",
                    "tensura:tempest_serpent,180,1,1",
                    "tensura:supermassive_slime,10,1,1",
                    "trbeyond:boss_black_spider,5,1,1",
                    "tensura:akash,5,1,1",
                    "tensura:sylphide,5,1,1",
                    "tensura:war_gnome,5,1,1",
                    "tensura:ifrit,5,1,1",
                    "tensura:undine,5,1,1"
            ),
            //Floor 17
            List.of(
                    "tensura:armoursaurus,120,1,3",
                    "tensura:black_spider,320,1,3",
                    "tensura:army_wasp,220,1,1",
                    "tensura:evil_centipede,220,1,1",
                    "tensura:tempest_serpent,220,1,1",
                    "tensura:supermassive_slime,10,1,1",
                    "trbeyond:boss_black_spider,5,1,1",
                    "tensura:akash,5,1,1",
                    "tensura:sylphide,5,1,1",
                    "tensura:war_gnome,5,1,1",
                    "tensura:ifrit,5,1,1",
                    "tensura:undine,5,1,1"
            ),
            //Floor 18
            List.of(
                    "tensura:armoursaurus,110,1,3",
                    "tensura:black_spider,310,1,3",
                    "tensura:army_wasp,260,1,1",
                    "tensura:evil_centipede,260,1,1",
                    "tensura:tempest_serpent,260,1,1",
                    "tensura:supermassive_slime,10,1,1",
                    "trbeyond:boss_black_spider,5,1,1",
                    "tensura:akash,5,1,1",
                    "tensura:sylphide,5,1,1",
                    "tensura:war_gnome,5,1,1",
                    "tensura:ifrit,5,1,1",
                    "tensura:undine,5,1,1"
            ),
            //Floor 19
            List.of(
                    "tensura:armoursaurus,100,1,3",
                    "tensura:black_spider,300,1,3",
                    "tensura:army_wasp,300,1,1",
                    "tensura:evil_centipede,300,1,1",
                    "tensura:tempest_serpent,300,1,1",
                    "tensura:supermassive_slime,10,1,1",
                    "trbeyond:boss_black_spider,5,1,1",
                    "tensura:akash,5,1,1",
                    "tensura:sylphide,5,1,1",
                    "tensura:war_gnome,5,1,1",
                    "tensura:ifrit,5,1,1",
                    "tensura:undine,5,1,1"
            ),
            //Floor 20
            List.of()
    );

    /**
     * Number of floors that get config sections. The constructor loop numbers them 2 through
     * FLOORS + 1. It also sets the length of both config arrays, and the loop calls get(i) for i
     * below it on both default lists, so neither list may hold fewer inner lists than this.
     */
    public static final int FLOORS = 19;

    /**
     * Java cannot create an array of the generic ConfigValue<List<...>> type directly. The arrays
     * below are created raw and assigned to the generic field type, which is an unchecked
     * conversion.
     */
    @SuppressWarnings("unchecked")
    public FloorSpawnConfig(ForgeConfigSpec.Builder builder) {
        // The length FLOORS fixes the valid slot range, 0 to FLOORS - 1, for this array and the
        // one on the next line.
        floorSpawns = new ForgeConfigSpec.ConfigValue[FLOORS];
        treasureFloorSpawns = new ForgeConfigSpec.ConfigValue[FLOORS];
        // Each pass defines both lists inside the same section, so every floor section holds the
        // two keys floorMobs and treasureFloorMobs.
        for (int i = 0; i < FLOORS; i++) {
            // Floors start at 2: i = 0 gives section floor2, and i = 5 gives floor7.
            int floorNumber = i + 2;
            // push opens a nested section, so the keys below become paths such as
            // floor2.floorMobs. The key names repeat across floors and stay distinct only through
            // this section name.
            builder.push("floor" + floorNumber);

            // The comment text is attached to this key in the config. The default is inner list i
            // of floor_list. The validator checks only that each element is a String; the
            // id,weight,min,max shape is checked later, in parseWeightedEntries.
            floorSpawns[i] = builder.comment("List of mobs and weights for floor " + floorNumber + " format: modid:entity,weight,min,max")
                    .defineList("floorMobs", floor_list.get(i), o -> o instanceof String);

            // Same definition as the line above for the treasure-room key, seeded from
            // treasure_floor_list, with the same String-only element check.
            treasureFloorSpawns[i] = builder.comment("List of mobs and weights for treasure rooms on floor " + floorNumber + " format: modid:entity,weight,min,max")
                    .defineList("treasureFloorMobs", treasure_floor_list.get(i), o -> o instanceof String);

            // Closes the section opened by push. Without it, the next floor's section would nest
            // inside this one and give paths like floor2.floor3.floorMobs.
            builder.pop();
        }

        // Re-lazyinit the weighted entrylists on load
        floorSpawnsRandomLists.clear();
        // Both caches are emptied before padding, so each ends up with exactly 100 slots after the
        // loop below.
        treasureFloorSpawnsRandomLists.clear();
        // ArrayList.set throws unless the index is below the current size, and the initial
        // capacity leaves the size at 0. Each list is therefore padded with 100 null placeholders,
        // giving cache slots 0 to 99, which covers floor numbers 2 to 101 in the getters below.
        for (int i = 0; i < 100; i++) {
            floorSpawnsRandomLists.add(null);
            treasureFloorSpawnsRandomLists.add(null);
        }
    }

    /**
     * Returns the raw strings for a normal floor as the config currently holds them. A floor
     * number below 2 or above 19 gets an immutable empty list and never touches the array; for
     * example, 5 reads slot 3, while 1 returns empty.
     */
    public List<? extends String> getFloorRawEntries(int floorNumber) {
        if (floorNumber < 2 || floorNumber > 19) return Collections.emptyList();
        // The slot is floorNumber - 2, the same mapping the constructor used to fill the array.
        // get() returns the current config value, not the hardcoded default.
        return floorSpawns[floorNumber - 2].get();
    }

    /**
     * Treasure-room version of getFloorRawEntries. It uses the same range check and slot mapping
     * but reads treasureFloorSpawns.
     */
    public List<? extends String> getTreasureFloorRawEntries(int floorNumber) {
        if (floorNumber < 2 || floorNumber > 19) return Collections.emptyList();
        return treasureFloorSpawns[floorNumber - 2].get();
    }

    /**
     * Parsed form of one entry: the resolved entity type plus the min and max counts exactly as
     * written. The weight is not stored here but on the wrapper that holds this record.
     */
    public record SpawnParams(EntityType<?> entityType, int minCount, int maxCount) {
    }

    /**
     * Turns raw strings into a weighted list and skips any entry that cannot be fully parsed,
     * rather than failing. A string must split on commas into exactly four parts: an entity id
     * that forms a valid resource location and resolves in the entity type registry, then three
     * integers for weight, min and max. An empty input, or one where every entry is rejected,
     * produces a weighted list with no entries.
     */
    private WeightedRandomList<WeightedEntry.Wrapper<SpawnParams>> parseWeightedEntries(List<? extends String> entries) {
        // Collects only the entries that pass every check below.
        List<WeightedEntry.Wrapper<SpawnParams>> list = new ArrayList<>();

        for (String entry : entries) {
            // Splitting tensura:slime,1000,1,3 on commas gives four parts: tensura:slime, 1000, 1
            // and 3. The colon between namespace and path stays inside the first part.
            // String.split drops trailing empty strings, so x,1,2,3, with a trailing comma still
            // yields four parts.
            String[] parts = entry.split(",");
            // Any other part count drops the entry. For example, a missing field or a colon where
            // a comma belongs, as in a:b:5,1,2, yields three parts and is skipped.
            if (parts.length != 4) continue;

            // Surrounding whitespace is allowed around the id because of trim. An id that is not a
            // valid resource location is skipped like any other malformed entry.
            ResourceLocation rl;
            // The ResourceLocation constructor throws ResourceLocationException for characters it
            // does not allow, such as uppercase letters. An id with no colon gets the minecraft
            // namespace.
            try {
                rl = new ResourceLocation(parts[0].trim());
            } catch (ResourceLocationException e) {
                // Skipping here leaves the entry out of the weighted list. Nothing is logged, and
                // the remaining entries are still parsed.
                continue;
            }
            // Looks the id up in Forge's entity type registry when the list is parsed. Because the
            // result is then cached, the registry contents at a floor's first request decide which
            // ids resolve for that floor afterwards.
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(rl);
            // An id the lookup does not resolve, returning null, drops the entry.
            if (type == null) continue;
            // All three numbers are parsed before anything is added. A bad value in any of them
            // jumps to the empty catch below and drops the whole entry, so no partial entry is
            // ever added.
            try {
                // Each field is trimmed, so a weight with spaces around it still parses. An empty
                // field, as in x,1,,3, or a value beyond int range, such as 3000000000, throws
                // NumberFormatException.
                int weight = Integer.parseInt(parts[1].trim());
                int min = Integer.parseInt(parts[2].trim());
                // Field order follows the documented format id,weight,min,max, so parts[2] is the
                // minimum count and parts[3] the maximum.
                int max = Integer.parseInt(parts[3].trim());
                // Wraps the record and its weight into the Wrapper type the list holds, so the
                // weight travels with the entry. For tensura:slime,1000,1,3 this gives
                // SpawnParams(slime type, 1, 3) carrying weight 1000.
                list.add(WeightedEntry.<SpawnParams>m_146290_(new SpawnParams(type, min, max), weight));

            } catch (NumberFormatException e) {
            }
        }

        // Builds the WeightedRandomList that the callers cache from the accepted wrappers. Picks
        // from it come out in proportion to weight, so an entry of weight 1000 beside one of
        // weight 200 is chosen five times as often.
        return WeightedRandomList.m_146328_(list);
    }

    /**
     * Returns the parsed weighted list for a normal floor. The config value is parsed the first
     * time a floor is asked for and cached in floorSpawnsRandomLists. Later calls return the
     * cached object without re-reading the config, so the value in force at the first call decides
     * every later result for that floor.
     */
    public WeightedRandomList<WeightedEntry.Wrapper<SpawnParams>> getFloorRandomEntryList(int floorNumber) {
        // The cache slot uses the same floorNumber - 2 mapping as the config arrays, so floor 7
        // uses slot 5. The slot must lie between 0 and 99, so floorNumber must be 2 to 101.
        // Outside that range, the List.get below throws IndexOutOfBoundsException before any range
        // check runs.
        int floorIndex = floorNumber - 2;
        // Null marks a slot that has never been parsed. A floor number the raw getter rejects,
        // such as 50, still passes here and fills its slot with an empty list.
        if (floorSpawnsRandomLists.get(floorIndex) == null) {
            // Parsing goes through getFloorRawEntries, so it inherits that method's floor range
            // check and empty-list result.
            floorSpawnsRandomLists.set(floorIndex, parseWeightedEntries(getFloorRawEntries(floorNumber)));
        }
        // The value is read back from the cache, so the first call and later calls return the same
        // stored object.
        return floorSpawnsRandomLists.get(floorIndex);
    }

    /**
     * Treasure-room version of getFloorRandomEntryList. It uses the same slot mapping and the same
     * parse-once caching, but is backed by treasureFloorSpawnsRandomLists and
     * getTreasureFloorRawEntries.
     */
    public WeightedRandomList<WeightedEntry.Wrapper<SpawnParams>> getTreasureFloorRandomEntryList(int floorNumber) {
        // Floor 2 maps to slot 0, and the same 2 to 101 limit on floorNumber applies here.
        int floorIndex = floorNumber - 2;
        // The treasure slot is filled separately from the normal slot for the same floor, so each
        // is parsed only when it is first requested.
        if (treasureFloorSpawnsRandomLists.get(floorIndex) == null) {
            // Uses getTreasureFloorRawEntries, so a floor number outside 2 to 19 caches an empty
            // weighted list in its slot.
            treasureFloorSpawnsRandomLists.set(floorIndex, parseWeightedEntries(getTreasureFloorRawEntries(floorNumber)));
        }
        return treasureFloorSpawnsRandomLists.get(floorIndex);
    }

}
