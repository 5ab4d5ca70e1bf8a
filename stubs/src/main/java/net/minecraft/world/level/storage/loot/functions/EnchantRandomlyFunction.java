// Stand-in for Minecraft's EnchantRandomlyFunction: adds one random enchantment that fits the item.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;

public class EnchantRandomlyFunction {
    /** randomApplicableEnchantment */
    public static LootItemFunction.Builder m_80440_() {
        return () -> (stack, random) -> {
            // Books are not special-cased here, unlike the game, which lets a book take any
            // enchantment.
            List<Enchantment> fitting = ForgeRegistries.ENCHANTMENTS.getValues().stream().filter(e -> e.m_6592_() && e.m_6081_(stack)).toList();
            if (fitting.isEmpty()) return stack;
            Enchantment enchantment = fitting.get(random.m_188503_(fitting.size()));
            int level = enchantment.m_44702_() + random.m_188503_(enchantment.m_6586_() - enchantment.m_44702_() + 1);
            stack.m_41663_(enchantment, level);
            return stack;
        };
    }
}
