/*
 * Turns deaths in the dungeon dimension into custom loot. Ordinary drops are canceled there for
 * non-player entities, and a lowest-priority death handler drops tiered items chosen by
 * entity-type tags instead, with an elite multiplier and a rare "loot explosion" that forces most
 * rolls to succeed. Killing a tagged boss can also place a two-block gold chest by the body,
 * register it in DungeonSaveData with a "placedTime" in the chest's persistent data, and fill it
 * from a configured loot table. A level-tick handler reads that same save data and clears each
 * registered chest once more than 6000 has passed on the same level clock. spawnLoot does the
 * rolling and dropping for every tier entry, and LootTables holds the shared ItemStack lists it
 * draws from.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.registry.items.TensuraArmorItems;
import com.github.manasmods.tensura.registry.items.TensuraConsumableItems;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;

import io.github.Talvovo.trbeyond.block.DungeonChestBlock;
import io.github.Talvovo.trbeyond.block.entity.DungeonChestBlockEntity;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.capability.entities.IEliteMobCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.data.BeyondTags;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "trbeyond",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class DungeonLootHandler {

    /**
     * Gear pools for spawnLoot. The tier lists mix single ItemStacks with whole sub-lists, and
     * spawnLoot picks one top-level entry uniformly, so a four-piece armor set weighs the same as
     * one weapon. The stacks are shared static instances that spawnLoot drops copies of.
     */
    private static class LootTables {
        private static final List<ItemStack> ANT_ARMOR = List.of(
                new ItemStack(TensuraArmorItems.ANT_CARAPACE_CHESTPLATE.get()),
                new ItemStack(TensuraArmorItems.ANT_CARAPACE_BOOTS.get()),
                new ItemStack(TensuraArmorItems.ANT_CARAPACE_HELMET.get()),
                new ItemStack(TensuraArmorItems.ANT_CARAPACE_LEGGINGS.get())
        );
        private static final List<ItemStack> KNIGHT_SPIDER_ARMOR = List.of(
                new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_BOOTS.get()),
                new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_CHESTPLATE.get()),
                new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_LEGGINGS.get()),
                new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_HELMET.get())
        );
        private static final List<ItemStack> ARMOURSAURUS_ARMOR = List.of(
                new ItemStack(TensuraArmorItems.ARMOURSAURUS_SCALEMAIL_BOOTS.get()),
                new ItemStack(TensuraArmorItems.ARMOURSAURUS_SCALEMAIL_CHESTPLATE.get()),
                new ItemStack(TensuraArmorItems.ARMOURSAURUS_SCALEMAIL_HELMET.get()),
                new ItemStack(TensuraArmorItems.ARMOURSAURUS_SCALEMAIL_LEGGINGS.get())
        );
        private static final List<ItemStack> SERPENT_ARMOR = List.of(
                new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_BOOTS.get()),
                new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_CHESTPLATE.get()),
                new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_HELMET.get()),
                new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_LEGGINGS.get())
        );
        private static final List<ItemStack> LOW_MAGISTEEL_WEAPONS = List.of(
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_AXE.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_SWORD.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_SHORT_SWORD.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_LONG_SWORD.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_GREAT_SWORD.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_KATANA.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_KODACHI.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_TACHI.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_ODACHI.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_SPEAR.get()),
                new ItemStack(TensuraToolItems.LOW_MAGISTEEL_SCYTHE.get())
        );

        private static final List<ItemStack> LOW_MAGISTEEL_ARMOR = List.of(
                new ItemStack(TensuraArmorItems.LOW_MAGISTEEL_BOOTS.get()),
                new ItemStack(TensuraArmorItems.LOW_MAGISTEEL_CHESTPLATE.get()),
                new ItemStack(TensuraArmorItems.LOW_MAGISTEEL_HELMET.get()),
                new ItemStack(TensuraArmorItems.LOW_MAGISTEEL_LEGGINGS.get())
        );
        /**
         * Six cores, so a successful core roll gives each one a 1 in 6 chance.
         */
        private static final List<ItemStack> ELEMENTAL_CORES = List.of(
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_FIRE.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_EARTH.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_EMPTY.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_SPACE.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_WATER.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_WIND.get())

        );

        /**
         * Five entries, so one roll gives each single weapon 1 in 5 and each armor piece 1 in 5
         * times 1 in 4, which is 1 in 20.
         */
        private static final List<Object> T3_GEAR = List.of(
                new ItemStack(TensuraToolItems.SPIDER_BOW.get()),
                new ItemStack(TensuraToolItems.ANT_CROSSBOW.get()),
                new ItemStack(TensuraToolItems.GOBLIN_CLUB.get()),
                ANT_ARMOR,
                KNIGHT_SPIDER_ARMOR
        );

        /**
         * Seven entries: the T3 pool plus the low magisteel armor and weapon lists, so a low
         * magisteel sword comes up 1 in 7 times 1 in 11, which is 1 in 77.
         */
        private static final List<Object> T5_GEAR = List.of(
                new ItemStack(TensuraToolItems.SPIDER_BOW.get()),
                new ItemStack(TensuraToolItems.ANT_CROSSBOW.get()),
                new ItemStack(TensuraToolItems.GOBLIN_CLUB.get()),
                ANT_ARMOR,
                KNIGHT_SPIDER_ARMOR,
                LOW_MAGISTEEL_ARMOR,
                LOW_MAGISTEEL_WEAPONS

        );

        /**
         * Twelve entries, eight single items and four sub-lists, so each single item here is
         * picked 1 in 12.
         */
        private static final List<Object> T6_GEAR = List.of(
                new ItemStack(TensuraToolItems.KANABO.get()),
                new ItemStack(TensuraToolItems.BEAST_HORN_SPEAR.get()),
                new ItemStack(TensuraToolItems.UNICORN_HORN_SPEAR.get()),
                new ItemStack(TensuraToolItems.ICE_BLADE.get()),
                new ItemStack(TensuraToolItems.VORTEX_SPEAR.get()),
                new ItemStack(TensuraToolItems.TEMPEST_SCALE_KNIFE.get()),
                new ItemStack(TensuraToolItems.TEMPEST_SCALE_SWORD.get()),
                new ItemStack(TensuraToolItems.TEMPEST_SCALE_SHIELD.get()),
                ARMOURSAURUS_ARMOR,
                SERPENT_ARMOR,
                LOW_MAGISTEEL_ARMOR,
                LOW_MAGISTEEL_WEAPONS
        );

        /**
         * The T6 pool without the two low magisteel lists, ten entries; used by T7 mobs and by the
         * black spider boss.
         */
        private static final List<Object> T7_GEAR = List.of(
                new ItemStack(TensuraToolItems.KANABO.get()),
                new ItemStack(TensuraToolItems.BEAST_HORN_SPEAR.get()),
                new ItemStack(TensuraToolItems.UNICORN_HORN_SPEAR.get()),
                new ItemStack(TensuraToolItems.ICE_BLADE.get()),
                new ItemStack(TensuraToolItems.VORTEX_SPEAR.get()),
                new ItemStack(TensuraToolItems.TEMPEST_SCALE_KNIFE.get()),
                new ItemStack(TensuraToolItems.TEMPEST_SCALE_SWORD.get()),
                new ItemStack(TensuraToolItems.TEMPEST_SCALE_SHIELD.get()),
                ARMOURSAURUS_ARMOR,
                SERPENT_ARMOR
        );

    }

    /**
     * For each registered position holding a DungeonChestBlockEntity with a "placedTime", compares
     * that time with the level's current time and, once the gap is past 6000, replaces both halves
     * of the chest with the default state of Blocks.f_50016_ and unregisters the position.
     */
    @SubscribeEvent
    public static void CheckBossChestTime(TickEvent.LevelTickEvent event) {

        // Skipping the START phase keeps the check to once per level tick instead of twice.
        if (event.phase == TickEvent.Phase.START) return;

        // Nothing is done on the side where m_5776_ is true, the same guard onDeathLowPriority
        // uses before it places chests.
        if (event.level.m_5776_()) return;


        DungeonSaveData data = DungeonSaveData.getOverworld(event.level);

        // The hasBossChest test runs before the dimension check, so most ticks of any level return
        // here while no chest is registered.
        if(!data.hasBossChest()) return;

        if (event.level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {

            DungeonSaveData instanceState = DungeonSaveData.getOverworld(event.level);

            if (instanceState != null) {

                // Positions whose block entity is missing, of another type, without a level, or
                // without a "placedTime" are skipped but stay in the list, so they are looked at
                // again on later ticks.
                for(int i = 0; i  < instanceState.getBossChests().size(); i ++){

                    BlockPos chestPos = instanceState.getBossChests().get(i);
                    BlockEntity blockEntity = event.level.m_7702_(chestPos);

                    if (blockEntity == null) continue;

                    if(!(blockEntity instanceof DungeonChestBlockEntity)) continue;


                    DungeonChestBlockEntity be = (DungeonChestBlockEntity)blockEntity;


                    CompoundTag persistentData = (CompoundTag) be.getPersistentData();

                    if (persistentData == null) continue;

                    // "placedTime" is written by onDeathLowPriority right after the chest is
                    // placed; a chest without that key is never timed out here.
                    if (!persistentData.m_128441_("placedTime")) continue;

                    if(be.m_58904_() == null) continue;

                    long currentTime =  event.level.m_46467_();

                    long placedTime = persistentData.m_128454_("placedTime");

                    // Example: placed at 10000 and read at 16001 gives 6001, past 6000, so the
                    // chest is cleared; read at 16000 the gap is exactly 6000 and it survives one
                    // more tick.
                    long difference = currentTime - placedTime;



                    if (difference > 6000) {

                        DungeonChestBlock chestBlock = ((DungeonChestBlock) event.level.m_8055_(chestPos).m_60734_());
                        // The partner position is found by stepping from chestPos in the direction
                        // DungeonChestBlock.getConnectedDirection reads from the block state, so
                        // it has to be worked out while chestPos still holds the chest.
                        BlockPos otherChestPos = chestPos.m_121945_(DungeonChestBlock.getConnectedDirection(event.level.m_8055_(chestPos)));


                        event.level.m_46597_(otherChestPos, Blocks.f_50016_.m_49966_());
                        event.level.m_46597_(chestPos, Blocks.f_50016_.m_49966_());

                        // Only chestPos is in the list, since onDeathLowPriority registers just
                        // the first half; removing it stops this position from being checked
                        // again.
                        instanceState.removeBossChest(chestPos);

                    }

                }
            }
        }


    }



    /**
     * Cancels the drop event for each non-player entity whose level key is the dungeon key, so mob
     * loot in the dungeon comes from onDeathLowPriority rather than from the entity's normal
     * drops.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {

        LivingEntity entity = event.getEntity();

        if(entity instanceof Player) return;


        if(entity.m_9236_().m_46472_() == BeyondDungeon.DUNGEON_LEVEL_KEY) {
            event.setCanceled(true);
        }

    }

    /**
     * Lowest priority plus the isCanceled check makes it run after the other listeners and only
     * when none has canceled the death, so a canceled death makes neither a chest nor loot. Order
     * inside: boss chest for tagged bosses, then the explosion roll, then one tier of drops picked
     * by tag, then elite coins, then the explosion itself.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeathLowPriority(LivingDeathEvent event) {

        if(event.isCanceled()) return;

        LivingEntity entity = event.getEntity();
        Level level=entity.m_9236_();
        if (level.m_5776_()) return;

        if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY) && !(entity instanceof Player)) {

            // A chest is only considered when the source entity is a LivingEntity that resolves to
            // a player; a boss killed any other way still gets the tier loot below but no chest.
            if (entity.m_6095_().m_204039_(BeyondTags.DUNGEON_BOSS)) {
                if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
                    // A subordinate whose owner, per SkillHelper.getSubordinateOwner, is a Player
                    // hands the kill to that owner, so a summon's kill counts as its owner's for
                    // the cooldown and chest setup.
                    if(SkillHelper.getSubordinateOwner(attacker) instanceof Player) {
                        attacker = (Player)SkillHelper.getSubordinateOwner(attacker);
                    }
                    if (attacker instanceof Player) {


                        DungeonSaveData dungeonSaveData = DungeonSaveData.getOverworld(level);

                        // The cooldown is checked and set with both the boss entity and the
                        // player. It is set to 20 * 60 * 60, which is 72000, before any placement,
                        // so it is spent even when no chest fits.
                        if (dungeonSaveData != null && !dungeonSaveData.isOnBossCooldown(entity, (Player) attacker)) {

                            dungeonSaveData.setBossCooldown(entity,(Player) attacker, 20 * 60 * 60);

                            // otherChestPos starts one below the entity and is only replaced once
                            // a chest is placed, so the filling loop further down also looks at
                            // these starting positions when placement fails.
                            BlockPos chestPos = entity.m_20183_();
                            BlockPos otherChestPos = entity.m_20183_().m_6625_(1);
                            // find the first solid block up to 10 blocks below and place the chest on top of it
                            for (int i = 0; i < 10; i++) {
                                chestPos = entity.m_20183_().m_6625_(i);

                                // Example: entity at y 64 with the first solid block at y 63: i 0
                                // probes 64, i 1 hits 63, and chestPos steps back up to 64. If
                                // none of the ten probes hits, chestPos stays on the last one,
                                // nine below the entity.
                                if (!level.m_8055_(chestPos).m_60795_()) {
                                    chestPos = chestPos.m_7494_();
                                    break;
                                }
                            }

                            // Rechecked because a hit at i 0 puts chestPos above the entity, where
                            // that spot can fail the same m_60795_ test; in that case no chest is
                            // placed and nothing is registered.
                            if (level.m_8055_(chestPos).m_60795_()) {
                                level.m_7731_(chestPos, BeyondBlocks.GOLD_CHEST.get().m_49966_(), 3);
                                DungeonChestBlock chestBlock = ((DungeonChestBlock) level.m_8055_(chestPos).m_60734_());
                                // The partner half uses the direction the newly placed state
                                // reports, and gets the same block's default state with a TYPE
                                // derived through m_61486_ from the first half's TYPE.
                                otherChestPos = chestPos.m_121945_(DungeonChestBlock.getConnectedDirection(level.m_8055_(chestPos)));
                                level.m_7731_(otherChestPos, chestBlock.m_49966_().m_61124_(DungeonChestBlock.TYPE, level.m_8055_(chestPos).m_61143_(DungeonChestBlock.TYPE).m_61486_()), 3);

                                level.m_8055_(chestPos).m_60701_(level, chestPos, 3);

                                BlockEntity blockEntity = level.m_7702_(chestPos);
                                if(blockEntity instanceof DungeonChestBlockEntity) {
                                    DungeonChestBlockEntity be = (DungeonChestBlockEntity)blockEntity;
                                    // This stamp is what CheckBossChestTime compares against; it
                                    // goes only on the first half, matching the single position
                                    // registered below.
                                    be.getPersistentData().m_128356_("placedTime", level.m_46467_());
                                }


                                DungeonSaveData.getOverworld(level).addBossChest(chestPos);


                            }

                            // Pass 0 handles chestPos and pass 1 otherChestPos; each half holding
                            // a DungeonChestBlockEntity gets the configured loot table with a
                            // value from level.m_213780_(), the attacker, and an m_6596_ call.
                            for (int i = 0; i < 2; i++) {
                                BlockEntity blockEntity = level.m_7702_(i==0 ? chestPos : otherChestPos);
                                if (blockEntity instanceof DungeonChestBlockEntity) {
                                    DungeonChestBlockEntity be = (DungeonChestBlockEntity) blockEntity;
                                    // The config string is split at ':' into a ResourceLocation,
                                    // so it is expected in namespace:path form.
                                    be.m_59626_(ResourceLocation.m_135822_(ServerConfig.INSTANCE.dungeonConfig.bossChestLoot.get(), ':'), level.m_213780_().m_188505_());
                                    be.m_59640_((Player) attacker);
                                    be.m_6596_();


                                    // Only the first half can get the bonus item, and only when
                                    // the level random's m_188501_ roll is below 0.05.
                                    if (i == 0) {
                                        be.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
                                            if (level.m_213780_().m_188501_() < 0.05f) {

                                                ItemStack coinStack = new ItemStack(TensuraMaterialItems.GOLD_COIN.get());

                                                // The black spider boss swaps the gold coin for the
                                                // special spider dagger; other bosses get one gold
                                                // coin.
                                                if (entity instanceof BossBlackSpiderEntity) {
                                                    coinStack = new ItemStack(BeyondToolItems.SPIDER_DAGGER_SPECIAL.get());
                                                }


                                                // The bonus goes into the first slot whose stack
                                                // passes m_41619_; if no slot does, nothing is
                                                // inserted.
                                                for (int j = 0; j < itemHandler.getSlots(); j++) {
                                                    if (itemHandler.getStackInSlot(j).m_41619_()) {
                                                        itemHandler.insertItem(j, coinStack, false);
                                                        break;
                                                    }
                                                }
                                            }
                                        });

                                    }


                                }


                            }

                        }


                    }

                }

            }

            // The explosion chance is the LOOT_EXPLOSION_CHANCE game rule divided by 100, so a
            // rule value of 1 gives 0.01.
            float popChance = entity.f_19853_.m_46469_().m_46215_(BeyondGamerules.LOOT_EXPLOSION_CHANCE)/100F;


            // The bonus applies only when the mob has "challengeMob" and the source entity is a
            // Player with "challenges_completed": under 6 adds nothing, 6 to 9 adds 0.002, 10 to
            // 19 adds 0.005, 20 or more adds 0.01. Example: rule 1 with 12 completed gives 0.015.
            // There is no owner lookup here, so a summon's kill gets no bonus.
            if(entity.getPersistentData().m_128441_("challengeMob")&&event.getSource().m_7639_() instanceof Player player&&player.getPersistentData().m_128441_("challenges_completed")){
                int completed=player.getPersistentData().m_128451_("challenges_completed");
                if(completed>=6&&completed<10){
                    popChance+=.002F;
                }
                else if(completed>=10&&completed<20){
                    popChance+=.005F;
                }
                else if (completed>=20){
                    popChance+=.01F;
                }
            }

            // One roll per death; popped is passed to most spawnLoot calls below, so they all
            // succeed together when it is true.
            boolean popped = entity.m_217043_().m_188501_() < popChance;



            // Tags are tested in order T1 to T7 and then the black spider type, and the first
            // match wins, so a type carrying two tier tags gets only the earlier one.
            if (entity.m_6095_().m_204039_(BeyondTags.LOOT_T1)) {

                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()),  0.01F, 1, 3, popped);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.LOW_POTION.get()),  0.0005F, 1, 1, popped);

            } else if (entity.m_6095_().m_204039_(BeyondTags.LOOT_T2)) {
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()),  0.02F, 1, 3, popped);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.LOW_POTION.get()),  0.01F, 1, 1, popped);

            } else if (entity.m_6095_().m_204039_(BeyondTags.LOOT_T3)) {
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()),  0.03F, 1, 3, popped);
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()),  0.001F, 1, 1, popped);
                // Entries given false instead of popped, like this low potion and the cores here
                // and in T5, keep their normal chance and count even during an explosion.
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.LOW_POTION.get()),  0.01F, 1, 1, false);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()),  0.005F, 1, 1, popped);
                spawnLoot(entity, LootTables.T3_GEAR,  0.01F, 1, 1, popped);
                spawnLoot(entity,LootTables.ELEMENTAL_CORES, 0.005F, 1, 1, false);
            } else if (entity.m_6095_().m_204039_(BeyondTags.LOOT_T4)) {
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()), 0.02F, 1, 3, popped);
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()),  0.01F, 1, 1, popped);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()), 0.005F, 1, 1, popped);
                spawnLoot(entity, new ItemStack(TensuraToolItems.BLADE_TIGER_SCYTHE.get()),  0.05F, 1, 1, popped);
            } else if (entity.m_6095_().m_204039_(BeyondTags.LOOT_T5)) {
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()), 0.04F, 5, 10, popped);
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()),  0.005F, 1, 3, popped);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()), 0.02F, 1, 1, popped);
                spawnLoot(entity, LootTables.T5_GEAR, 0.01F, 1, 1, popped);
                spawnLoot(entity,LootTables.ELEMENTAL_CORES, 0.01F, 1, 1, false);
            } else if (entity.m_6095_().m_204039_(BeyondTags.LOOT_T6)) {
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()), 0.04F, 5, 10, popped);
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()),  0.005F, 1, 10, popped);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()), 0.02F, 1, 1, popped);
                spawnLoot(entity, LootTables.T6_GEAR,  0.05F, 1, 1, popped);
                spawnLoot(entity,LootTables.ELEMENTAL_CORES, 0.05F, 1, 1, popped);
            } else if (entity.m_6095_().m_204039_(BeyondTags.LOOT_T7)) {
                // A chance of 1 can't fail, so T7 mobs drop 1 to 10 silver coins on every kill, or
                // 10 to 100 when popped.
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()), 1F, 1, 10, popped);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.FULL_POTION.get()),  0.5F, 1, 1, popped);
                spawnLoot(entity, LootTables.T7_GEAR,  0.1F, 1, 1, popped);
                spawnLoot(entity,LootTables.ELEMENTAL_CORES,  0.1F, 1, 1,popped);
            } else if (entity.m_6095_()==BeyondEntities.BOSS_BLACK_SPIDER.get()) {
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()), 0.5F, 1, 2, popped);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()), 0.2F, 1, 1, popped);
                // Passed false, so this gear roll stays at 0.1, or 1 for an elite, even when the
                // explosion fires.
                spawnLoot(entity, LootTables.T7_GEAR, 0.1F, 1, 1, false);
                spawnLoot(entity,new ItemStack(BeyondToolItems.SPIDER_DAGGER_RARE.get()), 0.15F, 1, 1, popped);
            }

            // Elites drop 1 to 4 silver coins on top of their tier loot, one single-item stack per
            // coin; a missing capability counts as not elite.
            if (EliteMobCapability.getFrom(entity).map(IEliteMobCapability::isElite).orElse(false)) {
                Item coin = TensuraMaterialItems.SILVER_COIN.get();
                int coins = getRandomInRange(1, 4);

                for (int i = 0; i < coins; i++) {
                    entity.m_19983_(new ItemStack(coin));
                }
            }

            // Comes last, after every drop has been made at the entity, because lootExplosion ends
            // with m_146870_ on it.
            if(popped){
                lootExplosion(entity);
            }
        }


    }

    /**
     * Spawns loot based on the given min and max values.
     *
     * @param entity The entity to spawn the loot on.
     * @param itemOrList The item or list of items to spawn as loot.
     * @param dropChance The chance of dropping the item or list of items.
     * @param min The minimum number of items to drop.
     * @param max The maximum number of items to drop.
     * @param popped Whether the loot explosion has popped.
     */
    private static void spawnLoot(LivingEntity entity, Object itemOrList,  float dropChance, int min, int max, boolean popped) {
        // A new Random is made on each call for the chance roll and the list pick, while the count
        // comes from getRandomInRange.
        Random random = new Random();
        // An explosion forces the chance to 1 and widens the count: coins are multiplied by 10, so
        // bronze at 1 to 3 becomes 10 to 30, while other items and lists get 1 added to min and 2
        // to max, so 1 to 1 becomes 2 to 3.
        if(popped) {
            dropChance = 1.0F;
            if(itemOrList instanceof ItemStack itemStack) {
                if(!itemStack.m_150930_(TensuraMaterialItems.BRONZE_COIN.get()) && !itemStack.m_150930_(TensuraMaterialItems.SILVER_COIN.get()) && !itemStack.m_150930_(TensuraMaterialItems.GOLD_COIN.get())) {
                    min += 1;
                    max += 2;
                } else {
                    min *= 10;
                    max *= 10;
                }
            }
            else if(itemOrList instanceof List) {
                min += 1;
                max += 2;
            }
        }

        // Elites multiply the chance by 10, capped at 1: 0.005 becomes 0.05 and 0.5 becomes 1.
        // This runs after the explosion override, so a popped elite roll is still 1.
        if (EliteMobCapability.getFrom(entity).map(IEliteMobCapability::isElite).orElse(false)) {
            dropChance = Math.min(dropChance*10.0F, 1.0F);
        }


        // The entry drops when nextFloat is at most dropChance, so a chance of 1 always passes.
        if (random.nextFloat() > dropChance) {
            return;
        }

        // Drawn once with both bounds included; for a list it becomes the number of copies of the
        // one entry picked.
        int weight = getRandomInRange(min, max);

        if (itemOrList instanceof ItemStack item) {
            // A stackable item is dropped in capped stacks: weight 25 with a max stack of 16 drops
            // 16 then 9. The same ItemStack is resized and a copy of it dropped each pass, and the
            // list entries are shared statics that keep the last count set here.
            if (item.m_41720_().m_41459_() > 1) {
                while (weight > 0) {
                    item.m_41764_(Math.min(weight, item.m_41741_()));

                    weight -= item.m_41613_();
                    entity.m_19983_(item.m_41777_());
                }
            } else {
                // Items whose m_41459_ is 1 or less drop as one copy per count instead of in
                // stacks.
                for (int i = 0; i < weight; i++) {
                    entity.m_19983_(item.m_41777_());
                }
            }
        } else if (itemOrList instanceof List<?> list) {
            // An empty list drops nothing even after the chance roll has passed.
            if (!list.isEmpty()) {
                Object chosenItem = list.get(random.nextInt(list.size()));
                // A picked sub-list, such as an armor set, goes to a second call with chance 1,
                // min and max both equal to weight, and popped false, so the chance is not rolled
                // again and the count is not widened twice; that call picks one piece and drops
                // weight copies of it.
                if (chosenItem instanceof ItemStack itemStack) {
                    if (itemStack.m_41720_().m_41459_() > 1) {
                        while (weight > 0) {
                            itemStack.m_41764_(Math.min(weight, itemStack.m_41741_()));
                            weight -= itemStack.m_41613_();
                            entity.m_19983_(itemStack.m_41777_());
                        }
                    } else {
                        for (int i = 0; i < weight; i++) {
                            entity.m_19983_(itemStack.m_41777_());
                        }
                    }
                } else if (chosenItem instanceof List<?>) {
                    // Recursively handle the nested list
                    spawnLoot(entity, chosenItem, 1.0F, weight, weight, false);
                }
            }

        }

    }

    /**
     * Marks a loot explosion with the sound played twice and, on a ServerLevel, a firework rocket
     * at the entity's position, then calls m_146870_ on the entity; onDeathLowPriority calls it
     * only when popped is true, after all drops.
     */
    private static void lootExplosion(LivingEntity entity) {
        // Play the firework sound twice
        entity.f_19853_.m_5594_(null, entity.m_20183_(), SoundEvents.f_11928_, SoundSource.HOSTILE, 1.0F, 1.0F);

        entity.f_19853_.m_5594_(null, entity.m_20183_(), SoundEvents.f_11928_, SoundSource.HOSTILE, 1.0F, 1.0F);

        // Play firework explosion effects on the server side
        Level level = entity.m_9236_();
        if (level instanceof ServerLevel serverLevel) {
            // The rocket's effect lives in the item tag: one explosion compound inside the
            // "Explosions" list inside the "Fireworks" compound, the layout vanilla fireworks
            // read.
            ItemStack firework = new ItemStack(Items.f_42688_);

            // Create firework explosion properties
            CompoundTag fireworkTag = new CompoundTag();
            CompoundTag explosionTag = new CompoundTag();
            int[] colors = {0xFF0000, 0xFF7F00, 0xFFFF00, 0x00FF00, 0x0000FF, 0x4B0082, 0x8B00FF}; // Rainbow colors

            explosionTag.m_128385_("Colors", colors);
            explosionTag.m_128379_("Flicker", true);
            explosionTag.m_128379_("Trail", true);
            explosionTag.m_128344_("Type", (byte) 0); // 0 = small ball

            ListTag explosionsTag = new ListTag();
            explosionsTag.add(explosionTag);

            CompoundTag fireworksTag = new CompoundTag();
            fireworksTag.m_128365_("Explosions", explosionsTag);
            fireworksTag.m_128344_("Flight", (byte) 1); // Flight duration

            fireworkTag.m_128365_("Fireworks", fireworksTag);
            firework.m_41751_(fireworkTag);

            // Spawn a firework rocket at the entity's position
            FireworkRocketEntity fireworkEntity = new FireworkRocketEntity(serverLevel, firework, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), true);
            serverLevel.m_7967_(fireworkEntity);
        }

        // Remove the entity
        entity.m_146870_();
    }

    /**
     * Maps an entity to one coin: the DUNGEON_BOSS tag gives gold, any of the T3 to T7 tags gives
     * silver, and everything else, T1 and T2 included, gives bronze. The boss test comes first, so
     * a boss that also has a tier tag still gets gold.
     */
    private static ItemStack getCoinDropFor(LivingEntity entity) {
        // Boss -> gold coin

        if (entity.m_6095_().m_204039_(BeyondTags.DUNGEON_BOSS)) {
            return new ItemStack(TensuraMaterialItems.GOLD_COIN.get());
        }


        else if (entity.m_6095_().m_204039_(BeyondTags.LOOT_T3) || entity.m_6095_().m_204039_(BeyondTags.LOOT_T4) || entity.m_6095_().m_204039_(BeyondTags.LOOT_T5) || entity.m_6095_().m_204039_(BeyondTags.LOOT_T6) || entity.m_6095_().m_204039_(BeyondTags.LOOT_T7)) {
            return new ItemStack(TensuraMaterialItems.SILVER_COIN.get());
        }

        // Else -> bronze coin
        else return new ItemStack(TensuraMaterialItems.BRONZE_COIN.get());
    }

    /**
     * Returns a whole number from min to max inclusive: Math.random times the range size,
     * truncated, plus min. Example: min 1, max 4: a draw of 0.99 gives 3.96, truncated to 3, plus
     * 1 is 4; a draw of 0 gives 1.
     */
    public static int getRandomInRange(int min, int max) {
        // Calculate and return the random number within the range
        return (int)(Math.random() * (max - min + 1)) + min;
    }

}
