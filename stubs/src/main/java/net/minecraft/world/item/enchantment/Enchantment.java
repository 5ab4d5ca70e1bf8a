// Stand-in for Minecraft's Enchantment: its rarity, category, slots, level range and the hooks this project uses.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lacks Minecraft's public compatibility test, which runs checkCompatibility both ways, and its
 * treasure-only and tradeable flags.
 */
public abstract class Enchantment {
    private final EquipmentSlot[] slots;
    private final Rarity rarity;
    public final EnchantmentCategory f_44672_;
    protected String f_44673_;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.f_44672_ = category;
        this.slots = slots;
    }

    /** getSlotItems: the entity's stacks in this enchantment's slots */
    public Map<EquipmentSlot, ItemStack> m_44684_(LivingEntity entity) {
        Map<EquipmentSlot, ItemStack> items = new LinkedHashMap<>();
        for (EquipmentSlot slot : slots) {
            ItemStack stack = entity.m_6844_(slot);
            if (!stack.m_41619_()) items.put(slot, stack);
        }
        return items;
    }

    /** getRarity */
    public Rarity m_44699_() {
        return rarity;
    }

    /** getMinLevel */
    public int m_44702_() {
        return 1;
    }

    /** getMaxLevel */
    public int m_6586_() {
        return 1;
    }

    /** getMinCost */
    public int m_6183_(int level) {
        // Minecraft also derives a maximum cost, five above this; the stub has none.
        return 1 + level * 10;
    }

    /** getDamageBonus */
    public float m_7335_(int level, MobType mobType) {
        return 0.0F;
    }

    /** checkCompatibility */
    protected boolean m_5975_(Enchantment other) {
        return this != other;
    }

    /** getOrCreateDescriptionId */
    protected String m_44703_() {
        if (f_44673_ == null) {
            var id = ForgeRegistries.ENCHANTMENTS.getKey(this);
            // Minecraft names an unregistered enchantment enchantment.unregistered_sadface, not
            // this.
            f_44673_ = id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_();
        }
        return f_44673_;
    }

    /** getDescriptionId */
    public String m_44704_() {
        return m_44703_();
    }

    /** canEnchant */
    public boolean m_6081_(ItemStack stack) {
        return f_44672_.m_7454_(stack.m_41720_());
    }

    /** doPostAttack */
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
    }

    /** doPostHurt */
    public void m_7675_(LivingEntity wearer, Entity attacker, int level) {
    }

    /** isCurse */
    public boolean m_6589_() {
        return false;
    }

    /** isDiscoverable */
    public boolean m_6592_() {
        return true;
    }

    /** Forge's canApplyAtEnchantingTable */
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_().canApplyAtEnchantingTable(stack, this);
    }

    /** Forge's isAllowedOnBooks */
    public boolean isAllowedOnBooks() {
        return true;
    }

    public enum Rarity {
        /**
         * Minecraft exposes each weight through a getter; here it cannot be read.
         */
        COMMON(10), UNCOMMON(5), RARE(2), VERY_RARE(1);

        private final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }

    }
}
