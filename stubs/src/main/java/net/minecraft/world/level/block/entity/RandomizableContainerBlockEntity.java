// Stand-in for Minecraft's RandomizableContainerBlockEntity: a container block entity whose contents may come
// from a loot table (read from the classpath by LootTable.load).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    protected ResourceLocation f_59605_;
    protected long f_59606_;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** setLootTable */
    public void m_59626_(ResourceLocation lootTable, long seed) {
        this.f_59605_ = lootTable;
        this.f_59606_ = seed;
    }

    /** tryLoadLootTable: true when the tag names a loot table */
    protected boolean m_59631_(CompoundTag tag) {
        if (tag.m_128425_("LootTable", 8)) {
            f_59605_ = new ResourceLocation(tag.m_128461_("LootTable"));
            f_59606_ = tag.m_128454_("LootTableSeed");
            return true;
        }
        return false;
    }

    /** trySaveLootTable: true when a loot table is still to be unpacked */
    protected boolean m_59634_(CompoundTag tag) {
        if (f_59605_ == null) return false;
        tag.m_128359_("LootTable", f_59605_.toString());
        if (f_59606_ != 0L) tag.m_128356_("LootTableSeed", f_59606_);
        return true;
    }

    /** unpackLootTable: the table is used once; its items go into random empty slots (LootTable.fill) */
    public void m_59640_(Player player) {
        if (f_59605_ != null && f_58857_ != null && !f_58857_.m_5776_()) {
            // Loads the table by id instead of from the server's loot tables, and no loot
            // advancement is triggered for the player.
            net.minecraft.world.level.storage.loot.LootTable table = net.minecraft.world.level.storage.loot.LootTable.load(f_59605_);
            f_59605_ = null;
            if (table != null) {
                net.minecraft.util.RandomSource random = f_59606_ == 0L ? f_58857_.m_213780_() : net.minecraft.util.RandomSource.m_216335_(f_59606_);
                java.util.List<Integer> empty = new java.util.ArrayList<>();
                for (int i = 0; i < m_6643_(); i++) if (m_7086_().get(i).m_41619_()) empty.add(i);
                // Each stack takes one whole empty slot, and stacks left without one are lost;
                // Minecraft may also split stacks across spare empty slots.
                for (ItemStack stack : table.randomItems(random)) {
                    if (empty.isEmpty()) break;
                    m_7086_().set(empty.remove(random.m_188503_(empty.size())), stack);
                }
            }
            m_6596_();
        }
    }

    /** getItems */
    protected abstract NonNullList<ItemStack> m_7086_();

    /** setItems */
    protected abstract void m_6520_(NonNullList<ItemStack> items);

    @Override
    public boolean m_7983_() {
        m_59640_(null);
        for (ItemStack stack : m_7086_()) if (!stack.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        m_59640_(null);
        return m_7086_().get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        m_59640_(null);
        ItemStack taken = ContainerHelper.m_18969_(m_7086_(), slot, count);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        m_59640_(null);
        return ContainerHelper.m_18966_(m_7086_(), slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        m_59640_(null);
        m_7086_().set(slot, stack);
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override
    public void m_6211_() {
        // Minecraft unpacks a pending loot table before clearing; here it stays pending and fills
        // the slots on a later unpack.
        m_7086_().clear();
    }

    @Override
    public boolean m_7525_(Player player) {
        return super.m_7525_(player) && (f_59605_ == null || !player.m_5833_());
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        if (!m_7525_(player)) return null;
        m_59640_(inventory.f_35978_);
        return m_6555_(containerId, inventory);
    }
}
