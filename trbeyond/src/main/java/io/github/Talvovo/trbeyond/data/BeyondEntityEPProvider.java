/*
 * Generates EP data files in the "entity/ep" folder for this mod's boss and dungeon entities. run
 * hands the consumer to beyondMob. beyondMob builds one EntityEPCount per entity type, each with a
 * pair of EP figures and a list of skill ids, and writes it through that consumer.
 */
package io.github.Talvovo.trbeyond.data;

import com.github.manasmods.manascore.api.data.gen.CustomDataProvider;
import com.github.manasmods.tensura.data.pack.EntityEPCount;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.google.gson.JsonElement;

import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.data.event.GatherDataEvent;

import org.jetbrains.annotations.NotNull;

public class BeyondEntityEPProvider extends CustomDataProvider {

    public BeyondEntityEPProvider(GatherDataEvent gatherDataEvent) {
        super("entity/ep", gatherDataEvent.getGenerator());
    }

    @NotNull
    @Override
    public String m_6055_() {
        return "Beyond Entity EP";
    }

    @Override
    protected void run(@NotNull BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        beyondMob(biConsumer);
    }

    /**
     * Static, so it needs no provider instance. Each buildJson call emits one entry for the type
     * key produced by EntityType.m_20613_.
     */
    protected static void beyondMob(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer){
        List<ResourceLocation> blackSpiderSkills = new ArrayList<>();
        blackSpiderSkills.add(ExtraSkills.STICKY_STEEL_THREAD.getId());
        // The black spider boss gets differing figures (70000 and 80000) and only the sticky steel
        // thread skill.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.BOSS_BLACK_SPIDER.get()), 70000, 80000, blackSpiderSkills).buildJson(biConsumer);
        List<ResourceLocation> gozulSkills = new ArrayList<>();
        gozulSkills.add(ExtraSkills.ULTRASPEED_REGENERATION.getId());
        gozulSkills.add(ExtraSkills.MAGIC_JAMMING.getId());
        // Gozul and Mezul use 130000 for both figures and the same two skills. Each still builds
        // its own list instance.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.GOZUL.get()), 130000, 130000, gozulSkills).buildJson(biConsumer);
        List<ResourceLocation> mezulSkills = new ArrayList<>();
        mezulSkills.add(ExtraSkills.ULTRASPEED_REGENERATION.getId());
        mezulSkills.add(ExtraSkills.MAGIC_JAMMING.getId());
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.MEZUL.get()), 130000, 130000, mezulSkills).buildJson(biConsumer);

        // One list is shared by all five slime doll types, so adding a skill here changes every
        // doll. The minion's figures (20000, 24000) are one fifth of the full dolls' (100000,
        // 120000).
        List<ResourceLocation> slimeDollSkills = new ArrayList<>();
        slimeDollSkills.add(IntrinsicSkills.ABSORB_DISSOLVE.getId());
        slimeDollSkills.add(CommonSkills.SELF_REGENERATION.getId());
        slimeDollSkills.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.getId());
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.BLUE_SLIME_DOLL.get()), 100000, 120000, slimeDollSkills).buildJson(biConsumer);
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.GREEN_SLIME_DOLL.get()), 100000, 120000, slimeDollSkills).buildJson(biConsumer);
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.GREEN_SLIME_DOLL_MINION.get()), 20000, 24000, slimeDollSkills).buildJson(biConsumer);
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.RED_SLIME_DOLL.get()), 100000, 120000, slimeDollSkills).buildJson(biConsumer);
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.YELLOW_SLIME_DOLL.get()), 100000, 120000, slimeDollSkills).buildJson(biConsumer);

        List<ResourceLocation> momojiSkills = new ArrayList<>();
        momojiSkills.add(ExtraSkills.GODWOLF_SENSE.getId());
        // Momiji uses 600000 for both figures, the largest pair in this provider, with the godwolf
        // sense skill only.
        EntityEPCount.of(EntityType.m_20613_(BeyondEntities.MOMIJI.get()), 600000, 600000, momojiSkills).buildJson(biConsumer);


    }

}
