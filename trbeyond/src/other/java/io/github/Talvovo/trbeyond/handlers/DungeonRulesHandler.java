/*
 * Enforces rules for players in the dungeon dimension, using Forge events that reach the static
 * handlers through the class-level EventBusSubscriber annotation. Three level-tick handlers run in
 * the END phase. One sends a KillerDryadEntity after a player stays inside a 10-block box too
 * long, one moves players to their saved overworld coordinates after the configured maximum stay,
 * and one punishes entering boss areas above the kill cap. A player-tick handler clears boss kill
 * counters after an hour of wall-clock time, and the rest cancel skill grief, naming, taming, tool
 * modification and block breaking in the dungeon. Per-player state lives in the static
 * playerPositions map and in TimerUtils timers named from the player's m_5446_ string plus a
 * suffix.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.block.HipokuteGrass;
import com.github.manasmods.tensura.event.NamingEvent;
import com.github.manasmods.tensura.event.SkillGriefEvent;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;

import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.data.BeyondTags;
import io.github.Talvovo.trbeyond.entity.custom.KillerDryadEntity;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.TimerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

@Mod.EventBusSubscriber
public class DungeonRulesHandler {

    /**
     * Anchor position per player UUID for the idle check. It is replaced only when the player
     * leaves the 10-block box around it, so slow drifting inside the box still counts as staying
     * put.
     */
    public static final Map<UUID, BlockPos> playerPositions = new HashMap<>();
    /**
     * Used both as the idle timer's length and as the end point of the countdown message, which
     * reaches 0 when the timer reads 12000.
     */
    public static final int CAMP_TIME = 12000; //10 mins = 12000 ticks

    /**
     * Advances the overworld boss cooldown each tick, then runs the idle-camping check for every
     * player in the dungeon level whose m_7500_ and m_5833_ are both false.
     */
    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            var level = event.level;

            if (level.m_5776_()) return;
            // The overworld's only work is the cooldown tick, because the dungeon-key check below
            // then returns for it.
            if (level.m_46472_().equals(Level.f_46428_)) {
                DungeonSaveData saveData = DungeonSaveData.getOverworld(level);
                if (saveData == null) {
                    return;
                }
                saveData.tickBossCooldown();
            }

            if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                return;
            }

            for (Player player : level.m_6907_()) {
                if (player.m_7500_() || player.m_5833_()) {
                    continue;
                }

                // The player's own level is checked as well as the ticking level, so only players
                // whose level key is the dungeon are handled.
                if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                    continue;
                }

                BlockPos currentPos = player.m_20183_();
                BlockPos lastPos = playerPositions.get(player.m_20148_());
                // The timer is looked up by name, so the same timer is found on each tick for as
                // long as the player's m_5446_ string does not change.
                TimerUtils.Timer timer = TimerUtils.getOrCreateTimer(player.m_5446_().getString() + "_idle");

                // Players with m_20186_ at 116 or above are skipped entirely, so neither the
                // stored position nor the timer is touched for them.
                if (player.m_20186_() < 116) {
                    // The else branch runs on the first dungeon tick (no stored position yet) and
                    // whenever the player is more than 10 blocks from the anchor on any axis.
                    if (lastPos != null && isWithinArea(currentPos, lastPos)) {
                        // The cases test exact tick counts, so each message fires only on the tick
                        // when the timer reads that value. At 20 ticks per second, 6000 is 5
                        // minutes and 10800 is 9 minutes.
                        switch (timer.getTicks()) {
                            case 6000:
                                player.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
                                player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.confirmed").m_130940_(ChatFormatting.RED), true);
                                break;
                            case 10800:
                                player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.one_minute").m_130940_(ChatFormatting.RED), true);
                                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12507_, player.m_5720_(), 1.0F, 1.0F);

                                // Placed at the player's m_20182_ and passed the player through
                                // m_21828_ and teleportTowards before being added to the level.
                                KillerDryadEntity dryad = new KillerDryadEntity(BeyondEntities.KILLER_DRYAD.get(), level);
                                dryad.m_146884_(player.m_20182_());

                                dryad.m_21828_(player);
                                dryad.teleportTowards(dryad, player, 5.0D);
                                level.m_7967_(dryad);
                                break;
                            default:
                                // Countdown over the last 400 ticks, shown every tick. At 11600 it
                                // reads (12000 - 11600) / 20 = 20 seconds, and at 12000 it reads
                                // 0.
                                if (timer.getTicks() >= 11600 && timer.getTicks() <= 12000) {
                                    player.m_5661_(Component.m_237110_("trbeyond.message.rule_violation.seconds", ((CAMP_TIME - timer.getTicks()) / 20))
                                            .m_130940_(ChatFormatting.RED), true);
                                }
                                break;
                        }
                    } else {
                        // Player moved away: remember the new spot and restart the idle timer
                        timer.start(CAMP_TIME, () -> {});
                        playerPositions.put(player.m_20148_(), currentPos);
                        player.m_21195_(MobEffects.f_19604_);
                        timer.reset();
                    }
                }
            }
        }
    }

    /**
     * Limits how long a player may stay in the dungeon, using a second per-player timer with the
     * "_max" suffix that is separate from the idle timer.
     */
    @SubscribeEvent
    public static void maxDungeonTime(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            var level = event.level;

            if (level.m_5776_()) return;

            // Whether or not the save data exists, the overworld returns at the dungeon-key check
            // that follows.
            if (level.m_46472_().equals(Level.f_46428_)) {
                DungeonSaveData saveData = DungeonSaveData.getOverworld(level);
                if (saveData == null) {
                    return;
                }
            }

            if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                return;
            }

            // A configured maximum of 0 turns the limit off.
            if (ServerConfig.INSTANCE.dungeonConfig.maxDungeonTime.get() == 0) return;

            // Loops over a copy of the player list, so changes to the level's list while the loop
            // runs do not affect it.
            for (Player player : new ArrayList<>(level.m_6907_())) {
                if (player.m_7500_() || player.m_5833_()) {
                    continue;
                }

                if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                    continue;
                }

                TimerUtils.Timer timer = TimerUtils.getOrCreateTimer(player.m_5446_().getString() + "_max");

                if (player.m_20186_() < 116) {
                    if(!timer.active) {
                        // The config value is in minutes. For example, 30 × 20 × 60 = 36000 ticks.
                        timer.start(ServerConfig.INSTANCE.dungeonConfig.maxDungeonTime.get() * 20 * 60, () -> {});
                    } else {
                        int maxTicks = ServerConfig.INSTANCE.dungeonConfig.maxDungeonTime.get() * 20 * 60;
                        int ticks = timer.getTicks();

                        // Equality test, so the warning fires only on the exact tick. For a
                        // 36000-tick limit that is (int)(36000 × 0.8) = 28800.
                        if(ticks == (int)((double)maxTicks * 0.8)) {
                            player.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
                            player.m_5661_(Component.m_237115_("trbeyond.message.dungeon_ejection").m_130940_(ChatFormatting.RED), true);
                        } else if(ticks >= maxTicks - 1) {
                            // The timer is reset before the move. It restarts the next time this
                            // runs for the player while they are below 116 in the dungeon.
                            timer.reset();
                            // Send the player back to their saved overworld position
                            DungeonCapability.getFrom(player).ifPresent(cap2 -> {
                                BlockPos blockPos = cap2.getOverworldCoords();
                                // The move is handed to m_7654_().execute rather than run inside
                                // the loop. The target level is m_129783_ of the same object, and
                                // the stored overworld coordinates are used with the player's
                                // current m_146908_ and m_146909_.
                                level.m_7654_().execute(() -> SkillHelper.moveAcrossDimensionTo(player, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), player.m_146908_(), player.m_146909_(), level.m_7654_().m_129783_()));
                            });
                        } else if (ticks >= maxTicks - 400 && ticks <= maxTicks) {
                            // Because ticks of maxTicks - 1 or more were handled above, this runs
                            // from maxTicks - 400 to maxTicks - 2. With 36000, at 35600 it shows
                            // 400 / 20 - 6 = 14.
                            player.m_5661_(Component.m_237110_("trbeyond.message.rule_violation.seconds", ((maxTicks - ticks) / 20 - 6))
                                    .m_130940_(ChatFormatting.RED), true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only when the player's level has f_46443_ false. Each boss counter above zero is
     * cleared together with its last-kill time once 3,600,000 ms have passed since that kill.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!event.player.f_19853_.f_46443_) {
            // Boss kill counters expire one hour after the last kill
            event.player.getCapability(BeyondBossCapability.CAPABILITY).ifPresent(cap -> {
                // Uses the system clock, so expiry depends on elapsed real time rather than on
                // ticks.
                long now = System.currentTimeMillis();

                if (cap.killedSpider() > 0 && now - cap.getSpiderLastKillTime() >= 3_600_000L) {
                    cap.setKilledSpider(0);
                    cap.setSpiderLastKillTime(0L);
                }

                if (cap.killedCentipede() > 0 && now - cap.getCentipedeLastKillTime() >= 3_600_000L) {
                    cap.setKilledCentipede(0);
                    cap.setCentipedeLastKillTime(0L);
                }

                if (cap.killedSerpent() > 0 && now - cap.getSerpentLastKillTime() >= 3_600_000L) {
                    cap.setKilledSerpent(0);
                    cap.setSerpentLastKillTime(0L);
                }

                if (cap.killedOgre() > 0 && now - cap.getOgreLastKillTime() >= 3_600_000L) {
                    cap.setKilledOgre(0);
                    cap.setOgreLastKillTime(0L);
                }

                if (cap.killedGozul() > 0 && now - cap.getGozulLastKillTime() >= 3_600_000L) {
                    cap.setKilledGozul(0);
                    cap.setGozulLastKillTime(0L);
                }

                if (cap.killedMezul() > 0 && now - cap.getMezulLastKillTime() >= 3_600_000L) {
                    cap.setKilledMezul(0);
                    cap.setMezulLastKillTime(0L);
                }
            });
            // Called on every such tick, whether or not any counter changed.
            BeyondPlayerCapability.sync(event.player);
        }

    }

    /**
     * Checks two height bands in the dungeon against the configured boss kill cap. The spider
     * count applies at m_20186_ of 42 or less, and the other five bosses apply from 166 up to but
     * not including 178.
     */
    @SubscribeEvent
    public static void playerInBossRoom(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            var level = event.level;

            if (level.m_5776_()) return;

            if (level.m_46472_().equals(Level.f_46428_)) {
                DungeonSaveData saveData = DungeonSaveData.getOverworld(level);
                if (saveData == null) {
                    return;
                }
            }

            if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                return;
            }

            for (Player player : level.m_6907_()) {
                if (player.m_7500_() || player.m_5833_()) {
                    continue;
                }

                if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                    continue;
                }

                TimerUtils.Timer timer = TimerUtils.getOrCreateTimer(player.m_5446_().getString() + "_boss");

                if (player.m_20186_() <= 42) {
                    BeyondBossCapability.getFrom(player).ifPresent(cap -> {
                        // Reaching the cap warns on every tick spent in the band. For example,
                        // with a cap of 3, three spider kills give the warning and a fourth kill
                        // also triggers the dryad path below.
                        if (cap.killedSpider() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get()) {
                            player.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
                            player.m_5661_(Component.m_237115_("trbeyond.message.boss_rule_violation.confirmed").m_130940_(ChatFormatting.RED), true);
                        }
                        if (cap.killedSpider() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() + 1) {
                            if (!timer.active) {
                                // The timer is started only when it is not already active, so
                                // staying in the band does not restart it.
                                timer.start(20, () -> {});
                            }
                            spawnDryad(player, level, timer);
                        }
                    });
                } else if (player.m_20186_() >= 166 && player.m_20186_() < 178) {
                    BeyondBossCapability.getFrom(player).ifPresent(cap -> {
                        // Any one of the five counters reaching the cap is enough.
                        if (cap.killedCentipede() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() ||
                            cap.killedOgre() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() ||
                            cap.killedSerpent() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() ||
                            cap.killedMezul() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() ||
                            cap.killedGozul() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get()) {

                            player.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
                            player.m_5661_(Component.m_237115_("trbeyond.message.boss_rule_violation.confirmed").m_130940_(ChatFormatting.RED), true);
                        }

                        if (cap.killedCentipede() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() + 1 ||
                            cap.killedOgre() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() + 1 ||
                            cap.killedSerpent() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() + 1 ||
                            cap.killedMezul() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() + 1 ||
                            cap.killedGozul() >= ServerConfig.INSTANCE.bossConfig.bossKillCap.get() + 1) {

                            if (!timer.active) {
                                timer.start(200, () -> {});
                            }
                            spawnDryad(player, level, timer);
                        }
                    });
                } else {
                    // Leaving both bands resets the boss timer, so the next entry into a band
                    // begins from a fresh timer.
                    timer.reset();
                }
            }
        }
    }

    /**
     * Called on every tick while a player over the cap is in a boss band. It spawns a dryad only
     * on the tick when the timer reads exactly 40, using the same placement steps as the idle
     * dryad.
     */
    private static void spawnDryad(Player player, Level level, TimerUtils.Timer timer) {
        switch (timer.getTicks()) {
            case 40:
                KillerDryadEntity dryad = new KillerDryadEntity(BeyondEntities.KILLER_DRYAD.get(), level);
                dryad.m_146884_(player.m_20182_());

                dryad.m_21828_(player);
                dryad.teleportTowards(dryad, player, 5.0D);
                level.m_7967_(dryad);
                break;
            default:
                if (timer.getTicks() >= -380 && timer.getTicks() <= 20) {
                }
                break;
        }
    }

    /**
     * Runs at HIGH priority and cancels every skill grief event whose caster's level is the
     * dungeon. Events with no caster are left alone.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onSkillGrief(SkillGriefEvent event) {
        if (event.getSkillCaster() == null) return;

        Level level = event.getSkillCaster().m_9236_();

        if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }

        event.setCanceled(true);
    }

    /**
     * Blocks naming of non-player entities in the dungeon. Namers with m_7500_ true, or whose
     * m_21205_ item is the Orb of Domination, are let through.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onNaming(NamingEvent event) {
        Player player = event.getNamer();
        if (event.getEntity() instanceof Player) return;

        if (player.m_7500_() || player.m_21205_().m_150930_(TensuraToolItems.ORB_OF_DOMINATION.get())) {
            return;
        }
        Level level = player.m_9236_();

        if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }

        player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.prohibited").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
        event.setCanceled(true);
    }

    /**
     * Same exemptions and message as naming, but with no check on the type of the tamed entity.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAnimalTame(AnimalTameEvent event) {
        Player player = event.getTamer();

        if (player.m_7500_() || player.m_21205_().m_150930_(TensuraToolItems.ORB_OF_DOMINATION.get())) {
            return;
        }
        Level level = player.m_9236_();

        if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }

        player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.prohibited").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
        event.setCanceled(true);
    }

    /**
     * Cancels every block tool modification by a player in the dungeon, except when there is no
     * player or the player's m_7500_ is true.
     */
    @SubscribeEvent
    public static void onBlockToolModification(BlockEvent.BlockToolModificationEvent e) {
        var player = e.getPlayer();

        if (player == null) return;
        if (player.m_7500_()) return;

        if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }
        e.setCanceled(true);
    }

    /**
     * Stops block breaking in the dungeon by cancelling the event and setting the speed to 0.
     * HipokuteGrass blocks and blocks tagged DUNGEON_PLACEABLE are exempt, as are players whose
     * m_7500_ is true.
     */
    @SubscribeEvent
    public static void getBreakSpeed(PlayerEvent.BreakSpeed e) {
        Player player = e.getEntity();

        if (player.m_7500_()) return;
        if (e.getState().m_60734_() instanceof HipokuteGrass) return;

        if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }

        if (e.getState().m_204336_(BeyondTags.DUNGEON_PLACEABLE)) return;

        e.setCanceled(true);
        e.setNewSpeed(0);
    }

    /**
     * True when the two positions differ by at most 10 on every axis, which is a 21-block cube
     * around pos2. For example, (0,64,0) and (10,70,-10) give true, while (11,64,0) and (0,64,0)
     * give false.
     */
    public static boolean isWithinArea(BlockPos pos1, @NotNull BlockPos pos2) {
        int xDiff = Math.abs(pos1.m_123341_() - pos2.m_123341_());
        int zDiff = Math.abs(pos1.m_123343_() - pos2.m_123343_());
        int yDiff = Math.abs(pos1.m_123342_() - pos2.m_123342_());

        return xDiff <= 10 && zDiff <= 10 && yDiff <= 10;
    }
}
