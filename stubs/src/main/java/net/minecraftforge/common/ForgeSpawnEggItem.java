// Stand-in for Forge's ForgeSpawnEggItem: a spawn egg whose entity type is looked up when first needed, so it
// can be made before the entity types are registered (the stand-in extends Item directly; no egg colours).
package net.minecraftforge.common;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

import java.util.function.Supplier;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(props);
        this.typeSupplier = type;
    }

    /** The entity type this egg spawns. */
    public EntityType<?> getType() {
        return typeSupplier.get();
    }
}
