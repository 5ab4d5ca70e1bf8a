// Stand-in for Minecraft's EntityGetter: finds the entities of a level.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public interface EntityGetter {
    /** getEntities: every other entity whose box meets the area and passes the test */
    List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> predicate);

    /** getEntitiesOfClass, with a test */
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> predicate);

    /** players */
    List<? extends Player> m_6907_();

    /** getEntities: every other entity whose box meets the area, spectators left out */
    default List<Entity> m_45933_(Entity except, AABB area) {
        return m_6249_(except, area, e -> !e.m_5833_());
    }

    /** getEntitiesOfClass: living ones, spectators left out */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        // This stub also drops entities that are not alive; Minecraft leaves out only spectators.
        return m_6443_(type, area, e -> e.m_6084_() && !e.m_5833_());
    }

    /** getPlayerByUUID */
    default Player m_46003_(UUID uuid) {
        for (Player player : m_6907_()) if (player.m_20148_().equals(uuid)) return player;
        return null;
    }

}
