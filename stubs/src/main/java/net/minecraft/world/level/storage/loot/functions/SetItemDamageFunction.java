// Stand-in for Minecraft's SetItemDamageFunction: sets how much durability is left, as a fraction.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemDamageFunction {
    /** setDamage */
    public static LootItemFunction.Builder m_165430_(NumberProvider fraction) {
        return () -> (stack, random) -> {
            if (stack.m_41763_()) stack.m_41721_(Math.round((1.0F - fraction.sample(random)) * stack.m_41776_()));
            return stack;
        };
    }
}
