/*
 * Keeps an integer floor counter on the anchor block entity, starting at 0. The counter is written
 * to the block's tag and read back from it under the key "floor".
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AnchorBlockEntity extends BlockEntity {

    public static final int MAX_FLOOR = -9;
    private int currentFloor = 0;

    public AnchorBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BeyondBlockEntities.DUNGEON_ANCHOR.get(), pPos, pBlockState);
    }

    public void increaseFloor() {
        currentFloor++;
    }

    public void decreaseFloor() {
        currentFloor--;
    }

    public int getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(int currentFloor) {
        this.currentFloor = currentFloor;
    }

    /**
     * Adds value as given, with no range check. From floor 0, changeFloor(-3) gives -3, and a
     * following decreaseFloor gives -4.
     */
    public void changeFloor(int value) {
        currentFloor += value;
    }

    /**
     * Saving and loading must use the same key "floor"; changing one without the other makes a
     * reloaded anchor read back a different value.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("floor", currentFloor);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.currentFloor = tag.m_128451_("floor");
    }
}
