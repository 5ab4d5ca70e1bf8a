/*
 * Builds gear EP data entries for this mod's weapons and armor, one entry per item id, each handed
 * to the consumer that the superclass passes into run. run calls thirteen static group methods in
 * a fixed order. They share no state and only call GearEPCount.of(...).buildJson on that one
 * consumer. Each call takes an item id, two numbers, a fraction, and, for tiers that have a
 * successor, the id of the next-tier item. In linked entries the second number usually equals the
 * first number of the entry for the item it names, so tiers chain upward, for example 18000 to
 * 52000 to 225000 to 1000000.
 */
package io.github.Talvovo.trbeyond.data;

import com.github.manasmods.manascore.api.data.gen.CustomDataProvider;
import com.github.manasmods.tensura.data.pack.GearEPCount;
import com.google.gson.JsonElement;

import io.github.Talvovo.trbeyond.registry.items.BeyondArmorItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.data.event.GatherDataEvent;

/**
 * Extends CustomDataProvider, which supplies the run hook and the consumer; this class only
 * decides which entries exist and what numbers they carry.
 */
public class BeyondGearEPProvider extends CustomDataProvider {

    /**
     * Gives the superclass the fixed string "gear/ep" and the generator taken from the
     * data-gathering event, so the provider can be built only where such an event is available.
     */
    public BeyondGearEPProvider(GatherDataEvent gatherDataEvent) {
        super("gear/ep", gatherDataEvent.getGenerator());
    }

    /**
     * Returns a constant label; nothing in this class reads it, and it does not depend on any
     * registered item.
     */
    public String m_6055_() {
        return "Beyond Gear EP";
    }

    /**
     * Emits every entry by calling each group with the same consumer. The groups do not depend on
     * one another, so their order only sets the order in which entries reach the consumer. A new
     * group method produces nothing unless it is also called here.
     */
    @Override
    protected void run(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        ogre(biConsumer);
        serpent(biConsumer);
        minos(biConsumer);
        benimaru(biConsumer);
        shion(biConsumer);
        daggers(biConsumer);
        spears(biConsumer);
        geld(biConsumer);
        diablo(biConsumer);
        cleavers(biConsumer);
        shields(biConsumer);
        shibkobo(biConsumer);
        // gabiru is called last, so its God leggings entry is the final one this provider emits.
        gabiru(biConsumer);
    }

    /**
     * Ogre set: the axe and three armor pieces climb four tiers, Rare through God, while the named
     * weapons and coats below start at Unique or end early. The fraction grows with the tier: 0.03
     * at Rare, 0.035 at Unique, 0.04 at Legend and 0.05 at God.
     */
    protected static void ogre(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Gear
        //Rare->Unique
        GearEPCount.of(BeyondToolItems.OGRE_AXE_RARE.getId(), 18000, 52000, 0.03, BeyondToolItems.OGRE_AXE_UNIQUE.getId()).buildJson(biConsumer);
        // Uses the same Rare values as the axe above: 18000 and 52000 with 0.03, pointing at the
        // matching Unique piece, whose own entry starts at 52000.
        GearEPCount.of(BeyondArmorItems.OGRE_CHESTPLATE_RARE.getId(), 18000, 52000, 0.03, BeyondArmorItems.OGRE_CHESTPLATE_UNIQUE.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.OGRE_LEGGINGS_RARE.getId(), 18000, 52000, 0.03, BeyondArmorItems.OGRE_LEGGINGS_UNIQUE.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.OGRE_BOOTS_RARE.getId(), 18000, 52000, 0.03, BeyondArmorItems.OGRE_BOOTS_UNIQUE.getId()).buildJson(biConsumer);

        //Unique->Legend
        GearEPCount.of(BeyondToolItems.OGRE_AXE_UNIQUE.getId(), 52000, 225000, 0.035, BeyondToolItems.OGRE_AXE_LEGEND.getId()).buildJson(biConsumer);
        // Unique rows pick up where Rare stopped; their first number, 52000, equals the Rare rows'
        // second number.
        GearEPCount.of(BeyondArmorItems.OGRE_CHESTPLATE_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.OGRE_CHESTPLATE_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.OGRE_LEGGINGS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.OGRE_LEGGINGS_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.OGRE_BOOTS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.OGRE_BOOTS_LEGEND.getId()).buildJson(biConsumer);

        //Legend->God
        GearEPCount.of(BeyondToolItems.OGRE_AXE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondToolItems.OGRE_AXE_GOD.getId()).buildJson(biConsumer);
        // Legend rows run from 225000 to 1000000 and name the God piece, whose entry starts at
        // 1000000.
        GearEPCount.of(BeyondArmorItems.OGRE_CHESTPLATE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.OGRE_CHESTPLATE_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.OGRE_LEGGINGS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.OGRE_LEGGINGS_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.OGRE_BOOTS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.OGRE_BOOTS_GOD.getId()).buildJson(biConsumer);

        //God gears do not have any upgrades
        GearEPCount.of(BeyondToolItems.OGRE_AXE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        // God rows use the four-argument overload with no next item, and both numbers are 1000000,
        // so the range has zero width.
        GearEPCount.of(BeyondArmorItems.OGRE_CHESTPLATE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.OGRE_LEGGINGS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.OGRE_BOOTS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);

        //Gorikimaru
        GearEPCount.of(BeyondToolItems.GORIKIMARU_UNIQUE.getId(),  52000, 225000, 0.035, BeyondToolItems.GORIKIMARU_LEGEND.getId()).buildJson(biConsumer);
        // Gorikimaru has no Rare entry; its chain begins at Unique with the standard 52000 to
        // 225000 values.
        GearEPCount.of(BeyondToolItems.GORIKIMARU_LEGEND.getId(),  225000, 1000000, 0.04, BeyondToolItems.GORIKIMARU_GOD.getId()).buildJson(biConsumer);
        // Unlike the armor God rows, the second number here is 1080000, which is 80000 above the
        // first.
        GearEPCount.of(BeyondToolItems.GORIKIMARU_GOD.getId(), 1000000, 1080000, 0.05).buildJson(biConsumer);

        //Guren no Kusanagi
        GearEPCount.of(BeyondToolItems.GUREN_UNIQUE.getId(),  52000, 225000, 0.035, BeyondToolItems.GUREN_LEGEND.getId()).buildJson(biConsumer);
        // Guren follows the same Unique to Legend to God chain as Gorikimaru.
        GearEPCount.of(BeyondToolItems.GUREN_LEGEND.getId(),  225000, 1000000, 0.04, BeyondToolItems.GUREN_GOD.getId()).buildJson(biConsumer);
        // The Guren God range is 1000000 to 1140000, a width of 140000, wider than Gorikimaru's
        // 80000.
        GearEPCount.of(BeyondToolItems.GUREN_GOD.getId(), 1000000, 1140000, 0.05).buildJson(biConsumer);

        //Ninjato
        GearEPCount.of(BeyondToolItems.NINJATO_UNIQUE.getId(), 52000, 225000, 0.035, BeyondToolItems.NINJATO_LEGEND.getId()).buildJson(biConsumer);
        // Ninjato stops at Legend: there is no next item, and its second number is 750000 rather
        // than the 1000000 used by linked Legend rows.
        GearEPCount.of(BeyondToolItems.NINJATO_LEGEND.getId(), 225000, 750000, 0.04).buildJson(biConsumer);

        //Hakuro
        GearEPCount.of(BeyondToolItems.HAKURO_UNIQUE.getId(), 52000, 225000, 0.035, BeyondToolItems.HAKURO_LEGEND.getId()).buildJson(biConsumer);
        // Hakuro's weapon also ends at Legend, with an upper value of 500000.
        GearEPCount.of(BeyondToolItems.HAKURO_LEGEND.getId(), 225000, 500000, 0.04).buildJson(biConsumer);

        // This Hakuro Unique row uses the Legend-tier values 225000, 1000000 and 0.04, not the
        // 52000, 225000 and 0.035 used by other Unique rows.
        GearEPCount.of(BeyondArmorItems.HAKURO_CHESTPLATE_UNIQUE.getId(), 225000, 1000000, 0.04, BeyondArmorItems.HAKURO_CHESTPLATE_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.HAKURO_LEGGINGS_UNIQUE.getId(), 225000, 1000000, 0.04, BeyondArmorItems.HAKURO_LEGGINGS_LEGEND.getId()).buildJson(biConsumer);
        // Hakuro armor's last tier is Legend, and it carries the God-row values: 1000000 for both
        // numbers and 0.05.
        GearEPCount.of(BeyondArmorItems.HAKURO_CHESTPLATE_LEGEND.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.HAKURO_LEGGINGS_LEGEND.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);

        //Soue's Coat
        GearEPCount.of(BeyondArmorItems.SOUEI_CHESTPLATE_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.SOUEI_CHESTPLATE_LEGEND.getId()).buildJson(biConsumer);
        // Souei leggings mirror the chestplate row above through every tier.
        GearEPCount.of(BeyondArmorItems.SOUEI_LEGGINGS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.SOUEI_LEGGINGS_LEGEND.getId()).buildJson(biConsumer);
        // Souei Legend rows name God pieces, whose entries follow directly below.
        GearEPCount.of(BeyondArmorItems.SOUEI_CHESTPLATE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.SOUEI_CHESTPLATE_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SOUEI_LEGGINGS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.SOUEI_LEGGINGS_GOD.getId()).buildJson(biConsumer);
        // Souei God pieces end their chain with the zero-width 1000000 range.
        GearEPCount.of(BeyondArmorItems.SOUEI_CHESTPLATE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SOUEI_LEGGINGS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
    }

    /**
     * Serpent set: four armor pieces with no Rare tier, each climbing Unique to Legend to God with
     * the standard values and fractions.
     */
    protected static void serpent(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Unique->Legend
        GearEPCount.of(BeyondArmorItems.SERPENT_HELMET_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.SERPENT_HELMET_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SERPENT_CHESTPLATE_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.SERPENT_CHESTPLATE_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SERPENT_LEGGINGS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.SERPENT_LEGGINGS_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SERPENT_BOOTS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.SERPENT_BOOTS_LEGEND.getId()).buildJson(biConsumer);

        //Legend->God
        GearEPCount.of(BeyondArmorItems.SERPENT_HELMET_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.SERPENT_HELMET_GOD.getId()).buildJson(biConsumer);
        // Legend rows link each Serpent piece to its God form.
        GearEPCount.of(BeyondArmorItems.SERPENT_CHESTPLATE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.SERPENT_CHESTPLATE_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SERPENT_LEGGINGS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.SERPENT_LEGGINGS_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SERPENT_BOOTS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.SERPENT_BOOTS_GOD.getId()).buildJson(biConsumer);

        //God gears do not have any upgrades
        GearEPCount.of(BeyondArmorItems.SERPENT_HELMET_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        // Final Serpent rows have no next item and the zero-width God range.
        GearEPCount.of(BeyondArmorItems.SERPENT_CHESTPLATE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SERPENT_LEGGINGS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SERPENT_BOOTS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
    }

    /**
     * Minos armor follows the Serpent ladder. The bardiche and trident use the same tiers but end
     * with a wider God range.
     */
    protected static void minos(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Unique->Legend
        GearEPCount.of(BeyondArmorItems.MINOS_HELMET_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.MINOS_HELMET_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.MINOS_CHESTPLATE_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.MINOS_CHESTPLATE_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.MINOS_LEGGINGS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.MINOS_LEGGINGS_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.MINOS_BOOTS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.MINOS_BOOTS_LEGEND.getId()).buildJson(biConsumer);

        //Legend->God
        GearEPCount.of(BeyondArmorItems.MINOS_HELMET_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.MINOS_HELMET_GOD.getId()).buildJson(biConsumer);
        // Minos Legend rows use 225000 and 1000000 with 0.04.
        GearEPCount.of(BeyondArmorItems.MINOS_CHESTPLATE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.MINOS_CHESTPLATE_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.MINOS_LEGGINGS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.MINOS_LEGGINGS_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.MINOS_BOOTS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.MINOS_BOOTS_GOD.getId()).buildJson(biConsumer);

        //God gears do not have any upgrades
        GearEPCount.of(BeyondArmorItems.MINOS_HELMET_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        // Minos armor ends at God with both numbers at 1000000.
        GearEPCount.of(BeyondArmorItems.MINOS_CHESTPLATE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.MINOS_LEGGINGS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.MINOS_BOOTS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);

        //Bardiche
        GearEPCount.of(BeyondToolItems.MINOS_BARDICHE_UNIQUE.getId(),  52000, 225000, 0.035, BeyondToolItems.MINOS_BARDICHE_LEGEND.getId()).buildJson(biConsumer);
        // The bardiche Legend row points at the God bardiche, whose entry starts at this row's
        // 1000000.
        GearEPCount.of(BeyondToolItems.MINOS_BARDICHE_LEGEND.getId(),  225000, 1000000, 0.04, BeyondToolItems.MINOS_BARDICHE_GOD.getId()).buildJson(biConsumer);
        // The God bardiche spans 1000000 to 1140000, a width of 140000, the same as the trident
        // and Guren.
        GearEPCount.of(BeyondToolItems.MINOS_BARDICHE_GOD.getId(), 1000000, 1140000, 0.05).buildJson(biConsumer);

        //Trident
        GearEPCount.of(BeyondToolItems.MINOS_TRIDENT_UNIQUE.getId(),  52000, 225000, 0.035, BeyondToolItems.MINOS_TRIDENT_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondToolItems.MINOS_TRIDENT_LEGEND.getId(),  225000, 1000000, 0.04, BeyondToolItems.MINOS_TRIDENT_GOD.getId()).buildJson(biConsumer);
        // The trident chain ends here, with no next item.
        GearEPCount.of(BeyondToolItems.MINOS_TRIDENT_GOD.getId(), 1000000, 1140000, 0.05).buildJson(biConsumer);

    }

    /**
     * Benimaru covers only a chestplate and leggings, running Unique through God with the standard
     * values.
     */
    protected static void benimaru(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Unique->Legend
        GearEPCount.of(BeyondArmorItems.BENIMARU_CHESTPLATE_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.BENIMARU_CHESTPLATE_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.BENIMARU_LEGGINGS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.BENIMARU_LEGGINGS_LEGEND.getId()).buildJson(biConsumer);

        //Legend->God
        GearEPCount.of(BeyondArmorItems.BENIMARU_CHESTPLATE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.BENIMARU_CHESTPLATE_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.BENIMARU_LEGGINGS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.BENIMARU_LEGGINGS_GOD.getId()).buildJson(biConsumer);

        //God gears do not have any upgrades
        GearEPCount.of(BeyondArmorItems.BENIMARU_CHESTPLATE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.BENIMARU_LEGGINGS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
    }

    /**
     * Shion matches Benimaru exactly: two pieces, Unique through God, with identical numbers.
     */
    protected static void shion(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Unique->Legend
        GearEPCount.of(BeyondArmorItems.SHION_CHESTPLATE_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.SHION_CHESTPLATE_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SHION_LEGGINGS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.SHION_LEGGINGS_LEGEND.getId()).buildJson(biConsumer);

        //Legend->God
        GearEPCount.of(BeyondArmorItems.SHION_CHESTPLATE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.SHION_CHESTPLATE_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.SHION_LEGGINGS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.SHION_LEGGINGS_GOD.getId()).buildJson(biConsumer);

        //God gears do not have any upgrades
        GearEPCount.of(BeyondArmorItems.SHION_CHESTPLATE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        // The Shion God leggings row closes this group with the zero-width God range.
        GearEPCount.of(BeyondArmorItems.SHION_LEGGINGS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
    }

    /**
     * Both daggers start one tier lower than the armor, at Special (6000 to 18000, fraction
     * 0.025), and climb to Legend. Their Legend rows come after both chains, not inside them.
     */
    protected static void daggers(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Special->Rare
        GearEPCount.of(BeyondToolItems.CENTIPEDE_DAGGER_SPECIAL.getId(), 6000, 18000, 0.025, BeyondToolItems.CENTIPEDE_DAGGER_RARE.getId()).buildJson(biConsumer);
        //Rare->Unique
        GearEPCount.of(BeyondToolItems.CENTIPEDE_DAGGER_RARE.getId(), 18000, 52000, 0.03, BeyondToolItems.CENTIPEDE_DAGGER_UNIQUE.getId()).buildJson(biConsumer);
        //Unique->Legend
        GearEPCount.of(BeyondToolItems.CENTIPEDE_DAGGER_UNIQUE.getId(), 52000, 225000, 0.035, BeyondToolItems.CENTIPEDE_DAGGER_LEGEND.getId()).buildJson(biConsumer);

        //Special->Rare
        GearEPCount.of(BeyondToolItems.SPIDER_DAGGER_SPECIAL.getId(), 6000, 18000, 0.025, BeyondToolItems.SPIDER_DAGGER_RARE.getId()).buildJson(biConsumer);
        //Rare->Unique
        GearEPCount.of(BeyondToolItems.SPIDER_DAGGER_RARE.getId(), 18000, 52000, 0.03, BeyondToolItems.SPIDER_DAGGER_UNIQUE.getId()).buildJson(biConsumer);
        //Unique->Legend
        GearEPCount.of(BeyondToolItems.SPIDER_DAGGER_UNIQUE.getId(), 52000, 225000, 0.035, BeyondToolItems.SPIDER_DAGGER_LEGEND.getId()).buildJson(biConsumer);

        //Legend daggers do not have any upgrades
        GearEPCount.of(BeyondToolItems.CENTIPEDE_DAGGER_LEGEND.getId(), 225000, 500000, 0.04).buildJson(biConsumer);
        // Legend daggers cap at 500000 with 0.04 and have no next item, so Legend is their last
        // tier.
        GearEPCount.of(BeyondToolItems.SPIDER_DAGGER_LEGEND.getId(), 225000, 500000, 0.04).buildJson(biConsumer);
    }

    /**
     * The Vortex spear uses its own numbers: the fraction stays at 0.025 at every tier instead of
     * rising.
     */
    protected static void spears(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        // Starts at 6000, the Special-tier starting value, yet its Unique row links straight to
        // Legend at 52000.
        GearEPCount.of(BeyondToolItems.VORTEX_SPEAR_UNIQUE.getId(), 6000, 52000, 0.025, BeyondToolItems.VORTEX_SPEAR_LEGEND.getId()).buildJson(biConsumer);
        // The Legend row spans 52000 to 1000000, covering the range other chains split between
        // Unique and Legend.
        GearEPCount.of(BeyondToolItems.VORTEX_SPEAR_LEGEND.getId(), 52000, 1000000, 0.025, BeyondToolItems.VORTEX_SPEAR_GOD.getId()).buildJson(biConsumer);
        // The God row ends the spear chain with the zero-width 1000000 range and keeps 0.025.
        GearEPCount.of(BeyondToolItems.VORTEX_SPEAR_GOD.getId(), 1000000, 1000000, 0.025).buildJson(biConsumer);
    }

    /**
     * Geld has all four armor pieces and follows the Unique to Legend to God values used by
     * Serpent and Minos.
     */
    protected static void geld(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Unique->Legend
        GearEPCount.of(BeyondArmorItems.GELD_HELMET_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.GELD_HELMET_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.GELD_CHESTPLATE_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.GELD_CHESTPLATE_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.GELD_LEGGINGS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.GELD_LEGGINGS_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.GELD_BOOTS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.GELD_BOOTS_LEGEND.getId()).buildJson(biConsumer);

        //Legend->God
        GearEPCount.of(BeyondArmorItems.GELD_HELMET_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.GELD_HELMET_GOD.getId()).buildJson(biConsumer);
        // Geld Legend rows link each piece to its God form at 225000 to 1000000.
        GearEPCount.of(BeyondArmorItems.GELD_CHESTPLATE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.GELD_CHESTPLATE_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.GELD_LEGGINGS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.GELD_LEGGINGS_GOD.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.GELD_BOOTS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.GELD_BOOTS_GOD.getId()).buildJson(biConsumer);

        //God gears do not have any upgrades
        GearEPCount.of(BeyondArmorItems.GELD_HELMET_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        // Geld God rows have no successor.
        GearEPCount.of(BeyondArmorItems.GELD_CHESTPLATE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.GELD_LEGGINGS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.GELD_BOOTS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
    }

    /**
     * Diablo armor enters at Legend. The claw uses the same ranges, but its fractions are three
     * times larger: 0.12 against 0.04.
     */
    protected static void diablo(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Diablo armor
        //Legend->God
        GearEPCount.of(BeyondArmorItems.DIABLO_CHESTPLATE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.DIABLO_CHESTPLATE_GOD.getId()).buildJson(biConsumer);
        // Leggings repeat the chestplate's Legend values.
        GearEPCount.of(BeyondArmorItems.DIABLO_LEGGINGS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.DIABLO_LEGGINGS_GOD.getId()).buildJson(biConsumer);

        //God gears do not have any upgrades
        GearEPCount.of(BeyondArmorItems.DIABLO_CHESTPLATE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        // Diablo God armor ends with the zero-width 1000000 range.
        GearEPCount.of(BeyondArmorItems.DIABLO_LEGGINGS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);

        //Diablo claw
        GearEPCount.of(BeyondToolItems.DIABLO_CLAW_LEGEND.getId(), 225000, 1000000, 0.12, BeyondToolItems.DIABLO_CLAW_GOD.getId()).buildJson(biConsumer);
        // The God claw's 0.15 is three times the 0.05 used by God armor, and its range runs
        // 1000000 to 1140000.
        GearEPCount.of(BeyondToolItems.DIABLO_CLAW_GOD.getId(), 1000000, 1140000, 0.15).buildJson(biConsumer);
    }

    /**
     * Meat Cleaver's fractions, 0.105, 0.12 and 0.15, are three times the usual 0.035, 0.04 and
     * 0.05 at the same tiers, while the ranges stay standard.
     */
    protected static void cleavers(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Meat Cleaver
        GearEPCount.of(BeyondToolItems.MEAT_CLEAVER_UNIQUE.getId(), 52000, 225000, 0.105, BeyondToolItems.MEAT_CLEAVER_LEGEND.getId()).buildJson(biConsumer);
        // The Legend row names the God cleaver and keeps the standard 225000 to 1000000 range.
        GearEPCount.of(BeyondToolItems.MEAT_CLEAVER_LEGEND.getId(), 225000, 1000000, 0.12, BeyondToolItems.MEAT_CLEAVER_GOD.getId()).buildJson(biConsumer);
        // The God cleaver ends at the zero-width range with the tripled 0.15.
        GearEPCount.of(BeyondToolItems.MEAT_CLEAVER_GOD.getId(), 1000000, 1000000, 0.15).buildJson(biConsumer);
    }

    /**
     * The Scale shield repeats the cleaver's tripled fractions and its standard ranges, tier for
     * tier.
     */
    protected static void shields(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        // Unique shield row: 52000 to 225000 with 0.105, which is three times 0.035.
        GearEPCount.of(BeyondToolItems.SCALE_SHIELD_UNIQUE.getId(), 52000, 225000, 0.105, BeyondToolItems.SCALE_SHIELD_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondToolItems.SCALE_SHIELD_LEGEND.getId(), 225000, 1000000, 0.12, BeyondToolItems.SCALE_SHIELD_GOD.getId()).buildJson(biConsumer);
        // The God shield has no successor and uses both numbers at 1000000 with 0.15.
        GearEPCount.of(BeyondToolItems.SCALE_SHIELD_GOD.getId(), 1000000, 1000000, 0.15).buildJson(biConsumer);
    }

    /**
     * Shiba no Kobo uses the standard Unique to Legend to God weapon chain but ends with the
     * armor-style God range.
     */
    protected static void shibkobo(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Shiba no Kobo
        GearEPCount.of(BeyondToolItems.SHIBKOBO_UNIQUE.getId(), 52000, 225000, 0.035, BeyondToolItems.SHIBKOBO_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondToolItems.SHIBKOBO_LEGEND.getId(), 225000, 1000000, 0.04, BeyondToolItems.SHIBKOBO_GOD.getId()).buildJson(biConsumer);
        // Both numbers are 1000000 here, unlike the wider God ranges of Gorikimaru, Guren, the
        // Minos weapons and the Diablo claw.
        GearEPCount.of(BeyondToolItems.SHIBKOBO_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
    }

    /**
     * Gabiru's chestplate and leggings follow the same two-piece pattern as Benimaru and Shion.
     */
    protected static void gabiru(BiConsumer<ResourceLocation, Supplier<JsonElement>> biConsumer) {
        //Gabiru set
        //Unique->Legend
        GearEPCount.of(BeyondArmorItems.GABIRU_CHESTPLATE_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.GABIRU_CHESTPLATE_LEGEND.getId()).buildJson(biConsumer);
        GearEPCount.of(BeyondArmorItems.GABIRU_LEGGINGS_UNIQUE.getId(), 52000, 225000, 0.035, BeyondArmorItems.GABIRU_LEGGINGS_LEGEND.getId()).buildJson(biConsumer);

        //Legend->God
        GearEPCount.of(BeyondArmorItems.GABIRU_CHESTPLATE_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.GABIRU_CHESTPLATE_GOD.getId()).buildJson(biConsumer);
        // Gabiru Legend rows link to the God pieces at 225000 to 1000000.
        GearEPCount.of(BeyondArmorItems.GABIRU_LEGGINGS_LEGEND.getId(), 225000, 1000000, 0.04, BeyondArmorItems.GABIRU_LEGGINGS_GOD.getId()).buildJson(biConsumer);

        //God gears do not have any upgrades
        GearEPCount.of(BeyondArmorItems.GABIRU_CHESTPLATE_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
        // Last entry in the final group, so it is the last one run sends to the consumer.
        GearEPCount.of(BeyondArmorItems.GABIRU_LEGGINGS_GOD.getId(), 1000000, 1000000, 0.05).buildJson(biConsumer);
    }
}
