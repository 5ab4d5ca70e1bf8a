// Stand-in for Minecraft's SetItemCountFunction: sets the stack's count.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction {
    /** setCount */
    public static LootItemFunction.Builder m_165412_(NumberProvider count) {
        return () -> (stack, random) -> {
            stack.m_41764_(Math.round(count.sample(random)));
            return stack;
        };
    }
}
