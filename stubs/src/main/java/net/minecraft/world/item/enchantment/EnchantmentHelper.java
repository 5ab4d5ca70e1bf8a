// Stand-in for Minecraft's EnchantmentHelper: enchantments read from and written to the stack's NBT
// ("Enchantments", or "StoredEnchantments" on enchanted books: a list of {id, lvl}).
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnchantmentHelper {
    /** storeEnchantment: one {id, lvl} entry */
    public static CompoundTag m_182443_(ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(id));
        tag.m_128376_("lvl", (short) level);
        return tag;
    }

    /** getEnchantmentId */
    public static ResourceLocation m_182432_(Enchantment enchantment) {
        return ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
    }

    /** getEnchantmentLevel(tag) */
    public static int m_182438_(CompoundTag tag) {
        return Math.max(0, Math.min(255, tag.m_128451_("lvl")));
    }

    private static ListTag enchantmentTags(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_()) return new ListTag();
        String key = stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments";
        return stack.m_41783_().m_128437_(key, Tag.TAG_COMPOUND);
    }

    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        // On an enchanted book this reads the stored list; Minecraft reads only Enchantments, so a
        // book gives 0 there.
        ResourceLocation id = m_182432_(enchantment);
        ListTag list = enchantmentTags(stack);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            if (id != null && id.toString().equals(tag.m_128461_("id"))) return m_182438_(tag);
        }
        return 0;
    }

    /** getEnchantments */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        ListTag list = enchantmentTags(stack);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
            Enchantment enchantment = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (enchantment != null) map.put(enchantment, m_182438_(tag));
        }
        return map;
    }

    /** setEnchantments: replaces the stack's enchantments; levels of 0 or less are left out */
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        // Minecraft keeps entries whatever their level and merges each into an enchanted book's
        // stored list instead of replacing it.
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> {
            if (enchantment != null && level > 0) list.add(m_182443_(m_182432_(enchantment), level));
        });
        String key = stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments";
        if (list.isEmpty()) stack.m_41749_(key); else stack.m_41784_().m_128365_(key, list);
    }

    /** getEnchantmentLevel: the highest level on the entity's stacks in the enchantment's slots */
    public static int m_44836_(Enchantment enchantment, LivingEntity entity) {
        int best = 0;
        for (ItemStack stack : enchantment.m_44684_(entity).values()) best = Math.max(best, m_44843_(enchantment, stack));
        return best;
    }

    /** getDamageBonus */
    public static float m_44833_(ItemStack stack, MobType mobType) {
        float bonus = 0.0F;
        for (Map.Entry<Enchantment, Integer> e : m_44831_(stack).entrySet()) bonus += e.getKey().m_7335_(e.getValue(), mobType);
        return bonus;
    }

    /** doPostHurtEffects: the wearer's enchantments react to being hurt by the attacker */
    public static void m_44823_(LivingEntity wearer, Entity attacker) {
        // When the attacker is a player, Minecraft runs the wearer's main-hand enchantments a
        // second time; here each slot runs once.
        if (wearer == null) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            m_44831_(wearer.m_6844_(slot)).forEach((enchantment, level) -> enchantment.m_7675_(wearer, attacker, level));
        }
    }

    /** doPostDamageEffects: the attacker's enchantments react to hurting the target */
    public static void m_44896_(LivingEntity attacker, Entity target) {
        // Minecraft runs a player attacker's main-hand enchantments a second time; here each slot
        // runs once.
        if (attacker == null) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            m_44831_(attacker.m_6844_(slot)).forEach((enchantment, level) -> enchantment.m_7677_(attacker, target, level));
        }
    }

    /** getLoyalty */
    public static int m_44928_(ItemStack stack) {
        return m_44843_(Enchantments.f_44955_, stack);
    }

}
