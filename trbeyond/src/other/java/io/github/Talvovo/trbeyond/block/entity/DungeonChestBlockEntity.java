/*
 * Holds a 27-slot dungeon chest that can roll loot separately for each player and can delete
 * itself after a set time once it is seen as a boss chest. An opener counter tracks viewers. It
 * plays the open and close sounds and sends block event 1 with the viewer count, which the event
 * handler at the end turns into lid movement; tick then advances that lid animation. When
 * per-player loot is enabled in the server config, each player's first open on the server replaces
 * the whole inventory with a fresh roll from lootTable and records that player's UUID. lootTable,
 * the player set and placedTime are all written to the saved tag and read back on load.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestLidController;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;
import net.minecraft.world.level.block.entity.LidBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public class DungeonChestBlockEntity extends RandomizableContainerBlockEntity implements LidBlockEntity {

    public NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_); // 27 = 9*3 inventory slots
    private final ContainerOpenersCounter openersCounter;
    private final ChestLidController chestLidController;
    /**
     * -1 means the boss-chest check in tick has not seen this chest yet. Otherwise it holds the
     * game time of that first check.
     */
    private long placedTime = -1;
    /**
     * UUIDs of players who already had their own roll. They are saved under PlayersWithLoot, so
     * each player gets one roll even across reloads.
     */
    public final Set<UUID> playersWithGeneratedLoot = new HashSet<>();

    /**
     * Kept apart from the inherited loot table and saved under its own key. While null, per-player
     * rolls produce no items.
     */
    private ResourceLocation lootTable;

    public DungeonChestBlockEntity(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
        openersCounter = this.createOpenersCounter();
        chestLidController = new ChestLidController();
    }

    /**
     * The counter's callbacks work as follows. The first open and the last close play sounds, and
     * each count change is sent as block event 1. A player counts as a viewer only while their
     * open menu is a ChestMenu over this chest, or over a compound container that includes it.
     */
    private ContainerOpenersCounter createOpenersCounter() {
        return new ContainerOpenersCounter() {
            @Override
            protected void m_142292_(Level level, BlockPos pos, BlockState state) {
                playSound(level, pos, state, SoundEvents.f_11749_);
            }

            @Override
            protected void m_142289_(Level level, BlockPos pos, BlockState state) {
                playSound(level, pos, state, SoundEvents.f_11747_);
            }

            @Override
            protected void m_142148_(Level level, BlockPos pos, BlockState state, int previousCount, int newCount) {
                signalOpenCount(level, pos, state, previousCount, newCount);
            }

            @Override
            protected boolean m_142718_(Player player) {
                if (!(player.f_36096_ instanceof ChestMenu)) {
                    return false;
                } else {
                    Container container = ((ChestMenu)player.f_36096_).m_39261_();

                    return container == DungeonChestBlockEntity.this || container instanceof CompoundContainer && ((CompoundContainer)container).m_18927_(DungeonChestBlockEntity.this);
                }
            }
        };
    }

    @Override
    public void m_142466_(CompoundTag compound) {
        // Starts from an empty 27-slot list, so slots missing from the tag stay empty.
        this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);

        // Items are read only when the inherited loot-table check does not take the tag, which
        // matches the save side.
        if (!this.m_59631_(compound)) {
            ContainerHelper.m_18980_(compound, items);
        }

        // Each entry is a UUID stored as an int array.
        if (compound.m_128425_("PlayersWithLoot", Tag.TAG_LIST)) {
            ListTag list = compound.m_128437_("PlayersWithLoot", Tag.TAG_INT_ARRAY);
            for (Tag uuidNBT : list) {
                this.playersWithGeneratedLoot.add(NbtUtils.m_129233_(uuidNBT));
            }
        }
        // When the key is absent, placedTime keeps its -1 default, so the boss-chest timer starts
        // over.
        if (compound.m_128441_("placedTime")) this.placedTime = compound.m_128454_("placedTime");
        if (compound.m_128425_("DungeonLootTable", Tag.TAG_STRING)) this.lootTable = new ResourceLocation(compound.m_128461_("DungeonLootTable"));
        super.m_142466_(compound);
    }

    @Override
    protected void m_183515_(CompoundTag compound) {
        // Mirrors load: items are written only when the inherited loot-table save does not apply.
        if (!this.m_59634_(compound))
        {
            ContainerHelper.m_18973_(compound, this.items);
        }

        // The player list is written even when it is empty, and placedTime is written as it
        // stands, -1 included.
        ListTag list = new ListTag();
        for (UUID playerId : this.playersWithGeneratedLoot) {
            Tag uuidNBT = NbtUtils.m_129226_(playerId);
            list.add(uuidNBT);
        }
        compound.m_128365_("PlayersWithLoot", list);


        compound.m_128356_("placedTime", this.placedTime);
        if (this.lootTable != null) compound.m_128359_("DungeonLootTable", this.lootTable.toString());
        super.m_183515_(compound);
    }

    @Override
    public void m_5856_(Player pPlayer) {
        // Removed chests and spectators neither change the viewer count nor trigger a roll.
        if (!this.f_58859_ && !pPlayer.m_5833_()) {
            this.openersCounter.m_155452_(pPlayer, this.m_58904_(), this.m_58899_(), this.m_58900_());

            // Each player gets their own loot roll the first time they open the chest
            if(ServerConfig.INSTANCE.dungeonConfig.perPlayerLoot.get() && !this.f_58857_.f_46443_ && !this.playersWithGeneratedLoot.contains(pPlayer.m_20148_())){
                // The client-side check keeps this on the server, where the cast to ServerLevel in
                // generateLoot holds. The roll empties the whole inventory first, so items left by
                // an earlier player are replaced. The player is recorded even when lootTable is
                // null and nothing is rolled.
                this.generateLoot(pPlayer);
                this.playersWithGeneratedLoot.add(pPlayer.m_20148_());
                // Marks the entity as changed, so the new items and the updated player set get
                // saved.
                this.m_6596_();
            }

        }
    }

    @Override
    public void m_5785_(Player pPlayer) {
        if (!this.f_58859_ && !pPlayer.m_5833_()) {
            this.openersCounter.m_155468_(pPlayer, this.m_58904_(), this.m_58899_(), this.m_58900_());
        }
    }


    private void generateLoot(Player player){
        if(lootTable == null) return;
        this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        // The context puts the origin at the block centre, names this player as the entity and
        // adds the player's luck, all under the chest parameter set.
        LootContext.Builder builder = (new LootContext.Builder((ServerLevel)this.f_58857_)).m_78972_(LootContextParams.f_81460_, Vec3.m_82512_(this.f_58858_)).m_78972_(LootContextParams.f_81455_, player).m_78963_(player.m_36336_());
        // The table is looked up through the server's loot tables and fills this container
        // directly.
        this.f_58857_.m_7654_().m_129898_().m_79217_(lootTable).m_79123_(this, builder.m_78975_(LootContextParamSets.f_81411_));
    }

    /**
     * Marks the entity as changed so the new table gets saved.
     */
    public void setLootTable(ResourceLocation lootTable) {
        this.lootTable = lootTable;
        this.m_6596_();
    }

    /**
     * The lid animation advances on every tick, on both sides. Everything after it runs only when
     * the game time is a multiple of 600.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, DungeonChestBlockEntity blockEntity) {
        blockEntity.chestLidController.m_155374_();

        if (level.m_46467_() % 600 != 0) return;
        // Boss chests are removed some time after they were first seen
        if (!level.f_46443_ &&
                DungeonSaveData.getOverworld(level).getBossChests().contains(pos)) {

            // The first check only stamps the time, and removal happens on a later check once 6000
            // ticks have passed. Example: stamped at game time 1200, the block is removed and
            // dropped from the boss-chest set at the check at 7200.
            if (blockEntity.placedTime < 0) {
                blockEntity.placedTime = level.m_46467_();
            } else if (level.m_46467_() >= blockEntity.placedTime + 6000) {
                level.m_7471_(pos, false);
                DungeonSaveData.getOverworld(level).removeBossChest(pos);
            }
        }
    }

    @Override
    public float m_6683_(float ticks) {
        // Lid openness for the given partial tick comes from the lid controller.
        return this.chestLidController.m_155375_(ticks);
    }

    @Override
    public int m_6643_() {
        // Fixed at 27 to match the list sizes used on load and before each loot roll.
        return 27;
    }

    public void wasPlaced(@Nullable LivingEntity pEntity, ItemStack pItem) {
    }

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return this.items;
    }

    @Override
    protected void m_6520_(NonNullList<ItemStack> itemsIn) {
        this.items = itemsIn;
    }


    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.chest");
    }

    /**
     * Opens a standard chest menu over this container, which is what the opener counter's viewer
     * check looks for.
     */
    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory player) {
        return ChestMenu.m_39237_(id, player, this);
    }

    public void recheckOpen() {
        // Recounts viewers unless the entity is removed.
        if (!this.f_58859_) {
            this.openersCounter.m_155476_(this.m_58904_(), this.m_58899_(), this.m_58900_());
        }

    }

    /**
     * Plays at the block centre at volume 0.5, with a pitch from 0.9 up to just under 1.0.
     */
    static void playSound(Level level, BlockPos pos, BlockState state, SoundEvent sound) {
        double x = (double)pos.m_123341_() + 0.5D;
        double y = (double)pos.m_123342_() + 0.5D;
        double z = (double)pos.m_123343_() + 0.5D;
        level.m_6263_(null, x, y, z, sound, SoundSource.BLOCKS, 0.5F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
    }

    /**
     * Sends the new viewer count as block event 1. prevOpenCount is not used.
     */
    protected void signalOpenCount(Level level, BlockPos pos, BlockState state, int prevOpenCount, int openCount) {
        Block block = state.m_60734_();
        level.m_7696_(pos, block, 1, openCount);
    }

    @Override
    public boolean m_7531_(int id, int type) {
        // Event 1 carries the viewer count from signalOpenCount: any count above 0 opens the lid
        // and 0 closes it. Other ids go to the superclass.
        if (id == 1) {
            this.chestLidController.m_155377_(type > 0);
            return true;
        } else {
            return super.m_7531_(id, type);
        }
    }

}
