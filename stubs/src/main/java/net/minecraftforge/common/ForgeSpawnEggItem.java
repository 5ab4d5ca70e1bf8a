// Stand-in for Forge's ForgeSpawnEggItem: a spawn egg whose entity type is looked up when first needed, so it
// can be made before the entity types are registered (the stand-in extends Item directly; no egg colours).
package net.minecraftforge.common;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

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

    /** useOn: on the server, spawns the egg's type at the clicked face and uses up one egg (the game mode gives it back in creative) */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        // The real egg sets a clicked spawner's mob; this one spawns beside it.
        if (getType().m_20592_(level, context.m_43722_(), context.m_43723_(), context.m_8083_().m_121945_(context.m_43719_()),
                MobSpawnType.SPAWN_EGG, false, false) != null) context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
