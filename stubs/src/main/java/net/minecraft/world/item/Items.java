// Stand-in for Minecraft's Items: only the vanilla items this project names (and the block items of the blocks its
// loot names), registered under their ids.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Compass, arrows, firework rocket and enchanted book are plain items here, and the enchanting
 * table is no block item, unlike Minecraft, where each has its own item class.
 */
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42522_ = register("compass", new Item(new Item.Properties()));
    public static final Item f_42573_ = register("filled_map", new MapItem(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42401_ = register("string", new Item(new Item.Properties()));
    public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42737_ = register("spectral_arrow", new Item(new Item.Properties()));
    public static final Item f_42587_ = register("gold_nugget", new Item(new Item.Properties()));
    public static final Item f_42749_ = register("iron_nugget", new Item(new Item.Properties()));
    public static final Item f_42430_ = register("golden_sword", new SwordItem(Tiers.GOLD, 3, -2.4F, new Item.Properties()));
    public static final Item f_42433_ = register("golden_axe", new AxeItem(Tiers.GOLD, 6.0F, -3.0F, new Item.Properties()));
    /**
     * Gold armour is a plain item with only durability here, not Minecraft's ArmorItem, so the
     * armour enchantment categories reject it.
     */
    public static final Item f_42476_ = register("golden_helmet", new Item(new Item.Properties().m_41503_(77)));
    public static final Item f_42477_ = register("golden_chestplate", new Item(new Item.Properties().m_41503_(112)));
    public static final Item f_42478_ = register("golden_leggings", new Item(new Item.Properties().m_41503_(105)));
    public static final Item f_42479_ = register("golden_boots", new Item(new Item.Properties().m_41503_(91)));
    public static final Item f_42717_ = register("crossbow", new CrossbowItem(new Item.Properties().m_41487_(1).m_41503_(465)));
    public static final Item f_42688_ = register("firework_rocket", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42100_ = register("enchanting_table", new Item(new Item.Properties()));
    private static final Item GOLD_BLOCK = registerBlock(Blocks.f_50074_);
    private static final Item SHROOMLIGHT = registerBlock(Blocks.f_50706_);
    private static final Item CRYING_OBSIDIAN = registerBlock(Blocks.f_50723_);
    private static final Item LODESTONE = registerBlock(Blocks.f_50729_);

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(id, item);
        return item;
    }

    private static Item registerBlock(Block block) {
        return register(ForgeRegistries.BLOCKS.getKey(block).m_135815_(), new BlockItem(block, new Item.Properties()));
    }
}
