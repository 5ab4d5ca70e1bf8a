/*
 * Generates data files under the "entity/ep" path during Forge data generation, one per mod
 * entity. Each file is built by EntityEPCount from an entity key, two EP numbers and a list of
 * skill ids. run hands the BiConsumer to beyondMob, which builds every entry in turn and passes it
 * on through buildJson. Entries differ only in the numbers and skills passed, and the skill ids
 * come from the Tensura registries.
 */
package io.github.Talvovo.trbeyond.data;

import com.github.manasmods.manascore.api.data.gen.CustomDataProvider;
import com.github.manasmods.tensura.data.pack.EntityEPCount;
import com.github.manasmods.tensura.registry.battlewill.MeleeArts;
import com.github.manasmods.tensura.registry.battlewill.UtilityArts;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.google.gson.JsonElement;

import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.data.event.GatherDataEvent;

import org.jetbrains.annotations.NotNull;

public class BeyondEntityEPProvider extends CustomDataProvider {
    public BeyondEntityEPProvider(GatherDataEvent gatherDataEvent) {
        super("entity/ep", gatherDataEvent.getGenerator());
    }

    @NotNull
    public String m_6055_() {
        return "Beyond Entity EP";
    }

    /**
     * Everything is produced by this one static call, so new entries go in beyondMob.
     */
    protected void run(@NotNull BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        beyondMob(biConsumer);
    }

    protected static void beyondMob(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        List<ResourceLocation> blackSpiderSkills = new ArrayList<>();
        blackSpiderSkills.add(ExtraSkills.STICKY_STEEL_THREAD.getId());

        // Black Spider spans 70000 to 80000 EP, a gap of 10000, with a single skill.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.BOSS_BLACK_SPIDER.get()), 70000, 80000, blackSpiderSkills).buildJson(biConsumer);

        List<ResourceLocation> gozulSkills = new ArrayList<>();

        gozulSkills.add(ExtraSkills.ULTRASPEED_REGENERATION.getId());
        gozulSkills.add(ExtraSkills.MAGIC_JAMMING.getId());
    
        // Gozul and Mezul get identical entries: 130000 for both EP values and the same two
        // skills, built in separate lists.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.GOZUL.get()), 130000, 130000, gozulSkills).buildJson(biConsumer);

        List<ResourceLocation> slimebossfusionSkills = new ArrayList<>();

        slimebossfusionSkills.add(ExtraSkills.ULTRASPEED_REGENERATION.getId());
        slimebossfusionSkills.add(ResistanceSkills.PHYSICAL_ATTACK_NULLIFICATION.getId());
    
        // The slime doll boss has the widest spread here, 60000 to 130000, with regeneration and
        // physical attack nullification.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.SLIME_DOLL_BOSS.get()), 60000, 130000, slimebossfusionSkills).buildJson(biConsumer);

        List<ResourceLocation> slimebossminionsSkills = new ArrayList<>();

        slimebossminionsSkills.add(CommonSkills.SELF_REGENERATION.getId());
        slimebossminionsSkills.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.getId());
    
        // Here the first EP value (10000) is the minimum and the second (13000) the maximum, as in
        // every other entry.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.SLIME_DOLL_MINIONS.get()), 10000, 13000, slimebossminionsSkills).buildJson(biConsumer);

        List<ResourceLocation> mezulSkills = new ArrayList<>();

        mezulSkills.add(ExtraSkills.ULTRASPEED_REGENERATION.getId());
        mezulSkills.add(ExtraSkills.MAGIC_JAMMING.getId());
    
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.MEZUL.get()), 130000, 130000, mezulSkills).buildJson(biConsumer);

        // This one list is passed to all five slime doll entries below, so a skill added to it
        // before they are built applies to every one of them.
        List<ResourceLocation> slimeDollSkills = new ArrayList<>();
        slimeDollSkills.add(IntrinsicSkills.ABSORB_DISSOLVE.getId());
        slimeDollSkills.add(CommonSkills.SELF_REGENERATION.getId());
        slimeDollSkills.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.getId());

        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.BLUE_SLIME_DOLL.get()), 100000, 120000, slimeDollSkills).buildJson(biConsumer);
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.GREEN_SLIME_DOLL.get()), 100000, 120000, slimeDollSkills).buildJson(biConsumer);
        // The green minion gets 20000 to 24000, a fifth of the full dolls' 100000 to 120000, with
        // the same three skills.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.GREEN_SLIME_DOLL_MINION.get()), 20000, 24000, slimeDollSkills).buildJson(biConsumer);
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.RED_SLIME_DOLL.get()), 100000, 120000, slimeDollSkills).buildJson(biConsumer);
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.YELLOW_SLIME_DOLL.get()), 100000, 120000, slimeDollSkills).buildJson(biConsumer);

        List<ResourceLocation> scarletSkills = new ArrayList<>();
        scarletSkills.add(CommonSkills.SELF_REGENERATION.getId());
        scarletSkills.add(IntrinsicSkills.ABSORB_DISSOLVE.getId());
        scarletSkills.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.getId());

        // Scarlet slime has the same three skills as the slime dolls, in another order, with 80000
        // for both numbers.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.SCARLET_SLIME.get()), 80000, 80000, scarletSkills).buildJson(biConsumer);

        
        // Here the ids go through Stream.of and filter(Objects::nonNull), so any null id is
        // dropped. toList gives a list that cannot be modified afterwards.
        EntityEPCount.of(
            EntityType.m_20613_(BeyondEntities.MOMIJI.get()),
            600000, 600000,
            Stream.of(
                    ExtraSkills.GODWOLF_SENSE.getId()
            ).filter(Objects::nonNull).toList()
        ).buildJson(biConsumer);
        // Shion's entry has 15 ids from five registries (ExtraSkills, MeleeArts, ResistanceSkills,
        // UtilityArts and UniqueSkills), with 4229140 for both EP values.
        EntityEPCount.of(
            EntityType.m_20613_(BeyondEntities.SHION.get()),
            4229140, 4229140,
            Stream.of(
                ExtraSkills.ALL_SEEING_EYE.getId(),
                ExtraSkills.INFINITE_REGENERATION.getId(),
                ExtraSkills.MULTILAYER_BARRIER.getId(),
                ExtraSkills.SPATIAL_DOMINATION.getId(),
                ExtraSkills.STEEL_STRENGTH.getId(),
                ExtraSkills.STRENGTHEN_BODY.getId(),
                MeleeArts.OGRE_SWORD_GUILLOTINE.getId(),
                ResistanceSkills.ABNORMAL_CONDITION_NULLIFICATION.getId(),
                ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.getId(),
                ResistanceSkills.HOLY_ATTACK_RESISTANCE.getId(),
                ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.getId(),
                ResistanceSkills.PHYSICAL_ATTACK_NULLIFICATION.getId(),
                ResistanceSkills.PAIN_NULLIFICATION.getId(),
                UtilityArts.DIAMOND_PATH.getId(),
                UniqueSkills.COOK.getId()
            ).filter(Objects::nonNull).toList()
        ).buildJson(biConsumer);

        // List.of() gives this entry an empty skill list; the EP range is 8000 to 9000.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.GRAVE_LIZARD.get()), 8000, 9000, List.of()).buildJson(biConsumer);

        // A single-id stream, filtered for null like the Momiji and Shion entries, so the list is
        // empty if the id is null.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.KING_CRAWLER.get()), 9000, 10000, Stream.of(IntrinsicSkills.PARALYSING_BREATH.getId()).filter(Objects::nonNull).toList()).buildJson(biConsumer);
    }
}
