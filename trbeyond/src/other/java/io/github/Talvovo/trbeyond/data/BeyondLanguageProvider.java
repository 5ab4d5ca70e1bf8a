/*
 * Builds the English translation table for the trbeyond mod during data generation. Each entry
 * pairs a translation key with the text players see. generate is the single entry point: it writes
 * a few standalone keys, then calls one private helper per category, and every helper only calls
 * the add-style methods inherited from the provider. Keys for registered objects are derived from
 * the objects, either inside the base class or by the three protected helpers at the bottom. Plain
 * string keys are spelled out by hand and must match the keys the rest of the mod looks up. No
 * state is kept here beyond what the base class collects, so helpers can be reordered as long as
 * no two of them write the same key.
 */
package io.github.Talvovo.trbeyond.data;

import com.github.manasmods.manascore.api.data.gen.LanguageProvider;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondArmorItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondFoodItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.util.BeyondDamageSources;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Extends the ManasCore LanguageProvider, which declares generate and the add and addBlock methods
 * used throughout. This class only fills in entries and adds key-building helpers for entities,
 * death messages and enchantments with descriptions.
 */
public class BeyondLanguageProvider extends LanguageProvider {
    /**
     * Hands the data-generation event and the string "trbeyond" to the base constructor. The
     * hand-written keys below use the same trbeyond namespace, so changing one without the other
     * would leave them out of step.
     */
    public BeyondLanguageProvider(GatherDataEvent gatherDataEvent) {
        super(gatherDataEvent, "trbeyond");
    }

    /**
     * Runs when the base provider generates its data, and each call below appends one category of
     * entries. Most helpers resolve registry objects with get() or read their ids, and get() needs
     * each object to be registered already, so this only works once the mod's registries are
     * filled.
     */
    @Override
    protected void generate() {
        // Display name of the mod's creative tab. The key is written by hand, so it has to equal
        // the key the tab is created with.
        this.add("itemGroup.trbeyond.main","T:R Beyond");
        // Helper order only affects the order in which entries reach the base class. No helper
        // reads what another one wrote, so a category can be moved or a new one appended without
        // changing any key or value.
        this.entities();
        this.items();
        this.armors();
        this.blocks();
        this.enchantments();
        this.message();
        this.tooltip();
        this.toolItems();
        this.deathMessages();
        this.addSubtitle();
        this.battlewills();
        this.mobEffects();
        this.foodItems();
        this.challenge();
        this.gamerules();
        this.gui();
        // LIMITED is named here rather than in mobEffects, so both places must be checked when
        // looking for an effect's name. Adding it again in mobEffects would write the same key
        // twice.
        this.add(BeyondEffects.LIMITED.get(), "Limited");

        // The two literals are joined into one value at compile time. The value ends with a colon
        // and a space, and that trailing space is kept in the stored text.
        this.add("trbeyond.join_message", "We appreciate you downloading Tensura: Dungeon! Our goal is to get to 100 floors."
            + " If you'd like to help us reach that goal or need to report any bugs join our discord: ");
    }

    /**
     * Names every entity type through addEntity below. addEntity builds the key from the registry
     * object's id rather than from a resolved EntityType, so these lines pass the RegistryObject
     * without calling get(). An entity with no line here shows its raw key in game.
     */
    private void entities() {
        this.addEntity(BeyondEntities.BOSS_BLACK_SPIDER, "Black Spider Boss");
        this.addEntity(BeyondEntities.GOZUL, "Gozul");
        this.addEntity(BeyondEntities.MEZUL, "Mezul");
        this.addEntity(BeyondEntities.EVIL_CENTIPEDE_BOSS, "Evil Centipede Boss");
        this.addEntity(BeyondEntities.TEMPEST_SERPENT_BOSS, "Tempest Serpent Boss");
        this.addEntity(BeyondEntities.KILLER_DRYAD, "Killer Dryad");
        this.addEntity(BeyondEntities.DRYAD, "Dryad");
        this.addEntity(BeyondEntities.KUROBE, "Kurobe");
        this.addEntity(BeyondEntities.MJOLLMILE, "Mjollmile");
        this.addEntity(BeyondEntities.KOBY, "Koby");
        this.addEntity(BeyondEntities.KAIJIN, "Kaijin");
        this.addEntity(BeyondEntities.GUILD_LADY, "Guild Lady");
        this.addEntity(BeyondEntities.GUILD_TESTER, "Guild Tester");
        this.addEntity(BeyondEntities.OGRE_LORD, "Ogre Lord");
        this.addEntity(BeyondEntities.OGRE_SUB, "Ogre Subordinate");
        this.addEntity(BeyondEntities.SLIME_WALL, "Slime Wall");
        this.addEntity(BeyondEntities.PRIMED_CHEST, "Primed Dungeon Chest");
        // SILVER_MIMIC_CHEST and GOLD_MIMIC_CHEST are also block fields named in blocks(), with
        // different text. Entity and block are separate registry entries and each gets its own
        // key.
        this.addEntity(BeyondEntities.SILVER_MIMIC_CHEST, "Silver Mimic");
        this.addEntity(BeyondEntities.GOLD_MIMIC_CHEST, "Gold Mimic");
        this.addEntity(BeyondEntities.BLUE_SLIME_DOLL, "Blue Slime Doll");
        this.addEntity(BeyondEntities.GREEN_SLIME_DOLL, "Green Slime Doll");
        this.addEntity(BeyondEntities.GREEN_SLIME_DOLL_MINION, "Green Slime Doll Minion");
        this.addEntity(BeyondEntities.RED_SLIME_DOLL, "Red Slime Doll");
        this.addEntity(BeyondEntities.YELLOW_SLIME_DOLL, "Yellow Slime Doll");
        this.addEntity(BeyondEntities.MINOS_BARDICHE, "Minos Bardiche");
        this.addEntity(BeyondEntities.KAORU, "Kaoru");
        this.addEntity(BeyondEntities.MINH_SLIME, "Minh Slime");
        this.addEntity(BeyondEntities.GRAVE_LIZARD, "Grave Lizard");
        this.addEntity(BeyondEntities.KING_CRAWLER, "King Crawler");
        this.addEntity(BeyondEntities.SLIME_DOLL_BOSS, "Slime Doll Fusion");
        this.addEntity(BeyondEntities.STELLAR_MIMIC_BOSS, "Stellar Mimic");
        // The three shrine entities have block counterparts in blocks() with the same text.
        // addEntity keys always start with "entity.", so the shared wording does not by itself
        // make the two share a key.
        this.addEntity(BeyondEntities.STELLAR_SHRINE, "Stellar Shrine");
        this.addEntity(BeyondEntities.GOLD_SHRINE, "Gold Shrine");
        this.addEntity(BeyondEntities.SILVER_SHRINE, "Silver Shrine");
        this.addEntity(BeyondEntities.MOMIJI, "Momiji");
        this.addEntity(BeyondEntities.SHION, "Shion");
        this.addEntity(BeyondEntities.BENIMARU, "Benimaru");
    }

    /**
     * Names plain items. Each RegistryObject is resolved with get() and passed to the inherited
     * add overload for items, which derives the key from the item. Spawn eggs are items too, so a
     * new spawn egg needs a line here as well as its entity line in entities().
     */
    private void items() {
        this.add(BeyondItems.RETURN_WHISTLE.get(), "Return Whistle");
        this.add(BeyondItems.REVIVAL_BRACELET.get(), "Revival Bracelet");
        this.add(BeyondItems.RECORDING_CRYSTAL.get(), "Recording Crystal");
        this.add(BeyondItems.AUTO_RECORDING_CRYSTAL.get(), "Auto Recording Crystal");
        this.add(BeyondItems.ESCAPE_CRYSTAL.get(), "Escape Crystal");
        this.add(BeyondItems.DRYAD_SPAWN_EGG.get(), "Dryad Spawn Egg");
        this.add(BeyondItems.DUNGEON_MAP.get(), "Dungeon Map");
        this.add(BeyondItems.MINH_SLIME_SPAWN_EGG.get(), "Minh Slime Spawn Egg");
        this.add(BeyondItems.TELEPORTER.get(), "Dungeon Teleporter");
        this.add(BeyondItems.SPATIAL_POUCH.get(), "Spatial Pouch");
        this.add(BeyondItems.SPATIAL_BAG.get(), "Spatial Bag");
        this.add(BeyondItems.SPATIAL_BACKPACK.get(), "Spatial Backpack");
        this.add(BeyondItems.MAGISTEEL_BULLET.get(), "Magisteel Bullet");
        this.add(BeyondItems.ID_CARD.get(), "ID Card");
        this.add(BeyondItems.E_RANK_CARD.get(), "E Rank Card");
        this.add(BeyondItems.BOSS_SPIDER_SPAWN_EGG.get(), "Boss Black Spider Spawn Egg");
        this.add(BeyondItems.GOZUL_SPAWN_EGG.get(), "Gozul Spawn Egg");
        this.add(BeyondItems.MEZUL_SPAWN_EGG.get(), "Mezul Spawn Egg");
        this.add(BeyondItems.OGRE_LORD_SPAWN_EGG.get(), "Ogre Lord Spawn Egg");
        this.add(BeyondItems.DUNGEON_VOUCHER.get(), "Dungeon Voucher");
        this.add(BeyondItems.SLIME_WALL_SPAWN_EGG.get(), "Slime Wall Spawn Egg");
        this.add(BeyondItems.SILVER_MIMIC_SPAWN_EGG.get(), "Silver Mimic Spawn Egg");
        this.add(BeyondItems.GOLD_MIMIC_SPAWN_EGG.get(), "Gold Mimic Spawn Egg");
        this.add(BeyondItems.BLUE_SLIME_DOLL_SPAWN_EGG.get(), "Blue Slime Doll Spawn Egg");
        this.add(BeyondItems.GREEN_SLIME_DOLL_SPAWN_EGG.get(), "Green Slime Doll Spawn Egg");
        this.add(BeyondItems.RED_SLIME_DOLL_SPAWN_EGG.get(), "Red Slime Doll Spawn Egg");
        this.add(BeyondItems.YELLOW_SLIME_DOLL_SPAWN_EGG.get(), "Yellow Slime Doll Spawn Egg");
    }

    /**
     * Names weapons and other tool items tier by tier. The bracketed tier is only part of the
     * display text, not read from the item. Each tier is its own registered field and needs its
     * own line.
     */
    private void toolItems() {
        this.add(BeyondToolItems.CENTIPEDE_DAGGER_SPECIAL.get(), "Centipede Dagger [Special]");
        this.add(BeyondToolItems.CENTIPEDE_DAGGER_RARE.get(), "Rare Centipede Dagger [Rare]");
        this.add(BeyondToolItems.CENTIPEDE_DAGGER_UNIQUE.get(), "Unique Centipede Dagger [Unique]");
        this.add(BeyondToolItems.CENTIPEDE_DAGGER_LEGEND.get(), "Legend Centipede Dagger [Legend]");
        this.add(BeyondToolItems.SPIDER_DAGGER_SPECIAL.get(), "Spider Dagger [Special]");
        this.add(BeyondToolItems.SPIDER_DAGGER_RARE.get(), "Spider Dagger [Rare]");
        this.add(BeyondToolItems.SPIDER_DAGGER_UNIQUE.get(), "Spider Dagger [Unique]");
        this.add(BeyondToolItems.SPIDER_DAGGER_LEGEND.get(), "Spider Dagger [Legend]");
        this.add(BeyondToolItems.OGRE_AXE_RARE.get(), "Ogre Axe [Rare]");
        this.add(BeyondToolItems.OGRE_AXE_UNIQUE.get(), "Ogre Axe [Unique]");
        this.add(BeyondToolItems.OGRE_AXE_LEGEND.get(), "Ogre Axe [Legend]");
        this.add(BeyondToolItems.OGRE_AXE_GOD.get(), "Ogre Axe [God]");
        // The Gorikimaru variants carry no bracket. The words Revised, True and Divine stand where
        // other weapons show [Unique], [Legend] and [God], matching the _UNIQUE, _LEGEND and _GOD
        // fields.
        this.add(BeyondToolItems.GORIKIMARU_UNIQUE.get(), "Revised Gorikimaru");
        this.add(BeyondToolItems.GORIKIMARU_LEGEND.get(), "True Gorikimaru");
        this.add(BeyondToolItems.GORIKIMARU_GOD.get(), "Divine Gorikimaru");
        this.add(BeyondToolItems.GUREN_UNIQUE.get(), "Guren [Unique]");
        this.add(BeyondToolItems.GUREN_LEGEND.get(), "Guren [Legend]");
        this.add(BeyondToolItems.GUREN_GOD.get(), "Guren [God]");
        this.add(BeyondToolItems.SHIBKOBO_UNIQUE.get(), "Shibkobo [Unique]");
        this.add(BeyondToolItems.SHIBKOBO_LEGEND.get(), "Shibkobo [Legend]");
        this.add(BeyondToolItems.SHIBKOBO_GOD.get(), "Shibkobo [God]");
        this.add(BeyondToolItems.RED_SPEAR_UNIQUE.get(), "Red Spear [Unique]");
        this.add(BeyondToolItems.RED_SPEAR_LEGEND.get(), "Red Spear [Legend]");
        this.add(BeyondToolItems.NINJATO_UNIQUE.get(), "Ninjato [Unique]");
        this.add(BeyondToolItems.NINJATO_LEGEND.get(), "Ninjato [Legend]");
        this.add(BeyondToolItems.HAKURO_UNIQUE.get(), "Hakuro's Katana [Unique]");
        this.add(BeyondToolItems.HAKURO_LEGEND.get(), "Hakuro's Katana [Legend]");
        this.add(BeyondToolItems.MINOS_BARDICHE_UNIQUE.get(), "Minos Bardiche [Unique]");
        this.add(BeyondToolItems.MINOS_BARDICHE_LEGEND.get(), "Minos Bardiche [Legend]");
        this.add(BeyondToolItems.MINOS_BARDICHE_GOD.get(), "Minos Bardiche [God]");
        this.add(BeyondToolItems.MINOS_TRIDENT_UNIQUE.get(), "Minos Trident [Unique]");
        this.add(BeyondToolItems.MINOS_TRIDENT_LEGEND.get(), "Minos Trident [Legend]");
        this.add(BeyondToolItems.MINOS_TRIDENT_GOD.get(), "Minos Trident [God]");
        this.add(BeyondToolItems.MEAT_CLEAVER_UNIQUE.get(), "Meat Cleaver [Unique]");
        this.add(BeyondToolItems.MEAT_CLEAVER_LEGEND.get(), "Meat Cleaver [Legend]");
        this.add(BeyondToolItems.MEAT_CLEAVER_GOD.get(), "Meat Cleaver [God]");
        this.add(BeyondToolItems.SCALE_SHIELD_UNIQUE.get(), "Scale Shield [Unique]");
        this.add(BeyondToolItems.SCALE_SHIELD_LEGEND.get(), "Scale Shield [Legend]");
        this.add(BeyondToolItems.SCALE_SHIELD_GOD.get(), "Scale Shield [God]");
        this.add(BeyondToolItems.VORTEX_SPEAR_UNIQUE.get(), "Vortex Spear [Unique]");
        this.add(BeyondToolItems.VORTEX_SPEAR_LEGEND.get(), "Vortex Spear [Legend]");
        this.add(BeyondToolItems.VORTEX_SPEAR_GOD.get(), "Vortex Spear [God]");
        this.add(BeyondToolItems.DIABLO_CLAW_LEGEND.get(), "Diablo's Claw [Legend]");
        this.add(BeyondToolItems.DIABLO_CLAW_GOD.get(), "Diablo's Claw [God]");
        this.add(BeyondToolItems.GLENDA_PISTOL.get(), "Glenda Pistol");
    }


    /**
     * Names the consumables held in BeyondFoodItems. Their keys are derived the same way as in
     * items(), through the inherited add overload for resolved items.
     */
    private void foodItems() {
        this.add(BeyondFoodItems.TEA.get(), "Tea");
        this.add(BeyondFoodItems.TAMAHOYAKI.get(), "Tamahoyaki");
        this.add(BeyondFoodItems.SUSHI_PLATE.get(), "Sushi Plate");
        this.add(BeyondFoodItems.SHUNA_SOUP.get(), "Shuna's Soup");
        this.add(BeyondFoodItems.MEAT.get(), "Meat");
        this.add(BeyondFoodItems.PORK_RAMEN.get(), "Pork Ramen");
        this.add(BeyondFoodItems.MEGALODON_SASHIMI.get(), "Megalodon Sashimi");
        this.add(BeyondFoodItems.BULK_MEAT_SKEWER.get(), "Bulk Meat Skewer");
        this.add(BeyondFoodItems.BRANDY_BOTTLE.get(), "Brandy Bottle");
        this.add(BeyondFoodItems.BRANDY_GLASS.get(), "Brandy Glass");
        this.add(BeyondFoodItems.HONEY.get(), "Honey");
    }

    /**
     * Names armor pieces grouped by set and tier. Not every set has every slot or tier: the Ogre
     * set has no helmet, Gabiru has no boots, and several sets add a single boots piece at
     * [Special]. Each line matches one field, and nothing is generated by pattern.
     */
    private void armors() {
        this.add(BeyondArmorItems.OGRE_CHESTPLATE_RARE.get(), "Ogre Chestplate [Rare]");
        this.add(BeyondArmorItems.OGRE_LEGGINGS_RARE.get(), "Ogre Leggings [Rare]");
        this.add(BeyondArmorItems.OGRE_BOOTS_RARE.get(), "Ogre Boots [Rare]");
        this.add(BeyondArmorItems.OGRE_CHESTPLATE_UNIQUE.get(), "Ogre Chestplate [Unique]");
        this.add(BeyondArmorItems.OGRE_LEGGINGS_UNIQUE.get(), "Ogre Leggings [Unique]");
        this.add(BeyondArmorItems.OGRE_BOOTS_UNIQUE.get(), "Ogre Boots [Unique]");
        this.add(BeyondArmorItems.OGRE_CHESTPLATE_LEGEND.get(), "Ogre Chestplate [Legend]");
        this.add(BeyondArmorItems.OGRE_LEGGINGS_LEGEND.get(), "Ogre Leggings [Legend]");
        this.add(BeyondArmorItems.OGRE_BOOTS_LEGEND.get(), "Ogre Boots [Legend]");
        this.add(BeyondArmorItems.OGRE_CHESTPLATE_GOD.get(), "Ogre Chestplate [God]");
        this.add(BeyondArmorItems.OGRE_LEGGINGS_GOD.get(), "Ogre Leggings [God]");
        this.add(BeyondArmorItems.OGRE_BOOTS_GOD.get(), "Ogre Boots [God]");
        this.add(BeyondArmorItems.SERPENT_HELMET_UNIQUE.get(), "Serpent Helmet [Unique]");
        this.add(BeyondArmorItems.SERPENT_CHESTPLATE_UNIQUE.get(), "Serpent Chestplate [Unique]");
        this.add(BeyondArmorItems.SERPENT_LEGGINGS_UNIQUE.get(), "Serpent Leggings [Unique]");
        this.add(BeyondArmorItems.SERPENT_BOOTS_UNIQUE.get(), "Serpent Boots [Unique]");
        this.add(BeyondArmorItems.SERPENT_HELMET_LEGEND.get(), "Serpent Helmet [Legend]");
        this.add(BeyondArmorItems.SERPENT_CHESTPLATE_LEGEND.get(), "Serpent Chestplate [Legend]");
        this.add(BeyondArmorItems.SERPENT_LEGGINGS_LEGEND.get(), "Serpent Leggings [Legend]");
        this.add(BeyondArmorItems.SERPENT_BOOTS_LEGEND.get(), "Serpent Boots [Legend]");
        this.add(BeyondArmorItems.SERPENT_HELMET_GOD.get(), "Serpent Helmet [God]");
        this.add(BeyondArmorItems.SERPENT_CHESTPLATE_GOD.get(), "Serpent Chestplate [God]");
        this.add(BeyondArmorItems.SERPENT_LEGGINGS_GOD.get(), "Serpent Leggings [God]");
        this.add(BeyondArmorItems.SERPENT_BOOTS_GOD.get(), "Serpent Boots [God]");
        this.add(BeyondArmorItems.MINOS_HELMET_UNIQUE.get(), "Minos Helmet [Unique]");
        this.add(BeyondArmorItems.MINOS_CHESTPLATE_UNIQUE.get(), "Minos Chestplate [Unique]");
        this.add(BeyondArmorItems.MINOS_LEGGINGS_UNIQUE.get(), "Minos Leggings [Unique]");
        this.add(BeyondArmorItems.MINOS_BOOTS_UNIQUE.get(), "Minos Boots [Unique]");
        this.add(BeyondArmorItems.MINOS_HELMET_LEGEND.get(), "Minos Helmet [Legend]");
        this.add(BeyondArmorItems.MINOS_CHESTPLATE_LEGEND.get(), "Minos Chestplate [Legend]");
        this.add(BeyondArmorItems.MINOS_LEGGINGS_LEGEND.get(), "Minos Leggings [Legend]");
        this.add(BeyondArmorItems.MINOS_BOOTS_LEGEND.get(), "Minos Boots [Legend]");
        this.add(BeyondArmorItems.MINOS_HELMET_GOD.get(), "Minos Helmet [God]");
        this.add(BeyondArmorItems.MINOS_CHESTPLATE_GOD.get(), "Minos Chestplate [God]");
        this.add(BeyondArmorItems.MINOS_LEGGINGS_GOD.get(), "Minos Leggings [God]");
        this.add(BeyondArmorItems.MINOS_BOOTS_GOD.get(), "Minos Boots [God]");
        this.add(BeyondArmorItems.GELD_HELMET_UNIQUE.get(), "Geld Helmet [Unique]");
        this.add(BeyondArmorItems.GELD_CHESTPLATE_UNIQUE.get(), "Geld Chestplate [Unique]");
        this.add(BeyondArmorItems.GELD_LEGGINGS_UNIQUE.get(), "Geld Leggings [Unique]");
        this.add(BeyondArmorItems.GELD_BOOTS_UNIQUE.get(), "Geld Boots [Unique]");
        this.add(BeyondArmorItems.GELD_HELMET_LEGEND.get(), "Geld Helmet [Legend]");
        this.add(BeyondArmorItems.GELD_CHESTPLATE_LEGEND.get(), "Geld Chestplate [Legend]");
        this.add(BeyondArmorItems.GELD_LEGGINGS_LEGEND.get(), "Geld Leggings [Legend]");
        this.add(BeyondArmorItems.GELD_BOOTS_LEGEND.get(), "Geld Boots [Legend]");
        this.add(BeyondArmorItems.GELD_HELMET_GOD.get(), "Geld Helmet [God]");
        this.add(BeyondArmorItems.GELD_CHESTPLATE_GOD.get(), "Geld Chestplate [God]");
        this.add(BeyondArmorItems.GELD_LEGGINGS_GOD.get(), "Geld Leggings [God]");
        this.add(BeyondArmorItems.GELD_BOOTS_GOD.get(), "Geld Boots [God]");
        // The Diablo entries say Suit, Pants and Shoes although the fields say CHESTPLATE,
        // LEGGINGS and BOOTS. The text is free-form and does not have to follow the field name.
        this.add(BeyondArmorItems.DIABLO_CHESTPLATE_LEGEND.get(), "Diablo's Suit [Legend]");
        this.add(BeyondArmorItems.DIABLO_LEGGINGS_LEGEND.get(), "Diablo's Pants [Legend]");
        this.add(BeyondArmorItems.DIABLO_CHESTPLATE_GOD.get(), "Diablo's Suit  [God]");
        this.add(BeyondArmorItems.DIABLO_LEGGINGS_GOD.get(), "Diablo's Pants [God]");
        this.add(BeyondArmorItems.DIABLO_BOOTS_SPECIAL.get(), "Diablo's Shoes [Special]");
        this.add(BeyondArmorItems.HAKURO_CHESTPLATE_UNIQUE.get(), "Hakuro's Chestplate [Unique]");
        this.add(BeyondArmorItems.HAKURO_LEGGINGS_UNIQUE.get(), "Hakuro's Pants [Unique]");
        this.add(BeyondArmorItems.HAKURO_CHESTPLATE_LEGEND.get(), "Hakuro's Chestplate [Legend]");
        this.add(BeyondArmorItems.HAKURO_LEGGINGS_LEGEND.get(), "Hakuro's Pants [Legend]");
        this.add(BeyondArmorItems.HAKURO_BOOTS_SPECIAL.get(), "Hakuro's Sandals [Special]");
        this.add(BeyondArmorItems.GABIRU_CHESTPLATE_UNIQUE.get(), "Gabiru Chestplate [Unique]");
        this.add(BeyondArmorItems.GABIRU_LEGGINGS_UNIQUE.get(), "Gabiru Leggings [Unique]");
        this.add(BeyondArmorItems.GABIRU_CHESTPLATE_LEGEND.get(), "Gabiru Chestplate [Legend]");
        this.add(BeyondArmorItems.GABIRU_LEGGINGS_LEGEND.get(), "Gabiru Leggings [Legend]");
        this.add(BeyondArmorItems.GABIRU_CHESTPLATE_GOD.get(), "Gabiru Chestplate [God]");
        this.add(BeyondArmorItems.GABIRU_LEGGINGS_GOD.get(), "Gabiru Leggings [God]");
        this.add(BeyondArmorItems.BENIMARU_CHESTPLATE_UNIQUE.get(), "Benimaru's Chestplate [Unique]");
        this.add(BeyondArmorItems.BENIMARU_LEGGINGS_UNIQUE.get(), "Benimaru's Leggings [Unique]");
        this.add(BeyondArmorItems.BENIMARU_CHESTPLATE_LEGEND.get(), "Benimaru's Chestplate [Legend]");
        this.add(BeyondArmorItems.BENIMARU_LEGGINGS_LEGEND.get(), "Benimaru's Leggings [Legend]");
        this.add(BeyondArmorItems.BENIMARU_CHESTPLATE_GOD.get(), "Benimaru's Chestplate [God]");
        this.add(BeyondArmorItems.BENIMARU_LEGGINGS_GOD.get(), "Benimaru's Leggings [God]");
        this.add(BeyondArmorItems.BENIMARU_BOOTS_SPECIAL.get(), "Benimaru's Sandals [Special]");
        this.add(BeyondArmorItems.SOUEI_CHESTPLATE_UNIQUE.get(), "Souei's Chestplate [Unique]");
        this.add(BeyondArmorItems.SOUEI_LEGGINGS_UNIQUE.get(), "Souei's Leggings [Unique]");
        this.add(BeyondArmorItems.SOUEI_CHESTPLATE_LEGEND.get(), "Souei's Chestplate [Legend]");
        this.add(BeyondArmorItems.SOUEI_LEGGINGS_LEGEND.get(), "Souei's Leggings [Legend]");
        this.add(BeyondArmorItems.SOUEI_CHESTPLATE_GOD.get(), "Souei's Chestplate [God]");
        this.add(BeyondArmorItems.SOUEI_LEGGINGS_GOD.get(), "Souei's Leggings [God]");
        this.add(BeyondArmorItems.SOUEI_BOOTS_SPECIAL.get(), "Souei's Sandals [Special]");
        this.add(BeyondArmorItems.SHION_CHESTPLATE_UNIQUE.get(), "Shion's Chestplate [Unique]");
        this.add(BeyondArmorItems.SHION_LEGGINGS_UNIQUE.get(), "Shion's Leggings [Unique]");
        this.add(BeyondArmorItems.SHION_CHESTPLATE_LEGEND.get(), "Shion's Chestplate [Legend]");
        this.add(BeyondArmorItems.SHION_LEGGINGS_LEGEND.get(), "Shion's Leggings [Legend]");
        this.add(BeyondArmorItems.SHION_CHESTPLATE_GOD.get(), "Shion's Chestplate [God]");
        this.add(BeyondArmorItems.SHION_LEGGINGS_GOD.get(), "Shion's Leggings [God]");
        this.add(BeyondArmorItems.SHION_BOOTS_SPECIAL.get(), "Shion's Boots [Special]");
    }

    /**
     * Names blocks through two inherited routes. addBlock takes the RegistryObject itself, while
     * add takes the block already resolved with get(). The shown lines mix the two without a
     * pattern, so either can be used for a new block as long as each block is named once.
     */
    private void blocks() {
        this.addBlock(BeyondBlocks.DUNGEON_ANCHOR, "Dungeon Anchor");
        this.addBlock(BeyondBlocks.DUNGEON_UNLOCKER_BLOCK, "Dungeon Unlocker");
        this.add(BeyondBlocks.PURE_BLACK_BLOCK.get(), "Vanta Block");
        this.add(BeyondBlocks.BRONZE_CHEST.get(), "Bronze Chest");
        this.add(BeyondBlocks.SILVER_CHEST.get(), "Silver Chest");
        this.add(BeyondBlocks.GOLD_CHEST.get(), "Gold Chest");
        this.add(BeyondBlocks.STELLAR_CHEST.get(), "Stellar Chest");
        this.add(BeyondBlocks.BRONZE_TNT_CHEST.get(), "Bronze Tnt Chest");
        this.add(BeyondBlocks.SILVER_TNT_CHEST.get(), "Silver Tnt Chest");
        this.add(BeyondBlocks.GOLD_TNT_CHEST.get(), "Gold Tnt Chest");
        this.add(BeyondBlocks.BRONZE_PARALYSIS_CHEST.get(), "Bronze Paralysis Chest");
        this.add(BeyondBlocks.SILVER_PARALYSIS_CHEST.get(), "Silver Paralysis Chest");
        this.add(BeyondBlocks.GOLD_PARALYSIS_CHEST.get(), "Gold Paralysis Chest");
        // These mimic chest blocks share field names with mimic entity types in entities() but
        // have their own text ("Silver Mimic Chest" here, "Silver Mimic" there).
        this.add(BeyondBlocks.SILVER_MIMIC_CHEST.get(), "Silver Mimic Chest");
        this.add(BeyondBlocks.GOLD_MIMIC_CHEST.get(), "Gold Mimic Chest");
        this.add(BeyondBlocks.DUNGEON_GATE.get(), "Dungeon Gate");
        this.add(BeyondBlocks.INSIDE_GATE.get(), "Inside Gate");
        this.add(BeyondBlocks.DUNGEON_GATE_TELEPORTER.get(), "Dungeon Gate Teleporter");
        this.add(BeyondBlocks.DUNGEON_ENTRY.get(), "Dungeon Entry");
        this.add(BeyondBlocks.BRICK_TRAPDOOR.get(), "Brick Trapdoor");
        this.add(BeyondBlocks.ANDESITE_TRAPDOOR.get(), "Andesite Trapdoor");
        this.add(BeyondBlocks.POLISHED_DIORITE_WALL.get(), "Polished Diorite Wall");
        this.add(BeyondBlocks.ILLUSIONARY_BLOCK.get(), "Illusionary Block");
        this.add(BeyondBlocks.MOVING_TILE_BLOCK.get(), "Moving Tile Block");
        this.add(BeyondBlocks.ROTATING_TILE_BLOCK.get(), "Rotating Tile Block");
        this.add(BeyondBlocks.SEALING_AIR.get(), "Sealing Air");
        this.addBlock(BeyondBlocks.SLIME_CEILING, "Slime Ceiling");
        this.addBlock(BeyondBlocks.SLIME_FLOOR, "Slime Floor");
        this.addBlock(BeyondBlocks.STEEL_THREAD, "Steel Thread");
        this.addBlock(BeyondBlocks.STEEL_THREAD_DIAGONAL, "Diagonal Steel Thread");
        this.addBlock(BeyondBlocks.BOSS_SPIDER_EGG, "Boss Spider Egg");
        this.addBlock(BeyondBlocks.DUMBELL_RACK, "Dumbbell Rack");
        this.addBlock(BeyondBlocks.BENCH_PRESS, "Bench Press");
        this.add(BeyondBlocks.ROOM_ENTRY.get(), "Room Entry");
        this.addBlock(BeyondBlocks.STELLAR_SHRINE, "Stellar Shrine");
        this.addBlock(BeyondBlocks.GOLD_SHRINE, "Gold Shrine");
        this.addBlock(BeyondBlocks.SILVER_SHRINE, "Silver Shrine");
        this.addBlock(BeyondBlocks.BRONZE_SHRINE, "Bronze Shrine");
    }

    /**
     * Each of the ten enchantments gets a name and a description through addEnchantment below. All
     * descriptions follow one sentence with only the element word changed, so a new infusion can
     * copy that form.
     */
    private void enchantments() {
        this.addEnchantment(BeyondEnchantments.BATTLE_INFUSION.get(), "Battle Infusion", "Increases the damage of physical related abilities and your resistance against another elemental type.");
        this.addEnchantment(BeyondEnchantments.DARKNESS_INFUSION.get(), "Darkness Infusion", "Increases the damage of darkness related abilities and your resistance against another elemental type.");
        this.addEnchantment(BeyondEnchantments.EARTH_INFUSION.get(), "Earth Infusion", "Increases the damage of earth related abilities and your resistance against another elemental type.");
        this.addEnchantment(BeyondEnchantments.FIRE_INFUSION.get(), "Fire Infusion", "Increases the damage of fire related abilities and your resistance against another elemental type.");
        this.addEnchantment(BeyondEnchantments.FLAME_INFUSION.get(), "Flame Infusion", "Increases the damage of flame related abilities and your resistance against another elemental type.");
        this.addEnchantment(BeyondEnchantments.LAND_INFUSION.get(), "Land Infusion", "Increases the damage of land related abilities and your resistance against another elemental type.");
        this.addEnchantment(BeyondEnchantments.WATER_INFUSION.get(), "Water Infusion", "Increases the damage of water related abilities and your resistance against another elemental type.");
        this.addEnchantment(BeyondEnchantments.LIGHT_INFUSION.get(), "Light Infusion", "Increases the damage of light related abilities and your resistance against another elemental type.");
        this.addEnchantment(BeyondEnchantments.WIND_INFUSION.get(), "Wind Infusion", "Increases the damage of wind related abilities and your resistance against another elemental type.");
        this.addEnchantment(BeyondEnchantments.SPATIAL_INFUSION.get(), "Spatial Infusion", "Increases the damage of spatial related abilities and your resistance against another elemental type.");
    }

    /**
     * Names the mod's effects by passing each resolved object to the inherited add overload.
     * LIMITED is the exception and is named directly in generate().
     */
    private void mobEffects() {
        this.add(BeyondEffects.DODGE.get(), "Certain Dodge");
        this.add(BeyondEffects.NO_DODGE.get(), "Dodge Prevention");
        this.add(BeyondEffects.ROT.get(), "Rot");
    }

    /**
     * Writes a skill's name and its description under a shared base key, where the description key
     * is the name key plus ".description". Code that shows the skill must use this exact pair.
     */
    private void battlewills() {
        this.add("trbeyond.skill.sky_walk", "Sky Walk");
        this.add("trbeyond.skill.sky_walk.description", "Harness the power of the wind to create invisible footholds in the air, allowing the user to unleash ground-only attacks while airborne.");
    }

    /**
     * Chat and status messages under hand-written trbeyond.message keys. Placeholders are filled
     * from the arguments the caller passes: %s takes them in order, while %1$s always picks the
     * first argument. A key's placeholder count therefore has to match what its caller supplies.
     */
    private void message() {
        // The cost is literal text with no placeholder, so it is not filled from any value at run
        // time.
        this.add("trbeyond.message.not_enough_coins", "Dungeon entry requires 3 Silver Coins.");
        this.add("trbeyond.message.rule_violation.confirmed", "Rule Violation Confirmed, please carry on adventurer.");
        this.add("trbeyond.message.boss_rule_violation.confirmed", "You have reached the maximum limit of kills for this boss today. Leave or Die");
        this.add("trbeyond.message.rule_violation.one_minute", "1 minute remaining!");
        // The single %s is replaced by the first argument the caller passes, which the text
        // presents as the seconds left.
        this.add("trbeyond.message.rule_violation.seconds", "%s seconds remaining!");
        this.add("trbeyond.message.rule_violation.eliminated", "You have been Eliminated!");
        this.add("trbeyond.message.dungeon_ejection", "You are about to be ejected from the Dungeon!");
        this.add("trbeyond.message.rule_violation.prohibited", "This action is strictly prohibited here.");
        this.add("trbeyond.message.dryad.voucher", "It's your first time right? Here, take these, it's on us!");
        // The \n escape puts a real line break into the stored value, so the hint shows on two
        // lines wherever the game renders line breaks.
        this.add("trbeyond.message.dryad.boss_rush", "You should try going through the door on the left after beating the boss on the 20th floor.\nMake sure you're prepared!");
        // %1$s is positional: it always takes the first argument, even if more are passed.
        this.add("trbeyond.message.ogre_cannon_cooldown.on_cooldown", "The attack is on cooldown, wait %1$s more seconds.");
        this.add("trbeyond.message.generation", "Dungeon Generating, Please wait...");
        this.add("trbeyond.message.dungeon_full", "Dungeon is full, please try again later.");
        this.add("trbeyond.message.dungeon_enter_cooldown", "You have entered the Dungeon too recently, please wait.");
        this.add("trbeyond.message.shrine.cooldown", "You must wait %s minutes before you can use this shrine again.");
        // Differs from the plain cooldown key by telling the player that a second right-click
        // starts the challenge without rewards. Both keys take the minutes through one %s.
        this.add("trbeyond.message.shrine.cooldown.reward_warning", "You need to wait %s minutes to get reward chests from this shrine. Right click again to take on the challenge without rewards.");
        this.add("trbeyond.message.shrine.challenge_completed", "Challenge completed!");
        this.add("trbeyond.message.shrine.challenge_completed.chests", "Chest(s) have spawned next to the shrine.");
        this.add("trbeyond.message.shrine.already_active", "The shrine is already active, try again in a few minutes.");
        this.add("trbeyond.message.shrine.already_possess_challenge", "You already have an active challenge.");
        this.add("trbeyond.message.shrine.challenge_failed", "Challenge failed. You can reattempt the challenge another time.");
        this.add("trbeyond.message.shrine.reset", "The shrine has been reset. Right-click again to active it.");
        // Two sequential %s: the first fills the name before "needs" and the second the seconds.
        // Swapping the arguments at the call site swaps them in the text.
        this.add("trbeyond.message.player_stats", "%s needs to wait %s seconds until they can enter the dungeon.");
        this.add("trbeyond.message.player_stats.no_cooldown", "%s has no cooldown.");
        this.add("trbeyond.message.player_stats.challenges.header", "%s has completed:");
        // Two placeholders side by side, filled in argument order. With arguments "3" and "X" the
        // line reads "3 X Challenges".
        this.add("trbeyond.message.player_stats.challenges.count", "%s %s Challenges");
        this.add("trbeyond.message.player_stats.challenges.set_completions", "Set %s challenge completion count to %s");
        this.add("trbeyond.message.player_stats.deny", "You don't have permission to view this player's stats");
        this.add("trbeyond.message.dungeon_player_count", "There are currently %s player(s) in the dungeon.");
        this.add("trbeyond.message.dungeon_not_loaded","The dungeon is not loaded.");
        // The lobby key has no placeholder, while floor_display takes the floor through one %s.
        // They share a prefix but are separate keys.
        this.add("trbeyond.message.floor_display.lobby","Lobby");
        this.add("trbeyond.message.floor_display","Floor %s");
        // Two %s filled in order: first the player who must wait, then what they must defeat.
        this.add("trbeyond.message.boss_rush.no_permission","%s needs to defeat %s before they are allowed to teleport to the boss rush section.");


    }

    /**
     * Item tooltip lines under trbeyond.tooltip. The base entries carry no placeholders, while
     * each .saved variant takes three values in argument order for the bracketed position.
     */
    private void tooltip() {
        this.add("trbeyond.tooltip.items_dungeon_only", "This item is only usable in the Dungeon.");
        this.add("trbeyond.tooltip.return_whistle", "Return the user and allies in 10-block radius to the entrance of the Dungeon.");
        this.add("trbeyond.tooltip.revival_bracelet", "Prevent the user from death and teleport them to the entrance of the Dungeon unharmed.");
        this.add("trbeyond.tooltip.dungeon_map", "This map has been showing up at cartographers everywhere. Using it reveals the location of the legendary Dungeon.");
        this.add("trbeyond.tooltip.recording_crystal", "Save a location within the Dungeon to teleport the user and allies in 10-block radius to when used.");
        this.add("trbeyond.tooltip.recording_crystal.saved", "Saved Location: [%s, %s, %s]");
        // This crystal has three keys: the base description, .saved with three placeholders, and
        // .no_saved with none. The last two read as alternatives for whether a location is stored.
        this.add("trbeyond.tooltip.auto_recording_crystal", "Automatically saves your death location in the Dungeon; use it later to return there with allies in a 10-block radius.");
        this.add("trbeyond.tooltip.auto_recording_crystal.saved", "Saved (on death): [%s, %s, %s]");
        this.add("trbeyond.tooltip.auto_recording_crystal.no_saved", "No death location saved yet.");
        this.add("trbeyond.tooltip.escape_crystal", "Instantly teleports the user and nearby allies to the entrance of the dungeon. Has infinite uses.");
    }

    /**
     * Death texts for two damage sources, each expanded into five keys by addDeathMessage.
     */
    private void deathMessages() {
        // PARALYSIS is the shared constant from BeyondDamageSources, so the keys come from the
        // same object other code can refer to.
        this.addDeathMessage(BeyondDamageSources.PARALYSIS, "%1$s was paralyzed to death", "%1$s was paralyzed to death by %2$s");
        // A new DamageSource is created only so addDeathMessage can read its key through m_19385_.
        // The instance is not kept.
        this.addDeathMessage(new DamageSource("Physical"), "%1$s died", "%1$s was killed by %2$s");
    }

    /**
     * Subtitle texts for the mod's sounds. In Minecraft a sound's subtitle is looked up by the key
     * its sound definition names, so each key here must match that name exactly.
     */
    private void addSubtitle() {
        this.add("sounds.trbeyond.vortex_crash", "vortex crash");
        this.add("sounds.trbeyond.hakuro_attack", "Thunder Heaven and Earth Slash");
        this.add("sounds.trbeyond.black_flame_slash", "Black Flame Slash");
        this.add("sounds.trbeyond.ogre_sword_cannon", "Ogre Sword Cannon");
        this.add("sounds.trbeyond.gun_shot", "Gun shot");
    }

    /**
     * Builds an entity translation key from the RegistryObject's id. Reading the id does not call
     * get(), so this works from the registry object alone.
     */
    protected void addEntity(RegistryObject<? extends EntityType<?>> entity, String name) {
        // The key is "entity." followed by the result of m_135827_, a dot, then the result of
        // m_135815_ with every '/' turned into '.'. For example, a second part of "a/b" makes the
        // key end in ".a.b".
        this.add(String.format("entity.%s.%s", entity.getId().m_135827_(), entity.getId().m_135815_().replace('/', '.')), name);
    }

    /**
     * Writes five keys under "death.attack." plus the result of m_19385_: the bare key and the
     * .player and .item variants built from message, plus .source and .source.item built from
     * sourceMessage. %1$s, %2$s and %3$s refer to the first three format arguments. For message
     * "%1$s died", .item becomes "%1$s died whilst fighting %2$s wielding %3$s". For sourceMessage
     * "%1$s was killed by %2$s", .source.item becomes "%1$s was killed by %2$s using %3$s".
     */
    protected void addDeathMessage(DamageSource damageSource, String message, String sourceMessage) {
        // In vanilla Minecraft a death message uses the bare key, the .player key when a killer is
        // known, and the .item key when that killer holds a named item. The .source keys fall
        // outside that pattern and are only shown if other code asks for them.
        this.add("death.attack." + damageSource.m_19385_(), message);
        // Appends the killer as %2$s to the caller's text, so message itself should use only %1$s.
        // A %2$s inside it would repeat the killer's name.
        this.add("death.attack." + damageSource.m_19385_() + ".player", message + " whilst fighting %2$s");
        this.add("death.attack." + damageSource.m_19385_() + ".item", message + " whilst fighting %2$s wielding %3$s");
        this.add("death.attack." + damageSource.m_19385_() + ".source", sourceMessage);
        this.add("death.attack." + damageSource.m_19385_() + ".source.item", sourceMessage + " using %3$s");
    }

    /**
     * Writes two entries: the name through the inherited add overload for enchantments, and the
     * description under the string from m_44704_ with ".desc" appended. The enchantment must
     * already be resolved, which is why callers pass get().
     */
    protected void addEnchantment(Enchantment enchantment, String name, String description) {
        this.add(enchantment, name);
        this.add(enchantment.m_44704_() + ".desc", description);
    }

    /**
     * Challenge texts under trbeyond.challenge. Most keys are fixed text. Those containing %s need
     * their arguments from the caller: give, fail and complete, the hint, the _name variants,
     * target_entity and reward.
     */
    private void challenge() {
        // give, fail and complete each take a single %s that is placed after the colon.
        this.add("trbeyond.challenge.give_challenge", "You have been given a new challenge: %s");
        this.add("trbeyond.challenge.fail_challenge", "You have failed the challenge: %s");
        this.add("trbeyond.challenge.complete_challenge", "You have completed the challenge: %s");
        this.add("trbeyond.challenge.locate_majin.hint", "Find %s before they die");
        // Both placeholders are %s, so the count may be passed as a number or as text; the game's
        // translation only supports %s-style placeholders.
        this.add("trbeyond.challenge.reward", "Reward: %s x%s");
        // A fixed title paired with a _name variant that inserts a name through %s.
        // protect_or_kill_majin below uses the same pairing.
        this.add("trbeyond.challenge.locate_majin", "Locate Majin");
        this.add("trbeyond.challenge.locate_majin_name", "Locate %s");
        this.add("trbeyond.challenge.protect_or_kill_majin", "Protect or Kill Majin");
        this.add("trbeyond.challenge.protect_or_kill_majin_name", "Protect or Kill %s");
        this.add("trbeyond.challenge.target_entity", "Elite Target: %s");
        this.add("trbeyond.challenge.kill_slimes", "Kill Slimes");
        this.add("trbeyond.challenge.kill_hound_dog", "Kill Hound Dogs");
        this.add("trbeyond.challenge.kill_leech_lizard", "Kill Leech Lizards");
        this.add("trbeyond.challenge.kill_floor_boss", "Kill Floor 10 Boss");
        this.add("trbeyond.challenge.kill_elite", "Kill Elite Monster");
        this.add("trbeyond.challenge.kill_minh_slime", "Kill Minh Slime");
        this.add("trbeyond.challenge.dont_take_damage", "Don't Take Damage");
        this.add("trbeyond.challenge.waves", "Protect the Shrine");
        this.add("trbeyond.challenge.player_waves", "Survive the waves");
        this.add("trbeyond.challenge.wave.early_completion", "Wave completed early, advancing.");
        this.add("trbeyond.challenge.destroy_shrine", "Destroy the Shrine");
        this.add("trbeyond.challenge.defeat_boss", "Defeat the Boss");
        this.add("trbeyond.challenge.kill_projectile", "Kill Mobs with Projectiles");
        this.add("trbeyond.challenge.kill_stunned", "Kill Mobs while Paralyzed");
        this.add("trbeyond.challenge.kill_no_weapon", "Kill Mobs without any Weapons");
        this.add("trbeyond.challenge.kill_floor_boss_no_heal", "Kill Floor Boss without Regeneration Skills");
        this.add("trbeyond.challenge.kill_floor_boss_no_resist", "Kill Floor Boss without Resistance Skills");
        this.add("trbeyond.challenge.kill_floor_boss_no_heal_no_resist", "Kill Floor Boss without Regeneration and Resistance Skills");
        this.add("trbeyond.challenge.kill_otherworlders", "Kill Otherworlders");
        // The .start keys hold the opening line for their challenge and are kept separate from the
        // title key above them.
        this.add("trbeyond.challenge.kill_otherworlders.start", "Help Ramiris get rid of a group of otherworlders!");
        this.add("trbeyond.challenge.kill_dominators", "Kill Dungeon Dominators");
        this.add("trbeyond.challenge.kill_dominators.start", "Defeat the nearby dungeon dominators!");
        this.add("trbeyond.challenge.one_shot_a_hundred", "One shot 100 mobs");
        this.add("trbeyond.challenge.tame_kill_boss","Have Your Tame Kill the Floor Boss");
        // Its wording matches the label of the disableShrines game rule in gamerules(), but it is
        // a separate key under the challenge prefix.
        this.add("trbeyond.challenge.shrine_disabled","Shrine Challenges are disabled.");
        this.add("trbeyond.challenge.minh_slimes","Kill the Minh Slimes!");
        this.add("trbeyond.challenge.pick_the_correct_chest","Pick the correct chests!");
        // Two literals joined with a \n give two lines in one value. The + only splits the source
        // line and adds no space.
        this.add("trbeyond.challenge.pick_the_correct_chest.explanation", "In each waves, two chests are trapped, if you pick all the correct chests, the challenge ends if the chests reached the same tier as the shrine\n" +
            "If you pick the wrong chest, all the correct chests you've picked will drop their contents and the challenge ends.");

    }

    /**
     * Labels and descriptions for game rules. The game reads gamerule.<id> for the label and
     * gamerule.<id>.description for the explanation on its game-rule screen. Keys are
     * case-sensitive, so each id must match the registered rule id exactly, including casings such
     * as UniqueMonsterOverworld and disablechallenges.
     */
    private void gamerules() {
        this.add("gamerule.nightmareMode", "Nightmare Mode");
        this.add("gamerule.nightmareMode.description", "Enables Nightmare Mode, which increases the difficulty of the Dungeon.");
        // The label tells players the value is read out of 1000. uniqueMonsterChance below uses
        // the same wording.
        this.add("gamerule.lootExplosionChance", "Loot Explosion Chance, out of 1000");
        this.add("gamerule.lootExplosionChance.description", "Adjusts the chance for chests to trigger a loot explosion when opened");
        this.add("gamerule.dungeonFloorSize", "Dungeon Floor Size");
        this.add("gamerule.dungeonFloorSize.description", "Number of dungeon pieces per floor");
        this.add("gamerule.ambientMobSpawnRate", "Ambient Mob Spawn Rate");
        this.add("gamerule.ambientMobSpawnRate.description", "Reduces the ambient mob spawn rate around players in the Dungeon");
        this.add("gamerule.uniqueMonsterChance", "Unique Monster Chance, out of 1000");
        this.add("gamerule.uniqueMonsterChance.description", "Set the chance for mobs to spawn as Unique Monsters");
        this.add("gamerule.disablechallenges", "Disable Challenges");
        this.add("gamerule.disablechallenges.description", "If enabled, challenges will not be given to players in the Dungeon");
        this.add("gamerule.disableShrines", "Disable Shrine Challenges");
        this.add("gamerule.disableShrines.description", "If enabled, shrine challenges will not be given to players in the Dungeon");
        this.add("gamerule.mobsSpawnWithDungeon", "Mob Spawn with Dungeon");
        this.add("gamerule.mobsSpawnWithDungeon.description", "If enabled, mobs will spawn in the Dungeon as it generates, rather than waiting for players to enter");
        this.add("gamerule.UniqueMonsterOverworld", "Unique Monster Overworld");
        this.add("gamerule.UniqueMonsterOverworld.description", "If enabled, Unique Monsters can spawn in the Overworld, not just in the Dungeon");
        this.add("gamerule.UniqueMonsterParticles", "Unique Monster Particles");
        this.add("gamerule.UniqueMonsterParticles.description", "If enabled, Unique Monsters will have special particles when they spawn, making them easier to identify");
        this.add("gamerule.bossEPOneTimeDrop", "Boss One Time EP Drop");
        this.add("gamerule.bossEPOneTimeDrop.description", "If enabled, bosses will only drop EP the first they are killed by the player.");


    }

    /**
     * Button labels keyed as gui.trbeyond.<screen>.<button>. A screen building its buttons must
     * use these exact keys, or the raw key is shown.
     */
    private void gui() {
        //KUROBE_MAIN_MENU
        this.add("gui.trbeyond.kurobe_main_menu.button_engrave_enchanting","Engrave Enchanting");
        this.add("gui.trbeyond.kurobe_main_menu.button_open_shop_gui","Open Shop Menu");
    }
}
