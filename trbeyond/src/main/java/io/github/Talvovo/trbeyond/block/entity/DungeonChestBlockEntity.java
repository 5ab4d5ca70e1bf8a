/*
 * Container block entity for dungeon chests: it stores item stacks, counts the players viewing it
 * and animates a lid, and subclasses supply the BlockEntityType and name. When the viewer count
 * changes, the counter plays an open or close sound and signalOpenCount sends event id 1 with the
 * new count to m_7696_. m_7531_ handles id 1 by updating the lid controller, which lidAnimateTick
 * advances and m_6683_ reads.
 */
package io.github.Talvovo.trbeyond.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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

public class DungeonChestBlockEntity extends RandomizableContainerBlockEntity implements LidBlockEntity {
    private NonNullList<ItemStack> items;
    private final ContainerOpenersCounter openersCounter;
    private final ChestLidController chestLidController;


    public DungeonChestBlockEntity(BlockEntityType<?> blockEntityType, BlockPos blockPos, BlockState blockState) {
        super(blockEntityType, blockPos, blockState);
        // Starts with 27 empty slots. m_6643_ reports this list's size, so that size changes if
        // m_6520_ replaces the list.
        this.items = NonNullList.m_122780_(27, ItemStack.f_41583_);
        this.openersCounter = new ContainerOpenersCounter() {
            protected void m_142292_(Level level, BlockPos pos, BlockState blockState) {
                DungeonChestBlockEntity.playSound(level, pos, blockState, SoundEvents.f_11749_);
            }

            protected void m_142289_(Level level, BlockPos pos, BlockState blockState) {
                DungeonChestBlockEntity.playSound(level, pos, blockState, SoundEvents.f_11747_);
            }

            protected void m_142148_(Level level, BlockPos pos, BlockState blockState, int previousCount, int newCount) {
                DungeonChestBlockEntity.this.signalOpenCount(level, pos, blockState, previousCount, newCount);
            }

            // Counts a player as a viewer when their f_36096_ is a ChestMenu whose m_39261_
            // container is any DungeonChestBlockEntity, not only this one. It also counts a
            // CompoundContainer for which m_18927_(this) is true. Any other menu gives false.
            protected boolean m_142718_(Player player) {
                if (player.f_36096_ instanceof ChestMenu) {
                    Container container = ((ChestMenu) player.f_36096_).m_39261_();
                    return container instanceof DungeonChestBlockEntity || container instanceof CompoundContainer && ((CompoundContainer) container).m_18927_(DungeonChestBlockEntity.this);
                } else {
                    return false;
                }
            }
        };
        this.chestLidController = new ChestLidController();
    }

    @Override
    public int m_6643_() {
        return this.m_7086_().size();
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237119_();
    }


    /**
     * The list is rebuilt with m_6643_() empty slots before m_18980_ fills it, and that fill
     * happens only when m_59631_ returns false.
     */
    @Override
    public void m_142466_(CompoundTag compoundTag) {
        super.m_142466_(compoundTag);
        this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        if (!this.m_59631_(compoundTag)) {
            ContainerHelper.m_18980_(compoundTag, this.items);
        }

    }

    @Override
    public void m_183515_(CompoundTag compoundTag) {
        super.m_183515_(compoundTag);
        if (!this.m_59634_(compoundTag)) {
            ContainerHelper.m_18973_(compoundTag, this.items);
        }
    }

    public static void lidAnimateTick(Level level, BlockPos blockPos, BlockState blockState, DungeonChestBlockEntity chestBlockEntity) {
        chestBlockEntity.chestLidController.m_155374_();
    }

    /**
     * Plays at the block's centre: a block at (10, 64, -3) sounds from (10.5, 64.5, -2.5). Volume
     * is 0.5 and pitch is m_188501_() * 0.1 + 0.9, so a value of 0.5 gives a pitch of 0.95.
     */
    static void playSound(Level level, BlockPos blockPos, BlockState blockState, SoundEvent soundEvent) {
        double d = (double) blockPos.m_123341_() + 0.5;
        double e = (double) blockPos.m_123342_() + 0.5;
        double f = (double) blockPos.m_123343_() + 0.5;
        level.m_6263_(null, d, e, f, soundEvent, SoundSource.BLOCKS, 0.5F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
    }

    @Override
    public boolean m_7531_(int id, int type) {
        // Id 1 is the id signalOpenCount sends. type > 0 is passed to m_155377_, so 2 viewers
        // gives true and 0 gives false; other ids go to the parent.
        if (id == 1) {
            this.chestLidController.m_155377_(type > 0);
            return true;
        } else {
            return super.m_7531_(id, type);
        }
    }

    @Override
    public void m_5856_(Player player) {
        // Skipped when f_58859_ is set or when the player's m_5833_() is true. m_5785_ applies the
        // same guard, so opens and closes stay paired.
        if (!this.f_58859_ && !player.m_5833_()) {
            this.openersCounter.m_155452_(player, this.m_58904_(), this.m_58899_(), this.m_58900_());
        }

    }

    @Override
    public void m_5785_(Player player) {
        if (!this.f_58859_ && !player.m_5833_()) {
            this.openersCounter.m_155468_(player, this.m_58904_(), this.m_58899_(), this.m_58900_());
        }

    }

    @Override
    public void m_6520_(NonNullList<ItemStack> items) {
        // Replaces the list with 54 empty slots and copies the given stacks by index, dropping any
        // entries past 53. For example, 27 stacks fill slots 0 to 26, and m_6643_ then reports 54.
        this.items = NonNullList.m_122780_(54, ItemStack.f_41583_);
        for (int i = 0; i < items.size(); i++) {
            if (i < this.items.size()) {
                this.m_7086_().set(i, items.get(i));
            }
        }
    }

    @Override
    public float m_6683_(float partialTicks) {
        return this.chestLidController.m_155375_(partialTicks);
    }

    public void recheckOpen() {
        if (!this.f_58859_) {
            this.openersCounter.m_155476_(this.m_58904_(), this.m_58899_(), this.m_58900_());
        }
    }

    /**
     * Sends event id 1 with newCount through m_7696_; m_7531_ receives that newCount as type.
     */
    protected void signalOpenCount(Level level, BlockPos blockPos, BlockState blockState, int previousCount, int newCount) {
        Block block = blockState.m_60734_();
        level.m_7696_(blockPos, block, 1, newCount);
    }

    public void wasPlaced(@Nullable LivingEntity placer, ItemStack itemStack) {
    }

    @Override
    protected AbstractContainerMenu m_6555_(int containerId, Inventory playerInventory) {
        return ChestMenu.m_39237_(containerId, playerInventory, this);
    }

    /**
     * Returns the live list, so writes through it change the chest's contents directly.
     */
    @Override
    public NonNullList<ItemStack> m_7086_() {
        return items;
    }
}
