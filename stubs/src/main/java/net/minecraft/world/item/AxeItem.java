// Stand-in for Minecraft's AxeItem.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        // Minecraft passes its axe-mineable block tag here, not null.
        super(attackDamageModifier, attackSpeedModifier, tier, null, properties);
    }
}
