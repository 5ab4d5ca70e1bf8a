/*
 * Builds the mod's translation entries at data-generation time, mapping each key to the display
 * text players see. The constructor ties the provider to the GatherDataEvent and the "trbeyond"
 * id. generate() then fills in every entry by calling one private helper per content group. Most
 * entries go through the inherited add overloads, given either a raw key string or a registered
 * item, block, effect or enchantment taken from its RegistryObject. Three protected helpers build
 * their own keys: addEntity from a registry id, addDeathMessage as five related death keys, and
 * addEnchantment as a name plus a ".desc" line. The class keeps no fields, and no helper reads
 * anything another helper sets.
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
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each key built here depends on ids declared in the Beyond registry classes. Renaming a
 * registered object changes the key it needs, so the matching entry here must change with it.
 */
public class BeyondLanguageProvider extends LanguageProvider {
    /**
     * The "trbeyond" string passed up is the id that the hand-written keys repeat, as in
     * "itemGroup.trbeyond.main" and "trbeyond.message.generation". Changing it here without
     * changing those keys would leave them under a different id.
     */
    public BeyondLanguageProvider(GatherDataEvent event) {
        super(event, "trbeyond");
    }

    /**
     * Every entry is added from this one method, directly or through a helper. No helper reads
     * state that another helper sets, so the order of the calls only changes the order in which
     * entries are added. It does not change which keys end up present.
     */
    @Override
    protected void generate() {
        // Label for the mod's main creative tab, keyed by the literal id "main" under the trbeyond
        // namespace.
        this.add("itemGroup.trbeyond.main", "T:R Beyond");


        // Entities come first. addEntity only reads each RegistryObject's id and never calls
        // get(), so these entries do not need the entity types to be resolved.
        this.entities();
        // Every call from here on that casts a get() result needs the registered object to be
        // present. RegistryObject.get() fails on an entry that has not been registered.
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

        // LIMITED is added here, on its own, rather than inside mobEffects() with the other
        // effects. The cast fixes which add overload takes the value.
        this.add((MobEffect) BeyondEffects.LIMITED.get(), "Limited");


        // The stored text ends in a colon followed by a space. That trailing space is part of the
        // value, so it survives any text placed after the message.
        this.add("trbeyond.join_message", "We appreciate you downloading Tensura: Dungeon! Our goal is to get to 100 floors. If you'd like to help us reach that goal or need to report any bugs join our discord: ");


    }

    /**
     * Each entity gets one name. The key is built by addEntity from the registry id, so it follows
     * any rename of the id automatically.
     */
    private void entities(){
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
    }

    /**
     * Item names for utility items, cards, the voucher and the spawn eggs. Each cast picks the
     * Item overload of add, which needs the resolved item rather than its RegistryObject.
     */
    private void items(){
        this.add((Item) BeyondItems.RETURN_WHISTLE.get(), "Return Whistle");
        this.add((Item) BeyondItems.REVIVAL_BRACELET.get(), "Revival Bracelet");
        this.add((Item) BeyondItems.RECORDING_CRYSTAL.get(), "Recording Crystal");
        this.add((Item) BeyondItems.ESCAPE_CRYSTAL.get(), "Escape Crystal");
        this.add((Item) BeyondItems.DRYAD_SPAWN_EGG.get(), "Dryad Spawn Egg");
        this.add((Item) BeyondItems.DUNGEON_MAP.get(), "Dungeon Map");
        this.add((Item) BeyondItems.MINH_SLIME_SPAWN_EGG.get(), "Minh Slime Spawn Egg");
        this.add((Item) BeyondItems.TELEPORTER.get(), "Dungeon Teleporter");
        this.add((Item) BeyondItems.ID_CARD.get(), "ID Card");
        this.add((Item) BeyondItems.E_RANK_CARD.get(), "E Rank Card");
        this.add((Item) BeyondItems.BOSS_SPIDER_SPAWN_EGG.get(), "Boss Black Spider Spawn Egg");
        this.add((Item) BeyondItems.GOZUL_SPAWN_EGG.get(), "Gozul Spawn Egg");
        this.add((Item) BeyondItems.MEZUL_SPAWN_EGG.get(), "Mezul Spawn Egg");
        this.add((Item) BeyondItems.OGRE_LORD_SPAWN_EGG.get(), "Ogre Lord Spawn Egg");
        this.add((Item) BeyondItems.DUNGEON_VOUCHER.get(), "Dungeon Voucher");
        // From here the spawn eggs are the ones for the mimics and the slime dolls. Each egg is
        // its own item and needs its own name, separate from the entity it belongs to.
        this.add((Item) BeyondItems.SLIME_WALL_SPAWN_EGG.get(),"Slime Wall Spawn Egg");
        this.add((Item) BeyondItems.SILVER_MIMIC_SPAWN_EGG.get(),"Silver Mimic Spawn Egg");
        this.add((Item) BeyondItems.GOLD_MIMIC_SPAWN_EGG.get(),"Gold Mimic Spawn Egg");
        this.add((Item) BeyondItems.BLUE_SLIME_DOLL_SPAWN_EGG.get(),"Blue Slime Doll Spawn Egg");
        this.add((Item) BeyondItems.GREEN_SLIME_DOLL_SPAWN_EGG.get(),"Green Slime Doll Spawn Egg");
        this.add((Item) BeyondItems.RED_SLIME_DOLL_SPAWN_EGG.get(),"Red Slime Doll Spawn Egg");
        this.add((Item) BeyondItems.YELLOW_SLIME_DOLL_SPAWN_EGG.get(),"Yellow Slime Doll Spawn Egg");
    }

    /**
     * Weapon names mostly carry their tier in square brackets, such as [Special], [Rare],
     * [Unique], [Legend] and [God]. The text is stored exactly as written. The Gorikimaru tiers
     * use a word prefix instead of a bracket, and the centipede dagger's higher tiers carry both a
     * prefix and a bracket.
     */
    private void toolItems() {
        this.add((Item) BeyondToolItems.CENTIPEDE_DAGGER_SPECIAL.get(), "Centipede Dagger [Special]");
        this.add((Item) BeyondToolItems.CENTIPEDE_DAGGER_RARE.get(), "Rare Centipede Dagger [Rare]");
        this.add((Item) BeyondToolItems.CENTIPEDE_DAGGER_UNIQUE.get(), "Unique Centipede Dagger [Unique]");
        this.add((Item) BeyondToolItems.CENTIPEDE_DAGGER_LEGEND.get(), "Legend Centipede Dagger [Legend]");
        this.add((Item) BeyondToolItems.SPIDER_DAGGER_SPECIAL.get(), "Spider Dagger [Special]");
        this.add((Item) BeyondToolItems.SPIDER_DAGGER_RARE.get(), "Spider Dagger [Rare]");
        this.add((Item) BeyondToolItems.SPIDER_DAGGER_UNIQUE.get(), "Spider Dagger [Unique]");
        this.add((Item) BeyondToolItems.SPIDER_DAGGER_LEGEND.get(), "Spider Dagger [Legend]");
        this.add((Item) BeyondToolItems.OGRE_AXE_RARE.get(), "Ogre Axe [Rare]");
        this.add((Item) BeyondToolItems.OGRE_AXE_UNIQUE.get(), "Ogre Axe [Unique]");
        this.add((Item) BeyondToolItems.OGRE_AXE_LEGEND.get(), "Ogre Axe [Legend]");
        this.add((Item) BeyondToolItems.OGRE_AXE_GOD.get(), "Ogre Axe [God]");
        // These three Gorikimaru tiers show their rank only through the leading word: Revised,
        // True or Divine.
        this.add((Item) BeyondToolItems.GORIKIMARU_UNIQUE.get(), "Revised Gorikimaru");
        this.add((Item) BeyondToolItems.GORIKIMARU_LEGEND.get(), "True Gorikimaru");
        this.add((Item) BeyondToolItems.GORIKIMARU_GOD.get(), "Divine Gorikimaru");
        this.add((Item) BeyondToolItems.GUREN_UNIQUE.get(), "Guren [Unique]");
        this.add((Item) BeyondToolItems.GUREN_LEGEND.get(), "Guren [Legend]");
        this.add((Item) BeyondToolItems.GUREN_GOD.get(), "Guren [God]");
        this.add((Item) BeyondToolItems.SHIBKOBO_UNIQUE.get(), "Shibkobo [Unique]");
        this.add((Item) BeyondToolItems.SHIBKOBO_LEGEND.get(), "Shibkobo [Legend]");
        this.add((Item) BeyondToolItems.SHIBKOBO_GOD.get(), "Shibkobo [God]");
        this.add((Item) BeyondToolItems.NINJATO_UNIQUE.get(), "Ninjato [Unique]");
        this.add((Item) BeyondToolItems.NINJATO_LEGEND.get(), "Ninjato [Legend]");
        this.add((Item) BeyondToolItems.HAKURO_UNIQUE.get(), "Hakuro's Katana [Unique]");
        this.add((Item) BeyondToolItems.HAKURO_LEGEND.get(), "Hakuro's Katana [Legend]");
        this.add((Item) BeyondToolItems.MINOS_BARDICHE_UNIQUE.get(), "Minos Bardiche [Unique]");
        this.add((Item) BeyondToolItems.MINOS_BARDICHE_LEGEND.get(), "Minos Bardiche [Legend]");
        this.add((Item) BeyondToolItems.MINOS_BARDICHE_GOD.get(), "Minos Bardiche [God]");
        this.add((Item) BeyondToolItems.MINOS_TRIDENT_UNIQUE.get(), "Minos Trident [Unique]");
        this.add((Item) BeyondToolItems.MINOS_TRIDENT_LEGEND.get(), "Minos Trident [Legend]");
        this.add((Item) BeyondToolItems.MINOS_TRIDENT_GOD.get(), "Minos Trident [God]");
        this.add((Item) BeyondToolItems.MEAT_CLEAVER_UNIQUE.get(), "Meat Cleaver [Unique]");
        this.add((Item) BeyondToolItems.MEAT_CLEAVER_LEGEND.get(), "Meat Cleaver [Legend]");
        this.add((Item) BeyondToolItems.MEAT_CLEAVER_GOD.get(), "Meat Cleaver [God]");
        this.add((Item) BeyondToolItems.SCALE_SHIELD_UNIQUE.get(), "Scale Shield [Unique]");
        this.add((Item) BeyondToolItems.SCALE_SHIELD_LEGEND.get(), "Scale Shield [Legend]");
        this.add((Item) BeyondToolItems.SCALE_SHIELD_GOD.get(), "Scale Shield [God]");
        this.add((Item) BeyondToolItems.VORTEX_SPEAR_UNIQUE.get(), "Vortex Spear [Unique]");
        this.add((Item) BeyondToolItems.VORTEX_SPEAR_LEGEND.get(), "Vortex Spear [Legend]");
        this.add((Item) BeyondToolItems.VORTEX_SPEAR_GOD.get(), "Vortex Spear [God]");
        // Diablo's Claw has only the Legend and God tiers here.
        this.add((Item) BeyondToolItems.DIABLO_CLAW_LEGEND.get(), "Diablo's Claw [Legend]");
        this.add((Item) BeyondToolItems.DIABLO_CLAW_GOD.get(), "Diablo's Claw [God]");
    }

    /**
     * Food and drink items, one name each. Every entry resolves its item through get(), the same
     * way the other item groups do.
     */
    private void foodItems() {
        this.add((Item) BeyondFoodItems.TEA.get(), "Tea");
        this.add((Item) BeyondFoodItems.TAMAHOYAKI.get(), "Tamahoyaki");
        this.add((Item) BeyondFoodItems.SUSHI_PLATE.get(), "Sushi Plate");
        this.add((Item) BeyondFoodItems.SHUNA_SOUP.get(), "Shuna's Soup");
        this.add((Item) BeyondFoodItems.MEAT.get(), "Meat");
        this.add((Item) BeyondFoodItems.PORK_RAMEN.get(), "Pork Ramen");
        this.add((Item) BeyondFoodItems.MEGALODON_SASHIMI.get(), "Megalodon Sashimi");
        this.add((Item) BeyondFoodItems.BULK_MEAT_SKEWER.get(), "Bulk Meat Skewer");
        // The bottle and the glass of brandy are two separate items, and each needs its own key.
        this.add((Item) BeyondFoodItems.BRANDY_BOTTLE.get(), "Brandy Bottle");
        this.add((Item) BeyondFoodItems.BRANDY_GLASS.get(), "Brandy Glass");
        this.add((Item) BeyondFoodItems.HONEY.get(), "Honey");
    }

    /**
     * Armor pieces are grouped by set and then by tier. Not every set covers every slot or tier.
     * The Ogre pieces have no helmet. Diablo, Hakuro, Benimaru, Souei and Shion have chest and leg
     * pieces by tier, plus boots only at [Special]. The Gabiru pieces have no helmet or boots.
     */
    private void armors() {
        this.add((Item) BeyondArmorItems.OGRE_CHESTPLATE_RARE.get(), "Ogre Chestplate [Rare]");
        this.add((Item) BeyondArmorItems.OGRE_LEGGINGS_RARE.get(), "Ogre Leggings [Rare]");
        this.add((Item) BeyondArmorItems.OGRE_BOOTS_RARE.get(), "Ogre Boots [Rare]");
        this.add((Item) BeyondArmorItems.OGRE_CHESTPLATE_UNIQUE.get(), "Ogre Chestplate [Unique]");
        this.add((Item) BeyondArmorItems.OGRE_LEGGINGS_UNIQUE.get(), "Ogre Leggings [Unique]");
        this.add((Item) BeyondArmorItems.OGRE_BOOTS_UNIQUE.get(), "Ogre Boots [Unique]");
        this.add((Item) BeyondArmorItems.OGRE_CHESTPLATE_LEGEND.get(), "Ogre Chestplate [Legend]");
        this.add((Item) BeyondArmorItems.OGRE_LEGGINGS_LEGEND.get(), "Ogre Leggings [Legend]");
        this.add((Item) BeyondArmorItems.OGRE_BOOTS_LEGEND.get(), "Ogre Boots [Legend]");
        this.add((Item) BeyondArmorItems.OGRE_CHESTPLATE_GOD.get(), "Ogre Chestplate [God]");
        this.add((Item) BeyondArmorItems.OGRE_LEGGINGS_GOD.get(), "Ogre Leggings [God]");
        this.add((Item) BeyondArmorItems.OGRE_BOOTS_GOD.get(), "Ogre Boots [God]");

        // The Serpent, Minos and Geld sets each list all four slots at Unique, Legend and God.
        // That gives twelve entries per set.
        this.add((Item) BeyondArmorItems.SERPENT_HELMET_UNIQUE.get(), "Serpent Helmet [Unique]");
        this.add((Item) BeyondArmorItems.SERPENT_CHESTPLATE_UNIQUE.get(), "Serpent Chestplate [Unique]");
        this.add((Item) BeyondArmorItems.SERPENT_LEGGINGS_UNIQUE.get(), "Serpent Leggings [Unique]");
        this.add((Item) BeyondArmorItems.SERPENT_BOOTS_UNIQUE.get(), "Serpent Boots [Unique]");
        this.add((Item) BeyondArmorItems.SERPENT_HELMET_LEGEND.get(), "Serpent Helmet [Legend]");
        this.add((Item) BeyondArmorItems.SERPENT_CHESTPLATE_LEGEND.get(), "Serpent Chestplate [Legend]");
        this.add((Item) BeyondArmorItems.SERPENT_LEGGINGS_LEGEND.get(), "Serpent Leggings [Legend]");
        this.add((Item) BeyondArmorItems.SERPENT_BOOTS_LEGEND.get(), "Serpent Boots [Legend]");
        this.add((Item) BeyondArmorItems.SERPENT_HELMET_GOD.get(), "Serpent Helmet [God]");
        this.add((Item) BeyondArmorItems.SERPENT_CHESTPLATE_GOD.get(), "Serpent Chestplate [God]");
        this.add((Item) BeyondArmorItems.SERPENT_LEGGINGS_GOD.get(), "Serpent Leggings [God]");
        this.add((Item) BeyondArmorItems.SERPENT_BOOTS_GOD.get(), "Serpent Boots [God]");

        this.add((Item) BeyondArmorItems.MINOS_HELMET_UNIQUE.get(), "Minos Helmet [Unique]");
        this.add((Item) BeyondArmorItems.MINOS_CHESTPLATE_UNIQUE.get(), "Minos Chestplate [Unique]");
        this.add((Item) BeyondArmorItems.MINOS_LEGGINGS_UNIQUE.get(), "Minos Leggings [Unique]");
        this.add((Item) BeyondArmorItems.MINOS_BOOTS_UNIQUE.get(), "Minos Boots [Unique]");
        this.add((Item) BeyondArmorItems.MINOS_HELMET_LEGEND.get(), "Minos Helmet [Legend]");
        this.add((Item) BeyondArmorItems.MINOS_CHESTPLATE_LEGEND.get(), "Minos Chestplate [Legend]");
        this.add((Item) BeyondArmorItems.MINOS_LEGGINGS_LEGEND.get(), "Minos Leggings [Legend]");
        this.add((Item) BeyondArmorItems.MINOS_BOOTS_LEGEND.get(), "Minos Boots [Legend]");
        this.add((Item) BeyondArmorItems.MINOS_HELMET_GOD.get(), "Minos Helmet [God]");
        this.add((Item) BeyondArmorItems.MINOS_CHESTPLATE_GOD.get(), "Minos Chestplate [God]");
        this.add((Item) BeyondArmorItems.MINOS_LEGGINGS_GOD.get(), "Minos Leggings [God]");
        this.add((Item) BeyondArmorItems.MINOS_BOOTS_GOD.get(), "Minos Boots [God]");

        this.add((Item) BeyondArmorItems.GELD_HELMET_UNIQUE.get(), "Geld Helmet [Unique]");
        this.add((Item) BeyondArmorItems.GELD_CHESTPLATE_UNIQUE.get(), "Geld Chestplate [Unique]");
        this.add((Item) BeyondArmorItems.GELD_LEGGINGS_UNIQUE.get(), "Geld Leggings [Unique]");
        this.add((Item) BeyondArmorItems.GELD_BOOTS_UNIQUE.get(), "Geld Boots [Unique]");
        this.add((Item) BeyondArmorItems.GELD_HELMET_LEGEND.get(), "Geld Helmet [Legend]");
        this.add((Item) BeyondArmorItems.GELD_CHESTPLATE_LEGEND.get(), "Geld Chestplate [Legend]");
        this.add((Item) BeyondArmorItems.GELD_LEGGINGS_LEGEND.get(), "Geld Leggings [Legend]");
        this.add((Item) BeyondArmorItems.GELD_BOOTS_LEGEND.get(), "Geld Boots [Legend]");
        this.add((Item) BeyondArmorItems.GELD_HELMET_GOD.get(), "Geld Helmet [God]");
        this.add((Item) BeyondArmorItems.GELD_CHESTPLATE_GOD.get(), "Geld Chestplate [God]");
        this.add((Item) BeyondArmorItems.GELD_LEGGINGS_GOD.get(), "Geld Leggings [God]");
        this.add((Item) BeyondArmorItems.GELD_BOOTS_GOD.get(), "Geld Boots [God]");

        // Diablo's pieces are named Suit, Pants and Shoes, not Chestplate, Leggings and Boots. The
        // boots exist only at the Special tier.
        this.add((Item) BeyondArmorItems.DIABLO_CHESTPLATE_LEGEND.get(), "Diablo's Suit [Legend]");
        this.add((Item) BeyondArmorItems.DIABLO_LEGGINGS_LEGEND.get(), "Diablo's Pants [Legend]");
        this.add((Item) BeyondArmorItems.DIABLO_CHESTPLATE_GOD.get(), "Diablo's Suit  [God]");
        this.add((Item) BeyondArmorItems.DIABLO_LEGGINGS_GOD.get(), "Diablo's Pants [God]");
        this.add((Item) BeyondArmorItems.DIABLO_BOOTS_SPECIAL.get(), "Diablo's Shoes [Special]");

        // Hakuro's set has chest and leg pieces at Unique and Legend only, plus Special sandals.
        this.add((Item) BeyondArmorItems.HAKURO_CHESTPLATE_UNIQUE.get(), "Hakuro's Chestplate [Unique]");
        this.add((Item) BeyondArmorItems.HAKURO_LEGGINGS_UNIQUE.get(),"Hakuro's Pants [Unique]" );
        this.add((Item) BeyondArmorItems.HAKURO_CHESTPLATE_LEGEND.get(), "Hakuro's Chestplate [Legend]");
        this.add((Item) BeyondArmorItems.HAKURO_LEGGINGS_LEGEND.get(),"Hakuro's Pants [Legend]" );
        this.add((Item) BeyondArmorItems.HAKURO_BOOTS_SPECIAL.get(), "Hakuro's Sandals [Special]");


        // Gabiru's set has chest and leg pieces only, at Unique, Legend and God.
        this.add((Item) BeyondArmorItems.GABIRU_CHESTPLATE_UNIQUE.get(), "Gabiru Chestplate [Unique]");
        this.add((Item) BeyondArmorItems.GABIRU_LEGGINGS_UNIQUE.get(), "Gabiru Leggings [Unique]");
        this.add((Item) BeyondArmorItems.GABIRU_CHESTPLATE_LEGEND.get(), "Gabiru Chestplate [Legend]");
        this.add((Item) BeyondArmorItems.GABIRU_LEGGINGS_LEGEND.get(), "Gabiru Leggings [Legend]");
        this.add((Item) BeyondArmorItems.GABIRU_CHESTPLATE_GOD.get(), "Gabiru Chestplate [God]");
        this.add((Item) BeyondArmorItems.GABIRU_LEGGINGS_GOD.get(), "Gabiru Leggings [God]");

        // Benimaru's, Souei's and Shion's sets share one layout. Each has chest and leg pieces at
        // Unique, Legend and God, then one pair of [Special] footwear.
        this.add((Item) BeyondArmorItems.BENIMARU_CHESTPLATE_UNIQUE.get(), "Benimaru's Chestplate [Unique]");
        this.add((Item) BeyondArmorItems.BENIMARU_LEGGINGS_UNIQUE.get(), "Benimaru's Leggings [Unique]");
        this.add((Item) BeyondArmorItems.BENIMARU_CHESTPLATE_LEGEND.get(), "Benimaru's Chestplate [Legend]");
        this.add((Item) BeyondArmorItems.BENIMARU_LEGGINGS_LEGEND.get(), "Benimaru's Leggings [Legend]");
        this.add((Item) BeyondArmorItems.BENIMARU_CHESTPLATE_GOD.get(), "Benimaru's Chestplate [God]");
        this.add((Item) BeyondArmorItems.BENIMARU_LEGGINGS_GOD.get(), "Benimaru's Leggings [God]");
        this.add((Item) BeyondArmorItems.BENIMARU_BOOTS_SPECIAL.get(), "Benimaru's Sandals [Special]");

        this.add((Item) BeyondArmorItems.SOUEI_CHESTPLATE_UNIQUE.get(), "Souei's Chestplate [Unique]");
        this.add((Item) BeyondArmorItems.SOUEI_LEGGINGS_UNIQUE.get(), "Souei's Leggings [Unique]");
        this.add((Item) BeyondArmorItems.SOUEI_CHESTPLATE_LEGEND.get(), "Souei's Chestplate [Legend]");
        this.add((Item) BeyondArmorItems.SOUEI_LEGGINGS_LEGEND.get(), "Souei's Leggings [Legend]");
        this.add((Item) BeyondArmorItems.SOUEI_CHESTPLATE_GOD.get(), "Souei's Chestplate [God]");
        this.add((Item) BeyondArmorItems.SOUEI_LEGGINGS_GOD.get(), "Souei's Leggings [God]");
        this.add((Item) BeyondArmorItems.SOUEI_BOOTS_SPECIAL.get(), "Souei's Sandals [Special]");

        this.add((Item) BeyondArmorItems.SHION_CHESTPLATE_UNIQUE.get(), "Shion's Chestplate [Unique]");
        this.add((Item) BeyondArmorItems.SHION_LEGGINGS_UNIQUE.get(), "Shion's Leggings [Unique]");
        this.add((Item) BeyondArmorItems.SHION_CHESTPLATE_LEGEND.get(), "Shion's Chestplate [Legend]");
        this.add((Item) BeyondArmorItems.SHION_LEGGINGS_LEGEND.get(), "Shion's Leggings [Legend]");
        this.add((Item) BeyondArmorItems.SHION_CHESTPLATE_GOD.get(), "Shion's Chestplate [God]");
        this.add((Item) BeyondArmorItems.SHION_LEGGINGS_GOD.get(), "Shion's Leggings [God]");
        this.add((Item) BeyondArmorItems.SHION_BOOTS_SPECIAL.get(), "Shion's Boots [Special]");
    }

    /**
     * Blocks are named in two ways. addBlock takes the RegistryObject itself, while add takes the
     * Block resolved through get() and a cast. Each block uses one of the two.
     */
    private void blocks() {
        this.addBlock(BeyondBlocks.DUNGEON_ANCHOR, "Dungeon Anchor");
        this.addBlock(BeyondBlocks.DUNGEON_UNLOCKER_BLOCK,"Dungeon Unlocker");

        // The key comes from the block registered as PURE_BLACK_BLOCK, but the shown name is
        // "Vanta Block". The text does not have to match the registry name.
        this.add((Block) BeyondBlocks.PURE_BLACK_BLOCK.get(), "Vanta Block");
        this.add((Block) BeyondBlocks.BRONZE_CHEST.get(), "Bronze Chest");
        this.add((Block) BeyondBlocks.SILVER_CHEST.get(), "Silver Chest");
        this.add((Block) BeyondBlocks.GOLD_CHEST.get(), "Gold Chest");
        // The chests come in bronze, silver and gold for the plain, TNT and paralysis kinds. Only
        // silver and gold have mimic chest blocks.
        this.add((Block) BeyondBlocks.BRONZE_TNT_CHEST.get(), "Bronze Tnt Chest");
        this.add((Block) BeyondBlocks.SILVER_TNT_CHEST.get(), "Silver Tnt Chest");
        this.add((Block) BeyondBlocks.GOLD_TNT_CHEST.get(), "Gold Tnt Chest");
        this.add((Block) BeyondBlocks.BRONZE_PARALYSIS_CHEST.get(), "Bronze Paralysis Chest");
        this.add((Block) BeyondBlocks.SILVER_PARALYSIS_CHEST.get(), "Silver Paralysis Chest");
        this.add((Block) BeyondBlocks.GOLD_PARALYSIS_CHEST.get(), "Gold Paralysis Chest");
        this.add((Block) BeyondBlocks.SILVER_MIMIC_CHEST.get(),"Silver Mimic Chest");
        this.add((Block) BeyondBlocks.GOLD_MIMIC_CHEST.get(),"Gold Mimic Chest");
        this.add((Block) BeyondBlocks.DUNGEON_GATE.get(), "Dungeon Gate");
        this.add((Block) BeyondBlocks.INSIDE_GATE.get(), "Inside Gate");
        this.add((Block) BeyondBlocks.DUNGEON_GATE_TELEPORTER.get(), "Dungeon Gate Teleporter");
        this.add((Block) BeyondBlocks.DUNGEON_ENTRY.get(),"Dungeon Entry");
        this.add((Block) BeyondBlocks.BRICK_TRAPDOOR.get(), "Brick Trapdoor");
        this.add((Block) BeyondBlocks.ANDESITE_TRAPDOOR.get(),"Andesite Trapdoor");
        this.add((Block) BeyondBlocks.POLISHED_DIORITE_WALL.get(), "Polished Diorite Wall");
        this.add((Block) BeyondBlocks.ILLUSIONARY_BLOCK.get(), "Illusionary Block");
        this.add((Block) BeyondBlocks.MOVING_TILE_BLOCK.get(), "Moving Tile Block");
        this.add((Block) BeyondBlocks.ROTATING_TILE_BLOCK.get(), "Rotating Tile Block");
        this.add((Block) BeyondBlocks.SEALING_AIR.get(), "Sealing Air");
        // The slime, steel thread, spider egg and gym blocks below go back to addBlock with the
        // RegistryObject. The exception is ROOM_ENTRY, which is resolved with get().
        this.addBlock(BeyondBlocks.SLIME_CEILING,"Slime Ceiling");
        this.addBlock(BeyondBlocks.SLIME_FLOOR,"Slime Floor");
        this.addBlock(BeyondBlocks.STEEL_THREAD,"Steel Thread");
        this.addBlock(BeyondBlocks.STEEL_THREAD_DIAGONAL,"Diagonal Steel Thread");
        this.addBlock(BeyondBlocks.BOSS_SPIDER_EGG,"Boss Spider Egg");
        this.addBlock(BeyondBlocks.DUMBELL_RACK,"Dumbbell Rack");
        this.addBlock(BeyondBlocks.BENCH_PRESS,"Bench Press");
        this.add((Block) BeyondBlocks.ROOM_ENTRY.get(), "Room Entry");
    }

    /**
     * Each infusion enchantment gets a name and a description line through addEnchantment. All ten
     * descriptions follow one sentence pattern, with only the element word changed.
     */
    private void enchantments() {
        this.addEnchantment((Enchantment) BeyondEnchantments.BATTLE_INFUSION.get(), "Battle Infusion", "Increases the damage of physical related abilities and your resistance against another elemental type.");
        this.addEnchantment((Enchantment) BeyondEnchantments.DARKNESS_INFUSION.get(), "Darkness Infusion", "Increases the damage of darkness related abilities and your resistance against another elemental type.");
        this.addEnchantment((Enchantment) BeyondEnchantments.EARTH_INFUSION.get(), "Earth Infusion", "Increases the damage of earth related abilities and your resistance against another elemental type.");
        this.addEnchantment((Enchantment) BeyondEnchantments.FIRE_INFUSION.get(), "Fire Infusion", "Increases the damage of fire related abilities and your resistance against another elemental type.");
        this.addEnchantment((Enchantment) BeyondEnchantments.FLAME_INFUSION.get(), "Flame Infusion", "Increases the damage of flame related abilities and your resistance against another elemental type.");
        this.addEnchantment((Enchantment) BeyondEnchantments.LAND_INFUSION.get(), "Land Infusion", "Increases the damage of land related abilities and your resistance against another elemental type.");
        this.addEnchantment((Enchantment) BeyondEnchantments.WATER_INFUSION.get(), "Water Infusion", "Increases the damage of water related abilities and your resistance against another elemental type.");
        this.addEnchantment((Enchantment) BeyondEnchantments.LIGHT_INFUSION.get(), "Light Infusion", "Increases the damage of light related abilities and your resistance against another elemental type.");
        this.addEnchantment((Enchantment) BeyondEnchantments.WIND_INFUSION.get(), "Wind Infusion", "Increases the damage of wind related abilities and your resistance against another elemental type.");
        this.addEnchantment((Enchantment) BeyondEnchantments.SPATIAL_INFUSION.get(), "Spatial Infusion", "Increases the damage of spatial related abilities and your resistance against another elemental type.");
    }

    /**
     * Names for three of the mod's effects. LIMITED is added in generate() instead.
     */
    private void mobEffects(){
        this.add((MobEffect) BeyondEffects.DODGE.get(), "Certain Dodge");
        this.add((MobEffect) BeyondEffects.NO_DODGE.get(), "Dodge Prevention");
        this.add((MobEffect) BeyondEffects.ROT.get(), "Rot");
    }

    /**
     * A skill's name and its description sit under sibling keys. The description key is the name
     * key plus ".description".
     */
    private void battlewills(){
        this.add("trbeyond.skill.sky_walk", "Sky Walk");
        this.add("trbeyond.skill.sky_walk.description", "Harness the power of the wind to create invisible footholds in the air, allowing the user to unleash ground-only attacks while airborne.");

    }

    /**
     * Chat and status messages. Placeholders are filled in when a message is shown. For example,
     * "rule_violation.seconds" given 30 reads "30 seconds remaining!".
     */
    private void message(){
        // The cost of 3 Silver Coins appears only in this text. If the entry cost changes, this
        // message has to be edited by hand.
        this.add("trbeyond.message.not_enough_coins", "Dungeon entry requires 3 Silver Coins.");
        this.add("trbeyond.message.rule_violation.confirmed", "Rule Violation Confirmed, please carry on adventurer.");
        this.add("trbeyond.message.rule_violation.one_minute", "1 minute remaining!");
        this.add("trbeyond.message.rule_violation.seconds", "%s seconds remaining!");
        this.add("trbeyond.message.rule_violation.eliminated", "You have been Eliminated!");
        this.add("trbeyond.message.dungeon_ejection", "You are about to be ejected from the Dungeon!");
        this.add("trbeyond.message.rule_violation.prohibited","This action is strictly prohibited here.");
        this.add("trbeyond.message.dryad.voucher","It's your first time right? Here, take these, it's on us!");
        // The placeholder here is written in positional form, %1$s, so it always takes the first
        // argument. Given 5 it reads "wait 5 more seconds.".
        this.add("trbeyond.message.ogre_cannon_cooldown.on_cooldown","The attack is on cooldown, wait %1$s more seconds.");
        this.add("trbeyond.message.generation", "Dungeon Generating, Please wait...");
        this.add("trbeyond.message.dungeon_full", "Dungeon is full, please try again later.");
        this.add("trbeyond.message.dungeon_enter_cooldown", "You have entered the Dungeon too recently, please wait.");
        this.add("trbeyond.message.shrine_cooldown", "Shrine is on cooldown, please wait.");
    }

    /**
     * Item tooltip lines, with one key per item plus a shared line for items limited to the
     * Dungeon.
     */
    private void tooltip(){
        this.add("trbeyond.tooltip.items_dungeon_only", "This item is only usable in the Dungeon.");
        // The 10-block radius appears here only as text. Changing the whistle's real range means
        // editing this string too.
        this.add("trbeyond.tooltip.return_whistle", "Return the user and allies in 10-block radius to the entrance of the Dungeon.");
        this.add("trbeyond.tooltip.revival_bracelet", "Prevent the user from death and teleport them to the entrance of the Dungeon unharmed.");
        this.add("trbeyond.tooltip.dungeon_map", "This map has been showing up at cartographers everywhere. Using it reveals the location of the legendary Dungeon.");
        this.add("trbeyond.tooltip.recording_crystal", "Save a location within the Dungeon to teleport the user and allies in 10-block radius to when used.");
        // The three %s slots are filled in argument order. For example, the arguments 10, 64 and
        // -3 show "Saved Location: [10, 64, -3]".
        this.add("trbeyond.tooltip.recording_crystal.saved", "Saved Location: [%s, %s, %s]");
        this.add("trbeyond.tooltip.escape_crystal", "Instantly teleports the user and nearby allies to the entrance of the dungeon. Has infinite uses.");
    }

    /**
     * Each call yields five keys through addDeathMessage. Both plain messages use only %1$s,
     * because the helper appends the %2$s and %3$s parts itself.
     */
    private void deathMessages(){
        this.addDeathMessage(BeyondDamageSources.PARALYSIS, "%1$s was paralyzed to death", "%1$s was paralyzed to death by %2$s");
        // A new DamageSource is built here only so its m_19385_() value can form the keys. Nothing
        // else uses the object.
        this.addDeathMessage(new DamageSource("Physical"), "%1$s died", "%1$s was killed by %2$s");
    }

    /**
     * Subtitle text for four sounds, each keyed as "sounds.trbeyond." followed by the sound's
     * name. The first entry is stored in lower case exactly as written.
     */
    private void addSubtitle(){
        this.add("sounds.trbeyond.vortex_crash", "vortex crash");
        this.add("sounds.trbeyond.hakuro_attack","Thunder Heaven and Earth Slash");
        this.add("sounds.trbeyond.black_flame_slash", "Black Flame Slash");
        this.add("sounds.trbeyond.ogre_sword_cannon","Ogre Sword Cannon");
    }

    /**
     * The key is "entity.", then the id's m_135827_() value, a dot, and its m_135815_() value with
     * every '/' turned into '.'. For example, if those two values were "trbeyond" and
     * "boss/spider", the key would be "entity.trbeyond.boss.spider". Only getId() is called, so
     * the entity type itself is never resolved.
     */
    protected void addEntity(RegistryObject<? extends EntityType<?>> entity, String name) {
        this.add(String.format("entity.%s.%s", entity.getId().m_135827_(), entity.getId().m_135815_().replace('/', '.')), name);
    }
    /**
     * One call writes five keys, all starting with "death.attack." followed by the source's
     * m_19385_() value. The message and sourceMessage texts are reused with suffixes added. For
     * PARALYSIS, the ".player" key gets "%1$s was paralyzed to death whilst fighting %2$s". The
     * ".item" key adds " wielding %3$s" to that. The ".source.item" key gets "%1$s was paralyzed
     * to death by %2$s using %3$s".
     */
    protected void addDeathMessage(DamageSource damageSource, String message, String sourceMessage) {
        //Player to ? death
        this.add("death.attack." + damageSource.m_19385_(), message);
        //Player to player death (ending should match with the one up top)
        this.add("death.attack." + damageSource.m_19385_() + ".player", message + " whilst fighting %2$s");
        //Player to player death using item (ending should match with the two up top)
        this.add("death.attack." + damageSource.m_19385_() + ".item", message + " whilst fighting %2$s wielding %3$s");

        //Other to player death
        this.add("death.attack." + damageSource.m_19385_() + ".source", sourceMessage);
        //Other to player death using item (ending should match with the previous one)
        this.add("death.attack." + damageSource.m_19385_() + ".source.item", sourceMessage + " using %3$s");
    }

    /**
     * The name goes through the Enchantment overload of add. The description is stored under the
     * enchantment's m_44704_() value with ".desc" appended, so the two keys stay paired whatever
     * that value is.
     */
    protected void addEnchantment(Enchantment enchantment, String name, String description) {
        this.add(enchantment, name);
        this.add(enchantment.m_44704_() + ".desc", description);
    }

    /**
     * Challenge texts. The three status lines at the top take the challenge's display name as
     * their single %s. Each challenge key below gives that name.
     */
    private void challenge(){
        this.add("trbeyond.challenge.give_challenge", "You have been given a new challenge: %s");
        this.add("trbeyond.challenge.fail_challenge", "You have failed the challenge: %s");
        this.add("trbeyond.challenge.complete_challenge", "You have completed the challenge: %s");

        // The one %s takes the name of the Majin to be found.
        this.add("trbeyond.challenge.locate_majin.hint", "Find %s before they die");
        // The first %s takes the reward name and the second %s takes the count. Translations only
        // format %s style placeholders, so the count uses %s as well.
        this.add("trbeyond.challenge.reward", "Reward: %s x%s");

        // Each Majin challenge has a plain title and a "_name" variant. The variant's %s takes a
        // specific name, so "Locate %s" given "Gobta" reads "Locate Gobta".
        this.add("trbeyond.challenge.locate_majin", "Locate Majin");
        this.add("trbeyond.challenge.locate_majin_name", "Locate %s");

        this.add("trbeyond.challenge.protect_or_kill_majin", "Protect or Kill Majin");
        this.add("trbeyond.challenge.protect_or_kill_majin_name", "Protect or Kill %s");

        // The %s takes the elite target's name.
        this.add("trbeyond.challenge.target_entity", "Elite Target: %s");

        // Kill challenges with fixed titles. None of them takes an argument.
        this.add("trbeyond.challenge.kill_slimes", "Kill Slimes");
        this.add("trbeyond.challenge.kill_hound_dog", "Kill Hound Dogs");
        this.add("trbeyond.challenge.kill_leech_lizard", "Kill Leech Lizards");
        // The floor number 10 is part of the text itself, not a placeholder.
        this.add("trbeyond.challenge.kill_floor_boss", "Kill Floor 10 Boss");
        this.add("trbeyond.challenge.kill_elite", "Kill Elite Monster");
        this.add("trbeyond.challenge.kill_minh_slime", "Kill Minh Slime");

        this.add("trbeyond.challenge.dont_take_damage", "Don't Take Damage");

        // "waves" and "player_waves" are separate challenges with different titles: protecting the
        // Shrine, and surviving the waves.
        this.add("trbeyond.challenge.waves", "Protect the Shrine");
        this.add("trbeyond.challenge.player_waves", "Survive the waves");
        this.add("trbeyond.challenge.destory_shrine", "Destroy the Shrine");
        this.add("trbeyond.challenge.defeat_boss", "Defeat the Boss");

        this.add("trbeyond.challenge.kill_projectile", "Kill Mobs with Projectiles");

        // Titles for challenges that restrict how kills are made. The floor boss variants differ
        // only in which skills they forbid.
        this.add("trbeyond.challenge.kill_stunned", "Kill Mobs while Paralyzed");
        this.add("trbeyond.challenge.kill_no_weapon", "Kill Mobs without any Weapons");
        this.add("trbeyond.challenge.kill_floor_boss_no_heal", "Kill Floor Boss without Regeneration Skills");
        this.add("trbeyond.challenge.kill_floor_boss_no_resist", "Kill Floor Boss without Resistance Skills");
        this.add("trbeyond.challenge.kill_floor_boss_no_heal_no_resist", "Kill Floor Boss without Regeneration and Resistance Skills");

        this.add("trbeyond.challenge.kill_otherworlders", "Kill Otherworlders");
        // The ".start" key is shown when this challenge begins. The base key is its title.
        this.add("trbeyond.challenge.kill_otherworlders.start", "Help Ramiris get rid of a group of otherworlders!");

        // The count of 100 is written into the text. The target count used by the challenge is not
        // linked to it.
        this.add("trbeyond.challenge.one_shot_a_hundred", "One shot 100 mobs");

        this.add("trbeyond.challenge.tame_kill_boss", "Have Your Tame Kill the Floor Boss");
    }

    /**
     * Each game rule gets a title under "gamerule." followed by its id, plus the same key with
     * ".description" appended. The id part must match the rule's id character for character, and
     * case counts, which is why the ids here mix camelCase, all-lower and capitalised forms.
     */
    private void gamerules() {
        this.add("gamerule.nightmareMode", "Nightmare Mode");
        this.add("gamerule.nightmareMode.description", "Enables Nightmare Mode, which increases the difficulty of the Dungeon.");

        this.add("gamerule.lootExplosionChance", "Loot Explosion Chance");
        // The explosion chance is set per chest opening. The description covers only the text
        // shown, not the range of values the rule accepts.
        this.add("gamerule.lootExplosionChance.description", "Adjusts the chance for chests to trigger a loot explosion when opened");

        this.add("gamerule.dungeonFloorSize", "Dungeon Floor Size");
        // The description says the rule sets a count of dungeon pieces per floor, not a size in
        // blocks.
        this.add("gamerule.dungeonFloorSize.description", "Number of dungeon pieces per floor");

        this.add("gamerule.ambientMobSpawnRate", "Ambient Mob Spawn Rate");
        this.add("gamerule.ambientMobSpawnRate.description", "Reduces the ambient mob spawn rate around players in the Dungeon");

        this.add("gamerule.uniqueMonsterChance", "Unique Monster Chance");
        this.add("gamerule.uniqueMonsterChance.description", "Set the chance for mobs to spawn as Unique Monsters");

        this.add("gamerule.clearDungeonWhenEmpty", "Clear Dungeon When Empty");
        this.add("gamerule.clearDungeonWhenEmpty.description", "If enabled, the Dungeon will reset when all players leave");

        this.add("gamerule.disablechallenges", "Disable Challenges");
        this.add("gamerule.disablechallenges.description", "If enabled, challenges will not be given to players in the Dungeon");

        this.add("gamerule.mobsSpawnWithDungeon", "Mob Spawn with Dungeon");
        // The description says this rule decides whether mobs spawn as each part of the Dungeon
        // generates, or only once players enter.
        this.add("gamerule.mobsSpawnWithDungeon.description", "If enabled, mobs will spawn in the Dungeon as it generates, rather than waiting for players to enter");

        this.add("gamerule.UniqueMonsterOverworld", "Unique Monster Overworld");
        this.add("gamerule.UniqueMonsterOverworld.description", "If enabled, Unique Monsters can spawn in the Overworld, not just in the Dungeon");

        // The last rule's title and description close the list. A new rule needs both keys added
        // here with its exact id.
        this.add("gamerule.UniqueMonsterParticles", "Unique Monster Particles");
        this.add("gamerule.UniqueMonsterParticles.description", "If enabled, Unique Monsters will have special particles when they spawn, making them easier to identify");
    }
}
