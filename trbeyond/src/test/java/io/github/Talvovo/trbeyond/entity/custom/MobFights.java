package io.github.Talvovo.trbeyond.entity.custom;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.TestServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;

/** Shared steps of the boss and mob tests: the server, players far apart on stone floors, spawning and fighting. */
final class MobFights {
    /**
     * Every helper spawns into and builds floors in this one level.
     */
    static final MinecraftServer server = TestServer.get();
    static final ServerLevel level = server.m_129783_();
    /**
     * Static, so the index runs across all tests in the JVM and no two players share a floor until
     * the grid wraps.
     */
    static int next;

    private MobFights() {
    }

    /** A fresh player (capabilities of its own) on a stone floor, 150 blocks from every other one: beyond the mobs' follow ranges. */
    static ServerPlayer player() {
        int n = next++;
        ServerPlayer p = server.joinPlayer("Fighter" + n, 0);
        // A 9 by 9 grid with x and z from -600 to 600 in steps of 150. For example, n = 10 gives
        // -450 and -450. The 82nd player reuses the first spot.
        int x = -600 + 150 * (n % 9), z = -600 + 150 * (n / 9 % 9);
        for (int dx = -10; dx <= 10; dx++)
            for (int dz = -10; dz <= 10; dz++) level.m_46597_(new BlockPos(x + dx, 99, z + dz), Blocks.f_50069_.m_49966_());
        p.m_6034_(x, 100, z);
        return p;
    }

    /** A player that survives the bosses' blows. */
    static ServerPlayer sturdyPlayer() {
        ServerPlayer p = player();
        // Ten million health, and the current health is raised to match.
        p.m_21051_(Attributes.f_22276_).m_22100_(1.0E7);
        p.m_21153_(1.0E7F);
        return p;
    }

    /** Spawns as a spawn egg does: created, finalised and added two blocks from the entity. */
    static <T extends Mob> T spawn(EntityType<T> type, Entity near) {
        // Two blocks along +x from the entity's block position.
        return type.m_20592_(level, null, null, near.m_20183_().m_7918_(2, 0, 0), MobSpawnType.SPAWN_EGG, false, false);
    }

    static ServerBossEvent bar(Mob boss) throws ReflectiveOperationException {
        // Walks up the class chain and returns the first ServerBossEvent field found. Returns null
        // when no class declares one.
        for (Class<?> c = boss.getClass(); c != null; c = c.getSuperclass()) {
            for (var f : c.getDeclaredFields()) {
                if (f.getType() == ServerBossEvent.class) {
                    f.setAccessible(true);
                    return (ServerBossEvent) f.get(boss);
                }
            }
        }
        return null;
    }

    static int count(Player p, Item item) {
        int n = 0;
        // Only the 36 main slots are counted. Armour and offhand slots are ignored.
        for (int i = 0; i < 36; i++) if (p.m_150109_().m_8020_(i).m_150930_(item)) n += p.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    /** One killing blow from the player (or from no one). */
    static void kill(Mob mob, Player by) {
        // The killer becomes the target first, so the death sees that player as the target. A mob
        // that already has a target keeps it.
        if (mob.m_5448_() == null && by != null) mob.m_6710_(by);
        // 1e9 damage makes any of the bosses die in one blow. With no player, a sourceless damage
        // is used.
        assertTrue(mob.m_6469_(by == null ? DamageSource.f_19317_ : DamageSource.m_19344_(by), 1.0E9F), mob + " takes the killing blow");
        assertTrue(mob.m_21224_());
    }

    /** The mob's goal (either selector) with that class name. */
    static Goal goal(Mob mob, String simpleName) {
        // Searches the goal selector before the target selector. Throws when no goal has that
        // simple name.
        return java.util.stream.Stream.concat(mob.f_21345_.m_148105_().stream(), mob.f_21346_.m_148105_().stream())
                .map(WrappedGoal::m_26015_).filter(g -> g.getClass().getSimpleName().equals(simpleName)).findFirst().orElseThrow();
    }

    /**
     * Lets the mob's goals run against a sturdy player next to it until one of its procedure attacks (physical or
     * lightning, as the procedure rolls) lands; then the player walks off and the attack's recovery is awaited.
     */
    static void fightsWithItsProcedure(Mob mob) {
        ServerPlayer p = sturdyPlayer();
        // Two blocks east of the player, at the same height.
        mob.m_6034_(p.m_20185_() + 2, p.m_20186_(), p.m_20189_());
        mob.m_6710_(p);
        List<String> hits = new ArrayList<>();
        Consumer<LivingHurtEvent> listener = e -> {
            if (e.getEntity() == p) hits.add(e.getSource().m_19385_());
        };
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingHurtEvent.class, listener);
        boolean locked = false;
        // Up to 1500 ticks, stopping at the first hurt event on the player.
        for (int t = 0; t < 1500 && hits.isEmpty(); t++) {
            // The flag is sampled before every tick, because it can be set and cleared again
            // between checks.
            locked |= mob.getPersistentData().m_128471_("dmg");
            TestServer.tick(1);
        }
        MinecraftForge.EVENT_BUS.unregister(listener);
        assertTrue(locked, mob + ": an attack held the lock");
        assertFalse(hits.isEmpty(), mob + ": a procedure attack landed");
        // The player is sent far off and the target cleared, so no new attack restarts the lock
        // during the 200 tick wait.
        p.m_6034_(p.m_20185_(), 100, 5000);
        mob.m_6710_(null);
        TestServer.tick(200);
        assertFalse(mob.getPersistentData().m_128471_("dmg"), mob + ": the lock is released after the recovery");
    }
}
