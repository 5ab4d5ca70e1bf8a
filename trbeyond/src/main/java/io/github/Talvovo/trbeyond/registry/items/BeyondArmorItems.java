/*
 * Declares 85 armor items and queues them in Forge's item registry under the trbeyond namespace,
 * using ten armor item classes. Each public field is a RegistryObject handle, returned when a name
 * and a supplier are queued on one shared DeferredRegister. Forge runs each supplier later, when
 * the item registration event fires, not when the field is assigned. Static fields initialize top
 * to bottom when the class is first used, so calling init first loads the class, which queues
 * every entry, and then attaches the register to the event bus. Each entry pairs an EquipmentSlot
 * with a value from that item class's own nested Grade enum, and its id follows the pattern
 * set_slot_grade.
 */
package io.github.Talvovo.trbeyond.registry.items;

import com.github.manasmods.manascore.api.data.gen.annotation.GenerateItemModels;

import io.github.Talvovo.trbeyond.items.armor.BenimaruArmorItem;
import io.github.Talvovo.trbeyond.items.armor.DiabloArmorItem;
import io.github.Talvovo.trbeyond.items.armor.GabiruArmorItem;
import io.github.Talvovo.trbeyond.items.armor.GeldArmorItem;
import io.github.Talvovo.trbeyond.items.armor.HakuroArmorItem;
import io.github.Talvovo.trbeyond.items.armor.MinosArmorItem;
import io.github.Talvovo.trbeyond.items.armor.OgreArmorItem;
import io.github.Talvovo.trbeyond.items.armor.SerpentArmorItem;
import io.github.Talvovo.trbeyond.items.armor.ShionArmorItem;
import io.github.Talvovo.trbeyond.items.armor.SoueiArmorItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The class is never instantiated and all of its state is static. Everything it offers is reached
 * through init and the handle fields.
 */
@GenerateItemModels
public class BeyondArmorItems {
    /**
     * Every field below goes through this one register, which is bound to the item registry and
     * the trbeyond namespace, so the name ogre_boots_god becomes the id trbeyond:ogre_boots_god.
     * It must stay declared above the RegistryObject fields, because static initializers run in
     * textual order; placed below them, it would still be null at the first register call and
     * class initialization would fail. Names must be valid resource-location paths (lowercase
     * letters, digits, underscore, hyphen, dot, slash), and the register rejects a name used
     * twice.
     */
    private static final DeferredRegister<Item> registry = DeferredRegister.create(ForgeRegistries.ITEMS, "trbeyond");

    /**
     * Call this once with the mod's event bus, before that bus fires item registration. If it is
     * never called, no entry below reaches the registry, and reading an item from any handle fails
     * because nothing is present.
     */
    public static void init(IEventBus modEventBus) {
        // Calling a static method forces class initialization first, so every field initializer
        // has already run and all 85 entries are queued before the register starts listening. When
        // the bus announces item registration, the register invokes each supplier in queue order.
        registry.register(modEventBus);
    }

    /**
     * Ogre pieces cover chest, legs and feet only, with no helmet, and Ogre is the only set with a
     * RARE grade: four grades times three slots gives 12 items. Each lambda builds a new item only
     * when Forge invokes it. Until then the field is an empty handle, so reading the item during
     * class loading or from another static initializer would fail.
     */
    public static final RegistryObject<Item> OGRE_CHESTPLATE_RARE = registry.register("ogre_chestplate_rare", () -> new OgreArmorItem(EquipmentSlot.CHEST, OgreArmorItem.Grade.RARE));
    public static final RegistryObject<Item> OGRE_LEGGINGS_RARE = registry.register("ogre_leggings_rare", () -> new OgreArmorItem(EquipmentSlot.LEGS, OgreArmorItem.Grade.RARE));
    public static final RegistryObject<Item> OGRE_BOOTS_RARE = registry.register("ogre_boots_rare", () -> new OgreArmorItem(EquipmentSlot.FEET, OgreArmorItem.Grade.RARE));

    /**
     * The id string, the slot and the enum value are typed separately on every line, so a copied
     * line must have all three changed together. For example, OGRE_LEGGINGS_UNIQUE pairs
     * ogre_leggings_unique with EquipmentSlot.LEGS and Grade.UNIQUE; nothing checks that these
     * match.
     */
    public static final RegistryObject<Item> OGRE_CHESTPLATE_UNIQUE = registry.register("ogre_chestplate_unique", () -> new OgreArmorItem(EquipmentSlot.CHEST, OgreArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> OGRE_LEGGINGS_UNIQUE = registry.register("ogre_leggings_unique", () -> new OgreArmorItem(EquipmentSlot.LEGS, OgreArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> OGRE_BOOTS_UNIQUE = registry.register("ogre_boots_unique", () -> new OgreArmorItem(EquipmentSlot.FEET, OgreArmorItem.Grade.UNIQUE));

    public static final RegistryObject<Item> OGRE_CHESTPLATE_LEGEND = registry.register("ogre_chestplate_legend", () -> new OgreArmorItem(EquipmentSlot.CHEST, OgreArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> OGRE_LEGGINGS_LEGEND = registry.register("ogre_leggings_legend", () -> new OgreArmorItem(EquipmentSlot.LEGS, OgreArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> OGRE_BOOTS_LEGEND = registry.register("ogre_boots_legend", () -> new OgreArmorItem(EquipmentSlot.FEET, OgreArmorItem.Grade.LEGEND));

    /**
     * This closes the Ogre block, which holds four grades per slot. Every set after it uses a
     * different combination of slots and grades, so the blocks are not interchangeable templates.
     */
    public static final RegistryObject<Item> OGRE_CHESTPLATE_GOD = registry.register("ogre_chestplate_god", () -> new OgreArmorItem(EquipmentSlot.CHEST, OgreArmorItem.Grade.GOD));
    public static final RegistryObject<Item> OGRE_LEGGINGS_GOD = registry.register("ogre_leggings_god", () -> new OgreArmorItem(EquipmentSlot.LEGS, OgreArmorItem.Grade.GOD));
    public static final RegistryObject<Item> OGRE_BOOTS_GOD = registry.register("ogre_boots_god", () -> new OgreArmorItem(EquipmentSlot.FEET, OgreArmorItem.Grade.GOD));

    /**
     * Serpent is the first set with all four slots: helmet, chestplate, leggings and boots for
     * each of UNIQUE, LEGEND and GOD, giving 12 items. Its Grade is SerpentArmorItem's own nested
     * enum, so grade constants are not shared between armor classes even when their names match.
     */
    public static final RegistryObject<Item> SERPENT_HELMET_UNIQUE = registry.register("serpent_helmet_unique", () -> new SerpentArmorItem(EquipmentSlot.HEAD, SerpentArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> SERPENT_CHESTPLATE_UNIQUE = registry.register("serpent_chestplate_unique", () -> new SerpentArmorItem(EquipmentSlot.CHEST, SerpentArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> SERPENT_LEGGINGS_UNIQUE = registry.register("serpent_leggings_unique", () -> new SerpentArmorItem(EquipmentSlot.LEGS, SerpentArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> SERPENT_BOOTS_UNIQUE = registry.register("serpent_boots_unique", () -> new SerpentArmorItem(EquipmentSlot.FEET, SerpentArmorItem.Grade.UNIQUE));

    public static final RegistryObject<Item> SERPENT_HELMET_LEGEND = registry.register("serpent_helmet_legend", () -> new SerpentArmorItem(EquipmentSlot.HEAD, SerpentArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> SERPENT_CHESTPLATE_LEGEND = registry.register("serpent_chestplate_legend", () -> new SerpentArmorItem(EquipmentSlot.CHEST, SerpentArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> SERPENT_LEGGINGS_LEGEND = registry.register("serpent_leggings_legend", () -> new SerpentArmorItem(EquipmentSlot.LEGS, SerpentArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> SERPENT_BOOTS_LEGEND = registry.register("serpent_boots_legend", () -> new SerpentArmorItem(EquipmentSlot.FEET, SerpentArmorItem.Grade.LEGEND));

    /**
     * The Serpent GOD row completes the 4 × 3 grid. A new Serpent grade would need one line per
     * slot, four in all, to keep the grid complete.
     */
    public static final RegistryObject<Item> SERPENT_HELMET_GOD = registry.register("serpent_helmet_god", () -> new SerpentArmorItem(EquipmentSlot.HEAD, SerpentArmorItem.Grade.GOD));
    public static final RegistryObject<Item> SERPENT_CHESTPLATE_GOD = registry.register("serpent_chestplate_god", () -> new SerpentArmorItem(EquipmentSlot.CHEST, SerpentArmorItem.Grade.GOD));
    public static final RegistryObject<Item> SERPENT_LEGGINGS_GOD = registry.register("serpent_leggings_god", () -> new SerpentArmorItem(EquipmentSlot.LEGS, SerpentArmorItem.Grade.GOD));
    public static final RegistryObject<Item> SERPENT_BOOTS_GOD = registry.register("serpent_boots_god", () -> new SerpentArmorItem(EquipmentSlot.FEET, SerpentArmorItem.Grade.GOD));

    /**
     * Minos follows the same layout as Serpent: four slots times UNIQUE, LEGEND and GOD gives 12
     * items, each built by MinosArmorItem with its own Grade enum.
     */
    public static final RegistryObject<Item> MINOS_HELMET_UNIQUE = registry.register("minos_helmet_unique", () -> new MinosArmorItem(EquipmentSlot.HEAD, MinosArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> MINOS_CHESTPLATE_UNIQUE = registry.register("minos_chestplate_unique", () -> new MinosArmorItem(EquipmentSlot.CHEST, MinosArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> MINOS_LEGGINGS_UNIQUE = registry.register("minos_leggings_unique", () -> new MinosArmorItem(EquipmentSlot.LEGS, MinosArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> MINOS_BOOTS_UNIQUE = registry.register("minos_boots_unique", () -> new MinosArmorItem(EquipmentSlot.FEET, MinosArmorItem.Grade.UNIQUE));

    public static final RegistryObject<Item> MINOS_HELMET_LEGEND = registry.register("minos_helmet_legend", () -> new MinosArmorItem(EquipmentSlot.HEAD, MinosArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> MINOS_CHESTPLATE_LEGEND = registry.register("minos_chestplate_legend", () -> new MinosArmorItem(EquipmentSlot.CHEST, MinosArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> MINOS_LEGGINGS_LEGEND = registry.register("minos_leggings_legend", () -> new MinosArmorItem(EquipmentSlot.LEGS, MinosArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> MINOS_BOOTS_LEGEND = registry.register("minos_boots_legend", () -> new MinosArmorItem(EquipmentSlot.FEET, MinosArmorItem.Grade.LEGEND));

    /**
     * The Minos GOD row ends that set. The next sets drop the helmet and handle boots differently.
     */
    public static final RegistryObject<Item> MINOS_HELMET_GOD = registry.register("minos_helmet_god", () -> new MinosArmorItem(EquipmentSlot.HEAD, MinosArmorItem.Grade.GOD));
    public static final RegistryObject<Item> MINOS_CHESTPLATE_GOD = registry.register("minos_chestplate_god", () -> new MinosArmorItem(EquipmentSlot.CHEST, MinosArmorItem.Grade.GOD));
    public static final RegistryObject<Item> MINOS_LEGGINGS_GOD = registry.register("minos_leggings_god", () -> new MinosArmorItem(EquipmentSlot.LEGS, MinosArmorItem.Grade.GOD));
    public static final RegistryObject<Item> MINOS_BOOTS_GOD = registry.register("minos_boots_god", () -> new MinosArmorItem(EquipmentSlot.FEET, MinosArmorItem.Grade.GOD));

    /**
     * Benimaru's graded pieces are the chestplate and leggings only. Its feet slot gets a single
     * SPECIAL piece instead of one per grade, giving 2 × 3 + 1 = 7 items and no helmet.
     */
    public static final RegistryObject<Item> BENIMARU_CHESTPLATE_UNIQUE = registry.register("benimaru_chestplate_unique", () -> new BenimaruArmorItem(EquipmentSlot.CHEST, BenimaruArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> BENIMARU_LEGGINGS_UNIQUE = registry.register("benimaru_leggings_unique", () -> new BenimaruArmorItem(EquipmentSlot.LEGS, BenimaruArmorItem.Grade.UNIQUE));

    public static final RegistryObject<Item> BENIMARU_CHESTPLATE_LEGEND = registry.register("benimaru_chestplate_legend", () -> new BenimaruArmorItem(EquipmentSlot.CHEST, BenimaruArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> BENIMARU_LEGGINGS_LEGEND = registry.register("benimaru_leggings_legend", () -> new BenimaruArmorItem(EquipmentSlot.LEGS, BenimaruArmorItem.Grade.LEGEND));

    public static final RegistryObject<Item> BENIMARU_CHESTPLATE_GOD = registry.register("benimaru_chestplate_god", () -> new BenimaruArmorItem(EquipmentSlot.CHEST, BenimaruArmorItem.Grade.GOD));
    public static final RegistryObject<Item> BENIMARU_LEGGINGS_GOD = registry.register("benimaru_leggings_god", () -> new BenimaruArmorItem(EquipmentSlot.LEGS, BenimaruArmorItem.Grade.GOD));

    /**
     * In this class, SPECIAL appears only on FEET entries, and only for sets with no graded boots:
     * Benimaru, Shion, Diablo, Hakuro and Souei. Each of those sets therefore has exactly one
     * boots item.
     */
    public static final RegistryObject<Item> BENIMARU_BOOTS_SPECIAL = registry.register("benimaru_boots_special", () -> new BenimaruArmorItem(EquipmentSlot.FEET, BenimaruArmorItem.Grade.SPECIAL));

    /**
     * Shion has the same shape as Benimaru: chest and legs at UNIQUE, LEGEND and GOD, plus one
     * SPECIAL boots piece, giving 7 items.
     */
    public static final RegistryObject<Item> SHION_CHESTPLATE_UNIQUE = registry.register("shion_chestplate_unique", () -> new ShionArmorItem(EquipmentSlot.CHEST, ShionArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> SHION_LEGGINGS_UNIQUE = registry.register("shion_leggings_unique", () -> new ShionArmorItem(EquipmentSlot.LEGS, ShionArmorItem.Grade.UNIQUE));

    public static final RegistryObject<Item> SHION_CHESTPLATE_LEGEND = registry.register("shion_chestplate_legend", () -> new ShionArmorItem(EquipmentSlot.CHEST, ShionArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> SHION_LEGGINGS_LEGEND = registry.register("shion_leggings_legend", () -> new ShionArmorItem(EquipmentSlot.LEGS, ShionArmorItem.Grade.LEGEND));

    public static final RegistryObject<Item> SHION_CHESTPLATE_GOD = registry.register("shion_chestplate_god", () -> new ShionArmorItem(EquipmentSlot.CHEST, ShionArmorItem.Grade.GOD));
    public static final RegistryObject<Item> SHION_LEGGINGS_GOD = registry.register("shion_leggings_god", () -> new ShionArmorItem(EquipmentSlot.LEGS, ShionArmorItem.Grade.GOD));

    /**
     * This is the only feet item for Shion, so its grade is SPECIAL rather than one of the graded
     * tiers used above it.
     */
    public static final RegistryObject<Item> SHION_BOOTS_SPECIAL = registry.register("shion_boots_special", () -> new ShionArmorItem(EquipmentSlot.FEET, ShionArmorItem.Grade.SPECIAL));

    /**
     * Geld returns to the full four-slot grid with UNIQUE, LEGEND and GOD, giving 12 items, the
     * same count as Serpent and Minos.
     */
    public static final RegistryObject<Item> GELD_HELMET_UNIQUE = registry.register("geld_helmet_unique", () -> new GeldArmorItem(EquipmentSlot.HEAD, GeldArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> GELD_CHESTPLATE_UNIQUE = registry.register("geld_chestplate_unique", () -> new GeldArmorItem(EquipmentSlot.CHEST, GeldArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> GELD_LEGGINGS_UNIQUE = registry.register("geld_leggings_unique", () -> new GeldArmorItem(EquipmentSlot.LEGS, GeldArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> GELD_BOOTS_UNIQUE = registry.register("geld_boots_unique", () -> new GeldArmorItem(EquipmentSlot.FEET, GeldArmorItem.Grade.UNIQUE));

    public static final RegistryObject<Item> GELD_HELMET_LEGEND = registry.register("geld_helmet_legend", () -> new GeldArmorItem(EquipmentSlot.HEAD, GeldArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> GELD_CHESTPLATE_LEGEND = registry.register("geld_chestplate_legend", () -> new GeldArmorItem(EquipmentSlot.CHEST, GeldArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> GELD_LEGGINGS_LEGEND = registry.register("geld_leggings_legend", () -> new GeldArmorItem(EquipmentSlot.LEGS, GeldArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> GELD_BOOTS_LEGEND = registry.register("geld_boots_legend", () -> new GeldArmorItem(EquipmentSlot.FEET, GeldArmorItem.Grade.LEGEND));

    /**
     * The Geld GOD row ends that four-slot set. The remaining sets use chest and legs only,
     * sometimes with a SPECIAL boots piece.
     */
    public static final RegistryObject<Item> GELD_HELMET_GOD = registry.register("geld_helmet_god", () -> new GeldArmorItem(EquipmentSlot.HEAD, GeldArmorItem.Grade.GOD));
    public static final RegistryObject<Item> GELD_CHESTPLATE_GOD = registry.register("geld_chestplate_god", () -> new GeldArmorItem(EquipmentSlot.CHEST, GeldArmorItem.Grade.GOD));
    public static final RegistryObject<Item> GELD_LEGGINGS_GOD = registry.register("geld_leggings_god", () -> new GeldArmorItem(EquipmentSlot.LEGS, GeldArmorItem.Grade.GOD));
    public static final RegistryObject<Item> GELD_BOOTS_GOD = registry.register("geld_boots_god", () -> new GeldArmorItem(EquipmentSlot.FEET, GeldArmorItem.Grade.GOD));

    /**
     * Diablo starts at LEGEND and has no UNIQUE pieces: chest and legs at LEGEND and GOD, plus
     * SPECIAL boots, give 2 × 2 + 1 = 5 items.
     */
    public static final RegistryObject<Item> DIABLO_CHESTPLATE_LEGEND = registry.register("diablo_chestplate_legend", () -> new DiabloArmorItem(EquipmentSlot.CHEST, DiabloArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> DIABLO_LEGGINGS_LEGEND = registry.register("diablo_leggings_legend", () -> new DiabloArmorItem(EquipmentSlot.LEGS, DiabloArmorItem.Grade.LEGEND));

    public static final RegistryObject<Item> DIABLO_CHESTPLATE_GOD = registry.register("diablo_chestplate_god", () -> new DiabloArmorItem(EquipmentSlot.CHEST, DiabloArmorItem.Grade.GOD));
    public static final RegistryObject<Item> DIABLO_LEGGINGS_GOD = registry.register("diablo_leggings_god", () -> new DiabloArmorItem(EquipmentSlot.LEGS, DiabloArmorItem.Grade.GOD));

    /**
     * This is Diablo's only feet item. Like every SPECIAL entry here, it is registered once
     * instead of once per grade.
     */
    public static final RegistryObject<Item> DIABLO_BOOTS_SPECIAL = registry.register("diablo_boots_special", () -> new DiabloArmorItem(EquipmentSlot.FEET, DiabloArmorItem.Grade.SPECIAL));

    /**
     * Hakuro has UNIQUE and LEGEND chest and leg pieces but no GOD tier, plus SPECIAL boots,
     * giving 2 × 2 + 1 = 5 items.
     */
    public static final RegistryObject<Item> HAKURO_CHESTPLATE_UNIQUE = registry.register("hakuro_chestplate_unique", () -> new HakuroArmorItem(EquipmentSlot.CHEST, HakuroArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> HAKURO_LEGGINGS_UNIQUE = registry.register("hakuro_leggings_unique", () -> new HakuroArmorItem(EquipmentSlot.LEGS, HakuroArmorItem.Grade.UNIQUE));

    public static final RegistryObject<Item> HAKURO_CHESTPLATE_LEGEND = registry.register("hakuro_chestplate_legend", () -> new HakuroArmorItem(EquipmentSlot.CHEST, HakuroArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> HAKURO_LEGGINGS_LEGEND = registry.register("hakuro_leggings_legend", () -> new HakuroArmorItem(EquipmentSlot.LEGS, HakuroArmorItem.Grade.LEGEND));

    /**
     * This is Hakuro's only boots entry, with SPECIAL as its grade, in line with the other sets
     * whose boots are not graded.
     */
    public static final RegistryObject<Item> HAKURO_BOOTS_SPECIAL = registry.register("hakuro_boots_special", () -> new HakuroArmorItem(EquipmentSlot.FEET, HakuroArmorItem.Grade.SPECIAL));

    /**
     * Gabiru has chest and legs at UNIQUE, LEGEND and GOD, giving 6 items, with no helmet, no
     * boots and no SPECIAL piece at all.
     */
    public static final RegistryObject<Item> GABIRU_CHESTPLATE_UNIQUE = registry.register("gabiru_chestplate_unique", () -> new GabiruArmorItem(EquipmentSlot.CHEST, GabiruArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> GABIRU_LEGGINGS_UNIQUE = registry.register("gabiru_leggings_unique", () -> new GabiruArmorItem(EquipmentSlot.LEGS, GabiruArmorItem.Grade.UNIQUE));

    public static final RegistryObject<Item> GABIRU_CHESTPLATE_LEGEND = registry.register("gabiru_chestplate_legend", () -> new GabiruArmorItem(EquipmentSlot.CHEST, GabiruArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> GABIRU_LEGGINGS_LEGEND = registry.register("gabiru_leggings_legend", () -> new GabiruArmorItem(EquipmentSlot.LEGS, GabiruArmorItem.Grade.LEGEND));

    /**
     * The Gabiru GOD pair ends that set. Because no Gabiru feet item exists, nothing for that slot
     * is registered under the gabiru_ prefix.
     */
    public static final RegistryObject<Item> GABIRU_CHESTPLATE_GOD = registry.register("gabiru_chestplate_god", () -> new GabiruArmorItem(EquipmentSlot.CHEST, GabiruArmorItem.Grade.GOD));
    public static final RegistryObject<Item> GABIRU_LEGGINGS_GOD = registry.register("gabiru_leggings_god", () -> new GabiruArmorItem(EquipmentSlot.LEGS, GabiruArmorItem.Grade.GOD));

    /**
     * Souei has the same shape as Benimaru and Shion: chest and legs at three grades plus SPECIAL
     * boots, giving 7 items. Across all ten sets the total is 12+12+12+7+7+12+5+5+6+7 = 85.
     */
    public static final RegistryObject<Item> SOUEI_CHESTPLATE_UNIQUE = registry.register("souei_chestplate_unique", () -> new SoueiArmorItem(EquipmentSlot.CHEST, SoueiArmorItem.Grade.UNIQUE));
    public static final RegistryObject<Item> SOUEI_LEGGINGS_UNIQUE = registry.register("souei_leggings_unique", () -> new SoueiArmorItem(EquipmentSlot.LEGS, SoueiArmorItem.Grade.UNIQUE));

    public static final RegistryObject<Item> SOUEI_CHESTPLATE_LEGEND = registry.register("souei_chestplate_legend", () -> new SoueiArmorItem(EquipmentSlot.CHEST, SoueiArmorItem.Grade.LEGEND));
    public static final RegistryObject<Item> SOUEI_LEGGINGS_LEGEND = registry.register("souei_leggings_legend", () -> new SoueiArmorItem(EquipmentSlot.LEGS, SoueiArmorItem.Grade.LEGEND));

    public static final RegistryObject<Item> SOUEI_CHESTPLATE_GOD = registry.register("souei_chestplate_god", () -> new SoueiArmorItem(EquipmentSlot.CHEST, SoueiArmorItem.Grade.GOD));
    public static final RegistryObject<Item> SOUEI_LEGGINGS_GOD = registry.register("souei_leggings_god", () -> new SoueiArmorItem(EquipmentSlot.LEGS, SoueiArmorItem.Grade.GOD));

    /**
     * This is the last queued entry. A new piece must also be a static field in this class so that
     * it is queued during class initialization, before init attaches the register. The register
     * refuses new entries after item registration has fired.
     */
    public static final RegistryObject<Item> SOUEI_BOOTS_SPECIAL = registry.register("souei_boots_special", () -> new SoueiArmorItem(EquipmentSlot.FEET, SoueiArmorItem.Grade.SPECIAL));
}
