/*
 * Defines the armour materials as enum constants implementing ArmorMaterial. Each constant passes
 * eight values to the constructor: a name, a durability multiplier, a four-entry protection array,
 * an enchantment value, a sound, toughness, knockback resistance and a repair-ingredient supplier.
 * The overridden methods only read these fields back. The one derived value is durability, which
 * multiplies a shared per-slot base from HEALTH_PER_SLOT by the constant's multiplier. Slot
 * lookups index four-entry arrays with m_20749_, so only indexes 0 to 3 are valid and any other
 * index throws ArrayIndexOutOfBoundsException.
 */
package io.github.Talvovo.trbeyond.items;

import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.LazyLoadedValue;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.NotNull;

public enum BeyondArmourMaterials implements ArmorMaterial {
    /**
     * The ogre tiers rise in every field, from multiplier 33 to 75 and toughness 1 to 7.5.
     * OGRE_RARE yields durabilities of 13×33=429, 15×33=495, 16×33=528 and 11×33=363 across
     * indexes 0 to 3.
     */
    OGRE_RARE("ogre_armor_rare",33,
            new int[]{2, 5, 6, 2},
            18, SoundEvents.f_11678_,
            1f, .2f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMobDropItems.MONSTER_LEATHER_C.get()})),
    OGRE_UNIQUE("ogre_armor_unique",35,
            new int[]{3, 6, 8, 3},
            20, SoundEvents.f_11678_,
            2f, .3f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMobDropItems.MONSTER_LEATHER_B.get()})),
    OGRE_LEGEND("ogre_armor_legend",36,
            new int[]{4, 7, 9, 4},
            25, SoundEvents.f_11678_,
            4f, .4f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMobDropItems.MONSTER_LEATHER_A.get()})),
    /**
     * Durability is 975, 1125, 1200 and 825 for indexes 0 to 3 (multiplier 75), the highest of the
     * ogre set.
     */
    OGRE_GOD("ogre_armor_god",75,
            new int[]{9, 12, 14, 9},
            45, SoundEvents.f_11678_,
            7.5f, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMobDropItems.MONSTER_LEATHER_SPECIAL_A.get()})),
    /**
     * All three serpent tiers repair with SERPENT_SCALE and use SoundEvents.f_11673_; only their
     * numbers differ.
     */
    SERPENT_UNIQUE("serpent_armor_unique", 40,
            new int[]{7, 11, 13, 7},
            20, SoundEvents.f_11673_,
            4, .3f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMobDropItems.SERPENT_SCALE.get()})),
    SERPENT_LEGEND("serpent_armor_legend", 50,
            new int[]{8, 12, 14, 8},
            25, SoundEvents.f_11673_,
            5, .5f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMobDropItems.SERPENT_SCALE.get()})),
    SERPENT_GOD("serpent_armor_god", 60,
            new int[]{10, 13, 15, 10},
            30, SoundEvents.f_11673_,
            8, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMobDropItems.SERPENT_SCALE.get()})),
    /**
     * The minos tiers repair with MITHRIL_INGOT; MINOS_GOD's 1f knockback resistance is the
     * largest value in this enum.
     */
    MINOS_UNIQUE("minos_armor_unique", 40,
            new int[]{5, 9, 11, 6},
            20, SoundEvents.f_11673_,
            5, .3f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.MITHRIL_INGOT.get()})),
    MINOS_LEGEND("minos_armor_legend", 50,
            new int[]{8, 12, 14, 8},
            30, SoundEvents.f_11673_,
            6, .5f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.MITHRIL_INGOT.get()})),
    MINOS_GOD("minos_armor_god", 60,
            new int[]{11, 15, 17, 11},
            40, SoundEvents.f_11673_,
            8, 1f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.MITHRIL_INGOT.get()})),
    /**
     * This entry and the other Benimaru, Shion, Diablo, Hakuro, Gabiru and Souei entries put 0 at
     * indexes 0 and 3. Their protection therefore comes only from the slots at indexes 1 and 2.
     */
    BENIMARU_UNIQUE("benimaru_armor_unique", 40,
            new int[]{0, 8, 10, 0},
            20, SoundEvents.f_11678_,
            4, .3f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    BENIMARU_LEGEND("benimaru_armor_legend", 50,
            new int[]{0, 10, 12, 0},
            30, SoundEvents.f_11678_,
            6, .6f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    BENIMARU_GOD("benimaru_armor_god", 60,
            new int[]{0, 13, 15, 0},
            40, SoundEvents.f_11678_,
            8, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    /**
     * BENIMARU_SPECIAL has exactly the same values as BENIMARU_GOD except for its name.
     */
    BENIMARU_SPECIAL("benimaru_armor_special", 60,
            new int[]{0, 13, 15, 0},
            40, SoundEvents.f_11678_,
            8, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    SHION_UNIQUE("shion_armor_unique", 40,
            new int[]{0, 10, 12, 0},
            20, SoundEvents.f_11678_,
            7, .6f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    SHION_LEGEND("shion_armor_legend", 50,
            new int[]{0, 12, 14, 0},
            30, SoundEvents.f_11678_,
            8, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    SHION_GOD("shion_armor_god", 60,
            new int[]{0, 14, 16, 0},
            40, SoundEvents.f_11678_,
            10, 1f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    /**
     * SHION_SPECIAL matches BENIMARU_GOD's numbers and is lower than SHION_GOD in protection and
     * toughness.
     */
    SHION_SPECIAL("shion_armor_special", 60,
            new int[]{0, 13, 15, 0},
            40, SoundEvents.f_11678_,
            8, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    /**
     * GELD_UNIQUE repairs with PURE_MAGISTEEL_INGOT, while the two higher Geld tiers use
     * ADAMANTITE_INGOT. All three use SoundEvents.f_11677_.
     */
    GELD_UNIQUE("geld_armor_unique", 60,
            new int[]{9, 11, 13, 9},
            40, SoundEvents.f_11677_,
            7, .6f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.PURE_MAGISTEEL_INGOT.get()})),
    GELD_LEGEND("geld_armor_legend", 70,
            new int[]{10, 13, 15, 10},
            45, SoundEvents.f_11677_,
            8, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.ADAMANTITE_INGOT.get()})),
    /**
     * GELD_GOD has the largest finite multiplier here, giving durabilities of 1040, 1200, 1280 and
     * 880 for indexes 0 to 3.
     */
    GELD_GOD("geld_armor_god", 80,
            new int[]{12, 15, 17, 12},
            50, SoundEvents.f_11677_,
            10, 1f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.ADAMANTITE_INGOT.get()})),
    DIABLO_LEGEND("diablo_armor_legend", 50,
            new int[]{0, 10, 12, 0},
            30, SoundEvents.f_11678_,
            6, .6f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    DIABLO_GOD("diablo_armor_god", 60,
            new int[]{0, 13, 15, 0},
            40, SoundEvents.f_11678_,
            8, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    /**
     * This entry, HAKURO_SPECIAL and SOUEI_SPECIAL pair Integer.MAX_VALUE as the multiplier with
     * zero protection in every slot, zero toughness and zero knockback resistance.
     */
    DIABLO_SPECIAL("diablo_armor_special", Integer.MAX_VALUE,
            new int[]{0, 0, 0, 0},
            40, SoundEvents.f_11678_,
            0, 0f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    HAKURO_UNIQUE("hakuro_armor_unique", 50,
            new int[]{0, 7, 9, 0},
            30, SoundEvents.f_11678_,
            2, .3f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    HAKURO_LEGEND("hakuro_armor_legend", 60,
            new int[]{0, 8, 10, 0},
            40, SoundEvents.f_11678_,
            4, .4f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    HAKURO_SPECIAL("hakuro_armor_special", Integer.MAX_VALUE,
            new int[]{0, 0, 0, 0},
            40, SoundEvents.f_11678_,
            0, 0f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    /**
     * The Gabiru and Souei unique, legend and god tiers share identical numbers; only names
     * differ.
     */
    GABIRU_UNIQUE("gabiru_armor_unique", 50,
            new int[]{0,7, 9, 0}, 
            40, SoundEvents.f_11678_,
            4, .3f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    GABIRU_LEGEND("gabiru_armor_legend", 60,
            new int[]{0,9, 11, 0}, 
            40, SoundEvents.f_11678_,
            6, .6f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    GABIRU_GOD("gabiru_armor_god", 70,
            new int[]{0,12, 14, 0},
            40, SoundEvents.f_11678_,
            8, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    SOUEI_UNIQUE("souei_armor_unique", 50,
            new int[]{0, 7, 9, 0},
            40, SoundEvents.f_11678_,
            4, .3f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    SOUEI_LEGEND("souei_armor_legend", 60,
            new int[]{0, 9, 11, 0},
            40, SoundEvents.f_11678_,
            6, .6f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    SOUEI_GOD("souei_armor_god", 70,
            new int[]{0, 12, 14,0},
            40, SoundEvents.f_11678_,
            8, .8f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()})),
    SOUEI_SPECIAL("souei_armor_special", Integer.MAX_VALUE,
            new int[]{0, 0, 0, 0},
            40, SoundEvents.f_11678_,
            0, 0f,
            () -> Ingredient.m_43929_(new ItemLike[]{(ItemLike) TensuraMaterialItems.HIHIIROKANE_INGOT.get()}));

    /**
     * These are base durability values per slot index, shared by every constant. m_7366_ scales
     * them by durabilityMultiplier, so 40 gives 520, 600, 640 and 440 for indexes 0 to 3.
     */
    private static final int[] HEALTH_PER_SLOT = new int[]{13, 15, 16, 11};
    private final String name;
    private final int durabilityMultiplier;
    /**
     * Each constant's array is stored as passed, without a copy, and m_7365_ reads it by slot
     * index.
     */
    private final int[] slotProtections;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final float toughness;
    private final float knockbackResistance;
    /**
     * The wrapped supplier runs on the first m_13971_ call and its Ingredient is reused afterward.
     * This way no item lookup happens while the enum constants are being constructed.
     */
    private final LazyLoadedValue<Ingredient> repairIngredient;

    BeyondArmourMaterials(String pName, int pDurabilityMultiplier, int[] pSlotProtections, int pEnchantmentValue, SoundEvent pSound, float pToughness, float pKnockbackResistance, Supplier<Ingredient> pRepairIngredient) {
        this.name = pName;
        this.durabilityMultiplier = pDurabilityMultiplier;
        this.slotProtections = pSlotProtections;
        this.enchantmentValue = pEnchantmentValue;
        this.sound = pSound;
        this.toughness = pToughness;
        this.knockbackResistance = pKnockbackResistance;
        this.repairIngredient = new LazyLoadedValue<>(pRepairIngredient);
    }

    public int m_7366_(EquipmentSlot pSlot) {
        // Multiplies the slot's base value by this constant's multiplier. For example, OGRE_UNIQUE
        // at index 2 returns 16×35=560.
        return HEALTH_PER_SLOT[pSlot.m_20749_()] * this.durabilityMultiplier;
    }

    public int m_7365_(EquipmentSlot pSlot) {
        // Returns the constant's protection for the slot, so for the Benimaru-style entries
        // indexes 0 and 3 always return 0.
        return this.slotProtections[pSlot.m_20749_()];
    }

    public int m_6646_() {
        return this.enchantmentValue;
    }

    @NotNull
    public SoundEvent m_7344_() {
        return this.sound;
    }

    @NotNull
    public Ingredient m_6230_() {
        // Resolves the lazy supplier, triggering the registry lookup only on first use.
        return this.repairIngredient.m_13971_();
    }

    @Override
    @NotNull
    public String m_6082_() {
        // Returns the string given first in the constant's declaration, for example
        // "ogre_armor_rare".
        return this.name;
    }

    public float m_6651_() {
        return this.toughness;
    }

    public float m_6649_() {
        return this.knockbackResistance;
    }
}
