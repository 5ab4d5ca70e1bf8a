// Stand-in for Minecraft's WanderingTrader: its trades come from WandererTradesEvent listings.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class WanderingTrader extends AbstractVillager {
    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) {
        super(type, level);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return null;
    }

    @Override
    protected void m_8058_(MerchantOffer offer) {
    }

    /**
     * Adds no offers; Minecraft fills them from the wandering trader trade lists.
     */
    @Override
    protected void m_7604_() {
    }
}
