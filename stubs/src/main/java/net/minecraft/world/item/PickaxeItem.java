// Stand-in for Minecraft's PickaxeItem.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        // Null stands where Minecraft passes the pickaxe-mineable block tag.
        super(attackDamageModifier, attackSpeedModifier, tier, null, properties);
    }
}
