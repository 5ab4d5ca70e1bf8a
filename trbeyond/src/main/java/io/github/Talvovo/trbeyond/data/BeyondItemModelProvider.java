/*
 * Generates item model JSON for the mod's items and block items during Forge data generation. The
 * generation pass calls registerModels, which sends each registered object to a helper chosen by
 * how its model is built. Most helpers end in withExistingParent: they name the new model after
 * the object's registry id and point it at a parent model, often adding a layer0 texture. Some
 * helpers also add predicate overrides that switch to alternate models, and block items reuse
 * their block's model as a parent.
 */
package io.github.Talvovo.trbeyond.data;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.items.BeyondArmorItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each helper call adds one model builder to this provider, plus one more for each predicate
 * override, and the inherited data provider writes them when the generation pass runs.
 */
public class BeyondItemModelProvider extends ItemModelProvider {


    /**
     * Takes the generator and the existing-file helper from the gather event and fixes the model
     * namespace to trbeyond; the existing-file helper lets parent lookups confirm that referenced
     * parent models exist.
     */
    public BeyondItemModelProvider(GatherDataEvent gatherDataEvent) {
        super(gatherDataEvent.getGenerator(), "trbeyond", gatherDataEvent.getExistingFileHelper());
    }
    /**
     * Every RegistryObject.get() and registry lookup below needs the registries to be filled
     * already, so this method only works while data generation is running.
     */
    @Override
    protected void registerModels() {

        //Basic item(Anything with a Basic sprite of the same name, or normal armor items)
        basicItem(BeyondItems.RETURN_WHISTLE.get());
        // The inherited basicItem builds an item/generated model with layer0 set to the item's own
        // id under item/, so each item here needs a texture with exactly its registry name.
        basicItem(BeyondItems.REVIVAL_BRACELET.get());
        basicItem(BeyondItems.RECORDING_CRYSTAL.get());
        basicItem(BeyondItems.ESCAPE_CRYSTAL.get());
        basicItem(BeyondItems.DUNGEON_VOUCHER.get());

        //Ogre Armor
        basicItem(BeyondArmorItems.OGRE_CHESTPLATE_RARE.get());
        basicItem(BeyondArmorItems.OGRE_LEGGINGS_RARE.get());
        basicItem(BeyondArmorItems.OGRE_BOOTS_RARE.get());

        //Tiers of Ogre Forms
        basicItem(BeyondArmorItems.OGRE_CHESTPLATE_UNIQUE.get());
        basicItem(BeyondArmorItems.OGRE_LEGGINGS_UNIQUE.get());
        basicItem(BeyondArmorItems.OGRE_BOOTS_UNIQUE.get());
        basicItem(BeyondArmorItems.OGRE_CHESTPLATE_LEGEND.get());
        basicItem(BeyondArmorItems.OGRE_LEGGINGS_LEGEND.get());
        basicItem(BeyondArmorItems.OGRE_BOOTS_LEGEND.get());
        basicItem(BeyondArmorItems.OGRE_CHESTPLATE_GOD.get());
        basicItem(BeyondArmorItems.OGRE_LEGGINGS_GOD.get());
        basicItem(BeyondArmorItems.OGRE_BOOTS_GOD.get());

        //Serpent Armors
        basicItem(BeyondArmorItems.SERPENT_HELMET_UNIQUE.get());
        basicItem(BeyondArmorItems.SERPENT_CHESTPLATE_UNIQUE.get());
        basicItem(BeyondArmorItems.SERPENT_LEGGINGS_UNIQUE.get());
        basicItem(BeyondArmorItems.SERPENT_BOOTS_UNIQUE.get());
        basicItem(BeyondArmorItems.SERPENT_HELMET_LEGEND.get());
        basicItem(BeyondArmorItems.SERPENT_CHESTPLATE_LEGEND.get());
        basicItem(BeyondArmorItems.SERPENT_LEGGINGS_LEGEND.get());
        basicItem(BeyondArmorItems.SERPENT_BOOTS_LEGEND.get());
        basicItem(BeyondArmorItems.SERPENT_HELMET_GOD.get());
        basicItem(BeyondArmorItems.SERPENT_CHESTPLATE_GOD.get());
        basicItem(BeyondArmorItems.SERPENT_LEGGINGS_GOD.get());
        basicItem(BeyondArmorItems.SERPENT_BOOTS_GOD.get());

        //Minos Armor
        basicItem(BeyondArmorItems.MINOS_HELMET_UNIQUE.get());
        basicItem(BeyondArmorItems.MINOS_CHESTPLATE_UNIQUE.get());
        basicItem(BeyondArmorItems.MINOS_LEGGINGS_UNIQUE.get());
        basicItem(BeyondArmorItems.MINOS_BOOTS_UNIQUE.get());
        basicItem(BeyondArmorItems.MINOS_HELMET_LEGEND.get());
        basicItem(BeyondArmorItems.MINOS_CHESTPLATE_LEGEND.get());
        basicItem(BeyondArmorItems.MINOS_LEGGINGS_LEGEND.get());
        basicItem(BeyondArmorItems.MINOS_BOOTS_LEGEND.get());
        basicItem(BeyondArmorItems.MINOS_HELMET_GOD.get());
        basicItem(BeyondArmorItems.MINOS_CHESTPLATE_GOD.get());
        basicItem(BeyondArmorItems.MINOS_LEGGINGS_GOD.get());
        basicItem(BeyondArmorItems.MINOS_BOOTS_GOD.get());

        //Benimaru Armor
        basicItem(BeyondArmorItems.BENIMARU_CHESTPLATE_UNIQUE.get());
        basicItem(BeyondArmorItems.BENIMARU_LEGGINGS_UNIQUE.get());
        basicItem(BeyondArmorItems.BENIMARU_CHESTPLATE_LEGEND.get());
        basicItem(BeyondArmorItems.BENIMARU_LEGGINGS_LEGEND.get());
        basicItem(BeyondArmorItems.BENIMARU_CHESTPLATE_GOD.get());
        basicItem(BeyondArmorItems.BENIMARU_LEGGINGS_GOD.get());
        basicItem(BeyondArmorItems.BENIMARU_BOOTS_SPECIAL.get());

        //Shion Armor
        basicItem(BeyondArmorItems.SHION_CHESTPLATE_UNIQUE.get());
        basicItem(BeyondArmorItems.SHION_LEGGINGS_UNIQUE.get());
        basicItem(BeyondArmorItems.SHION_CHESTPLATE_LEGEND.get());
        basicItem(BeyondArmorItems.SHION_LEGGINGS_LEGEND.get());
        basicItem(BeyondArmorItems.SHION_CHESTPLATE_GOD.get());
        basicItem(BeyondArmorItems.SHION_LEGGINGS_GOD.get());
        basicItem(BeyondArmorItems.SHION_BOOTS_SPECIAL.get());


        //Geld Armor
        basicerItem(BeyondArmorItems.GELD_HELMET_UNIQUE.get());
        // These go through basicerItem instead, so the unique, legend and god tiers of one piece
        // all point at a single texture without the tier suffix.
        basicerItem(BeyondArmorItems.GELD_CHESTPLATE_UNIQUE.get());
        basicerItem(BeyondArmorItems.GELD_LEGGINGS_UNIQUE.get());
        basicerItem(BeyondArmorItems.GELD_BOOTS_UNIQUE.get());
        basicerItem(BeyondArmorItems.GELD_HELMET_LEGEND.get());
        basicerItem(BeyondArmorItems.GELD_CHESTPLATE_LEGEND.get());
        basicerItem(BeyondArmorItems.GELD_LEGGINGS_LEGEND.get());
        basicerItem(BeyondArmorItems.GELD_BOOTS_LEGEND.get());
        basicerItem(BeyondArmorItems.GELD_HELMET_GOD.get());
        basicerItem(BeyondArmorItems.GELD_CHESTPLATE_GOD.get());
        basicerItem(BeyondArmorItems.GELD_LEGGINGS_GOD.get());
        basicerItem(BeyondArmorItems.GELD_BOOTS_GOD.get());

        //Diablo Armor
        basicerItem(BeyondArmorItems.DIABLO_CHESTPLATE_LEGEND.get());
        basicerItem(BeyondArmorItems.DIABLO_LEGGINGS_LEGEND.get());
        basicerItem(BeyondArmorItems.DIABLO_CHESTPLATE_GOD.get());
        basicerItem(BeyondArmorItems.DIABLO_LEGGINGS_GOD.get());
        basicerItem(BeyondArmorItems.DIABLO_BOOTS_SPECIAL.get());

        //Hakuro Armor
        basicerItem(BeyondArmorItems.HAKURO_CHESTPLATE_UNIQUE.get());
        basicerItem(BeyondArmorItems.HAKURO_LEGGINGS_UNIQUE.get());
        basicerItem(BeyondArmorItems.HAKURO_CHESTPLATE_LEGEND.get());
        basicerItem(BeyondArmorItems.HAKURO_LEGGINGS_LEGEND.get());
        basicerItem(BeyondArmorItems.HAKURO_BOOTS_SPECIAL.get());

        //Gabiru Armor
        basicerItem(BeyondArmorItems.GABIRU_CHESTPLATE_UNIQUE.get());
        basicerItem(BeyondArmorItems.GABIRU_LEGGINGS_UNIQUE.get());
        basicerItem(BeyondArmorItems.GABIRU_CHESTPLATE_LEGEND.get());
        basicerItem(BeyondArmorItems.GABIRU_LEGGINGS_LEGEND.get());
        basicerItem(BeyondArmorItems.GABIRU_CHESTPLATE_GOD.get());
        basicerItem(BeyondArmorItems.GABIRU_LEGGINGS_GOD.get());

        //Souei Armor
        basicerItem(BeyondArmorItems.SOUEI_CHESTPLATE_UNIQUE.get());
        basicerItem(BeyondArmorItems.SOUEI_LEGGINGS_UNIQUE.get());
        basicerItem(BeyondArmorItems.SOUEI_CHESTPLATE_LEGEND.get());
        basicerItem(BeyondArmorItems.SOUEI_LEGGINGS_LEGEND.get());
        basicerItem(BeyondArmorItems.SOUEI_CHESTPLATE_GOD.get());
        basicerItem(BeyondArmorItems.SOUEI_LEGGINGS_GOD.get());
        basicerItem(BeyondArmorItems.SOUEI_BOOTS_SPECIAL.get());

        //Handheld items
        handheldItem(BeyondToolItems.CENTIPEDE_DAGGER_SPECIAL);
        // Dagger models use vanilla item/handheld as parent, so they are held like tools, and each
        // takes a texture named after its own id.
        handheldItem(BeyondToolItems.CENTIPEDE_DAGGER_RARE);
        handheldItem(BeyondToolItems.CENTIPEDE_DAGGER_UNIQUE);
        handheldItem(BeyondToolItems.CENTIPEDE_DAGGER_LEGEND);

        handheldItem(BeyondToolItems.SPIDER_DAGGER_SPECIAL);
        handheldItem(BeyondToolItems.SPIDER_DAGGER_RARE);
        handheldItem(BeyondToolItems.SPIDER_DAGGER_UNIQUE);
        handheldItem(BeyondToolItems.SPIDER_DAGGER_LEGEND);

        // Each tier gets its own model named after its id, but every tier points at the shared
        // item/vortex_spear parent and sets no texture of its own.
        vortex_spear(BeyondToolItems.VORTEX_SPEAR_UNIQUE);
        vortex_spear(BeyondToolItems.VORTEX_SPEAR_LEGEND);
        vortex_spear(BeyondToolItems.VORTEX_SPEAR_GOD);

        // Every ogre axe tier shares the mod's ogre_axe_handheld parent while keeping its own
        // layer0 texture taken from its id.
        scythe(BeyondToolItems.OGRE_AXE_RARE);
        scythe(BeyondToolItems.OGRE_AXE_UNIQUE);
        scythe(BeyondToolItems.OGRE_AXE_LEGEND);
        scythe(BeyondToolItems.OGRE_AXE_GOD);

        // Besides the base model, each gorikimaru tier gets an extra model used by the ogre_cannon
        // predicate.
        gorikimaru(BeyondToolItems.GORIKIMARU_UNIQUE);
        gorikimaru(BeyondToolItems.GORIKIMARU_LEGEND);
        gorikimaru(BeyondToolItems.GORIKIMARU_GOD);

        guren(BeyondToolItems.GUREN_UNIQUE);
        guren(BeyondToolItems.GUREN_LEGEND);
        guren(BeyondToolItems.GUREN_GOD);

        // Like the vortex spear, these tiers only differ in model name; all visuals come from the
        // shared parent.
        meat_cleaver(BeyondToolItems.MEAT_CLEAVER_UNIQUE);
        meat_cleaver(BeyondToolItems.MEAT_CLEAVER_LEGEND);
        meat_cleaver(BeyondToolItems.MEAT_CLEAVER_GOD);

        scale_shield(BeyondToolItems.SCALE_SHIELD_UNIQUE);
        scale_shield(BeyondToolItems.SCALE_SHIELD_LEGEND);
        scale_shield(BeyondToolItems.SCALE_SHIELD_GOD);

        // The second argument is the shared parent's name, so both ninjato tiers resolve to
        // trbeyond:item/ninjato.
        sameModelItems(BeyondToolItems.NINJATO_UNIQUE, "ninjato");
        sameModelItems(BeyondToolItems.NINJATO_LEGEND, "ninjato");

        sameModelItems(BeyondToolItems.HAKURO_UNIQUE, "hakuro_sword");
        sameModelItems(BeyondToolItems.HAKURO_LEGEND, "hakuro_sword");

        shibkobo(BeyondToolItems.SHIBKOBO_UNIQUE);
        shibkobo(BeyondToolItems.SHIBKOBO_LEGEND);
        shibkobo(BeyondToolItems.SHIBKOBO_GOD);

        //BlockItems
        blockItem(BeyondBlocks.PURE_BLACK_BLOCK);
        // Each block item takes the block model of the same name, so a matching block model must
        // already exist.
        blockItem(BeyondBlocks.BRONZE_CHEST);
        blockItem(BeyondBlocks.SILVER_CHEST);
        blockItem(BeyondBlocks.GOLD_CHEST);

        //All Items with the Same Block Model as their origin Block
        blockItemCopy(BeyondBlocks.BRONZE_TNT_CHEST, BeyondBlocks.BRONZE_CHEST);
        // The first block supplies the item model's name and the second its parent, so for example
        // the bronze TNT chest item looks like the bronze chest block.
        blockItemCopy(BeyondBlocks.SILVER_TNT_CHEST, BeyondBlocks.SILVER_CHEST);
        blockItemCopy(BeyondBlocks.GOLD_TNT_CHEST, BeyondBlocks.GOLD_CHEST);
        blockItemCopy(BeyondBlocks.BRONZE_PARALYSIS_CHEST, BeyondBlocks.BRONZE_CHEST);
        blockItemCopy(BeyondBlocks.SILVER_PARALYSIS_CHEST, BeyondBlocks.SILVER_CHEST);
        blockItemCopy(BeyondBlocks.GOLD_PARALYSIS_CHEST, BeyondBlocks.GOLD_CHEST);
        blockItemCopy(BeyondBlocks.SILVER_MIMIC_CHEST, BeyondBlocks.SILVER_CHEST);
        blockItemCopy(BeyondBlocks.GOLD_MIMIC_CHEST, BeyondBlocks.GOLD_CHEST);

        blockItem(BeyondBlocks.BOSS_SPIDER_EGG);

        //Variated Blocks(Trapdoors, Walls, Stairs):
        trapdoorItem(BeyondBlocks.ANDESITE_TRAPDOOR);
        // Trapdoor items use the trapdoor's _bottom block model as their parent.
        trapdoorItem(BeyondBlocks.BRICK_TRAPDOOR);

        wallItem(BeyondBlocks.POLISHED_DIORITE_WALL);

        stairItem(BeyondBlocks.SMOOTH_SANDSTONE_STAIRS);

        //Items with missing sprite
        simpleItem(BeyondItems.TELEPORTER, "item/missing_texture");

        //Blocks with missing sprite
        simpleBlockItem(BeyondBlocks.INSIDE_GATE, "item/missing_texture");
        // All of these share the one placeholder texture trbeyond:item/missing_texture; the
        // namespace is the mod's, not vanilla's, so that texture must exist in the mod's assets.
        simpleBlockItem(BeyondBlocks.DUNGEON_GATE_TELEPORTER, "item/missing_texture");
        simpleBlockItem(BeyondBlocks.DUNGEON_ENTRY, "item/missing_texture");
        simpleBlockItem(BeyondBlocks.DUNGEON_ANCHOR, "item/missing_texture");
        simpleBlockItem(BeyondBlocks.ILLUSIONARY_BLOCK, "item/missing_texture");
        simpleBlockItem(BeyondBlocks.MOVING_TILE_BLOCK, "item/missing_texture");
        simpleBlockItem(BeyondBlocks.ROTATING_TILE_BLOCK, "item/missing_texture");
        simpleBlockItem(BeyondBlocks.SEALING_AIR, "item/missing_texture");
        simpleBlockItem(BeyondBlocks.STEEL_THREAD, "item/missing_texture");
        simpleBlockItem(BeyondBlocks.STEEL_THREAD_DIAGONAL, "item/missing_texture");
    }

    /**
     * Names the model after the item id's m_135815_ value and builds a flat item/generated model
     * whose layer0 is the given path inside the trbeyond namespace.
     */
    private void simpleItem(RegistryObject<? extends Item> item, String location) {
        withExistingParent(item.getId().m_135815_(),
                new ResourceLocation("item/generated")).texture("layer0",
                new ResourceLocation("trbeyond", location));
    }

    /**
     * Same result as simpleItem but accepts block registry objects, so blocks without their own
     * item sprite still get a flat item model.
     */
    private void simpleBlockItem(RegistryObject<? extends Block> item, String location) {
        withExistingParent(item.getId().m_135815_(),
                new ResourceLocation("item/generated")).texture("layer0",
                new ResourceLocation("trbeyond", location));
    }

    /**
     * Looks up the block's registry key twice, once for the model name with an explicit trbeyond
     * prefix and once for the parent under block/; a block missing from the registry makes getKey
     * yield nothing and the call fails.
     */
    public void blockItem(RegistryObject<Block> block) {

        this.withExistingParent("trbeyond" + ":" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_(),
                modLoc("block/" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_()));
    }

    /**
     * Only the parent comes from toCopy; the model name still comes from block, so several items
     * can share one block model without clashing on file names.
     */
    public void blockItemCopy(RegistryObject<Block> block, RegistryObject<Block> toCopy) {

        this.withExistingParent("trbeyond" + ":" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_(),
                modLoc("block/" + ForgeRegistries.BLOCKS.getKey(toCopy.get()).m_135815_()));
    }

    private ItemModelBuilder differentModelItems(RegistryObject<Item> item, String tier, String type) {

         //Use this if they need different Models between the types/tiers
        ResourceLocation resourceLocation = new ResourceLocation("trbeyond", "item/" + tier + "_" + type + "_base");
        return handheldSingleTextureModdedItem(item, resourceLocation);
    }

    /**
     * Builds the parent trbeyond:item/type, for example type "hakuro_sword" gives
     * trbeyond:item/hakuro_sword, and passes it on; the item's own id is used only for the model
     * name.
     */
    private ItemModelBuilder sameModelItems(RegistryObject<Item> item, String type) {

        // Use this if they need the same model across all types/tiers
        ResourceLocation resourceLocation = new ResourceLocation("trbeyond", "item/" + type);
        return handheldSingleTextureModdedItem(item, resourceLocation);
    }
    /**
     * The parent comes from modLoc with no item/ prefix, so the parent's location is
     * trbeyond:ogre_axe_handheld as given.
     */
    private ItemModelBuilder scythe(RegistryObject<Item> item) {
        return handheldModdedItem(item, modLoc("ogre_axe_handheld"));
    }

    /**
     * Creates a base model whose parent is trbeyond:item/gorikimaru, then a second model named id
     * plus _cannon_effect whose parent is the base location plus _cannon_effect.
     */
    private ItemModelBuilder gorikimaru(RegistryObject<Item> item) {
        String textureBase = "item/" + item.getId().m_135815_();
        ResourceLocation modLocBase = modLoc("item/gorikimaru");

        // Keeping this builder in a local is needed because the override is attached to it after
        // creation, not to the override model.
        ItemModelBuilder builder = withExistingParent(item.getId().m_135815_(), modLocBase);
        // With ogre_cannon set to 1 the client swaps to the _cannon_effect model; concatenating
        // modLocBase with a string uses its text form, giving a parent such as
        // trbeyond:item/gorikimaru_cannon_effect.
        builder.override()
                .predicate(new ResourceLocation("trbeyond", "ogre_cannon"), 1)
                .model(withExistingParent(item.getId().m_135815_() + "_cannon_effect", modLocBase + "_cannon_effect"));

        return builder;
    }
    /**
     * Same pattern as gorikimaru, keyed on the black_flame predicate and the _flame_infused
     * suffix, but returns nothing, so callers cannot chain further changes onto the builder.
     */
    private void guren(RegistryObject<Item> item) {
        String textureBase = "item/" + item.getId().m_135815_();              // base texture path
        ResourceLocation modLocBase = modLoc("item/guren");

        // Base model
        ItemModelBuilder builder = withExistingParent(item.getId().m_135815_(), modLocBase);

        // Override model used when the black_flame predicate is 1
        builder.override()
                .predicate(new ResourceLocation("trbeyond", "black_flame"), 1) // 1 is the predicate value
                .model(withExistingParent(item.getId().m_135815_() + "_flame_infused", modLocBase + "_flame_infused"));

    }
    /**
     * Delegates with a fixed shared parent, so the spear tiers only differ by model file name.
     */
    private ItemModelBuilder vortex_spear(RegistryObject<Item> item) {

        return handheldSingleTextureModdedItem(item, new ResourceLocation("trbeyond", "item/vortex_spear"));
    }
    /**
     * Shortcut that fixes the parent to vanilla's item/handheld through handheldMinecraftItem.
     */
    private ItemModelBuilder handheldItem(RegistryObject<? extends Item> item) {

        return handheldMinecraftItem(item, "item/handheld");
    }

   /**
    * The parent is taken as given, while layer0 is always trbeyond:item/ plus the item id's
    * m_135815_ value, so each item must ship a texture of that name.
    */
   private ItemModelBuilder handheldModdedItem(RegistryObject<? extends Item> item, ResourceLocation parent) {
        return withExistingParent(item.getId().m_135815_(),
                parent)
                .texture("layer0",
                        new ResourceLocation("trbeyond", "item/" + item.getId().m_135815_()));
    }


    /**
     * Same as handheldModdedItem except the parent string is resolved in the minecraft namespace
     * by mcLoc, for example item/handheld becomes minecraft:item/handheld.
     */
    private ItemModelBuilder handheldMinecraftItem(RegistryObject<? extends Item> item, String parent) {
        return withExistingParent(item.getId().m_135815_(),
                mcLoc(parent))
                .texture("layer0",
                        new ResourceLocation("trbeyond", "item/" + item.getId().m_135815_()));
    }
    private ItemModelBuilder meat_cleaver(RegistryObject<Item> item) {
        return handheldSingleTextureModdedItem(item, new ResourceLocation("trbeyond", "item/meat_cleaver"));
    }

    private ItemModelBuilder scale_shield(RegistryObject<Item> item) {
        return handheldSingleTextureModdedItem(item, new ResourceLocation("trbeyond", "item/scale_shield"));
    }
    /**
     * Builds a base model with parent trbeyond:item/shibkobo and five overrides on the
     * attack_range predicate, thresholds 1 through 5, each pointing at a model and a parent that
     * carry the same -n suffix, for example id-3 with parent trbeyond:item/shibkobo-3.
     */
    private void shibkobo(RegistryObject<Item> item) {
        String basePath = "item/" + item.getId().m_135815_();
        ResourceLocation modelLocation = modLoc("item/shibkobo");

        // Create base model builder
        ItemModelBuilder builder = withExistingParent(item.getId().m_135815_(), modelLocation);

        // Define predicate override models based on attack_range
        builder.override()
                .predicate(new ResourceLocation("trbeyond", "attack_range"), 1)
                .model(withExistingParent(item.getId().m_135815_() + "-1", modelLocation + "-1"));

        // The overrides are added in rising threshold order; the five parents shibkobo-1 through
        // shibkobo-5 must all exist for generation to succeed.
        builder.override()
                .predicate(new ResourceLocation("trbeyond", "attack_range"), 2)
                .model(withExistingParent(item.getId().m_135815_() + "-2", modelLocation + "-2"));

        builder.override()
                .predicate(new ResourceLocation("trbeyond", "attack_range"), 3)
                .model(withExistingParent(item.getId().m_135815_() + "-3", modelLocation + "-3"));

        builder.override()
                .predicate(new ResourceLocation("trbeyond", "attack_range"), 4)
                .model(withExistingParent(item.getId().m_135815_() + "-4", modelLocation + "-4"));

        builder.override()
                .predicate(new ResourceLocation("trbeyond", "attack_range"), 5)
                .model(withExistingParent(item.getId().m_135815_() + "-5", modelLocation + "-5"));
    }

    /**
     * Sets no texture, so the generated model takes all its textures and display settings from the
     * shared parent.
     */
    private ItemModelBuilder handheldSingleTextureModdedItem(RegistryObject<? extends Item> item, ResourceLocation sharedModel) {
        return withExistingParent(item.getId().m_135815_(),
                sharedModel);

    }

    /**
     * For a block whose key has path x, the item model's parent is
     * trbeyond:block/variated/trapdoor/x_bottom.
     */
    private void trapdoorItem(RegistryObject<Block> block) {

        this.withExistingParent("trbeyond" + ":" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_(),
                modLoc("block/variated/trapdoor/" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_() + "_bottom"));
    }

    /**
     * The parent is the wall's _inventory model under block/variated/wall/, which must exist for
     * the lookup to succeed.
     */
    private void wallItem(RegistryObject<Block> block) {

        this.withExistingParent("trbeyond" + ":" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_(),
                modLoc("block/variated/wall/" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_() + "_inventory"));
    }

    /**
     * Stairs reuse their block model under block/variated/stairs/ directly, with no suffix.
     */
    private void stairItem(RegistryObject<Block> block) {

        this.withExistingParent("trbeyond" + ":" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_(),
                modLoc("block/variated/stairs/" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_()));
    }

    /**
     * Unlike basicItem, the texture path has its tier suffix stripped, so for a path like
     * geld_helmet_god the layer0 texture is item/geld_helmet in the item's own namespace.
     */
    public ItemModelBuilder basicerItem(Item item) {
        // requireNonNull makes an unregistered item fail here right away with an exception.
        ResourceLocation itemLocation = Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(item));
        String path = itemLocation.m_135815_();
        String baseName = cleanItemPath(path); // Strip _unique etc.

        // The model name is the full namespace:path text of the id, and the parent item/generated
        // has no namespace, so it resolves in the minecraft namespace.
        return withExistingParent(itemLocation.toString(), "item/generated")
                .texture("layer0", new ResourceLocation(itemLocation.m_135827_(), "item/" + baseName));
    }

    /**
     * Each replace removes every occurrence of its token anywhere in the string, applied in this
     * order; for example a path like geld_boots_unique becomes geld_boots, and a path with no
     * token is returned unchanged.
     */
    private String cleanItemPath(String path) {
        return path
                .replace("_unique", "")
                .replace("_legend", "")
                .replace("_god", "")
                .replace("_special", "");
    }

}
