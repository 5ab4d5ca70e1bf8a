/*
 * Enforces dungeon rules on the server through Forge event listeners. The level-tick handler ticks
 * the boss cooldown in the DungeonSaveData for the Level.f_46428_ level. In the dungeon level it
 * times each player who stays inside a 10-block box around a stored anchor, warns at fixed timer
 * values and spawns a KillerDryadEntity near them. The other listeners cancel skill griefing,
 * naming, taming, tool block changes and the breaking of blocks outside DUNGEON_PLACEABLE inside
 * the dungeon.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.event.NamingEvent;
import com.github.manasmods.tensura.event.SkillGriefEvent;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;

import io.github.Talvovo.trbeyond.data.BeyondTags;
import io.github.Talvovo.trbeyond.entity.custom.KillerDryadEntity;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.TimerUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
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

    // 玩家位置记录
    public static final Map<UUID, BlockPos> playerPositions = new HashMap<>();
    /**
     * 12000 ticks. The derived marks are 6000 for the first warning, 10800 for the one-minute
     * warning and the dryad, and 11600 to 12000 for the countdown.
     */
    public static final int CAMP_TIME = 20 * 60 * 10; // 10分钟限制

    /**
     * 服务端世界 Tick 事件 (主世界检查Boss冷却，地下城检查玩家挂机)
     */
    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // Works only in the END phase, and stops when m_5776_ is true.
        if (event.phase == TickEvent.Phase.END) {
            Level level = event.level;
            if (level.m_5776_()) return;
            // The Level.f_46428_ level only ticks the boss cooldown. Missing save data ends the
            // handler.
            if (level.m_46472_().equals(Level.f_46428_)) {

                DungeonSaveData saveData = DungeonSaveData.getOverworld(level);
                if (saveData == null) return;

                saveData.tickBossCooldown();
            }
            else if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) { return; }
            // Repeats the dungeon check so that the Level.f_46428_ branch, which falls through,
            // returns here instead of scanning its players.
            if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
            for (Player player : level.m_6907_()) {
                // Players with m_7500_ or m_5833_ true are neither timed nor anchored.
                if(player.m_7500_())continue;
                if(player.m_5833_())continue;
                BlockPos currentPos = player.m_20183_();
                BlockPos lastPos = playerPositions.get(player.m_20148_());
                // The timer is found by the string of m_5446_ plus "_idle", not by UUID.
                TimerUtils.Timer timer = TimerUtils.getOrCreateTimer(player.m_5446_().getString() + "_idle");
                // Only players whose m_20186_ is below 116 are tracked. Above that, the anchor and
                // timer stay as they were.
                if (player.m_20186_() < 116) {
                    if (lastPos != null && isWithinArea(currentPos, lastPos)) {
                        // Each case fires only on the tick where the timer equals that exact
                        // value. The default handles the countdown range.
                        switch (timer.getTicks()) {
                            case CAMP_TIME / 2:
                                player.m_5496_(SoundEvents.f_11871_, 1.0f, 1.0f);
                                player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.confirmed").m_130940_(ChatFormatting.RED), true);
                                break;
                            // At 10800, which is 1200 ticks before CAMP_TIME, a KillerDryadEntity
                            // is placed at the player, given the player through m_21828_, moved
                            // with teleportTowards at 5.0, then added to the level.
                            case CAMP_TIME - 1200:{
                                player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.one_minute").m_130940_(ChatFormatting.RED), true);
                                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12507_, player.m_5720_(), 1.0F, 1.0F);
                                KillerDryadEntity dryad = new KillerDryadEntity(BeyondEntities.KILLER_DRYAD.get(), level);
                                dryad.m_146884_(player.m_20182_());
                                dryad.m_21828_(player);
                                dryad.teleportTowards(dryad, player, 5.0);
                                level.m_7967_(dryad);
                                break;
                            }
                            default:
                            // Both bounds are inclusive. At 11600 the message shows (12000 -
                            // 11600) / 20 = 20, and at 11990 integer division gives 0.
                            if (timer.getTicks() >= CAMP_TIME - 400&&timer.getTicks()<=CAMP_TIME) {
                                player.m_5661_(Component.m_237110_("trbeyond.message.rule_violation.seconds",(CAMP_TIME-timer.getTicks())/20).m_130940_(ChatFormatting.RED), true);
                            }
                            break;
                        }
                    }
                    else {
                        // Reached on first sight or after leaving the box. The timer is started
                        // with CAMP_TIME and an empty callback, the current position becomes the
                        // new anchor, the f_19604_ effect is removed, and the timer is reset so
                        // counting starts from the new spot.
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
     * HIGH priority runs this before normal-priority listeners. A null caster, or a caster outside
     * the dungeon, leaves the event untouched.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onSkillGrief(SkillGriefEvent event){
        if(event.getSkillCaster()==null) return;
        Level level = event.getSkillCaster().m_9236_();
        if(!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
        event.setCanceled(true);
    }
    /**
     * Naming a Player is never blocked here. Elsewhere in the dungeon, naming is cancelled with a
     * red message unless the namer has m_7500_ true or holds the Orb of Domination in the m_21205_
     * stack.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onNaming(NamingEvent event){
        Player player = event.getNamer();
        LivingEntity named = event.getEntity();
        if (named instanceof Player){return;}
        if (player.m_7500_()||player.m_21205_().m_150930_(TensuraToolItems.ORB_OF_DOMINATION.get())){return;}
        Level level = player.m_9236_();
        if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {return;}
        player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.prohibited").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
        event.setCanceled(true);
    }
    /**
     * Applies the same exemptions and message as onNaming to taming, without the Player check.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAnimalTame(AnimalTameEvent event){
        Player player = event.getTamer();
        if (player.m_7500_()||player.m_21205_().m_150930_(TensuraToolItems.ORB_OF_DOMINATION.get())){return;}
        Level level = player.m_9236_();
        if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {return;}
        player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.prohibited").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
        event.setCanceled(true);
    }
    /**
     * Events without a player pass through. Any other dungeon player with m_7500_ false has the
     * tool block change cancelled.
     */
    @SubscribeEvent
    public static void onBlockToolModification(BlockEvent.BlockToolModificationEvent e) {
        Player player = e.getPlayer();
        if (player == null) return;
        if (player.m_7500_()) return;
        if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
        e.setCanceled(true);
    }
    /**
     * Blocks in the DUNGEON_PLACEABLE tag stay breakable. For any other block the event is
     * cancelled and the speed set to 0.
     */
    @SubscribeEvent
    public static void getBreakSpeed(PlayerEvent.BreakSpeed e){
        Player player = e.getEntity();
        if(player.m_7500_()) return;
        if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
        if (e.getState().m_204336_(BeyondTags.DUNGEON_PLACEABLE)) return;
        e.setCanceled(true);
        e.setNewSpeed(0);
    }

    /**
     * Inclusive test on each axis, so pos1 may lie anywhere in a 21 by 21 by 21 cube centred on
     * pos2. For example, (10, 60, -10) against (0, 60, 0) is inside, and (11, 60, 0) is outside.
     */
    public static boolean isWithinArea(BlockPos pos1, @NotNull BlockPos pos2) {
        return Math.abs(pos1.m_123341_() - pos2.m_123341_()) <= 10 &&
                Math.abs(pos1.m_123343_() - pos2.m_123343_()) <= 10&&
                Math.abs(pos1.m_123342_() - pos2.m_123342_()) <= 10;
    }

}
