/*
 * Replaces normal mob drops in the dungeon dimension with custom rewards. Ordinary drops are
 * cancelled, and a lowest-priority death listener grants loot instead. A dungeon boss killed by a
 * player, or by a player's subordinate, creates a double chest that is filled from a configured
 * loot table once per cooldown. Tag-based tiers drop coins, potions and gear, elite mobs roll an
 * extra loot table, and a per-kill "loot explosion" roll boosts every drop. That explosion also
 * fires a firework and removes the body. `spawnLoot` resolves each chance, amount and nested gear
 * list, and `LootTables` holds the static pools it picks from.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraArmorItems;
import com.github.manasmods.tensura.registry.items.TensuraConsumableItems;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;

import io.github.Talvovo.trbeyond.block.DungeonChestBlock;
import io.github.Talvovo.trbeyond.block.entity.DungeonChestBlockEntity;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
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
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus, so both static listeners run for every living entity in every
 * level; each filters by dimension itself.
 */
@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DungeonLootHandler {

    /**
     * Suppresses the normal drop list for every non-player that dies in the dungeon level, so
     * those mobs get only the drops spawned by `onDeathLowPriority`.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        // Players keep their usual death drops, even inside the dungeon.
        if (entity instanceof Player) return;

        if (entity.m_9236_().m_46472_() == BeyondDungeon.DUNGEON_LEVEL_KEY) {
            event.setCanceled(true);
        }
    }

    /**
     * Runs at LOWEST priority so every other death listener can cancel first; a cancelled death
     * (for example a revive) grants nothing. All spawning and world edits happen on the server
     * only.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeathLowPriority(LivingDeathEvent e) {
        if (e.isCanceled()) return;
        LivingEntity entity = e.getEntity();
        Level level = entity.m_9236_();
        // Client-side levels are skipped, so chests, items and fireworks are created only once, by
        // the server.
        if (level.m_5776_()) return;


        if(level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY) && !(entity instanceof Player)){

            // Boss rewards need the killer returned by the damage source to be a living entity;
            // environmental deaths fall through to the tier drops below.
            if(entity.m_6095_().m_204039_(BeyondTags.DUNGEON_BOSS) && e.getSource().m_7639_() instanceof LivingEntity attacker ){
                // Credit for a kill by a subordinate goes to its owning player, so summons can
                // claim the boss chest for their owner.
                if(SkillHelper.getSubordinateOwner(attacker) instanceof Player player) attacker = player;
                if(attacker instanceof Player player) {
                    // Cooldowns and chest positions are stored in the overworld's save data, so
                    // they are shared across dimensions; without it no chest is made.
                    DungeonSaveData saveData = DungeonSaveData.getOverworld(level);
                    if(saveData != null){
                        // Cooldown is kept per boss and player: the same player gets one chest per
                        // cooldown, while other players can still earn theirs. 72000 is passed as
                        // the cooldown length.
                        if(!saveData.isOnBossCooldown(entity, player)){
                            saveData.setBossCooldown(entity, player, 72000);
                            BlockPos chestPos = entity.m_20183_();
                            // chestPos2 starts one block below the boss. It keeps that value if no
                            // chest is placed, and the fill loop below still checks it.
                            BlockPos chestPos2 = entity.m_20183_().m_6625_(1);
                            // Search downwards for the first position with a non-air block around it, then place above it
                            for(int i=0; i<10;i++){
                                chestPos = entity.m_20183_().m_6625_(i);
                                // Example: a boss standing on open ground finds air at its feet
                                // and around them at i = 0, then solid ground at i = 1, so the
                                // chest goes at its feet. A boss beside a wall stops at i = 0 and
                                // the chest goes one block higher. If ten levels of air are found,
                                // chestPos stays at the lowest one checked.
                                if(!level.m_8055_(chestPos).m_60795_()
                                || !level.m_8055_(chestPos.m_121945_(Direction.NORTH)).m_60795_()
                                || !level.m_8055_(chestPos.m_121945_(Direction.EAST)).m_60795_()
                                || !level.m_8055_(chestPos.m_121945_(Direction.SOUTH)).m_60795_()
                                || !level.m_8055_(chestPos.m_121945_(Direction.WEST)).m_60795_()){
                                    chestPos = chestPos.m_7494_();
                                    break;
                                }
                            }
                            // The chest is placed only on an air block, so existing blocks are
                            // never overwritten.
                            if(level.m_8055_(chestPos).m_60795_()){
                                // Flag 3 both updates neighbours and sends the change to clients.
                                level.m_7731_(chestPos, BeyondBlocks.GOLD_CHEST.get().m_49966_(), 3);
                                DungeonChestBlock dun = (DungeonChestBlock) level.m_8055_(chestPos).m_60734_();
                                // The second half goes on the side reported by the placed state.
                                // It gets the opposite chest type, so the two blocks join into one
                                // double chest.
                                chestPos2 = chestPos.m_121945_(DungeonChestBlock.getConnectedDirection(level.m_8055_(chestPos)));
                                level.m_7731_(chestPos2,dun.m_49966_().m_61124_(DungeonChestBlock.TYPE, level.m_8055_(chestPos).m_61143_(DungeonChestBlock.TYPE).m_61486_()),3);
                                // Refreshes neighbour shapes so the two halves connect visually
                                // after both are set.
                                level.m_8055_(chestPos).m_60701_(level, chestPos,3);
                                if(level.m_7702_(chestPos) instanceof DungeonChestBlockEntity chest){
                                    // Stores the placement game time on the chest's persistent
                                    // data, next to the overworld registry entry added below.
                                    chest.getPersistentData().m_128356_("placedTime", level.m_46467_());
                                }
                                DungeonSaveData.getOverworld(level).addBossChest(chestPos);
                            }

                            // Fills both halves: i = 0 is the main chest and i = 1 the partner.
                            // Any position without a dungeon chest block entity is skipped.
                            for(int i = 0; i < 2; i++){
                                if(level.m_7702_(i==0 ? chestPos : chestPos2) instanceof DungeonChestBlockEntity chest){
                                    // The loot table id comes from the server config string, split
                                    // at ':'. The level's random gives the seed, so each half
                                    // rolls its own contents.
                                    chest.m_59626_(ResourceLocation.m_135822_(ServerConfig.INSTANCE.dungeonConfig.bossChestLoot.get(), ':'), level.m_213780_().m_188505_());
                                    // Unpacking with the player right away fills the inventory
                                    // now, not when the chest is first opened.
                                    chest.m_59640_(player);
                                    chest.m_6596_();
                                    if(i == 0){
                                        chest.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent((h) -> {
                                            // A 5% bonus goes into the main half only: a gold
                                            // coin, or a special spider dagger for the black
                                            // spider boss.
                                            if(level.m_213780_().m_188501_() < 0.05f){
                                                ItemStack loot = new ItemStack(TensuraMaterialItems.GOLD_COIN.get());
                                                if(entity instanceof BossBlackSpiderEntity){
                                                    loot = new ItemStack(BeyondToolItems.SPIDER_DAGGER_SPECIAL.get());
                                                }
                                                // The bonus goes into the first empty slot. If the
                                                // rolled loot filled every slot, it is dropped.
                                                for(int j=0;j<h.getSlots();j++){
                                                    if(h.getStackInSlot(j).m_41619_()){
                                                        h.insertItem(j,loot,false);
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

            // Base chance for a loot explosion, from a gamerule in thousandths: a value of 5 gives
            // 0.005.
            float chance = entity.f_19853_.m_46469_().m_46215_(BeyondGamerules.LOOT_EXPLOSION_CHANCE)/1000f;
            // Challenge mobs add 0.001 per completed challenge of the killing player, but only
            // when the player dealt the blow directly. For example, 0.005 plus 12 completions
            // gives 0.017.
            if(entity.getPersistentData().m_128441_("challengeMob") && e.getSource().m_7639_() instanceof Player player){
                if(DungeonCapability.getFrom(player).isPresent()) {
                    chance += DungeonCapability.getFrom(player).resolve().get().getTotalChallengeCompletionCount() * 0.001;
                }
            }
            // One roll per kill decides whether every `spawnLoot` call below that passes this flag
            // becomes a guaranteed, boosted drop.
            boolean loot = entity.m_217043_().m_188501_() < chance;

            // The tier tags are checked in order and only the first match drops. The black spider
            // boss is tested only if its type has none of these tags.
            EntityType<?> entityType = entity.m_6095_();
            if(entityType.m_204039_(BeyondTags.LOOT_T1)){
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()), 0.01f, 1,3,loot);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.LOW_POTION.get()), 0.0005f,1,1,loot);
            }
            else if(entityType.m_204039_(BeyondTags.LOOT_T2)){
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()), 0.02f, 1,3,loot);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.LOW_POTION.get()), 0.01f,1,1,loot);
            }
            else if(entityType.m_204039_(BeyondTags.LOOT_T3)){
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()), 0.03f, 1,3,loot);
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()), 0.001f, 1, 1,loot);
                // Passing false keeps this drop at its normal chance and amount even on a loot
                // explosion.
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.LOW_POTION.get()), 0.01f,1,1,false);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()), 0.005f,1,1,loot);
                spawnLoot(entity, LootTables.T3_GEAR, 0.01f,1,1,loot);
                spawnLoot(entity, LootTables.ELEMENTAL_CORES, 0.005f,1,1,false);
            }
            else if(entityType.m_204039_(BeyondTags.LOOT_T4)){
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()), 0.02f, 1,3,loot);
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()), 0.01f, 1, 1,loot);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()), 0.005f,1,1,loot);
            }
            else if(entityType.m_204039_(BeyondTags.LOOT_T5)){
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()), 0.04f, 5,10,loot);
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()), 0.005f, 1, 3,loot);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()), 0.02f,1,1,loot);
                spawnLoot(entity, LootTables.T5_GEAR, 0.01f,1,1,loot);
                spawnLoot(entity, LootTables.ELEMENTAL_CORES, 0.01f,1,1,false);
            }
            else if(entityType.m_204039_(BeyondTags.LOOT_T6)){
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.BRONZE_COIN.get()), 0.04f, 5,10,loot);
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()), 0.005f, 1, 10,loot);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()), 0.02f,1,1,loot);
                spawnLoot(entity, LootTables.T6_GEAR, 0.05f,1,1,loot);
                spawnLoot(entity, LootTables.ELEMENTAL_CORES, 0.05f,1,1,loot);
            }
            else if(entityType.m_204039_(BeyondTags.LOOT_T7)){
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()), 1f, 1, 10,loot);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.FULL_POTION.get()), 0.5f,1,1,loot);
                spawnLoot(entity, LootTables.T7_GEAR, 0.1f,1,1,loot);
                spawnLoot(entity, LootTables.ELEMENTAL_CORES, 0.1f,1,1,loot);
            }

            else if(entityType==BeyondEntities.BOSS_BLACK_SPIDER.get()){
                spawnLoot(entity, new ItemStack(TensuraMaterialItems.SILVER_COIN.get()), 0.5f, 1, 2,loot);
                spawnLoot(entity, new ItemStack(TensuraConsumableItems.HIGH_POTION.get()), 0.2f,1,1,loot);
                spawnLoot(entity, LootTables.T7_GEAR, 0.1f,1,1,false);
                spawnLoot(entity, new ItemStack(BeyondToolItems.SPIDER_DAGGER_RARE.get()), 0.15f,1,1,loot);
            }

            // A second, separate chain, so these type-specific drops add to any tier drop above.
            if(entityType==TensuraEntityTypes.BLADE_TIGER.get()) spawnLoot(entity, new ItemStack(TensuraToolItems.BLADE_TIGER_SCYTHE.get()), 0.05f, 1,1,loot);
            else if(entityType.m_204039_(BeyondTags.SLIME_DOLLS)) spawnLoot(entity, new ItemStack(TensuraMobDropItems.SLIME_CORE.get()), 0.01f, 1,1,loot);
            else if(entityType==BeyondEntities.SLIME_DOLL_BOSS.get()) spawnLoot(entity, new ItemStack(TensuraMobDropItems.SLIME_CORE.get()), 0.05f, 1,1,loot);
            else if(entityType==BeyondEntities.STELLAR_MIMIC_BOSS.get()) spawnLoot(entity, new ItemStack(TensuraMaterialItems.GOLD_COIN.get()), 0.05f, 1,1,loot);

            // Elite status comes from a capability; entities without it count as non-elite.
            boolean isElite = EliteMobCapability.getFrom(entity).map(IEliteMobCapability::isElite).orElse(false);
            if(isElite){
                MinecraftServer server = level.m_7654_();
                ServerLevel serverLevel;
                if (server != null && (serverLevel = server.m_129880_(level.m_46472_())) != null) {
                    LootTable lootTable;
                    // Elites roll one of two mod loot tables, chosen by a check on the entity's
                    // persistent data.
                    if(entity.getPersistentData().m_128441_("")){
                        lootTable = level.m_7654_().m_129898_().m_79217_(new ResourceLocation("trbeyond", "elites/shrine_elite"));
                    } else {
                        lootTable = level.m_7654_().m_129898_().m_79217_(new ResourceLocation("trbeyond", "elites/dungeon_elite"));
                    }
                    // The table is rolled with a context holding only the level, and every
                    // resulting stack is dropped at the body.
                    List<ItemStack> items = lootTable.m_230922_(new LootContext.Builder(serverLevel).m_78975_(LootContextParamSets.f_81410_));
                    for (ItemStack item : items) {
                        entity.m_19983_(item);
                    }
                }
            }


            // Runs last because `lootExplosion` removes the entity, and every drop above is
            // spawned at its position.
            if(loot) lootExplosion(entity);
        }

    }

    /**
     * Drops one item or list entry with a given chance and an inclusive amount range. `itemOrList`
     * must be an `ItemStack` or a `List` of stacks and nested lists; anything else drops nothing.
     * `loot` marks a loot-explosion roll.
     */
    private static void spawnLoot(LivingEntity entity, Object itemOrList, float chance, int min, int max, boolean loot){
        Random random = new Random();
        // On a loot explosion the drop is certain. Coins get ten times the amount, so bronze 1–3
        // becomes 10–30. Other items and gear lists get min + 1 and max + 2, so 1–1 becomes 2–3.
        if(loot){
            chance = 1;
            if(itemOrList instanceof ItemStack itemStack){
                if(!itemStack.m_150930_(TensuraMaterialItems.BRONZE_COIN.get()) && !itemStack.m_150930_(TensuraMaterialItems.SILVER_COIN.get()) && !itemStack.m_150930_(TensuraMaterialItems.GOLD_COIN.get())){
                    min += 1;
                    max += 2;
                } else{
                    min *= 10;
                    max *= 10;
                }
            } else if(itemOrList instanceof List) {
                min +=1;
                max +=2;
            }
        }
        // Elites multiply the chance by ten, capped at 1, so 0.01 becomes 0.1 and 0.5 becomes 1.
        if(EliteMobCapability.getFrom(entity).map(IEliteMobCapability::isElite).orElse(false)){
            chance = Math.min(chance*10,1f);
        }
        // Drops only when the roll is at or below the chance; a chance of 1 always passes.
        float spawnChance = random.nextFloat();
        if (spawnChance > chance) {
            return;
        }
        // Picks the amount once. For a list, the same amount applies to whichever entry is chosen.
        int amount = getRandomInRange(min, max);
        if (itemOrList instanceof ItemStack item) {
            // Stackable items drop in full stacks plus a remainder. For example, 30 with a stack
            // limit of 16 drops 16 and then 14. The count is written onto the passed stack itself
            // before each copy.
            if(item.m_41720_().m_41459_() > 1){
                while (amount > 0) {
                    // Setting the count first and then reading it back keeps the loop bounded by
                    // the stack limit on every pass.
                    item.m_41764_(Math.min(amount, item.m_41741_()));
                    amount -= item.m_41613_();
                    entity.m_19983_(item.m_41777_());
                }
            } else {
                for (int i = 0; i < amount; i++) {
                    entity.m_19983_(item.m_41777_());
                }
            }
        } else if (itemOrList instanceof List<?> list) {
            // Every entry in the list has equal odds. A nested list counts as one entry, so in
            // T3_GEAR each ant armour piece has 1/5 × 1/4 = 1/20.
            if (!list.isEmpty()) {
                int index = random.nextInt(list.size());
                Object chosenItem = list.get(index);
                if (chosenItem instanceof ItemStack item) {
                    if(item.m_41720_().m_41459_() > 1){
                        while (amount > 0) {
                            item.m_41764_(Math.min(amount, item.m_41741_()));
                            amount -= item.m_41613_();
                            entity.m_19983_(item.m_41777_());
                        }
                    } else {
                        for (int i = 0; i < amount; i++) {
                            entity.m_19983_(item.m_41777_());
                        }
                    }
                } else if (chosenItem instanceof List) {
                    // A nested list is re-entered with chance 1 and a fixed amount, so exactly
                    // `amount` copies of one random piece drop. Loot false stops the explosion
                    // boost from applying twice.
                    spawnLoot(entity, chosenItem, 1, amount,amount, false);
                }
            }
        }
    }


    /**
     * Celebrates a loot explosion: a sound plays, a rainbow firework launches from the body, and
     * the body is removed.
     */
    private static void lootExplosion(LivingEntity entity){
        // Passing a null player makes the sound audible to everyone nearby, including the killer.
        entity.f_19853_.m_5594_(null, entity.m_20183_(), SoundEvents.f_11928_, SoundSource.HOSTILE, 1.0F, 1.0F);
        entity.f_19853_.m_5594_(null, entity.m_20183_(), SoundEvents.f_11928_, SoundSource.HOSTILE, 1.0F, 1.0F);
        Level level = entity.m_9236_();
        // Only a server level can spawn the firework entity; the client gets it from the server.
        if(level instanceof ServerLevel serverLevel){
            ItemStack firework = new ItemStack(Items.f_42688_);
            CompoundTag tag = new CompoundTag();
            CompoundTag explosion = new CompoundTag();
            // Seven RGB colours go into a single explosion with flicker and trail. Flight 1 gives
            // the rocket a short flight.
            int[] colors = {0xFF0000, 0xFF7F00, 0xFFFF00, 0x00FF00, 0x0000FF, 0x4B0082, 0x8B00FF};
            explosion.m_128385_("Colors", colors);
            explosion.m_128379_("Flicker", true);
            explosion.m_128379_("Trail", true);
            explosion.m_128344_("Type", (byte) 0);
            ListTag explosions = new ListTag();
            explosions.add(explosion);
            CompoundTag fireworksTag = new CompoundTag();
            fireworksTag.m_128365_("Explosions", explosions);
            fireworksTag.m_128344_("Flight", (byte) 1);
            tag.m_128365_("Fireworks", fireworksTag);
            firework.m_41751_(tag);
            // The final true flag is the constructor's "shot at angle" argument.
            FireworkRocketEntity fireworkEntity = new FireworkRocketEntity(serverLevel, firework, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), true);
            serverLevel.m_7967_(fireworkEntity);
        }
        // Discards the corpse at once, so it vanishes in the burst.
        entity.m_146870_();
    }

    /**
     * Picks a coin by rank: gold for dungeon bosses, silver for tiers T3 to T7, and bronze for
     * everything else.
     */
    private static ItemStack getCoinDropFor(LivingEntity entity){
        if(entity.m_6095_().m_204039_(BeyondTags.DUNGEON_BOSS)) return new ItemStack(TensuraMaterialItems.GOLD_COIN.get());
        if(entity.m_6095_().m_204039_(BeyondTags.LOOT_T3)
        || entity.m_6095_().m_204039_(BeyondTags.LOOT_T4)
        || entity.m_6095_().m_204039_(BeyondTags.LOOT_T5)
        || entity.m_6095_().m_204039_(BeyondTags.LOOT_T6)
        || entity.m_6095_().m_204039_(BeyondTags.LOOT_T7)){
            return new ItemStack(TensuraMaterialItems.SILVER_COIN.get());
        }
        return new ItemStack(TensuraMaterialItems.BRONZE_COIN.get());
    }

    /**
     * Returns a uniform integer from min to max, both inclusive. For example, 10 and 30 give 21
     * possible values, because the floor of random × 21 lies in 0..20.
     */
    public static int getRandomInRange(int min, int max) {
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    /**
     * Static drop pools for `spawnLoot`. Armour and weapon sets are nested lists, so a gear roll
     * first picks an entry and then one piece from that set.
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
        private static final List<ItemStack> ELEMENTAL_CORES = List.of(
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_FIRE.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_EARTH.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_EMPTY.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_SPACE.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_WATER.get()),
                new ItemStack(TensuraMaterialItems.ELEMENT_CORE_WIND.get())
        );

        /**
         * Gear pools mix single stacks and whole sets, so a set counts only once in the outer
         * pick. Adding pieces to a set lowers the odds of each piece without changing the odds of
         * other entries.
         */
        private static final List<Object> T3_GEAR = List.of(
                new ItemStack(TensuraToolItems.SPIDER_BOW.get()),
                new ItemStack(TensuraToolItems.ANT_CROSSBOW.get()),
                new ItemStack(TensuraToolItems.GOBLIN_CLUB.get()),
                ANT_ARMOR,
                KNIGHT_SPIDER_ARMOR
        );

        private static final List<Object> T5_GEAR = List.of(
                new ItemStack(TensuraToolItems.SPIDER_BOW.get()),
                new ItemStack(TensuraToolItems.ANT_CROSSBOW.get()),
                new ItemStack(TensuraToolItems.GOBLIN_CLUB.get()),
                ANT_ARMOR,
                KNIGHT_SPIDER_ARMOR,
                LOW_MAGISTEEL_ARMOR,
                LOW_MAGISTEEL_WEAPONS
        );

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

}
