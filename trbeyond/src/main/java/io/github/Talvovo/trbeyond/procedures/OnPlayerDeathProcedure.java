/*
 * Awards trbeyond advancements when a ServerPlayer dies, using four independent checks so that one
 * death can earn several. Suffocation with SEALING_AIR in the block at feetPos or headPos earns
 * lifes_not_fair. PARALYSIS damage with a paralysis chest within 3 blocks earns
 * better_luck_next_time. A source whose m_19372_ is true, with the tracker reporting a primed
 * chest within 20.0, earns a_scary_place. A killer whose elite capability reports isElite earns
 * what_was_that. awardAdvancement looks the advancement up on the server and grants its criteria.
 */
package io.github.Talvovo.trbeyond.procedures;

import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.capability.entities.EliteMobProvider;
import io.github.Talvovo.trbeyond.capability.entities.IEliteMobCapability;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.util.BeyondDamageSources;
import io.github.Talvovo.trbeyond.util.PrimedChestSpawnTracker;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OnPlayerDeathProcedure {

    @SubscribeEvent
    public static void onPlayerKilled(LivingDeathEvent event) {
        // Every dying entity that is not a ServerPlayer returns here.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // sourceEntity may be null; only the last check uses it, which is why its null return
        // comes after the other three checks instead of here.
        Entity sourceEntity = event.getSource().m_7639_();

        // Get block states at feet and head height
        Level level = player.f_19853_;
        BlockPos feetPos = player.m_20183_();
        BlockPos headPos = feetPos.m_7494_();
        Block feetBlock = level.m_8055_(feetPos).m_60734_();
        Block headBlock = level.m_8055_(headPos).m_60734_();

        // Debug output for the damage source
        System.out.println("[DEBUG DAMAGE SOURCE] " + event.getSource());
        System.out.println("[DEBUG SOURCE ENTITY] " + sourceEntity);

        // --- Sealing Air suffocation advancement ---
        boolean diedFromSuffocation = event.getSource() == TensuraDamageSources.SUFFOCATE;
        // The source is compared by reference, so only the shared SUFFOCATE instance matches;
        // SEALING_AIR in either of the two blocks is enough.
        if (diedFromSuffocation &&
                (feetBlock == BeyondBlocks.SEALING_AIR.get() || headBlock == BeyondBlocks.SEALING_AIR.get())) {
            awardAdvancement(player, "trbeyond", "lifes_not_fair");
        }

        // --- Dungeon Paralysis death advancement ---
        boolean diedFromParalysis = (event.getSource() == BeyondDamageSources.PARALYSIS);
        // Same reference comparison against PARALYSIS; the chest search centres on the player's
        // m_20183_ position with radius 3.
        if (diedFromParalysis && isAnyParalysisChestNearby(level, player.m_20183_(), 3)) {
            awardAdvancement(player, "trbeyond", "better_luck_next_time");
        }

        // --- Primed Chest explosion advancement ---
        boolean diedFromExplosion = event.getSource().m_19372_();
        // isPrimedChestNear is called twice, once for this log line and once in the condition
        // below, with the same 20.0 distance.
        System.out.println("[DEBUG Explosion Check] Explosion=" + diedFromExplosion + " | NearChest=" + PrimedChestSpawnTracker.isPrimedChestNear(player, 20.0));
        if (diedFromExplosion && PrimedChestSpawnTracker.isPrimedChestNear(player, 20.0)) {
            awardAdvancement(player, "trbeyond", "a_scary_place");
        }


        // --- Elite advancement: killed by an elite mob ---
        if (sourceEntity == null) return;
        // If the killer has no elite capability, ifPresent does nothing and no advancement is
        // given.
        LazyOptional<IEliteMobCapability> cap = sourceEntity.getCapability(EliteMobProvider.ELITE_CAPABILITY);
        cap.ifPresent(eliteData -> {
            if (eliteData.isElite()) {
                awardAdvancement(player, "trbeyond", "what_was_that");
            }
        });
    }

    // --- Helper method for awarding an advancement ---
    private static void awardAdvancement(ServerPlayer player, String namespace, String path) {
        MinecraftServer server = player.m_20194_();
        // With no server the method returns with no effect and no log.
        if (server == null) return;
        ResourceLocation advId = new ResourceLocation(namespace, path);
        // A missing advancement only prints a message; nothing is thrown.
        Advancement advancement = server.m_129889_().m_136041_(advId);
        if (advancement != null) {
            // Every criterion name from m_8219_ is passed to m_135988_; there is no m_8193_ check
            // as in the join handler, so on a repeat qualifying death the loop and the "awarded"
            // print run again.
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            for (String criterion : progress.m_8219_()) {
                player.m_8960_().m_135988_(advancement, criterion);
            }
            System.out.println("[DEBUG] Advancement awarded: " + path);
        } else {
            System.out.println("[DEBUG] Advancement not found: " + path);
        }
    }

    // --- Helper method to check for any paralysis chest within the given radius ---
    private static boolean isAnyParalysisChestNearby(Level level, BlockPos center, int radius) {
        // Any of the three paralysis chest tiers counts as a match.
        Block[] chestBlocks = {
                BeyondBlocks.GOLD_PARALYSIS_CHEST.get(),
                BeyondBlocks.SILVER_PARALYSIS_CHEST.get(),
                BeyondBlocks.BRONZE_PARALYSIS_CHEST.get()
        };
        // Scans the full cube from -radius to radius on each axis: radius 3 gives 7 × 7 × 7 = 343
        // positions, each compared with all three chest blocks, and returns at the first match.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos checkPos = center.m_7918_(dx, dy, dz);
                    Block foundBlock = level.m_8055_(checkPos).m_60734_();
                    for (Block target : chestBlocks) {
                        if (foundBlock == target) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached only after every position in the cube fails to match.
        return false;
    }
}
