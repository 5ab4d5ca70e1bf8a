/*
 * execute makes a source entity strike the player nearest to it among those inside a box built
 * from DETECTION_RANGE, and it is driven by boolean flags in the source's persistent data. Nothing
 * happens unless "dmg" is true. Then "blow" adds a push along the source's look direction plus a
 * physical hit, and "horn" adds a lightning elemental hit plus a physical hit. The target is
 * chosen once, so when both flags are set the same player receives every hit in a single call.
 */
package io.github.Talvovo.trbeyond.procedures;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DamagesProcedure {
    /**
     * Every hit in this class deals this amount; a horn attack applies it twice, once for each
     * damage source.
     */
    private static final float DAMAGE_AMOUNT = 1000.0F;
    private static final double KNOCKBACK_STRENGTH = 5.0;
    /**
     * Used for all three dimensions of the search box around the source's position.
     */
    private static final double DETECTION_RANGE = 11.0;

    public static void execute(LevelAccessor world, Entity sourceEntity) {
        if (sourceEntity == null || world == null) return;

        List<Player> players = findNearbyPlayers(world, sourceEntity, DETECTION_RANGE);
        // Returning on an empty list means findNearestEntity always gets at least one player here,
        // although both attack methods still guard against a null target.
        if (players.isEmpty() || !sourceEntity.getPersistentData().m_128471_("dmg")) return;

        LivingEntity target = findNearestEntity(players, sourceEntity);

        if (sourceEntity.getPersistentData().m_128471_("blow"))
            applyBlowAttack(sourceEntity, target);
        if (sourceEntity.getPersistentData().m_128471_("horn"))
            applyHornAttack(sourceEntity, target);
    }

    private static List<Player> findNearbyPlayers(LevelAccessor world, Entity source, double radius) {
        // The always-true predicate keeps every player inside the box; no filtering by player
        // state happens before the nearest one is chosen.
        return world.m_6443_(Player.class,
                AABB.m_165882_(new Vec3(source.m_20185_(), source.m_20186_(), source.m_20189_()), radius, radius, radius),
                e -> true);
    }

    private static <T extends Entity> T findNearestEntity(List<T> entities, Entity source) {
        // Each entity's m_20275_ value is measured against the source's coordinates and the
        // smallest wins; an empty list yields null.
        return entities.stream()
                .min(Comparator.comparingDouble(e -> e.m_20275_(source.m_20185_(), source.m_20186_(), source.m_20189_())))
                .orElse(null);
    }

    private static void applyBlowAttack(Entity source, LivingEntity target) {
        if (target == null) return;

        Vec3 lookDirection = source.m_20154_();
        // Only the x and z parts of the look vector are scaled by 5, and y is fixed at 0.1; for
        // example, looking straight along +x gives (5, 0.1, 0).
        target.m_20256_(new Vec3(lookDirection.f_82479_ * KNOCKBACK_STRENGTH, 0.1, lookDirection.f_82481_ * KNOCKBACK_STRENGTH));

        // A vanilla "Physical" entity source is passed through DamageSourceHelper.turnTensura
        // before it is applied.
        DamageSource trDamage = DamageSourceHelper.turnTensura(new EntityDamageSource("Physical", source), source);
        target.m_6469_(trDamage, DAMAGE_AMOUNT);
    }

    private static void applyHornAttack(Entity source, LivingEntity target) {
        if (target == null) return;

        DamageSource attacker = TensuraDamageSources.elementalAttack("tensura.lightning_attack", source, false);
        // The lightning hit lands first, then the physical one, and each deals the full
        // DAMAGE_AMOUNT.
        target.m_6469_(attacker, DAMAGE_AMOUNT);

        DamageSource trDamage = DamageSourceHelper.turnTensura(new EntityDamageSource("Physical", source), source);
        target.m_6469_(trDamage, DAMAGE_AMOUNT);
    }
}
