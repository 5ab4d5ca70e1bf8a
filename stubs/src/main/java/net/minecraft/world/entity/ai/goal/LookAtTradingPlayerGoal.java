// Stand-in for Minecraft's LookAtTradingPlayerGoal: a trader looks at its customer.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

/**
 * Never starts here; Minecraft's starts while the villager trades.
 */
public class LookAtTradingPlayerGoal extends LookAtPlayerGoal {
    public LookAtTradingPlayerGoal(AbstractVillager villager) {
        super(villager, Player.class, 8.0F);
    }
}
