// Stand-in for Minecraft's CompoundContainer: two containers seen as one, the first's slots first.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CompoundContainer implements Container {
    private final Container container1;
    private final Container container2;

    /**
     * Both containers are kept as given; Minecraft's constructor replaces a null container with
     * the other one, which this stub does not do.
     */
    public CompoundContainer(Container container1, Container container2) {
        this.container1 = container1;
        this.container2 = container2;
    }

    @Override
    public int m_6643_() {
        return container1.m_6643_() + container2.m_6643_();
    }

    @Override
    public boolean m_7983_() {
        return container1.m_7983_() && container2.m_7983_();
    }

    /** contains */
    public boolean m_18927_(Container container) {
        return container1 == container || container2 == container;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        int n = container1.m_6643_();
        return slot >= n ? container2.m_8020_(slot - n) : container1.m_8020_(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        int n = container1.m_6643_();
        return slot >= n ? container2.m_7407_(slot - n, count) : container1.m_7407_(slot, count);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        int n = container1.m_6643_();
        return slot >= n ? container2.m_8016_(slot - n) : container1.m_8016_(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        int n = container1.m_6643_();
        if (slot >= n) container2.m_6836_(slot - n, stack); else container1.m_6836_(slot, stack);
    }

    @Override
    public int m_6893_() {
        return container1.m_6893_();
    }

    @Override
    public void m_6596_() {
        container1.m_6596_();
        container2.m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return container1.m_6542_(player) && container2.m_6542_(player);
    }

    @Override
    public void m_5856_(Player player) {
        container1.m_5856_(player);
        container2.m_5856_(player);
    }

    @Override
    public void m_5785_(Player player) {
        container1.m_5785_(player);
        container2.m_5785_(player);
    }

    @Override
    public void m_6211_() {
        container1.m_6211_();
        container2.m_6211_();
    }
}
